/*
 * Models one push notification with its ids, text and type codes, plus local read and feedback
 * flags. It also maps a numeric group category to the string resource shown as that group's title.
 * The MSG_GROUP_* constants are the category values that getGroupTitle switches on. No constant
 * uses 6, so 6 and any other unknown value fall back to the same title as the system group.
 * toString prints most fields for logging, but unReadCount is left out.
 */
package com.pelnora.ningbo110.model;

import com.pelnora.ningbo110.R;

import java.io.Serializable;

/**
 * 消息推送消息
 */
public class PushMessage implements Serializable {

    /**
     * 消息id信息
     */
    public String msg_id;
    /**
     * 标题
     */
    public String title;
    /**
     * 内容
     */
    public String content;
    /**
     * 创建时间
     */
    public String time;

    /**
     * 可扩展信息
     */
    public String custom_content;

    /**
     * 是否反馈信息
     */
    public boolean isFeedback;

    /**
     * 消息推送类型，0：位移信息，1：系统通知，2:事件更新
     */
    public int msg_type;
    /**
     * 发送人
     */
    public String observer_id;
    /**
     * 被发送者
     */
    public String target_id;
    /**
     * 移动ID
     */
    public String move_id;
    /**
     * 类型
     */
    public int category;
    /**
     * 事件ID
     */
    public int event_id;
    /**
     * 预留字段
     */
    public String token;

    /**
     * 是否已读
     */
    public boolean isRead;

    /**
     * 未读数量
     */
    public long unReadCount;

    /**
     * 群组标签 - 系统通知
     */
    public final static int MSG_GROUP_SYSTEM = 1;
    /**
     * 群组标签-安全出行
     */
    public final static int MSG_GROUP_SAVE_OUT = 2;
    /**
     * 群组标签-身份验证
     */
    public final static int MSG_GROUP_ID_VERIFY = 3;
    /**
     * 群组标签-被寻车辆更新
     */
    public final static int MSG_GROUP_MOVE_CAR = 4;

    /**
     * 群组标签-警情进度消息更新
     */
    public final static int MSG_GROUP_POLICE_NOTE = 5;
    /**
     * 群组标签-新闻
     */
    public final static int MSG_GROUP_NEWS = 7;
    /**
     * 群组标签-遗失线索
     */
    public final static int MSG_GROUP_LOST = 8;
    /**
     * 群组标签-违章查询
     */
    public final static int MSG_GROUP_WZCX = 9;
    /**
     * 群组标签-志愿者解冻
     */
    public final static int MSG_GROUP_WZCX_DEBLOCK = 10;
    /**
     * 群组标签-自定义消息
     */
    public final static int MSG_GROUP_CUSTOM = 11;
    /**
     * 群组标签-驾证处罚
     */
    public final static int MSG_GROUP_LISENCE = 12;
    /**
     * 群组标签-车辆管理
     */
    public final static int MSG_GROUP_CAR = 13;
    /**
     * 群组标签-反馈
     */
    public final static int MSG_GROUP_FEEDBACK = 14;

    /**
     * Matches the category, not msg_type, against the group constants and returns a string
     * resource id; no input throws. For example, 9 (MSG_GROUP_WZCX) yields
     * R.string.message_icon_wzcx and 13 yields R.string.message_group_car. One resource serves the
     * system, custom and unfreeze groups and the default, so a returned id cannot be mapped back
     * to a single category.
     */
    public static int getGroupTitle(int cate) {
        int titleRes;
        switch (cate) {
            // System and custom messages share one title. Giving custom messages their own title
            // means splitting these two cases.
            case MSG_GROUP_SYSTEM:
            case MSG_GROUP_CUSTOM:
                titleRes = R.string.message_icon_xttz;
                break;
            case MSG_GROUP_SAVE_OUT:
                titleRes = R.string.message_icon_aqcx;
                break;
            case MSG_GROUP_ID_VERIFY:
                titleRes = R.string.message_icon_sfyz;
                break;
            case MSG_GROUP_MOVE_CAR:
                titleRes = R.string.message_icon_bjnc;
                break;
            case MSG_GROUP_POLICE_NOTE:
                titleRes = R.string.message_icon_bjjb;
                break;
            case MSG_GROUP_NEWS:
                titleRes = R.string.message_group_news;
                break;
            case MSG_GROUP_LOST:
                titleRes = R.string.message_icon_etsz;
                break;
            case MSG_GROUP_WZCX:
                titleRes = R.string.message_icon_wzcx;
                break;
            // The volunteer-unfreeze group reuses the system group's resource instead of having
            // its own.
            case MSG_GROUP_WZCX_DEBLOCK:
                titleRes = R.string.message_icon_xttz;
                break;
            case MSG_GROUP_LISENCE:
                titleRes = R.string.message_icon_jzcf;
                break;
            case MSG_GROUP_CAR:
                titleRes = R.string.message_group_car;
                break;
            case MSG_GROUP_FEEDBACK:
                titleRes = R.string.message_group_feedback;
                break;
            // Categories with no constant, such as 0 or 6, land here and get the system group's
            // title. A new category shows that title until a case is added for it.
            default:
                titleRes = R.string.message_icon_xttz;
                break;
        }

        return titleRes;
    }


    @Override
    public String toString() {
        return "PushMessage{" + "msg_id='" + msg_id + '\'' + ", title='" + title + '\'' + ", content='" + content +
                '\'' + ", time='" + time + '\'' + ", custom_content='" + custom_content + '\'' + ", isFeedback="
                + isFeedback + ", msg_type=" + msg_type + ", observer_id='" + observer_id + '\'' + ", target_id='"
                + target_id + '\'' + ", move_id='" + move_id + '\'' + ", category=" + category + ", event_id=" +
                event_id + ", token='" + token + '\'' + ", isRead=" + isRead + '\'' + '}';
    }
}
