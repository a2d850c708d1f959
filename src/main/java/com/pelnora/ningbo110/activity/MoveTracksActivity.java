/*
 * Lists the track history entries for the uid extra, loaded page by page through
 * TrackHistoryRequest into mData, the same list the adapter reads. Pull-down and the error-page
 * retry send an empty cursor, and the result replaces the list. Pull-up sends the move_id of the
 * last loaded entry that has move info, and that result is appended. DataStatusChanged handles
 * every response: it resets the loading and error views, limits pulling to pull-down once has_more
 * is false, and on failure shows a toast or finishes. The adapter decodes its marker bitmaps once
 * and shares them across rows until onDestroy recycles them.
 */
package com.pelnora.ningbo110.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.MoveTracks;
import com.pelnora.ningbo110.model.TrackHistory;
import com.pelnora.ningbo110.model.User;
import com.pelnora.ningbo110.widget.ErrorPageView;
import com.pelnora.ningbo110.widget.MoveTracksImageView;
import com.pelnora.util.CommonUtil;
import com.pelnora.util.StringUtils;
import com.pelnora.util.TimeUtils;
import com.pelnora.util.ToastUtils;

import app.api2.BaseRequestTask.DataStatusListener;
import app.api2.BaseRequestTask.RequestThread;
import app.api2.TrackHistoryRequest;

import java.util.ArrayList;

