/*
 * Pages backwards through stored push messages of one group type. Each load asks the database for
 * messages before the smallest bound seen so far, appends them, and takes the last row's msg_id as
 * the new bound. Loads run through AsyncExecutor2 and report back in result. mIsRequesting guards
 * against overlapping loads, and mLoadGeneration guards against stale results. A positive unread
 * count arriving on MessageBus clears the list and starts again from the top. Tapping a row opens
 * its target when routing allows it, and a long press offers to delete the message from both the
 * store and the list.
 */
package com.pelnora.ningbo110.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.PushMessage;
import com.pelnora.util.CommonUtil;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.ImageUtils;

import app.databinding.MessageBus;
import app.link.PushMessageRouter;
import app.storage.MessageDb;
import app.user.PushMessageManager;

import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask2;

import java.util.ArrayList;

import org.json.JSONObject;

public class MessageGroupListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        MessageBus.MessageCallback {

    private static final int PAGE_SIZE = 20;

    private View mLoading;
    private PullToRefreshListView mListView;
    private GroupListAdapter mAdapter;
    private ArrayList<PushMessage> mListData;
    private int mGroupType;

    /**
     * Upper bound for the next page query. It starts at Integer.MAX_VALUE so the first page has no
     * limit, then becomes the msg_id of the last row of each page applied.
     */
    private int nMinMessageId = Integer.MAX_VALUE;
    /**
     * Prevents overlapping loads. It is set before the task runs and cleared at the end of
     * result or when the list reloads.
     */
    private boolean mIsRequesting = false;
    /**
     * Incremented when the list reloads, so that the result of an earlier load is dropped.
     */
    private int mLoadGeneration = 0;

    public static void start(Context context, int groupType) {
        context.startActivity(new Intent().setClass(context, MessageGroupListActivity.class)
                .putExtra("group_type", groupType));
    }

    /**
     * NEW_TASK lets a non-activity context start this screen. CLEAR_TOP closes any activities
     * above an existing instance in its task.
     */
    public static void startFromReceiver(Context context, int groupType) {
        context.startActivity(new Intent().setClass(context,
                MessageGroupListActivity.class).putExtra("group_type", groupType)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_group_list);
        Intent intent = getIntent();
        // Falls back to group 1 when the extra is missing.
        mGroupType = intent.getIntExtra("group_type", 1);
        TextView titleTx = (TextView)findViewById(R.id.title_text);
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mLoading = findViewById(R.id.loading);
        View noResultView = findViewById(R.id.no_result);
        mListView.setEmptyView(noResultView);
        findViewById(R.id.btn_back).setOnClickListener(this);

        // The list stays hidden behind the loading view until a load returns at least one row.
        mListView.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        titleTx.setText(PushMessage.getGroupTitle(mGroupType));

        mListData = new ArrayList<PushMessage>();
        mAdapter = new GroupListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        // Only pulling from the end fires onRefresh, which loads the next page.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.getRefreshableView().setOnItemLongClickListener(this);

        requestData();
        PushMessageManager.getInstance().markCategoryRead(mGroupType);
        MessageBus.register(this);
    }

    private void requestData(){
        if(mIsRequesting){
            return;
        }
        mIsRequesting = true;
        // The generation is captured before the task starts, so result can tell whether
        // handleMessage reset the list in the meantime.
        final int generation = mLoadGeneration;
        AsyncExecutor2.execute(new AsyncTask2<ArrayList<PushMessage>>() {

            @Override
            public ArrayList<PushMessage> run() {
                return MessageDb.getInstance().getMessagesBefore(nMinMessageId, mGroupType);
            }

            @Override
            public void result(ArrayList<PushMessage> addList) {
                // The list was reset after this load started, so the page is dropped.
                // mIsRequesting is left untouched, because the reset already cleared it and may
                // have started a newer load.
                if(generation != mLoadGeneration){
                    return;
                }
                mLoading.setVisibility(View.GONE);
                // A null or short page, with fewer than PAGE_SIZE (20) rows, passes true. For
                // example, 20 rows keeps pulling enabled, and 7 rows disables it once the refresh
                // ends.
                cancelRefreshState(addList == null || addList.size() < PAGE_SIZE);
                if(addList != null && addList.size() >0){
                    mListData.addAll(addList);
                    mAdapter.notifyDataSetChanged();
                    mListView.setVisibility(View.VISIBLE);
                    PushMessage last = addList.get(addList.size()-1);
                    Log.i("message", last.toString());
                    nMinMessageId = Integer.parseInt(last.msg_id);
                }
                // Cleared only after the page has been applied, so a pull during a load is ignored
                // rather than queued.
                mIsRequesting = false;
            }
        });
    }

