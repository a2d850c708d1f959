/*
 * Shows the violation records of one bound car and lets the user refresh or unbind it. onCreate
 * reads the ids from the Intent, then requestCache fills the list from a first
 * ViolationRecordTask. A pull-down runs summitQueryById, whose success leads to requestData and
 * then the activity's own DataStatusChanged. If that query fails with result code 6040, refreshSid
 * rebinds with the engine suffix, requestStatus turns the returned sid into a new id, and
 * requestData runs again. All callbacks share mData, and its first element's empty_item flag marks
 * that only a placeholder row is shown.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.event.WZCXEvent;
import com.pelnora.ningbo110.model.WZCXResult;
import com.pelnora.ningbo110.widget.ErrorPageView;
import com.pelnora.util.CommonUtil;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.StringUtils;
import com.pelnora.util.ToastUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import app.api2.BaseRequestTask;
import app.api2.UnbindViolationTask;
import app.api2.ViolationBindRequest;
import app.api2.ViolationBindStatusRequest;
import app.api2.ViolationQueryIdRequest;
import app.api2.ViolationRecordTask;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class BindCarResultActivity extends BaseActivity implements View.OnClickListener, BaseRequestTask.DataStatusListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Rows backing MyAdapter; it holds either real records or a single placeholder whose
     * empty_item is true.
     */
    private ArrayList<WZCXResult.WZCXResultItem> mData;
    private PullToRefreshListView mListView;
    /**
     * Shared record task; it is created once and reused, so its listener (this activity) is added
     * only once.
     */
    private ViolationRecordTask mRequest;
    private MyAdapter mAdapter;
    private TextView mTitle;
    private TextView mToastTip;
    private ErrorPageView mError;
    private String mVoiId;
    private String mCarNum;
    private String mCarEngine;
    private TextView mEmpty;
    private AnimatorSet mToastAnimator;

    //是否在下拉刷新时候强制刷新
    private boolean mIsForceRefreshWhenPull = false;
    /**
     * Rebind request from refreshSid; kept so a running one can be cancelled before a new one
     * starts.
     */
    private ViolationBindRequest mPostData;
    /**
     * Status request from requestStatus; while it runs, further calls to requestStatus are
     * ignored.
     */
    private ViolationBindStatusRequest mStatusData;
    /**
     * Id of the last record query, reused by the delayed retry when result code 60401 comes back.
     */
    private String mRecordSid;

    /**
     * 进入车辆违章结果界面
     */
    public static void start(Context context, String voi_id, String car_num, String engine) {
        context.startActivity(new Intent(context, BindCarResultActivity.class)
                .putExtra("voi_id", voi_id)
                .putExtra("car_num", car_num)
                .putExtra("engine", engine));
    }

    /**
     * Passes no engine extra, so mCarEngine stays null and refreshSid goes straight to its error
     * path for screens opened this way.
     */
    public static void startForResult(Activity from, String voi_id, String car_num, int request_id) {
        from.startActivityForResult(new Intent(from, BindCarResultActivity.class)
                .putExtra("voi_id", voi_id)
                .putExtra("car_num", car_num), request_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wzcx_result);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        mTitle = (TextView)findViewById(R.id.title_text);
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.wzcx_checking));
        mEmpty = (TextView)findViewById(R.id.empty);
        mListView.getRefreshableView().setEmptyView(mEmpty);
        mError = (ErrorPageView)findViewById(R.id.error_page);
        mToastTip = (TextView)findViewById(R.id.toast_tip);
        mData = new ArrayList<>();

        Intent intent = getIntent();
        if (intent != null) {
            mVoiId = intent.getStringExtra("voi_id");
            Log.i("voi_id",mVoiId);
            mCarNum = intent.getStringExtra("car_num");
            mCarEngine = intent.getStringExtra("engine");
            if (!TextUtils.isEmpty(mCarNum)) {
                mTitle.setText(mCarNum);
            }
        }
        // The cache query starts before the adapter is set, but its callback reads mAdapter later,
        // after onCreate has assigned it.
        requestCache();
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        // The listener is registered last; onPullDownToRefresh is what starts the network query.
        mListView.setOnRefreshListener(this);
    }

    private void requestCache() {
        final ViolationRecordTask cacheRequest = new ViolationRecordTask(this);
        cacheRequest.setNumber(mCarNum);
        cacheRequest.setVioId(mVoiId);
        cacheRequest.addListener(new BaseRequestTask.DataStatusListener() {
            @Override
            public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
                // Skips work once the activity is finishing, so views of a closing screen are not
                // touched.
                if (isFinishing()) {
                    return;
                }
                // If the network result has already filled mData, the cached records are dropped
                // so older data never replaces it.
                if (mData.size() > 0) {
                    return;
                }
                if (status == 0) {
                    WZCXResult re = cacheRequest.getResult();
                    if (re != null) {
                        ArrayList<WZCXResult.WZCXResultItem> records = re.records;
                        if (records != null && records.size() > 0) {
                            mData.clear();
                            mData.addAll(re.records);
                        }
                    }
                }
                // With no cached records, one placeholder row keeps the list non-empty, so the
                // empty view stays hidden until a real answer arrives.
                if (mData.size() == 0) {
                    WZCXResult.WZCXResultItem item = new WZCXResult.WZCXResultItem();
                    item.empty_item = true;
                    mData.add(item);
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.notifyDataSetChanged();
                // setRefreshing(false) puts the list into its refreshing state without scrolling
                // to the header.
                mListView.setVisibility(View.VISIBLE);
                mListView.setRefreshing(false);
            }
        });
        cacheRequest.executeWithTarget(3);
    }

    /**
     * 根据voi_id查询违章
     */
    private void summitQueryById(final boolean force_update) {
        // Without an id there is nothing to query, and no listener fires, so the refresh indicator
        // is not completed here.
        if (TextUtils.isEmpty(mVoiId)) return;
        ViolationQueryIdRequest postData = new ViolationQueryIdRequest(this, mVoiId, force_update);
        postData.addListener(new BaseRequestTask.DataStatusListener() {
            @Override
            public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
                if (isFinishing()) {
                    return;
                }
                if (status == 0) {
                   // A successful query only triggers the fetch; the records come back through
                   // this activity's DataStatusChanged.
                   requestData(mVoiId);
                } else {
                    // Result code 6040 sends the flow to refreshSid instead of showing an error.
                    if (result == 6040) {
                        refreshSid();
                    } else {
                        mListView.onRefreshComplete();
                        ToastUtils.getInstance().getErrorMessage(requestTask, result, getString(R.string.toast_wzcx_fail));
                        // The error page replaces the list only when no real rows are shown;
                        // existing records stay visible and only the toast appears.
                        if (mData.size() == 0 ||mData.get(0).empty_item) {
                            showErrorView();
                        }
                    }
                }
            }
        });
        postData.executePost();
    }

    /**
     * Loads records for the given id into mRequest; empty ids are ignored, and so is a call made
     * while a load is running, so the later call's id is lost.
     */
    private void requestData(String sid) {
        if (TextUtils.isEmpty(sid)) {
            return;
        }
        if (mRequest != null && mRequest.isRunning()) {
            return;
        }
        if (mRequest == null) {
            mRequest = new ViolationRecordTask(this);
            mRequest.addListener(this);
        }
        mRequest.setVioId(sid);
        // Stored before the call so the 60401 retry asks for the same id.
        mRecordSid = sid;
        mRequest.setNumber(mCarNum);
        mRequest.executeWithTarget(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_delete: {
                deleteCar();
                break;
            }
        }
    }

    /**
     * Asks for confirmation first; only then is the unbind request sent with mVoiId.
     */
    private void deleteCar() {
        DialogUtils.showConfirmDialog(this, getString(R.string.wzcx_unbind_car_tip), (dialog, which) -> {
            UnbindViolationTask postRequest = new UnbindViolationTask(this, mVoiId, null);
            postRequest.addListener((requestTask, status, result) -> {
                if (status == 0) {
                    // A WZCXEvent on the default EventBus lets other subscribers react to the
                    // removal before this screen closes.
                    EventBus.getDefault().post(new WZCXEvent());
                    finish();
                } else {
                    ToastUtils.getInstance().getErrorMessage(requestTask, result, getString(R.string.toast_can_not_get_data));
                }
            });
            postRequest.executePost();
        });
    }

    /**
     * Callback for mRequest. On success it updates the list and the activity result, on 60401 it
     * retries, and otherwise it reports the error.
     */
    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
        if (isFinishing()) {
            return;
        }
        if (status == 0) {
            WZCXResult re = mRequest.getResult();
            mListView.onRefreshComplete();
            if (re != null) {
                // Must run before mData.clear(), because it compares the old first row with the
                // new one to pick the toast.
                checkDataChange(mData, re.records);
                Bundle bundle = new Bundle();
                bundle.putString("voi_id", mVoiId);
                bundle.putInt("punish_point", re.punish_point);
                bundle.putString("punish_money", re.punish_money);
                bundle.putInt("punish_count", re.punish_count);
                // Returns the voi_id and the punish totals with RESULT_OK to a caller that used
                // startForResult.
                setResult(RESULT_OK, new Intent().putExtras(bundle));
            }
            mData.clear();
            // An empty result leaves mData empty, so the empty view set in onCreate shows instead
            // of the placeholder row.
            if (re == null || re.records == null || re.records.size() <= 0) {
                mError.setVisibility(View.GONE);
            } else {
                mData.addAll(re.records);
            }
            mAdapter.notifyDataSetChanged();
            mListView.setVisibility(View.VISIBLE);
        } else if (result == 60401){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    requestData(mRecordSid);
                }
            }, 1000);
        } else {
            mListView.onRefreshComplete();
            ToastUtils.getInstance().getErrorMessage(requestTask, result, getString(R.string.toast_wzcx_fail));
            if (mData.size() == 0 ||mData.get(0).empty_item) {
                showErrorView();
            }
        }
    }

    /**
     * Rebinds the car using the last four characters of the engine value and follows up with
     * requestStatus. Any failure completes the refresh and may show the error page.
     */
    public void refreshSid() {
        if (isFinishing()) {
            return;
        }
        if (mPostData != null && mPostData.isRunning()) {
            mPostData.cancel();
        }
        // A null or short engine value cannot yield a four-character suffix, so the refresh ends
        // here.
        if (mCarEngine == null || mCarEngine.length() < 4) {
            mListView.onRefreshComplete();
            if (mData.size() == 0 ||mData.get(0).empty_item) {
                showErrorView();
            }
            return;
        }
        // Keeps the last four characters, e.g. "AB123456" gives "3456".
        String engine = mCarEngine.substring(mCarEngine.length()-4,mCarEngine.length());
        mPostData = new ViolationBindRequest(this, mCarNum, engine);
        mPostData.addListener(new BaseRequestTask.DataStatusListener() {
            @Override
            public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
                if (status == 0) {
                    if (isFinishing()) {
                        return;
                    }
                    // An empty or null sid ends the chain without completing the refresh
                    // indicator.
                    String sid = mPostData.cancelPendingIfSingle();
                    if (sid != null && !sid.equals("")) {
                        requestStatus(sid);
                    }
                } else {
                    mListView.onRefreshComplete();
                    if (mData.size() == 0 ||mData.get(0).empty_item) {
                        showErrorView();
                    }
                }
            }
        });
        mPostData.executePost();
    }

    /**
     * Polls the bind status for sid and, on success, passes the id from cancelPending to
     * requestData, which ignores it if it is empty.
     */
    private void requestStatus(final String sid) {
        if (mStatusData != null && mStatusData.isRunning()) {
            return;
        }
        mStatusData = new ViolationBindStatusRequest(this, sid);
        mStatusData.addListener(new BaseRequestTask.DataStatusListener() {
            @Override
            public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
                if (status == 0) {
                    String vioId = mStatusData.cancelPending();
                    requestData(vioId);
                } else {
                    mListView.onRefreshComplete();
                    if (mData.size() == 0 ||mData.get(0).empty_item) {
                        showErrorView();
                    }
                }
            }
        });
        mStatusData.execute();
    }

    /**
     * Picks the toast after a successful load. With no real old rows, only an empty new result
     * shows "no update". With real old rows, the first record's time decides. Old 1000 and new
     * 1000 show "no update", a different time shows "has update", and an empty new list shows
     * nothing.
     */
    private void checkDataChange(ArrayList<WZCXResult.WZCXResultItem> oldData, ArrayList<WZCXResult.WZCXResultItem> newData) {
        if (oldData == null || oldData.size() <= 0 || oldData.get(0).empty_item) {//无数据
            if (newData == null || newData.size() == 0) {
                //无数据更新
                showToast(R.string.wzcx_no_new_update);
            }
        }else {//有数据则需要判断数据是否已更新
            if (newData != null && newData.size() > 0) {
                if (oldData.get(0).time == newData.get(0).time) {
                    //时间等于最新一条则无更新
                    showToast(R.string.wzcx_no_new_update);
                } else {
                    //不等于则有更新
                    showToast(R.string.wzcx_has_new_update);
                }
            }
        }
    }

    /**
     * Hides the list and shows the error page; its button restores the list and calls
     * setRefreshing(false) again.
     */
    private void showErrorView() {
        mListView.setVisibility(View.GONE);
        mError.setVisibility(View.VISIBLE);
        mError.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView.setVisibility(View.VISIBLE);
                mError.setVisibility(View.GONE);
                mListView.setRefreshing(false);
            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The first pull-down passes false and every later one passes true, so only repeat
        // refreshes ask for force_update.
        summitQueryById(mIsForceRefreshWhenPull);
        mIsForceRefreshWhenPull = true;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        //上拉不加载更多，所以不需要处理数据
    }

    /**
     * Fades the tip in from its current alpha to 1 over 500 ms, while a second animator waits 1000
     * ms and fades it to 0 over 500 ms, for about 1.5 s in all.
     */
    @Override
    public void showToast(int tip) {
        mToastTip.setText(tip);
        //显示动画
        if (mToastAnimator != null && mToastAnimator.isRunning()) {
            mToastAnimator.cancel();
        }
        mToastAnimator = new AnimatorSet();
        float al = ViewHelper.getAlpha(mToastTip);
        ObjectAnimator a1 = ObjectAnimator.ofFloat(mToastTip, "alpha", al, 1.0f).setDuration(500);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(mToastTip, "alpha", 1.0f, 0f).setDuration(500);
        a2.setStartDelay(1000);
        mToastAnimator.playTogether(a1, a2);
        mToastAnimator.start();
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (mData == null) {
                return 0;
            }
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions give null, which getView turns into a null row view.
            if(mData == null || position < 0 || position >= mData.size()) {
                return null;
            }
            return mData.get(position);
        }

        /**
         * True only for the final row, e.g. with 3 rows only position 2 matches.
         */
        private boolean isLastP(int pos) {
            return mData != null && mData.size() == (pos + 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WZCXResult.WZCXResultItem item = (WZCXResult.WZCXResultItem) getItem(position);
            if (item == null) {
                return null;
            }
            ViewHolder itemView;
            if (convertView == null) {
                convertView = LayoutInflater.from(BindCarResultActivity.this).inflate(R.layout.wzcx_result_item, parent, false);
                itemView = new ViewHolder();
                itemView.time = (TextView)convertView.findViewById(R.id.time);
                itemView.address = (TextView)convertView.findViewById(R.id.address);
                itemView.desc = (TextView)convertView.findViewById(R.id.desc);
                itemView.fine = (TextView)convertView.findViewById(R.id.fine);
                itemView.mark = (TextView)convertView.findViewById(R.id.mark);
                itemView.sign = (TextView)convertView.findViewById(R.id.handle_sign);
                itemView.footer = convertView.findViewById(R.id.footer);
                convertView.setTag(itemView);
            } else {
                itemView = (ViewHolder)convertView.getTag();
            }
            // The placeholder row is inflated but kept invisible, so it takes up space without
            // showing stale values from a reused view.
            if (item.empty_item) {
                convertView.setVisibility(View.INVISIBLE);
            } else {
                convertView.setVisibility(View.VISIBLE);
                itemView.time.setText(getTimeText(item.time));
                int point = item.point;
                // Negative points are shown as the unknown text instead of a number.
                if (point < 0) {
                    itemView.mark.setText(getString(R.string.wzcx_unknown));
                } else {
                    itemView.mark.setText(String.valueOf(point));
                }
                int money = item.money;
                // Negative money is shown as the not-offered text.
                if (money < 0) {
                    itemView.fine.setText(getString(R.string.wzcx_not_offer));
                } else {
                    itemView.fine.setText(String.valueOf(money));
                }
                itemView.desc.setText(item.rule_str);
                if (!StringUtils.isNullString(item.address)) {
                    itemView.address.setText(item.address);
                    itemView.address.setVisibility(View.VISIBLE);
                } else {
                    // Views are recycled, so visibility is set in both branches, and an empty
                    // address hides the field.
                    itemView.address.setVisibility(View.GONE);
                }
                boolean deal = item.isDeal();
                itemView.sign.setText(deal ? R.string.wzcx_result_has_deal : R.string.wzcx_result_un_deal);
                itemView.sign.setEnabled(!item.isDeal());
                // Only the last row shows the footer; rows above it hide theirs explicitly because
                // convertView may come from the last row.
                itemView.footer.setVisibility(isLastP(position) ? View.VISIBLE : View.GONE);
            }
            return convertView;
        }

        private String getTimeText(long time) {
            return CommonUtil.formatTime(time, getString(R.string.wzcx_time_format));
        }
    }

    /**
     * Caches the row's child views in the convertView tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public TextView time;
        public TextView address;
        public TextView desc;
        public TextView fine;
        public TextView mark;
        public TextView sign;
        public View footer;
    }
}
