/*
 * Shows a paged list of lost-child reports fetched from the server, either every report or, when
 * started with the myPublishFlag extra, only the user's own. onCreate builds the request headers,
 * wires the list and buttons, then either shows a cached first page and chains a network load, or
 * goes straight to the network. The request callbacks and the adapter share mList, mRefreshFlag
 * and mCurrentPage: a pull from the top reloads page 0 and replaces the list, and a pull from the
 * bottom appends the next page. Buttons that need login remember the clicked view and replay the
 * click once a successful LoginEvent arrives.
 */
package com.pelnora.ningbo110.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.event.LoginEvent;
import com.pelnora.ningbo110.model.UserIdStatus;
import com.pelnora.ningbo110.stat.ActionId;
import com.pelnora.ningbo110.stat.ModuleId;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.StringUtils;
import com.pelnora.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import app.user.UserManager;
import app.api.ApiUrls;
import app.api.HttpUtils;
import app.api2.BaseRequestTask;
import app.api2.IdCardAttestStatusRequest;
import app.api2.LostChildrenListRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

@ModuleId(4096)
@ActionId(65537)
public class LostChildrenListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

    /**
     * Request codes matched in onActivityResult to decide what to reload after the publish or
     * detail screen returns.
     */
    private static final int REQUEST_LOST_PUBLISH = 100;
    private static final int REQUEST_LOST_DETAIL = 101;

    private TextView mTitle;
    private PullToRefreshListView mListView;
    private ImageLoaderConfiguration mImageLoaderConfiguration;
    private DisplayImageOptions mImageDisplayOptions;
    private LostChildrenListRequest mLostListRequest;
    /**
     * Rows backing the adapter; request callbacks clear and append to it, and the item click
     * handler indexes into it.
     */
    private ArrayList<JSONObject> mList;
    private LostChildrenAdapter mAdapter;

    /**
     * When true, the next successful list response replaces mList and restarts paging; when false,
     * it is appended as the next page.
     */
    private boolean mRefreshFlag;
    /**
     * Page value sent when loading more; after a refresh succeeds it is 1, and each appended page
     * adds one.
     */
    private int mCurrentPage;
    private IdCardAttestStatusRequest mVerifyStatusCacheRequest;
    private RelativeLayout mRectView;
    private View mLoading;
    // 是否只显示我发布的
    private boolean mMyPublishFlag;
    private ImageView mAlarmButton;
    private ImageView mMyPublishButton;

    /**
     * View clicked while logged out, kept so onLogin can replay that click after login.
     */
    private View clickView;

    /**
     * token, uid and User-Agent values filled in onCreate and handed to the image options as the
     * downloader extra.
     */
    private Map<String, String> headers = new HashMap<>();

    ImageLoader mImageLoader = ImageLoader.getInstance();

    /**
     * Always opens a new instance in own-posts mode, with myPublishFlag set to true.
     */
    public static void start(Context context) {
        context.startActivity(new Intent().setClass(context, LostChildrenListActivity.class)
                .putExtra("myPublishFlag", true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMyPublishFlag = getIntent().getBooleanExtra("myPublishFlag", false);
        // The stored token, user id and User-Agent are read once here, so a login that happens
        // later in this activity's life does not change these headers.
        String token = UserManager.readToken(this);
        String uid = UserManager.readUserId(this);
        headers.put("token", token);
        headers.put("uid", uid);
        headers.put("User-Agent", HttpUtils.getUserAgent());

        // Images are cached in memory and on disk, fall back to the default icon when the URL is
        // empty or the load fails, and carry the headers map as downloader extra.
        mImageDisplayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .cacheInMemory(true).showImageForEmptyUri(R.drawable.new_icon_default)
                .showImageOnFail(R.drawable.new_icon_default)
                .imageScaleType(ImageScaleType.EXACTLY).extraForDownloader(headers).build();
        mImageLoaderConfiguration = new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new CustomImageDownaloder(this)).build();

        setContentView(R.layout.activity_lost_children_list);
        findViewById(R.id.btn_back).setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        // The title and the visibility of the buttons below depend only on the launch flag.
        mTitle.setText(mMyPublishFlag ? "我发布的" : "走失儿童");
        mLoading = findViewById(R.id.loading);
        // PullToRefreshListView
        mListView = (PullToRefreshListView) findViewById(R.id.list_lost_children);
        ListView listView = mListView.getRefreshableView();
        // Each row's fields are read with opt* calls, so a missing key gives an empty string or 0
        // rather than an exception.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表头部占用第一个位置
                JSONObject j = mList.get(position - 1);
                if (j != null) {
                    String lostID = j.optString("lost_id");
                    String name = j.optString("name");
                    int age = j.optInt("age");
                    String lostDate = j.optString("lost_time");
                    String lostAddress = j.optString("lost_loc");
                    int isOwner = j.optInt("is_owner");
                    String imageID = j.optString("file_id");
                    // 跳转到详情
                    LostChildrenDetailActivity.startForResult(LostChildrenListActivity.this,
                            lostID, name, age, lostDate, lostAddress, imageID, isOwner, REQUEST_LOST_DETAIL);
                }
            }
        });
        mList = new ArrayList<>();
        mAdapter = new LostChildrenAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        mRectView = (RelativeLayout) findViewById(R.id.rect_view);
        // Own-posts mode hides this view and, below, the alarm and add buttons, so this screen
        // cannot open another own-posts instance.
        if (mMyPublishFlag) {
            mRectView.setVisibility(View.GONE);
        }
        findViewById(R.id.bottom_button).setOnClickListener(this);
        mAlarmButton = (ImageView) findViewById(R.id.alarm);
        mAlarmButton.setOnClickListener(this);
        mMyPublishButton = (ImageView)findViewById(R.id.lost_children_add);
        mMyPublishButton.setOnClickListener(this);
        if (mMyPublishFlag) {
            mAlarmButton.setVisibility(View.GONE);
            mMyPublishButton.setVisibility(View.GONE);
        }
        // The first network load must start from page 0 and replace whatever the cache put in the
        // list.
        mRefreshFlag = true;
        // The full list shows cached rows first and then loads from the network; own-posts mode
        // skips the cache and shows the loading spinner until the response arrives.
        if (!mMyPublishFlag) {
            requestLostListFromCache();
        } else {
            mLoading.setVisibility(View.VISIBLE);
            requestLostList();
        }
    }

    @Override
    public void onClick(View v) {
        // Login-gated clicks stop here; the view is stored and needLogin has already opened the
        // login screen.
        if (needLogin(v.getId())) {
            clickView = v;
            return;
        }
        switch (v.getId()) {
            case R.id.btn_back: {
                finish();
                break;
            }
            case R.id.alarm: {
                AlarmTimerActivity.start(this);
                break;
            }
            case R.id.bottom_button: {
                // 跳转到发布页
                LostChildrenPublishActivity.startForResult(LostChildrenListActivity.this, REQUEST_LOST_PUBLISH);
                break;
            }
            // Both the add button and the popup entry open the own-posts list.
            case R.id.lost_children_add:
            case R.id.lost_children_my_publish: {
                LostChildrenListActivity.start(this);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns true, and starts LoginActivity, only when no user is logged in and the id is the
     * publish button, the add button or the own-posts popup entry; every other click goes through.
     */
    public boolean needLogin(int id) {
        if (!UserManager.isLoggedIn()) {
            if (id == R.id.bottom_button || id == R.id.lost_children_add
                    || id == R.id.lost_children_my_publish) {
                LoginActivity.start(this);
                return true;
            }
        }
        return false;
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        // Only event value 1 replays the stored click; clickView is cleared in every case so a
        // later login cannot replay an old click.
        if (event.event == 1) {
            if (clickView != null) {
                onClick(clickView);
            }
        }
        clickView = null;
    }

    private void showPopupWindow( View v) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_lost_children_add, null, false);
        contentView.findViewById(R.id.lost_children_my_publish).setOnClickListener(this);
        contentView.findViewById(R.id.lost_children_my_carmera).setOnClickListener(this);
        // 一个自定义的布局，作为显示的内容
        final PopupWindow popupWindow= new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(v, -dip2px(96), 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull from the top refreshes from page 0; a pull from the bottom keeps the flag false
        // and loads mCurrentPage.
        mRefreshFlag = (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START);
        requestLostList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful publish reloads the list and then checks the ID verification status; a
        // successful return from the detail screen only reloads the list.
        if (requestCode == REQUEST_LOST_PUBLISH && resultCode == RESULT_OK) {
            mRefreshFlag = true;
            requestLostList();
            requestVerifyStatusFromCache();
        } else if (requestCode == REQUEST_LOST_DETAIL && resultCode == RESULT_OK) {
            mRefreshFlag = true;
            requestLostList();
        }
    }

    public String getImageURL(String lostID, String fileID) {
        // String.format fills the %s placeholders left in the built URL, lostID first and fileID
        // second.
        return String.format(ApiUrls.buildUrl("lost/child/%s/file/%s"), lostID, fileID);
    }

    /**
     * Hides the spinner at once but ends the pull-to-refresh state 200 ms later, on a Handler
     * bound to the calling thread's Looper.
     */
    private void cancelRefreshState() {
        // 启动一个延时任务取消刷新状态
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
            }
        }, 200);
        mLoading.setVisibility(View.GONE);
    }

    /**
     * Loads the first 10 rows with target 3 and, whatever the status, starts the network load from
     * the callback.
     */
    public void requestLostListFromCache() {
        final LostChildrenListRequest request = new LostChildrenListRequest(this, 0, 10, mMyPublishFlag);
        request.addListener(new BaseRequestTask.DataStatusListener() {
            @Override
            public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
                if (status == 0) {
                    // A null result keeps the current rows, though the adapter is still notified.
                    ArrayList<JSONObject> list = request.cancelPendingIfSingle();
                    if (list != null) {
                        mList.clear();
                        mList.addAll(list);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // 一些控件状态
                if (mList.size() == 0) {
                    mLoading.setVisibility(View.VISIBLE);
                } else {
                    if (mList.size() >= 10) {
                        // Sets the next page from the cached count, e.g. 25 cached rows give 25 /
                        // 10 = 2; fewer than 10 rows leave mCurrentPage as it was.
                        mCurrentPage = mList.size() / 10;
                    }
                }
                mListView.setVisibility(mList.size() == 0 ? View.GONE : View.VISIBLE);
                requestLostList();
            }
        });
        request.executeWithTarget(3);
    }

    public void requestLostList() {
        // A still-running earlier request is cancelled so a new pull replaces it.
        if (mLostListRequest != null && mLostListRequest.isRunning()) {
            mLostListRequest.cancel();
        }
        // A refresh always asks for page 0; loading more asks for mCurrentPage, 10 rows per page.
        mLostListRequest = new LostChildrenListRequest(this, mRefreshFlag ? 0 : mCurrentPage, 10, mMyPublishFlag);
        mLostListRequest.addListener(new BaseRequestTask.DataStatusListener() {
            @Override
            public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
                // 一些状态
                cancelRefreshState();
                if (status == 0) {
                    // 获取数据
                    final ArrayList<JSONObject> list = mLostListRequest.cancelPendingIfSingle();
                    if (list != null) {
                        // Example: a refresh returns 10 rows, so the list is replaced and
                        // mCurrentPage becomes 1; a later pull from the bottom asks for page 1 and
                        // on success mCurrentPage becomes 2.
                        if (mRefreshFlag) {
                            mRefreshFlag = false;
                            mCurrentPage = 1;
                            mList.clear();
                        } else {
                            mCurrentPage += 1;
                        }
                        mList.addAll(list);
                        mListView.setVisibility(mList.size() == 0 ? View.GONE : View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                        // 启动一个延时任务判断是否关闭上拉加载
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A page with fewer than 10 rows is taken as the last one, so only
                                // pull-from-top stays enabled; a full page re-enables loading
                                // more.
                                if (list.size() < 10) {
                                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                } else {
                                    mListView.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                            }
                        }, 250);
                    }
                } else { // 提示无法获取数据
                    // A failed load clears the flag, so a request not started by a pull asks for
                    // mCurrentPage rather than page 0.
                    mRefreshFlag = false;
                    ToastUtils.getInstance().getErrorMessage(
                            requestTask, result, getString(R.string.toast_can_not_get_data));
                }
            }
        });
        mLostListRequest.executeWithTarget(1);
    }

    /**
     * Any earlier status request is cancelled before a new one starts with target 3.
     */
    private void requestVerifyStatusFromCache() {
        if (mVerifyStatusCacheRequest != null) {
            mVerifyStatusCacheRequest.cancel();
        }
        mVerifyStatusCacheRequest = new IdCardAttestStatusRequest(this);
        mVerifyStatusCacheRequest.addListener(new BaseRequestTask.DataStatusListener() {
            @Override
            public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
                // Results that arrive after the activity has started finishing are dropped, so no
                // dialog is shown on a closing screen.
                if (isFinishing()) {
                    return;
                }
                // The verification tip appears when the request fails, when no status object is
                // returned, or when the status is -1 or 2; any other status shows nothing.
                if (status == 0) {
                    UserIdStatus userIdStatus = mVerifyStatusCacheRequest.getUserIdStatus();
                    if (userIdStatus != null) {
                        int s = userIdStatus.status;
                        if (s == -1 || s == 2) {
                            showVerifyTips();
                        }
                    } else {
                        showVerifyTips();
                    }
                } else {
                    showVerifyTips();
                }
            }
        });
        mVerifyStatusCacheRequest.executeWithTarget(3);
    }

    private void showVerifyTips() {
        // Non-cancelable dialog: the first button opens UserIdCardActivity with a null argument,
        // the second only closes the dialog.
        DialogUtils.showNonCancelableDialog(this,
                "为了防止虚假发布，请在24小时内绑定您的身份信息，逾期系统将会撤下您发布的失踪信息。",
                "前去绑定",
                "稍后再绑",
                (dialog, which) ->
                        UserIdCardActivity.start(LostChildrenListActivity.this, null), (dialog, which) -> {

        });
    }

    /**
     * 自定义ImageDownloader来添加token等信息
     */
    class CustomImageDownaloder extends BaseImageDownloader {
        public CustomImageDownaloder(Context context) {
            super(context);
        }
        /**
         * Creates the connection through the superclass, then copies each entry of the extra map
         * onto it as a request header.
         */
        @Override
        protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
            HttpURLConnection conn = super.createConnection(url, extra);
            // The extra must be a Map of String to String or null; any other type throws
            // ClassCastException here.
            @SuppressWarnings("unchecked")
            Map<String, String> extraHeaders = (Map<String, String>) extra;
            if (extraHeaders != null) {
                for (Map.Entry<String, String> header : extraHeaders.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            return conn;
        }
    }

    private class LostChildrenAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts are null-safe, and getItem returns null for any position outside mList.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return (mList != null && position >= 0 && position < mList.size())
                ? mList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            JSONObject j = (JSONObject) getItem(position);
            if (j == null) {
                return null;
            }
            ItemView view = null;
            // The usual holder pattern: inflating a row happens once, its child views are looked
            // up once, and recycled rows reuse the holder stored in the tag.
            if (convertView == null) {
                view = new ItemView();
                convertView = LayoutInflater.from(LostChildrenListActivity.this)
                        .inflate(R.layout.lost_children_item, parent, false);
                view.imageView = (ImageView) convertView.findViewById(R.id.image_view);
                view.myImageView = (ImageView) convertView.findViewById(R.id.image_my);
                view.name = (TextView) convertView.findViewById(R.id.name);
                view.genderIcon = (ImageView) convertView.findViewById(R.id.gender_icon);
                view.gender = (TextView) convertView.findViewById(R.id.gender);
                view.age = (TextView) convertView.findViewById(R.id.age);
                view.location = (TextView) convertView.findViewById(R.id.location);
                view.lostTime = (TextView) convertView.findViewById(R.id.lost_time);
                view.watermark = convertView.findViewById(R.id.image_view_watermark);
                convertView.setTag(view);
            } else {
                view = (ItemView) convertView.getTag();
            }
            //  显示
            String lostID = j.optString("lost_id");
            String fileID = j.optString("file_id");
            // Rows without a file id show the default icon directly, so a recycled row does not
            // keep the previous row's image.
            if (!StringUtils.isNullString(fileID)) {
                String imageUrl = getImageURL(lostID, fileID);
                mImageLoader.displayImage(imageUrl, view.imageView, mImageDisplayOptions);
            } else {
                view.imageView.setImageResource(R.drawable.new_icon_default);
            }
            int isOwner = j.optInt("is_owner");
            // An is_owner value of 0, or a missing one, hides the owner marker; any other value
            // shows it.
            if (isOwner == 0) {
                view.myImageView.setVisibility(View.GONE);
            } else {
                view.myImageView.setVisibility(View.VISIBLE);
            }
            view.name.setText(j.optString("name"));
            // Any sex value other than 0 is shown as a girl, and a missing value reads as 0.
            int gender = j.optInt("sex");
            if (gender == 0) { // 男
                view.genderIcon.setImageResource(R.drawable.lost_children_gender_boy);
                view.gender.setText("男孩");
            } else {
                view.genderIcon.setImageResource(R.drawable.lost_children_gender_girl);
                view.gender.setText("女孩");
            }
            int age = j.optInt("age");
            view.age.setText(String.format("%d岁", age));
            String location = j.optString("lost_loc");
            view.location.setText(String.format("    失踪地点：%s", location));
            String lostTime = j.optString("lost_time");
            // Only the first 10 characters of lost_time are kept, e.g. a 19-character value is cut
            // to its first 10; shorter values, including an empty one, stay as they are.
            if (lostTime.length() > 10) {
                lostTime = lostTime.substring(0, 10);
            }
            view.lostTime.setText(String.format("失踪时间：%s", lostTime));

            return convertView;
        }

        private class ItemView {
            public ImageView imageView;
            public ImageView myImageView;
            public TextView name;
            public ImageView genderIcon;
            public TextView gender;
            public TextView age;
            public TextView location;
            public TextView lostTime;
            public View watermark;
        }
    }
}