    private Handler mHandler = new Handler();
    /**
     * Ends the pull indicator 500 ms later through a Handler created with the activity. When the
     * flag is true, the mode switches to DISABLED and no further pages can be pulled.
     */
    private void cancelRefreshState(final boolean hasMore){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mListView != null){
                    mListView.onRefreshComplete();
                    if(hasMore){
                        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
            }
        },500);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_back){
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The message comes from the ItemView tag that getView set on the row, not from the
        // position. Only messages that PushMessageRouter.shouldNotify accepts open a target, and
        // these are the same rows that show the "more" tip.
        ItemView holder = (ItemView) view.getTag();
        if(holder != null){
            PushMessage msg = holder.message;
            if(msg != null && PushMessageRouter.shouldNotify(msg)){
                PushMessageRouter.openTarget(this, holder.message, false);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        requestData();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapter, View view,
            int position, long arg3) {
        // On confirmation the message is deleted by msg_id through PushMessageManager and the same
        // object is removed from the list. Returning true consumes the press, so no item click
        // follows.
        ItemView holder = (ItemView) view.getTag();
        if(holder != null && holder.message != null){
            final PushMessage message = holder.message;
            DialogUtils.showDialogWithCancelButton(this, getString(R.string.dlg_message_item_delete_cate), getString(R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PushMessageManager.getInstance().deleteMessage(message.msg_id);
                    mListData.remove(message);
                    mAdapter.notifyDataSetChanged();

                }
            });
            return true;
        }
        return false;
    }

    @Override
    public boolean handleMessage(MessageBus.Message2 msg) {
        // A positive unread count clears the list and reloads from the top. A load already
        // running is superseded and its result is dropped.
        if(msg.type == MessageBus.MessageType2.USER_MESSAGE_UNREAD_COUNT){
            // Only a Long payload is considered. A count of zero or a payload of another type
            // leaves the list as it is.
            if(msg.data instanceof Long){
                if((Long)msg.data > 0){
                    mListData.clear();
                    mAdapter.notifyDataSetChanged();
                    // Resetting the bound, bumping the generation and clearing mIsRequesting
                    // together let requestData start at once from the top, even while an older
                    // load is still running.
                    nMinMessageId = Integer.MAX_VALUE;
                    mLoadGeneration++;
                    mIsRequesting = false;
                    requestData();
                }
            }
        }
        return false;
    }

    private class GroupListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With no list the adapter reports zero rows.
            if(mListData != null){
                return mListData.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Any position outside the list gives null instead of throwing.
            if(mListData == null || position < 0 || position >= mListData.size()){
                return null;
            }
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PushMessage msg = (PushMessage) getItem(position);
            if(msg == null){
                return null;
            }
            ItemView holder = null;
            if(convertView == null){
                // The group title is written only when a row is first inflated, since it is the
                // same for every row on this screen.
                convertView = LayoutInflater.from(MessageGroupListActivity.this).inflate(R.layout.message_detail_item, parent,false);
                holder = new ItemView();
                holder.text = (TextView) convertView.findViewById(R.id.text_view);
                holder.more_tip_layout = convertView.findViewById(R.id.more_tip_layout);
                holder.moreSign = (TextView) convertView.findViewById(R.id.more_tip);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.images = (ViewGroup)convertView.findViewById(R.id.images);
                TextView titleTx = (TextView) convertView.findViewById(R.id.title);
                titleTx.setText(PushMessage.getGroupTitle(mGroupType));
                convertView.setTag(holder);
            }else{
                holder = (ItemView) convertView.getTag();
            }
            // The row keeps its message so that click, long click and setImages can read it.
            holder.message = msg;

            holder.text.setText(msg.content);
            holder.more_tip_layout.setVisibility(PushMessageRouter.shouldNotify(msg) ? View.VISIBLE : View.GONE);
            // Messages with msg_type 2027 get a different action label from all the others.
            if(msg.msg_type == 2027){
                holder.moreSign.setText("去查违章");
            }else{
                holder.moreSign.setText("立即查看");
            }
            // The time string is parsed as a long and divided by 1000 before it is formatted as
            // MM/dd HH:mm. For example, "1500000000123" becomes 1500000000.
            holder.time.setText(CommonUtil.formatTime(Long.parseLong(msg.time)/1000,"MM/dd HH:mm"));
            setImages(holder);
            return convertView;
        }
    }

    /**
     * Shows up to three images listed in the "images" field of custom_content's "extra_info".
     * @param holder
     */
    private void setImages(ItemView holder){
        // Hiding the image row first means a reused row never keeps the previous message's images
        // when the new message has none or its JSON fails to parse.
        holder.images.setVisibility(View.GONE);
        String cc = holder.message.custom_content;
        if(cc != null){
            try {
                JSONObject object = new JSONObject(cc);
                String extra = object.optString("extra_info");
                // extra_info is itself JSON text inside custom_content. If it is absent or not
                // valid JSON, this parse throws, the catch below prints it, and the row stays
                // hidden.
                object = new JSONObject(extra);
                String cImages = object.optString("images");
                if(cImages != null && cImages.length() > 0){
                    holder.images.setVisibility(View.VISIBLE);
                    // Splits on commas. For example, "a.jpg,b.jpg" fills the first two views and
                    // leaves the third blank, and entries past the third are ignored. The images
                    // group must have at least three ImageView children.
                    String images[] = cImages.split(",");
                    int num = images.length;
                    ImageView img1 = ((ImageView)holder.images.getChildAt(0));
                    ImageView img2 = ((ImageView)holder.images.getChildAt(1));
                    ImageView img3 = ((ImageView)holder.images.getChildAt(2));
                    // All three views are cleared before loading, so slots without an entry stay
                    // empty on reused rows.
                    img1.setImageDrawable(null);
                    img2.setImageDrawable(null);
                    img3.setImageDrawable(null);
                    if(num > 0){
                        ImageUtils.displayImage(images[0], img1);
                    }
                    if(num > 1){
                        ImageUtils.displayImage(images[1], img2);
                    }
                    if(num > 2){
                        ImageUtils.displayImage(images[2], img3);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Row holder stored as each list row's view tag.
     */
    private class ItemView{
        public TextView text;
        public View more_tip_layout;
        public TextView moreSign;
        public TextView time;
        public ViewGroup images;

        public PushMessage message;

    }

    @Override
    public boolean isSupported(MessageBus.MessageType2 type) {
        // Accepts only the unread-count type, the one type that handleMessage acts on.
        return type == MessageBus.MessageType2.USER_MESSAGE_UNREAD_COUNT;
    }
}
