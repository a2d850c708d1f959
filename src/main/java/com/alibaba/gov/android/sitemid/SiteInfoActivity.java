/*
 * Presents a location picker made of four parts: a tab strip for the current path, a list of child
 * sites, a history row and a location row. Data is loaded through a presenter and a proxy that
 * SiteProxyCenter looks up by mProxyId. initViews reads the intent and falls back to stored
 * values, builds the helpers, applies the flag bits and requests the first list. Each result comes
 * back through updateView, which marks the default item, puts the list into its container and
 * scrolls to that item. Picking a leaf, a history entry or the located district saves the path and
 * passes it to the proxy's onSiteSelected; non-leaf items and tab clicks load the next level
 * instead.
 */
package com.alibaba.gov.android.sitemid;

import android.Manifest;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.gov.android.api.privacy.IPermissionCallback;
import com.alibaba.gov.android.api.privacy.IPermissionService;
import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.api.zwmonitor.IZWMonitor;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.sitemid.adapter.SiteAdapter;
import com.alibaba.gov.android.sitemid.data.SiteInfo;
import com.alibaba.gov.android.sitemid.data.SiteParams;
import com.alibaba.gov.android.sitemid.helper.DistrictInfoController;
import com.alibaba.gov.android.sitemid.helper.SiteInfoHelper;
import com.alibaba.gov.android.sitemid.helper.SiteProxyCenter;
import com.alibaba.gov.android.sitemid.helper.SiteRecyclerViewHelper;
import com.alibaba.gov.android.sitemid.manager.ISiteInfoManager;
import com.alibaba.gov.android.sitemid.manager.SiteInfoSharedPreferences;
import com.alibaba.gov.android.sitemid.mvp.ISiteInfoPresenter;
import com.alibaba.gov.android.sitemid.mvp.IView;
import com.alibaba.gov.android.sitemid.mvp.SiteInfoPresenterImpl;
import com.alibaba.gov.android.sitemid.siteproxy.ILoadSiteInfoProxy;
import com.alibaba.gov.android.sitemid.view.HistoryView;
import com.alibaba.gov.android.sitemid.view.LocationView;
import com.alibaba.gov.android.sitemid.view.SiteTabView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 地点选择页
 */
public class SiteInfoActivity extends BaseActivity implements IView {

    /**
     * Page name sent with every click event recorded on this screen.
     */
    private static final String PAGE_NAME = "sitelist";
    private Disposable mPermissionsDisposable;
    /**
     * Holds the district-path query started from the location row so that onDestroy can cancel it.
     */
    private Disposable mDistrictDisposable;
    private LinearLayout mTopArea;
    private RelativeLayout mHeaderLayout;
    private ImageView mBackImg;
    private HistoryView mHistoryView;
    private LocationView mLocationView;
    private SiteTabView mSiteTabView;
    private FrameLayout mSiteRecyclerViewContainer;
    private SiteRecyclerViewHelper mSiteHelper;
    private ISiteInfoPresenter mPresenter;
    /**
     * Index in the latest list of the item whose code equals mInitialCityCode. It is 0 when
     * nothing matches, is set by processSiteInfo and is read by scrollToDefaultItem.
     */
    private int mDefaultItemPos;
    private ISiteInfoManager mSiteInfoManager;
    /**
     * 初始城市编码，用于标记列表中的默认选中项
     */
    private String mInitialCityCode;
    /**
     * Key used to look up the ILoadSiteInfoProxy in SiteProxyCenter. The proxy is fetched again at
     * every load and selection rather than kept in a field.
     */
    private String mProxyId;
    private DistrictInfoController mDistrictInfoController;
    /**
     * Bit flags from the intent that decide which top sections are hidden; see initTopArea.
     */
    private int mFlag;