public class MoveTracksActivity extends BaseActivity implements OnClickListener, DataStatusListener,
        OnRefreshListener2<ListView>, OnItemClickListener {
    /**
     * Row view holder, created once per inflated row and kept in the row's tag so that recycled
     * rows skip findViewById.
     */
    private static class ItemView {
        public TextView start;
        public TextView destination;
        public TextView time;
        public TextView current_position;
        public TextView name;
        public TextView startTime;
        public ImageView avatar;
        public ImageView time_tip;
        public MoveTracksImageView image;
    }

    /**
     * Holds the activity's own mData list, not a copy, so appendList and fillList change what it
     * shows once they call notifyDataSetChanged.
     */
    private static class MoveTracksAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<TrackHistory> mList;
        private Bitmap mStartBitmapGray;
        private Bitmap mStartBitmapLight;
        private Bitmap mDestBitmapGray;
        private Bitmap mDestBitmapLight;
        private Bitmap mCurrentBitmapWalk;
        private Bitmap mCurrentBitmapCar;

        public MoveTracksAdapter(Context context, ArrayList<TrackHistory> list) {
            mContext = context;
            mList = list;
            // The six marker bitmaps are decoded once and shared by every row's map view. They
            // stay valid only until recycleBitmap runs.
            mStartBitmapGray = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.move_tracks_item_icon_start_gray);
            mStartBitmapLight = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.move_tracks_item_icon_start_light);
            mDestBitmapGray = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.move_tracks_item_icon_destination_gray);
            mDestBitmapLight = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.move_tracks_item_icon_destination_light);
            mCurrentBitmapWalk = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.move_tracks_item_icon_walk);
            mCurrentBitmapCar = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.move_tracks_item_icon_car);
        }

        /**
         * Called from the activity's onDestroy. After this the shared bitmaps cannot be drawn, so
         * no row may bind or draw afterwards.
         */
        public void recycleBitmap() {
            if (mStartBitmapGray != null) {
                mStartBitmapGray.recycle();
            }
            if (mStartBitmapLight != null) {
                mStartBitmapLight.recycle();
            }
            if (mDestBitmapGray != null) {
                mDestBitmapGray.recycle();
            }
            if (mDestBitmapLight != null) {
                mDestBitmapLight.recycle();
            }
            if (mCurrentBitmapCar != null) {
                mCurrentBitmapCar.recycle();
            }
            if (mCurrentBitmapWalk != null) {
                mCurrentBitmapWalk.recycle();
            }
        }

        @Override
        public int getCount() {
            int count = 0;
            if (mList != null) {
                count = mList.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // An empty list or a position outside 0..size-1 gives null instead of throwing.
            if (mList == null || mList.size() == 0) {
                return null;
            }
            if (position < 0 || position >= mList.size()) {
                return null;
            }
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id equals the adapter position, and onItemClick uses this id, not the click
            // position, as the index into mData.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TrackHistory item = (TrackHistory) getItem(position);
            if (item == null) {
                return null;
            }

            ItemView itemView = null;
            // A new row is inflated and its holder cached. A recycled row reuses its holder, so
            // every field below must be set or cleared on each bind.
            if (convertView == null) {
                itemView = new ItemView();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.move_tracks_list_item, parent, false);
                itemView.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                itemView.start = (TextView) convertView.findViewById(R.id.start);
                itemView.destination = (TextView) convertView.findViewById(R.id.destination);
                itemView.time = (TextView) convertView.findViewById(R.id.time);
                itemView.time_tip = (ImageView) convertView.findViewById(R.id.time_tip);
                itemView.current_position = (TextView) convertView.findViewById(R.id.current);
                itemView.name = (TextView) convertView.findViewById(R.id.name);
                itemView.startTime = (TextView) convertView.findViewById(R.id.start_time);
                itemView.image = (MoveTracksImageView) convertView.findViewById(R.id.map);
                convertView.setTag(itemView);
            } else {
                itemView = (ItemView) convertView.getTag();
            }

            if (item.move_info != null) {
                if (item.move_info.target_user != null) {
                    User u = item.move_info.target_user;
                    User.setUserAvatar(itemView.avatar, u.avatar, u.gender);
                    // A blank user name is replaced by the phone number in the model object
                    // itself, so later binds of the same entry also see the phone.
                    if (TextUtils.isEmpty(item.move_info.target_user.user_name)) {
                        item.move_info.target_user.user_name = item.move_info.target_user.user_phone;
                    }
                    itemView.name.setText(item.move_info.target_user.user_name);
                }
            }

            // Missing positions set empty text explicitly; otherwise a recycled row would keep the
            // previous entry's start, destination or current-position text.
            if (item.move_info != null && item.move_info.from_pos != null) {
                itemView.start.setText(item.move_info.from_pos.loc_name);
                itemView.startTime.setText(TimeUtils.getRelativeTime(item.move_info.from_pos.time));
            } else {
                itemView.start.setText("");
                itemView.startTime.setText("");
            }

            if (item.move_info != null && item.move_info.to_pos != null) {
                itemView.destination.setText(item.move_info.to_pos.loc_name);
            } else {
                itemView.destination.setText("");
            }

            if (item.move_info != null && item.move_info.curr_pos != null) {
                // Used when the current position has no name of its own.
                String loc_name = "未知地点";
                if (!TextUtils.isEmpty(item.move_info.curr_pos.loc_name)) {
                    loc_name = item.move_info.curr_pos.loc_name;
                }

                // Statuses 100 and 110 are grouped together here and below. They select the
                // alternative current-position string, the gray start and destination markers, the
                // finish tip and the elapsed-time label.
                if (item.move_info.status == 100 || item.move_info.status == 110) {
                    itemView.current_position.setText(mContext.getString(R.string.move_tracks_curr_pos_cancel, TimeUtils.getRelativeTime(item.move_info.curr_pos.time), loc_name));
                } else {
                    itemView.current_position.setText(mContext.getString(R.string.move_tracks_curr_pos, TimeUtils.getRelativeTime(item.move_info.curr_pos.time), loc_name));
                }
            } else {
                itemView.current_position.setText("");
            }

            // The base map drawable is set before setData on every bind, so a recycled view starts
            // from the same image.
            itemView.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.move_tracks_item_map));
            itemView.image.setData(item);

            // move_type 2 selects the car marker and any other value the walk marker. Entries
            // without move info also get the walk marker.
            Bitmap currentBitmap = mCurrentBitmapWalk;
            if (item.move_info != null) {
                currentBitmap = item.move_info.move_type == 2 ? mCurrentBitmapCar : mCurrentBitmapWalk;
            }

            if (item.move_info != null && (item.move_info.status == 100 || item.move_info.status == 110)) {
                itemView.image.setCBitmap(mStartBitmapGray, mDestBitmapGray, currentBitmap);
            } else {
                itemView.image.setCBitmap(mStartBitmapLight, mDestBitmapLight, currentBitmap);
            }

            // The tip is hidden first so a recycled row does not keep an earlier tip. The branches
            // below show it again where it applies.
            itemView.time_tip.setVisibility(View.GONE);
            if (item.move_info == null) {
                itemView.time.setText("");
            } else if (item.move_info.status == 100 || item.move_info.status == 110) {
                itemView.time_tip.setImageResource(R.drawable.track_event_list_item_tip_finish);
                itemView.time_tip.setVisibility(View.VISIBLE);

                // The elapsed time is arrive_time minus start_time, treated as seconds, and a
                // negative difference is clamped to 0. For example, 5,430 s gives 1 hour with
                // 1,830 s left, which is 30 minutes, so the label reads 用时1时30分钟. Under a minute
                // both parts are 0, and the minute is forced to 1 so the label never shows zero.
                long use_time = 0;
                if (item.move_info != null)
                    use_time = item.move_info.arrive_time - item.move_info.start_time;
                if (use_time < 0)
                    use_time = 0;

                int use_hour = (int) (use_time / 3600);
                use_time = use_time % 3600;
                int use_min = (int) (use_time / 60);

                if (use_hour == 0 && use_min == 0)
                    use_min = 1;

                String timeText = "";
                if (use_hour > 0) {
                    timeText = String.format("用时%d时%d分钟", use_hour, use_min);
                } else {
                    timeText = String.format("用时%d分钟", use_min);
                }

                itemView.time.setText(timeText);
            } else {
                if (item.move_info.delay_times >= 3) {//经过三次以上的延迟提示延迟
                    itemView.time_tip.setImageResource(R.drawable.track_event_list_item_tip_delay);
                    itemView.time_tip.setVisibility(View.VISIBLE);
                }
                // The comparison treats arrive_time as epoch seconds. Once the expected arrival is
                // earlier than now, the delayed suffix is appended.
                String timeText = String.format("预计%s到达", CommonUtil.formatTime(item.move_info.arrive_time, "HH:mm"));
                if (item.move_info.arrive_time < (System.currentTimeMillis() / 1000)) {
                    timeText += " 已延迟";
                }
                itemView.time.setText(timeText);
            }

            // This check runs after the time branch, so a status of 101 or -100 replaces any
            // finish or delay tip chosen above with its own tip.
            if (item.move_info != null && item.move_info.status == 101) {
                itemView.time_tip.setImageResource(R.drawable.track_event_list_item_tip_alarm);
                itemView.time_tip.setVisibility(View.VISIBLE);
            } else if (item.move_info != null && item.move_info.status == -100) {
                itemView.time_tip.setImageResource(R.drawable.track_event_list_item_tip_out_time);
                itemView.time_tip.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    /**
     * A null context is ignored. A null uid is passed on as is, and onCreate then stores null in
     * mUid.
     */
    public static void start(Context context, String uid) {
        if (context == null) {
            return;
        }

        context.startActivity(new Intent().setClass(context, MoveTracksActivity.class).putExtra("uid", uid));
    }

    private MoveTracksAdapter mAdapter;
    private ArrayList<TrackHistory> mData;
    private TrackHistoryRequest mRequestData;
    private PullToRefreshListView mListView;
    private ErrorPageView mErrorPage;
    private String mUid = "";
    private View mLoading;
    private View mEmptyView;
    private View mEmptyBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When StringUtils.isNullString finds the uid present, the empty-state button is hidden
        // below, so that button only appears when no uid was given.
        mUid = getIntent().getStringExtra("uid");

        setContentView(R.layout.activity_move_tracks);
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mLoading = findViewById(R.id.loading);
        findViewById(R.id.btn_back).setOnClickListener(this);
        mEmptyView = findViewById(R.id.tracks_empty_layout);
        mEmptyBtn = findViewById(R.id.track_empty_btn);
        mEmptyBtn.setOnClickListener(this);
        if (!StringUtils.isNullString(mUid)) {
            mEmptyBtn.setVisibility(View.GONE);
        }

        mErrorPage = (ErrorPageView) findViewById(R.id.error_page);

        mLoading.setVisibility(View.VISIBLE);
        // Both pull directions are enabled at first. After each successful response
        // DataStatusChanged narrows this to pull-down when has_more is false.
        mListView.setMode(Mode.BOTH);
        mListView.setOnRefreshListener((OnRefreshListener2<ListView>) this);
        mListView.setOnItemClickListener((OnItemClickListener) this);

        mData = new ArrayList<TrackHistory>();
        mAdapter = new MoveTracksAdapter(this, mData);
        mListView.setAdapter(mAdapter);

        requestData("");
    }

    @Override
    protected void onDestroy() {
        if (mRequestData != null) {
            mRequestData.cancel();
        }
        if (mAdapter != null) {
            mAdapter.recycleBitmap();
        }
        super.onDestroy();
    }

    /**
     * Any earlier request is cancelled before it is replaced. DataStatusChanged reads the tracks
     * and the cursor from mRequestData, so they must belong to the latest request.
     */
    private void requestData(String last_id) {
        if (mRequestData != null) {
            mRequestData.cancel();
        }

        mRequestData = new TrackHistoryRequest(this, mUid, last_id);
        mRequestData.addListener(this);
        mRequestData.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.track_empty_btn:
                startActivity(new Intent().setClass(MoveTracksActivity.this, AskForObserverActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void DataStatusChanged(RequestThread requestTask, int type, int errcode) {
        // These resets run for both success and failure, so the loading view and the refresh
        // spinner are cleared whatever the outcome.
        mLoading.setVisibility(View.GONE);
        mListView.onRefreshComplete();
        showErrorPage(false);
        mListView.setVisibility(View.VISIBLE);
        // Type 0 is handled as a loaded page. Whether the page is appended or replaces the list
        // depends on the cursor that the request was built with.
        if (type == 0) {
            MoveTracks result = mRequestData.getTracks();
            if (result.has_more) {
                mListView.setMode(Mode.BOTH);
            } else {
                mListView.setMode(Mode.PULL_FROM_START);
            }

            // A non-empty value from getLastMoveId() appends the page. Otherwise the list
            // is replaced.
            boolean is_append = !StringUtils.isNullString(mRequestData.getLastMoveId());
            if (is_append) {
                appendList(result);
            } else {
                fillList(result);
            }
        } else {
            // When showErrorCodeToast returns true the screen closes. Otherwise a generic toast is
            // shown. The error page replaces the list only when nothing has been loaded so far.
            if (!ToastUtils.getInstance().showErrorCodeToast(errcode)) {
                showToast(R.string.toast_can_not_get_data);
            } else {
                finish();
            }
            if (mData == null || mData.size() == 0) {
                showErrorPage(true);
                mListView.setVisibility(View.GONE);
            }
        }

    }

    private void showErrorPage(boolean show) {
        if (show) {
            mErrorPage.setVisibility(View.VISIBLE);
            // The retry listener is set again each time the page is shown. It restores the loading
            // view and requests the first page, which replaces the list.
            mErrorPage.setBtnOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoading.setVisibility(View.VISIBLE);
                    requestData("");
                }
            });
        } else {
            mErrorPage.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null page leaves the loaded entries and the empty view unchanged.
     */
    private void appendList(MoveTracks result) {
        if (result != null && result.moves != null && result.moves.size() > 0) {
            mData.addAll(result.moves);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A non-empty result replaces all entries and hides the empty view. A null or empty result
     * clears the list and shows the empty view.
     */
    private void fillList(MoveTracks result) {
        if (result != null && result.moves != null && result.moves.size() > 0) {
            mData.clear();
            mData.addAll(result.moves);
            mAdapter.notifyDataSetChanged();
            mEmptyView.setVisibility(View.GONE);
        } else {
            mData.clear();
            mAdapter.notifyDataSetChanged();
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestData("");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // If no loaded entry has move info, the cursor stays empty. The request then fetches the
        // first page, and DataStatusChanged replaces the list instead of appending.
        String last_id = "";
        if (mData != null && mData.size() > 0) {
            // The paging cursor is the move_id of the last loaded item that has move information.
            for (int i = mData.size() - 1; i >= 0; i--) {
                if (mData.get(i).move_info != null) {
                    last_id = mData.get(i).move_info.move_id;
                    break;
                }
            }
        }
        requestData(last_id);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id comes from getItemId and is bounds-checked against mData before use. Entries
        // without a non-empty move_id open nothing.
        int index = (int) id;
        if (index >= 0 && mData != null && index < mData.size()) {
            TrackHistory item = mData.get(index);
            if (item.move_info != null && !StringUtils.isNullString(item.move_info.move_id)) {
                TrackHistoryActivity.start(this, item.move_info.move_id, -1);
            }
        }
    }

}
