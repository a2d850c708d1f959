/*
 * Shows one missing-child record: a list header with up to three swipeable photos, the child's
 * details and the viewer's identity-verification badge sits above a list of reported clues, and a
 * bottom button either closes the record or reports a clue. onCreate fills the header from intent
 * extras, then requestDetail replaces those values with the server record and seeds the list with
 * the single clue the record carries. Pulling from the end of the list calls requestClueList to
 * page through clues ten at a time. Verification status is read through a cache request first, and
 * from the server only when that fails. The bottom button needs a login; a tap made while logged
 * out is stored and replayed when a login event with value 1 arrives.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.event.LoginEvent;
import com.pelnora.ningbo110.model.UserIdStatus;
import com.pelnora.util.DialogUtils;
import com.pelnora.util.ImageBlur;
import com.pelnora.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.api.ApiUrls;
import app.api.HttpUtils;
import app.api2.BaseRequestTask.DataStatusListener;
import app.api2.BaseRequestTask.RequestThread;
import app.api2.IdCardAttestStatusRequest;
import app.api2.LostChildCancelRequest;
import app.api2.LostChildDetailRequest;
import app.api2.LostClueListTask;
import app.user.UserManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Acts as its own click, page-change and refresh listener; onClick dispatches by view id, so any
 * view given this as listener needs a case there or its tap is ignored.
 */