    /**
     * Reads proxy_id, initial_city_code and flag from the launch intent. flag defaults to 0, so
     * every section is shown; empty strings are filled in afterwards by checkInitialData.
     */
    public void getIntentData() {
        if (getIntent() != null) {
            mProxyId = getIntent().getStringExtra("proxy_id");
            mInitialCityCode = getIntent().getStringExtra("initial_city_code");
            mFlag = getIntent().getIntExtra("flag", 0);
        }
        checkInitialData();
    }

    /**
     * Fills blanks in priority order: the intent wins, then the last stored proxy id, then the
     * proxy's own initialCityCode. If no proxy is registered for the id, the city code stays empty
     * and no list item is marked as default.
     */
    private void checkInitialData() {
        if (TextUtils.isEmpty(mProxyId)) {
            // 取上一次选择的proxyId
            mProxyId = SiteInfoHelper.getCurrentSiteProxyId();
        }

        ILoadSiteInfoProxy loadSiteProxy = SiteProxyCenter.getInstance().getProxy(mProxyId);
        if (loadSiteProxy != null && TextUtils.isEmpty(mInitialCityCode)) {
            mInitialCityCode = loadSiteProxy.initialCityCode();
        }
    }

    @Override
    public void initViews() {
        // Must run first, because the location view, the presenter and the initial request all use
        // mProxyId and mInitialCityCode.
        getIntentData();

        mSiteHelper = new SiteRecyclerViewHelper(this);
        mPresenter = new SiteInfoPresenterImpl(this);
        mSiteInfoManager = SiteInfoSharedPreferences.getInstance();
        mDistrictInfoController = new DistrictInfoController();
        // 设置历史数据
        mHistoryView.updateView(mSiteInfoManager.getSiteInfo());
        mLocationView.setInitialCityCode(mInitialCityCode);

        initTopArea();
        addListeners();
        // Runs last so that mPresenter, mSiteHelper and the listeners exist before any data is
        // delivered to updateView.
        requestOnCreate();
    }

