/*
 * Turns a DinamicX refresh event into a RefreshPageEvent on the default EventBus, tagged with the
 * runtime's biz type and the action request_normal_refresh.
 */
package com.alibaba.tesseract.page.events;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 刷新页面
 */
public class DXRefreshEventHandler extends DXAbsEventHandler {

    /**
     * 事件id
     */
    public static final long DX_EVENT_REFRESH = 5286696543756025590L;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext) {
        JSONObject data = new JSONObject();
        // Only the first argument is forwarded, under the key url; with null or empty args the
        // event carries an empty data object.
        if(args != null && args.length != 0){
            data.put("url", args[0]);
        }
        EventBus.getDefault().post(new RefreshPageEvent(runtimeContext.getBizType(), "request_normal_refresh",data));
    }
}