public class LostChildrenDetailActivity extends BaseActivity implements OnClickListener, OnPageChangeListener,
		PullToRefreshBase.OnRefreshListener {
    private ImageLoaderConfiguration mImageLoaderConfiguration;
    /**
     * Shared by the header cards and the clue thumbnails: it caches in memory and on disk, shows
     * the default icon for empty or failed URLs, and carries the headers map as the downloader
     * extra.
     */
    private DisplayImageOptions mImageDisplayOptions;
	// 下拉刷新列表
    private PullToRefreshListView mListView;
    private MyAdapter mAdapter;

	// 缓存验证状态
	private IdCardAttestStatusRequest mVerifyStatusCacheRequest;
	/**
	 * Second verification request, made only when the cache request ends with a non-zero target;
	 * it is kept apart from the cache request so each can be cancelled on its own.
	 */
	private IdCardAttestStatusRequest mVerifyStatusServerRequest;
    private LostClueListTask mClueListRequest;
	private LostChildDetailRequest mDetailRequest;
	/**
	 * Next clue page to ask for. It is still 0 after the detail load, so the first pull asks for
	 * page 0; a successful first page sets it to 1 and each later page adds one.
	 */
	private int mPage;
	/**
	 * Set after a clue is reported so the next clue request asks for page 0 and its response
	 * replaces the list instead of appending; cleared when a page is applied or the request fails.
	 */
	private boolean mRefreshFlag;
    private LostChildCancelRequest mCloseRequest;
	
	/**
	 * Rows for MyAdapter; holds either the single clue embedded in the detail response or the
	 * pages fetched by requestClueList.
	 */
	private ArrayList<JSONObject> mClueList;
    /**
     * -1 unverified, 0 verifying, 1 verified, as drawn by updateVerifyStatus; any other value is
     * drawn like -1.
     */
    private int mVerifyStatus;
    private String mLostID;
    private String mName;
    private int mAge;
    private String mLostDate;
    private String mLostAddress;
    private String mExtraInfo;
    private ArrayList<String> mImageIDs;
    /**
     * Photo URLs for the header pager and for ImageBrowserActivity; only the first three get a
     * card.
     */
    private ArrayList<String> mImageUrls;
    // listview header
    private View mDetailHeader;
    private TextView mNameTextView;
    private TextView mAgeTextView;
    private TextView mDateTextView;
    private TextView mAddressTextView;
    private TextView mExtraTextView;
    private ViewPager mViewPager;
    private ImageView mVerifyAccessoryImageView;
	private TextView mVerifyLeftTextView;
    private TextView mVerifyRightTextView;
    private TextView mVerifyDescTextView;
    private RelativeLayout mVerifyFrame;
    private View mGrayLine;
	private RelativeLayout mClueTitleFrame;
    ImageLoader mImageLoader = ImageLoader.getInstance();
    // 顶部标题栏
    private RelativeLayout mTitleBar;
	private TextView mTitle;
    // loading layout
    View mLoading;
	/**
	 * Backing list of MyPagerAdapter, passed by reference, so updateLostInfoView edits it directly
	 * and then notifies the adapter.
	 */
	private ArrayList<View> mViews;
	private ImageView mIndicator0;
	private ImageView mIndicator1;
	private ImageView mIndicator2;
	private View mView1;
	private View mView2;
	private View mView3;
	private MyPagerAdapter mPagerAdapter;

    private TextView mBottomButton;
    /**
     * Container of the bottom button; shown at once for owners, and for other viewers only after
     * the detail loads.
     */
    private View mButtonLayout;
    // 0 表示查看失主信息， 1 表示更新寻亲信息
    private int mIsOwner;
	// 进入登录后，需要点击的按钮存在clickView里面
	private View clickView;
    /**
     * Filled once in onCreate with token, uid and User-Agent and handed to the display options as
     * the downloader extra, where CustomImageDownaloder turns each entry into a request header.
     */
    private Map<String, String> headers = new HashMap<String, String>();
    private AlertDialog mDelDialog;
	
	/**
	 * Request code for LostChildrenClueReportActivity; a RESULT_OK reply reloads the clues from
	 * page 0.
	 */
	private static final int REQUEST_LOST_CLUE_REPORT = 100;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Token and uid are read only here, so if the user logs in later the map still holds the
		// values read at creation.
		String token = UserManager.readToken(this);
		String uid = UserManager.readUserId(this);
		headers.put("token", token);
		headers.put("uid", uid);
		headers.put("User-Agent", HttpUtils.getUserAgent());

        mImageDisplayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.new_icon_default)
                .showImageOnFail(R.drawable.new_icon_default)
                .imageScaleType(ImageScaleType.EXACTLY)
                .extraForDownloader(headers)
                .build();
        mImageLoaderConfiguration = new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new CustomImageDownaloder(this))
                .build();

		setContentView(R.layout.activity_lost_children_detail);
		findViewById(R.id.btn_back).setOnClickListener(this);
        mTitleBar = (RelativeLayout) findViewById(R.id.title_bar);
        mTitle = (TextView) findViewById(R.id.title);
		mClueList = new ArrayList<JSONObject>();
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
		// Pulling stays off until a response brings a clue, so a record without clues never
		// triggers requestClueList.
		mListView.setMode(Mode.DISABLED);
        mListView.setOnRefreshListener(this);
        // The header is added to the inner ListView, so it scrolls together with the clue rows.
        ListView listView = mListView.getRefreshableView();
		mDetailHeader = LayoutInflater.from(this).inflate(R.layout.lost_children_detail_header, listView, false);
        mViewPager = (ViewPager) mDetailHeader.findViewById(R.id.view_pager);
        LayoutInflater inflater = getLayoutInflater();
        // Three cards are inflated once and reused; updateLostInfoView decides how many of them
        // the pager holds.
        mView1 = inflater.inflate(R.layout.item_lost_children_image_card, null);
        mView2 = inflater.inflate(R.layout.item_lost_children_image_card, null);
        mView3 = inflater.inflate(R.layout.item_lost_children_image_card, null);
        mIndicator0 = (ImageView) mDetailHeader.findViewById(R.id.indicator_0);
        mIndicator1 = (ImageView) mDetailHeader.findViewById(R.id.indicator_1);
        mIndicator2 = (ImageView) mDetailHeader.findViewById(R.id.indicator_2);
		mViews = new ArrayList<View>();
        mPagerAdapter = new MyPagerAdapter(mViews);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(this);
		listView.addHeaderView(mDetailHeader);
        // Each card opens the image browser at its own index with the whole URL list, passing the
        // drawable already on screen.
        mView1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				ImageView imageView = (ImageView) mView1.findViewById(R.id.image);
				ImageBrowserActivity.start(LostChildrenDetailActivity.this, mImageUrls, 0, imageView.getDrawable());
			}
        });
        mView2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				ImageView imageView = (ImageView) mView2.findViewById(R.id.image);
				ImageBrowserActivity.start(LostChildrenDetailActivity.this, mImageUrls, 1, imageView.getDrawable());
			}
        });
        mView3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				ImageView imageView = (ImageView) mView3.findViewById(R.id.image);
				ImageBrowserActivity.start(LostChildrenDetailActivity.this, mImageUrls, 2, imageView.getDrawable());
			}
        });
        mNameTextView = (TextView) mDetailHeader.findViewById(R.id.name);
        mAgeTextView = (TextView) mDetailHeader.findViewById(R.id.age);
        mDateTextView = (TextView) mDetailHeader.findViewById(R.id.lost_date);
        mAddressTextView = (TextView) mDetailHeader.findViewById(R.id.lost_address);
        mExtraTextView = (TextView) mDetailHeader.findViewById(R.id.extra_info);
		mVerifyLeftTextView = (TextView) mDetailHeader.findViewById(R.id.verify_left);
        mVerifyRightTextView = (TextView) mDetailHeader.findViewById(R.id.verify_right);
        mVerifyDescTextView = (TextView) mDetailHeader.findViewById(R.id.verify_desc);
        // Tapping the verification text reaches onClick, which opens UserIdCardActivity.
        mVerifyDescTextView.setOnClickListener(this);
        mVerifyAccessoryImageView = (ImageView) mDetailHeader.findViewById(R.id.verify_accessory);
        mVerifyFrame = (RelativeLayout) mDetailHeader.findViewById(R.id.verify_frame);
        mGrayLine = mDetailHeader.findViewById(R.id.line_5);
        mClueTitleFrame = (RelativeLayout) mDetailHeader.findViewById(R.id.clue_title_frame);
        mLoading = findViewById(R.id.loading);
        mBottomButton = (TextView) findViewById(R.id.bottom_button);
        mBottomButton.setOnClickListener(this);

        mButtonLayout = findViewById(R.id.rect_view);

        // Must run after the header views are found, since it hides or restyles them by the owner
        // flag and draws the preview values.
        initDate();

        requestDetail();
		// When the user is not logged in, no request is made and the unverified state is
		// drawn.
		if(UserManager.isLoggedIn()) {
			// Cache first; requestVerifyStatusFromCache falls back to the server on any non-zero
			// target.
			requestVerifyStatusFromCache();
		}
		else {
			mVerifyStatus = -1;
			updateVerifyStatus();
		}
	}

    /**
     * Reads the preview fields from the intent. start passes only lostID and isOwner, so on that
     * path name, date and address stay null and age is 0 until requestDetail answers.
     */
    private void initDate() {
        mImageIDs = new ArrayList<String>();
        mImageUrls = new ArrayList<String>();

        Intent intent = getIntent();
        mLostID = intent.getStringExtra("lostID");
        mName = intent.getStringExtra("name");
        mAge = intent.getIntExtra("age", 0);
        String lostDate = intent.getStringExtra("lostDate");
        // 去掉后面的秒
        if(lostDate != null && lostDate.length() > 16) {
            // Example: a value shaped yyyy-MM-dd HH:mm:ss keeps its first 16 characters,
            // yyyy-MM-dd HH:mm.
            lostDate = lostDate.substring(0, 16);
        }
        mLostDate = lostDate;
        mLostAddress = intent.getStringExtra("lostAddress");

        mIsOwner = intent.getIntExtra("isOwner", 0);
        // Viewers who are not the owner never see the verification frame; owners get the orange
        // close button here, which requestDetail may later turn into the disabled 已关闭 state.
        if (mIsOwner == 0) {
            mGrayLine.setVisibility(View.GONE);
            mVerifyFrame.setVisibility(View.GONE);
        } else {
            mBottomButton.setText("关闭寻找");
            mBottomButton.setBackgroundResource(R.drawable.common_orange_btn);
            mButtonLayout.setVisibility(View.VISIBLE);
        }

        String imageID = intent.getStringExtra("imageID");
        // When the intent carries an image id, one URL built from it is shown until the detail
        // response brings the full file list.
        if (!TextUtils.isEmpty(imageID)) {
            String url = getUrlFromImageID(mLostID, imageID);
            mImageUrls.add(url);
        }

        // Draws the preview at once so the header is filled while the detail request runs.
        updateLostInfoView();
    }

    // 下拉刷新回调
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        Mode mode = refreshView.getMode();
        if (mode == Mode.PULL_FROM_END) {
            // 刷新加载更多
            requestClueList();
        }
    }

    /**
     * Treats the extra object of each load as a header map and copies every entry onto the HTTP
     * connection before it is returned; a null extra adds no headers.
     */
    class CustomImageDownaloder extends BaseImageDownloader {

        public CustomImageDownaloder(Context context) {
            super(context);
        }

        @Override
        protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
            HttpURLConnection conn = super.createConnection(url, extra);
            Map<String, String> headers = (Map<String, String>) extra;
            if (headers != null) {
                for (Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            return conn;
        }
    }

    /**
     * Opens the screen with only the id and owner flag. FLAG_ACTIVITY_NEW_TASK is added for
     * non-activity contexts, which Android requires to start an activity from them; CLEAR_TOP
     * closes any activities above an existing instance of this screen in the task.
     */
    public static void start(Context context, String lostID, int isOwner) {
        Intent intent = new Intent(context, LostChildrenDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("lostID", lostID);
        intent.putExtra("isOwner", isOwner);
        context.startActivity(intent);
    }

    /**
     * Passes the list row's values as well, so the header can be drawn before the detail response;
     * the result returns to the caller's onActivityResult under requestCode.
     */
    public static void startForResult(Activity activity, String lostID, String name, int age, String lostDate, String lostAddress,
                                      String imageID, int isOwner, int requestCode) {
        activity.startActivityForResult(new Intent()
                        .setClass(activity, LostChildrenDetailActivity.class)
                        .putExtra("lostID", lostID)
                        .putExtra("name", name)
                        .putExtra("age", age)
                        .putExtra("lostDate", lostDate)
                        .putExtra("lostAddress", lostAddress)
                        .putExtra("imageID", imageID)
                        .putExtra("isOwner", isOwner),
                requestCode);
    }
	
	// 根据图片id拼接图片地址
	private String getUrlFromImageID(String topicID, String imageIDs) {
		// Example: topic id 7 and image id abc give the path lost/child/7/file/abc, which
		// ApiUrls.buildUrl turns into the full URL. Clue images pass the clue id in the topic
		// slot.
		return ApiUrls.buildUrl(String.format("lost/child/%s/file/%s", topicID, imageIDs));
	}

	/**
	 * Splits a comma list of ids. Java's split drops trailing empties, so "a,b," gives two ids,
	 * but an empty string gives one empty id, which callers check before building URLs.
	 */
	private String[] getImageIDsFromString(String imageIDString) {
		return imageIDString.split(",");
	}

    // 更新失踪儿童信息
    private void updateLostInfoView() {
        // Removing all three cards first means a second call with the same URLs yields the same
        // pages, not duplicates.
        mViews.remove(mView1);
        mViews.remove(mView2);
        mViews.remove(mView3);
        mIndicator0.setVisibility(View.GONE);
        mIndicator1.setVisibility(View.GONE);
        mIndicator2.setVisibility(View.GONE);
        // One card and one indicator per URL, up to three; a fourth URL or later gets no card,
        // though it still reaches the image browser.
        for(int i = 0; i < mImageUrls.size(); i++) {
            if(i == 0) {
                mViews.add(mView1);
                mIndicator0.setVisibility(View.VISIBLE);
                // loadImage with a listener rather than displayImage, because the result must fill
                // two views: the sharp image and its blurred copy.
                mImageLoader.loadImage(mImageUrls.get(i), mImageDisplayOptions, createImageListener(mView1));
            }
            else if(i == 1) {
                mViews.add(mView2);
                mIndicator1.setVisibility(View.VISIBLE);
                mImageLoader.loadImage(mImageUrls.get(i), mImageDisplayOptions, createImageListener(mView2));
            }
            else if(i == 2) {
                mViews.add(mView3);
                mIndicator2.setVisibility(View.VISIBLE);
                mImageLoader.loadImage(mImageUrls.get(i), mImageDisplayOptions, createImageListener(mView3));
            }
        }
        mPagerAdapter.notifyDataSetChanged();

        mNameTextView.setText(mName);
        // An age of 0 from a missing extra shows as 0岁.
        mAgeTextView.setText(String.format("%d岁", mAge));
        mDateTextView.setText(mLostDate);
        mAddressTextView.setText(mLostAddress);
        mExtraTextView.setText(mExtraInfo);
    }

    /**
     * Binds a listener to one card; only completion does work, so on failure the card keeps
     * whatever image it already had.
     */
    public ImageLoadingListener createImageListener(final View imageLayout) {
        ImageLoadingListener listener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
                imageView.setImageBitmap(bitmap);

                ImageView blurView = (ImageView) imageLayout.findViewById(R.id.image_blur);
                // The blur works on a copy so the sharp bitmap set just above is left untouched; it writes the
                // copy's pixels through setPixels, so the copy is mutable.
                Bitmap copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                ImageBlur.blurBitmap(copyBitmap, 40);
                blurView.setImageBitmap(copyBitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        };
        return listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Highlights the indicator that matches the page; the pager holds at most three cards, so
     * positions above 2 never arrive.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            mIndicator0.setImageResource(R.drawable.image_indicator_selected);
            mIndicator1.setImageResource(R.drawable.image_indicator_unselected);
            mIndicator2.setImageResource(R.drawable.image_indicator_unselected);
        } else if (position == 1) {
            mIndicator0.setImageResource(R.drawable.image_indicator_unselected);
            mIndicator1.setImageResource(R.drawable.image_indicator_selected);
            mIndicator2.setImageResource(R.drawable.image_indicator_unselected);
        } else if (position == 2) {
            mIndicator0.setImageResource(R.drawable.image_indicator_unselected);
            mIndicator1.setImageResource(R.drawable.image_indicator_unselected);
            mIndicator2.setImageResource(R.drawable.image_indicator_selected);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Redraws the badge from mVerifyStatus. Status 1 hides the left label, the description and the
     * arrow and shows only the right label, so a verified user has nothing to tap; -1 and unknown
     * values get the same unverified style.
     */
    private void updateVerifyStatus() {
        switch (mVerifyStatus) {
            case -1:
                // 未验证
                mVerifyLeftTextView.setVisibility(View.VISIBLE);
                mVerifyRightTextView.setVisibility(View.GONE);
                mVerifyDescTextView.setVisibility(View.VISIBLE);
                mVerifyAccessoryImageView.setVisibility(View.VISIBLE);
                mVerifyLeftTextView.setText("未验证");
                mVerifyLeftTextView.setTextColor(0xFFE55866);
                mVerifyLeftTextView.setBackgroundResource(R.drawable.lost_children_unverify_bg);
                mVerifyDescTextView.setText("点击前去验证");
                break;
            case 0:
                // 正在验证
                mVerifyLeftTextView.setVisibility(View.VISIBLE);
                mVerifyRightTextView.setVisibility(View.GONE);
                mVerifyDescTextView.setVisibility(View.VISIBLE);
                mVerifyAccessoryImageView.setVisibility(View.VISIBLE);
                mVerifyLeftTextView.setText("验证中");
                mVerifyLeftTextView.setTextColor(0xFFF28960);
                mVerifyLeftTextView.setBackgroundResource(R.drawable.lost_children_verifying_bg);
                mVerifyDescTextView.setText("点击查看");
                break;
            case 1:
                // 已验证
                mVerifyLeftTextView.setVisibility(View.GONE);
                mVerifyRightTextView.setVisibility(View.VISIBLE);
                mVerifyDescTextView.setVisibility(View.GONE);
                mVerifyAccessoryImageView.setVisibility(View.GONE);
                break;
            default:
                // 未验证
                mVerifyLeftTextView.setVisibility(View.VISIBLE);
                mVerifyRightTextView.setVisibility(View.GONE);
                mVerifyDescTextView.setVisibility(View.VISIBLE);
                mVerifyAccessoryImageView.setVisibility(View.VISIBLE);
                mVerifyLeftTextView.setText("未验证");
                mVerifyLeftTextView.setTextColor(0xFFE55866);
                mVerifyLeftTextView.setBackgroundResource(R.drawable.lost_children_unverify_bg);
                mVerifyDescTextView.setText("点击前去验证");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // 返回
                finish();
                break;
            case R.id.verify_desc:
                UserIdCardActivity.start(this, null);
                break;
            case R.id.bottom_button:
                // 登陆检查
                if (UserManager.isLoggedIn()) {
                    // Owners close the record after a confirmation; everyone else goes to the clue
                    // report screen, whose RESULT_OK reloads the list.
                    if (mIsOwner == 1) {
                        // 关闭寻亲信息
                        requestClose();
                    }
                    else {
                        // 发布线索
                        LostChildrenClueReportActivity.startForResult(this, mLostID, mName, REQUEST_LOST_CLUE_REPORT);
                    }
                }
                else {
                    // Remembered so onLogin can replay this tap once the login succeeds.
                    clickView = v;
                    LoginActivity.start(this);
                }
                break;
            default:
                break;
        }
    }

	/**
	 * Replays the stored tap only for event value 1, and clears the stored view whatever the event
	 * is, so a later unrelated login does not fire an old tap.
	 */
	@Subscribe
	public void onLogin(LoginEvent event) {
		if(event.event == 1) {
			if(clickView != null) {
				onClick(clickView);
			}
		}
		clickView = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_LOST_CLUE_REPORT && resultCode == Activity.RESULT_OK) {
			// 刷新一遍
            mRefreshFlag = true;
            requestClueList();
		}
	}

    /**
     * Fetches the full record and rebuilds the header, the clue preview and the button from it; a
     * null id skips the request and leaves only the intent preview. A running request is cancelled
     * before the new one is made.
     */
    private void requestDetail() {
        if (mLostID == null) {
            return;
        }

        if (mDetailRequest != null && mDetailRequest.isRunning()) {
            mDetailRequest.cancel();
        }
        mDetailRequest = new LostChildDetailRequest(this, mLostID);
        mDetailRequest.addListener(new DataStatusListener() {
            @Override
            public void DataStatusChanged(RequestThread requestTask, int target, int result) {
                // Target 0 is handled as success; the parsed record is read back from
                // mDetailRequest.
                if (target == 0) {
                    JSONObject data = mDetailRequest.getData();
                    String imageIDsString = data.optString("files");
                    String[] imageIDs = getImageIDsFromString(imageIDsString);
                    // Replaces the URL list only when files yields a non-empty first id; an empty
                    // files string splits to one empty id, so the intent preview image stays.
                    if(imageIDs.length > 0 && !TextUtils.isEmpty(imageIDs[0])) {
                        mImageUrls.clear();
                        for(int i = 0; i < imageIDs.length; i++) {
                            mImageUrls.add(getUrlFromImageID(mLostID, imageIDs[i]));
                        }
                    }
                    mName = data.optString("name");
                    mAge = data.optInt("age");
                    String lostDate = data.optString("lost_time");
                    // optString gives an empty string, not null, for a missing key, so the trim
                    // needs no null check here.
                    if(lostDate.length() > 16) {
                        lostDate = lostDate.substring(0, 16);
                    }
                    mLostDate = lostDate;
                    mLostAddress = data.optString("lost_loc");
                    mExtraInfo = data.optString("extra_info");
                    updateLostInfoView();
                    // The list is rebuilt from this response alone, with at most one clue. mPage
                    // is still 0, so the first pull fetches page 0, whose response clears the list
                    // and replaces this preview clue.
                    mClueList.clear();
                    // 展示线索
                    JSONObject clueObject = data.optJSONObject("clue");
                    if (clueObject != null) {
                        mClueList.add(clueObject);
                        mListView.setMode(Mode.PULL_FROM_END);
                        mClueTitleFrame.setVisibility(View.VISIBLE);
                    }
                    else {
                        mClueTitleFrame.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                    int status = data.optInt("status");
                    // 寻亲信息状态, 1 表示已关闭
                    if(status == 1) {
                        setBottomButton();
                    }
                    // The button container is shown after every successful load, closed or not;
                    // for a closed record the button was already disabled just above.
                    mButtonLayout.setVisibility(View.VISIBLE);
                } else {
                    // Result 6072 disables the button and shows the server's message in a dialog
                    // whose OK closes the screen; any other failure only shows a toast and keeps
                    // the intent preview.
                    if (result == 6072) {
                        setBottomButton();
                        DialogUtils.showOkDialog(LostChildrenDetailActivity.this, requestTask.getResponse().message, (dialog, which) -> {
                            finish();
                        });
                    }
                    else {
                        ToastUtils.getInstance().getErrorMessage(requestTask, result, getString(R.string.toast_can_not_get_data));
                    }
                }
            }
        });
        mDetailRequest.execute();
    }

    /**
     * Final closed state: the button is disabled so no further taps reach onClick, with the
     * disabled background and 已关闭 text. Nothing in this screen enables it again.
     */
    private void setBottomButton() {
        mBottomButton.setEnabled(false);
        mBottomButton.setBackgroundResource(R.drawable.common_theme_btn_bg_disable);
        mBottomButton.setText("已关闭");
    }

	/**
	 * Reads the status with target 3 and draws it on success, counting a null status as
	 * unverified. Any other target hands over to requestVerifyStatusFromServer without redrawing,
	 * so the badge waits for the server answer.
	 */
	private void requestVerifyStatusFromCache() {
		if(mVerifyStatusCacheRequest != null) {
			mVerifyStatusCacheRequest.cancel();
		}
		mVerifyStatusCacheRequest = new IdCardAttestStatusRequest(this);
		mVerifyStatusCacheRequest.addListener(new DataStatusListener() {
			@Override
			public void DataStatusChanged(RequestThread requestTask, int target, int result) {
                // Callbacks that arrive after finish are dropped so the views of a closing screen
                // are not touched.
                if(isFinishing()) {
                    return;
                }
				if(target == 0) {
					UserIdStatus status = mVerifyStatusCacheRequest.getUserIdStatus();
					if(status != null) {
						mVerifyStatus = status.status;
					}
					else {
						mVerifyStatus = -1;
					}
					updateVerifyStatus();
				}
				else {
					requestVerifyStatusFromServer();
				}
			}
		});
		mVerifyStatusCacheRequest.executeWithTarget(3);
	}

	/**
	 * Same lookup with target 1; here every outcome redraws the badge, and a failure or a null
	 * status is shown as unverified.
	 */
	private void requestVerifyStatusFromServer() {
		if(mVerifyStatusServerRequest != null) {
			mVerifyStatusServerRequest.cancel();
		}
		mVerifyStatusServerRequest = new IdCardAttestStatusRequest(this);
		mVerifyStatusServerRequest.addListener(new DataStatusListener() {
			@Override
			public void DataStatusChanged(RequestThread requestTask, int target, int result) {
                if(isFinishing()) {
                    return;
                }
				if(target == 0) {
					UserIdStatus status = mVerifyStatusServerRequest.getUserIdStatus();
					if(status != null) {
						mVerifyStatus = status.status;
					}
					else {
						mVerifyStatus = -1;
					}
					
				}
				else {
					mVerifyStatus = -1;
				}
				updateVerifyStatus();
			}
		});
		mVerifyStatusServerRequest.executeWithTarget(1);
	}

    /**
     * Ends the pull animation 200 ms after a clue response; the mode change in requestClueList is
     * posted at 250 ms so it comes after this.
     */
    private void cancelRefreshState() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mListView != null) {
                    mListView.onRefreshComplete();
                }
            }
        }, 200);
    }

    /**
     * Loads one page of ten clues, asking for page 0 when mRefreshFlag is set and mPage otherwise.
     * Example: after the detail load mPage is 0, the first pull asks for page 0, the list is
     * cleared and refilled and mPage becomes 1; the next pull asks for page 1, appends, and mPage
     * becomes 2.
     */
    private void requestClueList() {
        if (mClueListRequest != null && mClueListRequest.isRunning()) {
            mClueListRequest.cancel();
        }
        int pageReq;
        if (mRefreshFlag) {
            pageReq = 0;
        } else {
            pageReq = mPage;
        }
        mClueListRequest = new LostClueListTask(this, mLostID, pageReq, 10);
        mClueListRequest.addListener(new DataStatusListener() {
            @Override
            public void DataStatusChanged(RequestThread requestTask, int target, int result) {
                cancelRefreshState();
                if (target == 0) {
                    final ArrayList<JSONObject> clueList = mClueListRequest.getClues();
                    // A null list on success changes nothing but the refresh animation, and
                    // mRefreshFlag stays set.
                    if (clueList != null) {
                        mClueTitleFrame.setVisibility(View.VISIBLE);
                        // A first page or a forced refresh replaces the list; any later page is
                        // appended.
                        if (mPage == 0 || mRefreshFlag) {
                            mRefreshFlag = false;
                            mClueList.clear();
                            mPage = 1;
                        } else {
                            mPage++;
                        }
                        mClueList.addAll(clueList);
                        mAdapter.notifyDataSetChanged();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A page shorter than ten means no more clues, so pulling is
                                // switched off; a full page keeps it on, which costs one more
                                // request when the total is an exact multiple of ten.
                                if (clueList.size() < 10) {
                                    mListView.setMode(Mode.DISABLED);
                                } else {
                                    mListView.setMode(Mode.PULL_FROM_END);
                                }
                            }
                        }, 250);
                    }
                } else {
                    // Clearing the flag on failure makes the next pull ask for mPage instead of
                    // page 0 again.
                    mRefreshFlag = false;
                    ToastUtils.getInstance().getErrorMessage(requestTask, result, getString(R.string.toast_can_not_get_data));
                }
            }
        });
        mClueListRequest.execute();
    }

    /**
     * Adapter over mClueList; positions outside the list give a null item.
     */
    private class MyAdapter extends BaseAdapter {

        public int getCount() {
            if (mClueList != null) {
                return mClueList.size();
            } else {
                return 0;
            }
        }

        public JSONObject getItem(int position) {
            if ((mClueList == null) || (position < 0) || (position >= mClueList.size())) {
                return null;
            }
            JSONObject info = mClueList.get(position);
            return info;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ItemView itemView;
            JSONObject info = getItem(position);
            if (info == null) {
                return null;
            }
            if (convertView == null) {
                view = LayoutInflater.from(LostChildrenDetailActivity.this).inflate(R.layout.lost_children_clue_item, parent, false);
                itemView = new ItemView();
                itemView.nameTextView = (TextView) view.findViewById(R.id.name);
                itemView.dateTextView = (TextView) view.findViewById(R.id.date);
                itemView.phoneTextView = (TextView) view.findViewById(R.id.phone);
                itemView.extraTextView = (TextView) view.findViewById(R.id.extra_info);
                itemView.imageView1 = (ImageView) view.findViewById(R.id.image_0);
                itemView.imageView2 = (ImageView) view.findViewById(R.id.image_1);
                itemView.imageView3 = (ImageView) view.findViewById(R.id.image_2);
                itemView.addressTextView = (TextView) view.findViewById(R.id.address);
                view.setTag(itemView);
            } else {
                view = convertView;
                itemView = (ItemView) view.getTag();
            }

            // is_owner marks a clue of the viewing user; a missing key reads as 0.
            int isClueOwner = info.optInt("is_owner");

            // Contact details are masked unless the viewer owns the record or the clue; even then
            // an empty name or phone shows the mask.
            if(mIsOwner == 0 && isClueOwner == 0) {
                // 隐藏电话号码
                itemView.nameTextView.setText("***");
                itemView.phoneTextView.setText("***********");
            }
            else {
                String name = info.optString("name");
                if(TextUtils.isEmpty(name)) {
                    itemView.nameTextView.setText("***");
                }
                else {
                    itemView.nameTextView.setText(name);
                }
                String phone = info.optString("phone");
                if(TextUtils.isEmpty(phone)) {
                    itemView.phoneTextView.setText("***********");
                }
                else {
                    itemView.phoneTextView.setText(phone);
                }
            }
            // Same 16-character trim as the record date, dropping the seconds.
            String reportDate = info.optString("report_time");
            // 去掉后面的秒
            if(reportDate != null && reportDate.length() > 16) {
                reportDate = reportDate.substring(0, 16);
            }
            itemView.dateTextView.setText(reportDate);
            String extraInfo = info.optString("extra_info");
            itemView.extraTextView.setText(extraInfo);
            itemView.addressTextView.setText(info.optString("report_loc"));

            // Rows are recycled, so all three thumbnails are hidden first and only those with an
            // id are shown again; otherwise a row could keep images from an earlier clue.
            itemView.imageView1.setVisibility(View.GONE);
            itemView.imageView2.setVisibility(View.GONE);
            itemView.imageView3.setVisibility(View.GONE);
            String imagesString = info.optString("files");
            String[] imageIDs = getImageIDsFromString(imagesString);
            // Clue images are addressed under the clue id, not the record id.
            String clueID = info.optString("clue_id");
            final ArrayList<String> imageURLs = new ArrayList<String>();
            if(imageIDs.length > 0 && !TextUtils.isEmpty(imageIDs[0])) {
                for(int i = 0; i < imageIDs.length; i++) {
                    String url = getUrlFromImageID(clueID, imageIDs[i]);
                    imageURLs.add(url);
                    if(i == 0) {
                        itemView.imageView1.setVisibility(View.VISIBLE);
                        mImageLoader.displayImage(url, itemView.imageView1, mImageDisplayOptions);
                    }
                    else if(i == 1) {
                        itemView.imageView2.setVisibility(View.VISIBLE);
                        mImageLoader.displayImage(url, itemView.imageView2, mImageDisplayOptions);
                    }
                    else if(i == 2) {
                        itemView.imageView3.setVisibility(View.VISIBLE);
                        mImageLoader.displayImage(url, itemView.imageView3, mImageDisplayOptions);
                    }
                }
            }
            // Listeners are set again on every bind so they capture this row's URL list; a
            // recycled row's old listeners would open the previous clue's images.
            final ItemView view1 = itemView;
            itemView.imageView1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageBrowserActivity.start(LostChildrenDetailActivity.this, imageURLs, 0, view1.imageView1.getDrawable());
                }
            });
            itemView.imageView2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageBrowserActivity.start(LostChildrenDetailActivity.this, imageURLs, 1, view1.imageView2.getDrawable());
                }
            });
            itemView.imageView3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageBrowserActivity.start(LostChildrenDetailActivity.this, imageURLs, 2, view1.imageView3.getDrawable());
                }
            });
            return view;
        }
    }

    /**
     * Holder kept in the row's tag so recycled rows skip the findViewById lookups.
     */
    private class ItemView {
        public TextView nameTextView;
        public TextView phoneTextView;
        public TextView dateTextView;
        public TextView extraTextView;
        public ImageView imageView1;
        public ImageView imageView2;
        public ImageView imageView3;
        public TextView addressTextView;
    }

    /**
     * Pager adapter over a shared view list; each page's key object is the view itself, so
     * isViewFromObject compares by identity and destroyItem removes the view at that position.
     */
    class MyPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        MyPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view is added to the container and returned as its own key.
            container.addView(views.get(position));
            findViewById(R.id.image);

            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
    }

    /**
     * Asks for confirmation first; only the OK action shows the loading overlay and posts the
     * close request. On success the button takes the closed state; on failure an error toast
     * appears and the button stays active for another try.
     */
    private void requestClose() {
        DialogUtils.showDialogWithCancelButton(this, "确定关闭寻找?", getString(R.string.ok), (dialog, which) -> {
            // The overlay is hidden again in the listener whatever the result.
            mLoading.setVisibility(View.VISIBLE);
            if (mCloseRequest != null && mCloseRequest.isRunning()) {
                mCloseRequest.cancel();
            }
            mCloseRequest = new LostChildCancelRequest(LostChildrenDetailActivity.this, mLostID);
            mCloseRequest.addListener(new DataStatusListener() {
                public void DataStatusChanged(RequestThread requestTask, int target, int result) {
                    mLoading.setVisibility(View.GONE);
                    if (target == 0) {
                        // 关闭成功
                        setBottomButton();
                        ToastUtils.getInstance().showToast("关闭成功");
                    } else {
                        ToastUtils.getInstance().getErrorMessage(requestTask, result, "关闭失败");
                    }
                }
            });
            mCloseRequest.executePost();
        });
    }
}