    // flag 位：2 隐藏历史，1 隐藏定位，4 隐藏标题栏
    private void initTopArea() {
        // Example: flag 6 (binary 110) hides the history row and the header but keeps the location
        // row. Bit 4 also shows the half-floating background in place of the header.
        if ((mFlag & 2) == 2) {
            mHistoryView.setVisibility(View.GONE);
        }

        if ((mFlag & 1) == 1) {
            mLocationView.setVisibility(View.GONE);
            findViewById(R.id.line_location_bottom).setVisibility(View.GONE);
        }

        if ((mFlag & 4) == 4) {
            mHeaderLayout.setVisibility(View.GONE);
            findViewById(R.id.line_header_bottom).setVisibility(View.GONE);
            findViewById(R.id.sp_site_half_floating_bg).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ep_site_activity_info;
    }

    @Override
    public void findViews() {
        mTopArea = findViewById(R.id.top_area);
        mBackImg = findViewById(R.id.img_back);
        mHistoryView = findViewById(R.id.view_history);
        mLocationView = findViewById(R.id.view_location);
        mSiteTabView = findViewById(R.id.view_tab);
        mSiteRecyclerViewContainer = findViewById(R.id.recycler_view_site_container);
        mHeaderLayout = findViewById(R.id.rl_header);
    }

    /**
     * Issues up to two loads: first the list for the initial city code, then, if an area code was
     * saved earlier, the list for the last saved city code. Each result that reaches
     * updateViewInternal replaces the container's content, so the later one is the one shown.
     */
    protected void requestOnCreate() {
        SiteParams siteParams = new SiteParams();
        siteParams.code = mInitialCityCode;

        getSiteInfo(siteParams);

        if (!TextUtils.isEmpty(SiteInfoHelper.getLastSaveAreaCode())) {
            SiteParams siteCityParams = new SiteParams();
            siteCityParams.code = SiteInfoHelper.getLastSaveCityCode();
            getSiteInfo(siteCityParams);
        }
    }

    /**
     * Sets isDefault on every non-null item, so an earlier default mark is cleared when its code
     * no longer matches. If several items match, the position of the last one is kept; if none
     * matches, mDefaultItemPos is reset to 0.
     */
    private void processSiteInfo(List<SiteModel> data) {
        mDefaultItemPos = 0;
        for (SiteModel model : data) {
            if (model != null) {
                String code = model.code;
                model.isDefault = code != null && code.equals(mInitialCityCode);
                if (model.isDefault) {
                    // indexOf returns the first element equal to the model, so with duplicate
                    // entries this can be an earlier index than the item currently being visited.
                    mDefaultItemPos = data.indexOf(model);
                }
            }
        }
    }

    /**
     * Wires four sources of input: history picks, the back button, tab changes and the location
     * row's change button.
     */
    public void addListeners() {
        mHistoryView.setListener(new HistoryView.OnHistoryViewEventLister() {
            @Override
            public void onItemClicked(List<SiteModel> data) {

                IZWMonitor zwMonitor = (IZWMonitor) ServiceManager.getInstance().getService(IZWMonitor.class.getName());
                String KEY_SITE_HISTORY_SITE_CLICK_EVENT = "sitelist_history_clk";
                zwMonitor.getUserOperationApi().click(PAGE_NAME, KEY_SITE_HISTORY_SITE_CLICK_EVENT, null);

                // Saves the chosen path first and then notifies the proxy. If no proxy is
                // registered for mProxyId, the page stays open.
                saveSiteInfo(data);
                ILoadSiteInfoProxy proxy = SiteProxyCenter.getInstance().getProxy(mProxyId);
                if (proxy != null) {
                    proxy.onSiteSelected(data);
                    finish();
                }
            }

            @Override
            public void clearHistoryData() {
                if (mSiteInfoManager != null) {
                    mSiteInfoManager.clearSiteInfo();
                }
            }
        });

        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSiteTabView.setOnTabChangeLister(new SiteTabView.OnTabChangeLister() {
            @Override
            public void onTabSelected(String adCode) {
                // A tab click asks the proxy directly instead of going through the presenter. Its
                // result still passes through updateView, so the list and tabs are rebuilt the
                // same way.
                ILoadSiteInfoProxy proxy = SiteProxyCenter.getInstance().getProxy(mProxyId);
                if (proxy != null) {
                    SiteParams siteParams = new SiteParams();
                    siteParams.code = adCode;
                    proxy.loadData(siteParams, new ILoadSiteInfoProxy.OnDataLoadListener() {
                        @Override
                        public void onDataLoaded(List<SiteModel> parentData, SiteInfo siteInfo) {
                            updateView(parentData, siteInfo);
                        }
                    });
                }
            }
        });

        mLocationView.setOnChangedBtnClickListener(new LocationView.OnChangedBtnClickListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onClicked(String currentCode, String province, String city, String county) {

                IZWMonitor zwMonitor = (IZWMonitor) ServiceManager.getInstance().getService(IZWMonitor.class.getName());
                String KEY_SITE_HISTORY_SITE_CLICK_EVENT = "sitelist_history_clk";
                zwMonitor.getUserOperationApi().click(PAGE_NAME, KEY_SITE_HISTORY_SITE_CLICK_EVENT, null);

                // Resolves the current district code into its full path asynchronously. Only a
                // JSONArray result is used, parsed into SiteModel entries; any other result type
                // is dropped without effect, and errors are only logged.
                mDistrictDisposable = mDistrictInfoController.queryDistrictPathById(currentCode)
                        .subscribe(infos -> {
                            if (infos != null) {
                                if (infos instanceof JSONArray) {
                                    List<SiteModel> data = JSON.parseArray(infos.toJSONString(), SiteModel.class);
                                    saveSiteInfo(data);
                                    ILoadSiteInfoProxy proxy = SiteProxyCenter.getInstance().getProxy(mProxyId);
                                    if (proxy != null) {
                                        proxy.onSiteSelected(data);
                                        finish();
                                    }
                                }
                            }
                        }, throwable -> {
                            GLog.e(throwable.getLocalizedMessage());
                        });
            }
        });
    }

    @Override
    public void getSiteInfo(SiteParams siteParams) {
        // Calls made before initViews creates the presenter are ignored.
        if (mPresenter != null) {
            mPresenter.getData(mProxyId, siteParams);
        }
    }

    @Override
    public void updateView(List<SiteModel> parentData, SiteInfo siteInfo) {
        updateViewInternal(parentData, siteInfo);
    }

    /**
     * 更新视图
     *
     * @param siteInfo
     */
    public void updateViewInternal(List<SiteModel> parentData, SiteInfo siteInfo) {

        // A missing or empty list shows a toast and leaves the current list, tabs and
        // mDefaultItemPos untouched.
        if (siteInfo == null || siteInfo.list == null || siteInfo.list.isEmpty()) {
            Tools.showToast("数据加载失败，请稍后重试");
            return;
        }

        // 标记默认选中项
        processSiteInfo(siteInfo.list);

        RecyclerView recyclerView = mSiteHelper.getRecyclerView(siteInfo.code);
        SiteAdapter adapter = mSiteHelper.getAdapter(siteInfo.code);

        adapter.setData(siteInfo.list);
        // The adapter is attached before scrollToDefaultItem runs, because that method reads the
        // adapter's item count.
        recyclerView.setAdapter(adapter);
        setOnItemLister(adapter);
        updateSiteRecyclerView(recyclerView);
        updateSiteTabView(parentData, siteInfo);

        scrollToDefaultItem(recyclerView);
    }

    /**
     * 滚动到默认选中项
     *
     * @param siteRecyclerView
     */
    private void scrollToDefaultItem(RecyclerView siteRecyclerView) {
        // Position 0 is skipped because the list already starts there, and an index beyond the
        // adapter's count is ignored. Example: mDefaultItemPos 5 with 3 items does nothing.
        if (mDefaultItemPos > 0 && siteRecyclerView.getAdapter() != null
                && mDefaultItemPos < siteRecyclerView.getAdapter().getItemCount()) {
            siteRecyclerView.scrollToPosition(mDefaultItemPos);
        }
    }

    private void updateSiteRecyclerView(RecyclerView siteRecyclerView) {
        // Only one level's list is shown at a time; the previous RecyclerView is detached before
        // the new one is added.
        mSiteRecyclerViewContainer.removeAllViews();
        mSiteRecyclerViewContainer.addView(siteRecyclerView);
    }

    private void setOnItemLister(SiteAdapter adapter) {
        adapter.setOnItemListener(new SiteAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(SiteModel model) {
                // A leaf builds the full path from the selected tabs plus this item. Example: tabs
                // [province, city] plus a county leaf gives a 3-item path, which saveLastSiteInfo
                // stores as city and county codes. A non-leaf loads its children by adCode,
                // falling back to code when adCode is empty.
                if (model.isLeaf) {
                    // 到头了
                    traceClickEvent(model);
                    List<SiteModel> sitePath = mSiteTabView.getSelectedSitePath();
                    if (sitePath == null) {
                        sitePath = new ArrayList<>();
                    }
                    sitePath.add(model);
                    ILoadSiteInfoProxy proxy = SiteProxyCenter.getInstance().getProxy(mProxyId);
                    if (proxy != null) {
                        // Here the proxy is notified before the path is saved, and the page closes
                        // even when no proxy is registered.
                        proxy.onSiteSelected(sitePath);
                    }

                    saveSiteInfo(sitePath);
                    finish();
                } else {
                    SiteParams siteParams = new SiteParams();
                    siteParams.code = TextUtils.isEmpty(model.adCode) ? model.code : model.adCode;
                    getSiteInfo(siteParams);
                }
            }
        });
    }

    private void traceClickEvent(SiteModel model) {
        // The chosen leaf's name is the only attribute attached to the event.
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("siteName", model.name);

        IZWMonitor zwMonitor = (IZWMonitor) ServiceManager.getInstance().getService(IZWMonitor.class.getName());
        String KEY_SITE_ALL_SITE_CLICK_EVENT = "sitelist_all_clk";
        zwMonitor.getUserOperationApi().click(PAGE_NAME, KEY_SITE_ALL_SITE_CLICK_EVENT, stringStringMap);
    }

    /**
     * 保存 全部数据+历史数据+最后选中的数据
     *
     * @param siteInfo
     */
    private void saveSiteInfo(List<SiteModel> siteInfo) {
        // Writes the same path to the manager twice, as history and as the last selection, then
        // stores its city and county codes through SiteInfoHelper.
        mSiteInfoManager.saveSiteInfo(siteInfo);
        mSiteInfoManager.saveLastSiteInfo(siteInfo);
        saveLastSiteInfo(siteInfo);
    }

    /**
     * 保存上一次选定的地点信息
     *
     * @param siteInfo
     */
    private void saveLastSiteInfo(List<SiteModel> siteInfo) {

        // Only paths of length 2 or 3 store real codes; any other non-empty length saves two empty
        // strings, and index 0 is never stored. Example: [A,B] saves B.code and a null county;
        // [A,B,C] saves B.code and C.code; a null element leaves its code as "".
        if (siteInfo == null || siteInfo.isEmpty()) {
            return;
        }
        String lastCityCode = "";
        String lastCountyCode = "";
        if (siteInfo.size() == 2) {
            for (int i = 0; i < siteInfo.size(); i++) {
                if (siteInfo.get(i) != null) {

                    // 只需要缓存地级市的 区的不需要缓存
                    if (i == 1) {
                        lastCityCode = siteInfo.get(i).code;
                    }
                }
                lastCountyCode = null;
            }
        }
        if (siteInfo.size() == 3) {
            for (int i = 0; i < siteInfo.size(); i++) {
                if (siteInfo.get(i) != null) {
                    if (i == 1) {
                        lastCityCode = siteInfo.get(i).code;
                    }
                    if (i == 2) {
                        lastCountyCode = siteInfo.get(i).code;
                    }
                }

            }
        }
        SiteInfoHelper.saveLocationInfo(lastCityCode, lastCountyCode);


    }

    private void updateSiteTabView(List<SiteModel> parentData, SiteInfo siteInfo) {
        mSiteTabView.initView(parentData);
    }

    /**
     * Requests both fine and coarse location. The location row gets true only when permission is
     * granted, and false when a rationale must be shown or the request is refused.
     */
    private void checkLocationPermission() {
        IPermissionService serviceImpl = (IPermissionService) ServiceManager.getInstance().getService(IPermissionService.class.getName());

        IPermissionCallback callback = new IPermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // 权限通过后直接定位
                mLocationView.updateView(true);
            }

            @Override
            public void shouldShowRational(String permission) {
                mLocationView.updateView(false);
            }

            @Override
            public void onPermissionReject(String permission) {
                mLocationView.updateView(false);
            }
        };
        serviceImpl.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPermissionsDisposable != null && mPermissionsDisposable.isDisposed()) {
            mPermissionsDisposable.dispose();
        }
        // Cancels a pending district query so that its callback cannot save a path or call finish
        // after the page is destroyed.
        if (mDistrictDisposable != null && !mDistrictDisposable.isDisposed()) {
            mDistrictDisposable.dispose();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so the permission is checked again each time the page returns to
        // the foreground. When flag bit 1 has hidden the row, no permission is requested.
        if (mLocationView.getVisibility() == View.VISIBLE) {
            checkLocationPermission();
        }
    }
}
