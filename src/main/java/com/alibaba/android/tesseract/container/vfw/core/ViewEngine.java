package com.alibaba.android.tesseract.container.vfw.core;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.tesseract.container.vfw.adapter.RecyclerViewAdapter;
import com.alibaba.android.tesseract.container.vfw.event.ComponentLifecycleCallback;
import com.alibaba.android.tesseract.container.vfw.event.OnDynamicEventListener;
import com.alibaba.android.tesseract.container.vfw.template.DinamicXTemplateProvider;
import com.alibaba.android.tesseract.container.vfw.template.TemplateProviderManager;
import com.alibaba.android.tesseract.container.vfw.viewholder.DinamicXViewHolderProvider;
import com.alibaba.android.tesseract.container.vfw.viewholder.IViewHolderCreator;
import com.alibaba.android.tesseract.container.vfw.viewholder.IViewHolderProvider;
import com.alibaba.android.tesseract.container.vfw.viewholder.NativeViewHolderProvider;
import com.alibaba.android.tesseract.container.vfw.viewholder.ViewHolderProviderManager;
import com.alibaba.android.tesseract.container.vfw.viewmanager.StickyViewManager;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;
import com.alibaba.android.tesseract.sdk.message.MessageManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a page's data source: the header, footer and sticky areas as stacked views, the body in a
 * RecyclerView. Each component is made and bound by the view holder provider of its container type
 * (DinamicX templates, or the native view holders a business registers). Area bits for rebuild
 * (views made again) and refresh (data bound again): 1 header, 2 body, 4 footer, 8 sticky top,
 * 16 sticky bottom.
 */
public class ViewEngine {
    public static final int HEADER = 1;
    public static final int BODY = 1 << 1;
    public static final int FOOTER = 1 << 2;
    public static final int STICKY_TOP = 1 << 3;
    public static final int STICKY_BOTTOM = 1 << 4;
    public static final int TYPE_WATER_MARK = 1001;
    public static final int TYPE_DIALOG_MARK = 1002;

    private final Context mContext;
    private final String mPageName;
    private final DinamicXEngineManager mDinamicXEngineManager;
    private final TemplateProviderManager mTemplateProviderManager;
    private final ViewHolderProviderManager mViewHolderProviderManager;
    private final NativeViewHolderProvider mNativeViewHolderProvider;
    private final MessageManager mMessageManager = new MessageManager();
    private final Map<String, Object> mDinamicContextData = new HashMap<>();
    private final Map<Class<?>, Object> mServices = new HashMap<>();
    private DataSource mDataSource;
    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter mAdapter;
    private StickyViewManager mHeaderManager;
    private StickyViewManager mFooterManager;
    private StickyViewManager mStickyTopManager;
    private StickyViewManager mStickyBottomManager;
    private ComponentLifecycleCallback mComponentLifecycleCallback;
    private int mMarkType;
    private boolean mUseRenderErrorAlert;
    private int mStickyIndex = -1;

    public ViewEngine(Context context, String pageName) {
        mContext = context;
        mPageName = pageName;
        mDinamicXEngineManager = new DinamicXEngineManager(pageName);
        mTemplateProviderManager = new TemplateProviderManager(this);
        mViewHolderProviderManager = new ViewHolderProviderManager(this);
        mNativeViewHolderProvider = new NativeViewHolderProvider(this);
        mViewHolderProviderManager.addProvider("native", mNativeViewHolderProvider);
        DinamicXViewHolderProvider dxProvider = new DinamicXViewHolderProvider(this,
                (DinamicXTemplateProvider) mTemplateProviderManager.getTemplateProvider("dinamicx"));
        mViewHolderProviderManager.addProvider("dinamicx", dxProvider);
        mViewHolderProviderManager.addProvider("dinamic", dxProvider);
    }

    public Context getContext() {
        return mContext;
    }

    public String getPageName() {
        return mPageName;
    }

    public DinamicXEngineManager getDinamicXEngineManager() {
        return mDinamicXEngineManager;
    }

    public ViewHolderProviderManager getViewHolderProviderManager() {
        return mViewHolderProviderManager;
    }

    public MessageManager getMessageManager() {
        return mMessageManager;
    }

    /** Templates are downloaded, then the page rebuilt (type 2). */
    public int getContainerRefreshType() {
        return 2;
    }

    public void setMarkType(int markType) {
        mMarkType = markType;
    }

    public int getMarkType() {
        return mMarkType;
    }

    public void setUseRenderErrorAlert(boolean useRenderErrorAlert) {
        mUseRenderErrorAlert = useRenderErrorAlert;
    }

    public boolean isUseRenderErrorAlert() {
        return mUseRenderErrorAlert;
    }

    public void registerDynamicEventListener(OnDynamicEventListener listener) {
        mDinamicXEngineManager.setEventListener(listener);
    }

    public void setComponentLifecycleCallback(ComponentLifecycleCallback callback) {
        mComponentLifecycleCallback = callback;
    }

    public ComponentLifecycleCallback getComponentLifecycleCallback() {
        return mComponentLifecycleCallback;
    }

    public void registerNativeViewHolderCreator(String type, IViewHolderCreator creator) {
        mNativeViewHolderProvider.register(type, creator);
    }

    public void addViewHolderProvider(String type, IViewHolderProvider provider) {
        mViewHolderProviderManager.addProvider(type, provider);
    }

    /** Context data every template render gets (e.g. "bizParams"). */
    public void addDinamicContextData(String key, Object value) {
        mDinamicContextData.put(key, value);
    }

    public Map<String, Object> getDinamicContextData() {
        return mDinamicContextData;
    }

    public <T> void registerService(Class<T> clazz, T service) {
        mServices.put(clazz, service);
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> clazz) {
        return (T) mServices.get(clazz);
    }

    public void bindViewTree(LinearLayout topView, RecyclerView bodyView, LinearLayout footerView) {
        mRecyclerView = bodyView;
        mHeaderManager = area(topView, HEADER);
        mFooterManager = area(footerView, FOOTER);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateSticky();
            }
        });
    }

    public void bindSticky(LinearLayout stickyTopView, LinearLayout stickyBottomView) {
        mStickyTopManager = area(stickyTopView, STICKY_TOP);
        mStickyBottomManager = area(stickyBottomView, STICKY_BOTTOM);
    }

    private StickyViewManager area(ViewGroup layout, final int area) {
        return new StickyViewManager(layout, mViewHolderProviderManager) {
            @Override
            protected List<IDMComponent> getIDMComponents() {
                if (mDataSource == null) {
                    return Collections.emptyList();
                }
                switch (area) {
                    case HEADER:
                        return mDataSource.getHeaderList();
                    case FOOTER:
                        return mDataSource.getFooterList();
                    case STICKY_TOP:
                        return mDataSource.getStickyTopList();
                    default:
                        return mDataSource.getStickyBottomList();
                }
            }
        };
    }

    public void setAdapter(RecyclerViewAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /** The templates of the data's components are fetched at once: a layout may make their views before the rebuild. */
    public void setDataSource(DataSource dataSource) {
        mDataSource = dataSource;
        if (dataSource != null) {
            mTemplateProviderManager.downloadTemplates("dinamicx", dataSource.getDynamicTemplateList(), null);
        }
    }

    public DataSource getDataSource() {
        return mDataSource;
    }

    /** The sticky-top area shows once the body is scrolled to the given position. */
    public void setHeaderStickyStateSwtich(int index) {
        mStickyIndex = index;
    }

    private void updateSticky() {
        if (mStickyIndex < 0 || mStickyTopManager == null) {
            return;
        }
        int first = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (first >= mStickyIndex) {
            mStickyTopManager.showStickyView();
        } else {
            mStickyTopManager.hideStickyView();
        }
    }

    /** Makes the views of the areas again (the templates the data source needs are fetched first). */
    public void rebuild(int area) {
        if (mDataSource == null) {
            return;
        }
        mTemplateProviderManager.downloadTemplates("dinamicx", mDataSource.getDynamicTemplateList(), null);
        if ((area & HEADER) != 0) {
            mHeaderManager.rebuildView();
        }
        if ((area & BODY) != 0 && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if ((area & FOOTER) != 0) {
            mFooterManager.rebuildView();
        }
        if ((area & STICKY_TOP) != 0 && mStickyTopManager != null) {
            mStickyTopManager.rebuildView();
            updateSticky();
        }
        if ((area & STICKY_BOTTOM) != 0 && mStickyBottomManager != null) {
            mStickyBottomManager.rebuildView();
            mStickyBottomManager.showStickyView();
        }
    }

    /** Binds the data of the areas again. */
    public void refresh(int area) {
        if (mDataSource == null) {
            return;
        }
        if ((area & HEADER) != 0) {
            mHeaderManager.refreshView();
        }
        if ((area & BODY) != 0 && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if ((area & FOOTER) != 0) {
            mFooterManager.refreshView();
        }
        if ((area & STICKY_TOP) != 0 && mStickyTopManager != null) {
            mStickyTopManager.refreshView();
        }
        if ((area & STICKY_BOTTOM) != 0 && mStickyBottomManager != null) {
            mStickyBottomManager.refreshView();
        }
    }

    /** Binds the given components again where they are shown. */
    public void refreshComponents(List<IDMComponent> components) {
        if (mDataSource == null || components == null) {
            return;
        }
        for (IDMComponent component : components) {
            int index = mDataSource.getBodyList().indexOf(component);
            if (index >= 0) {
                mAdapter.notifyItemChanged(index);
            } else if (mDataSource.getHeaderList().contains(component)) {
                mHeaderManager.refreshView();
            } else if (mDataSource.getFooterList().contains(component)) {
                mFooterManager.refreshView();
            }
        }
    }

    public void removeComponents(List<IDMComponent> components) {
        if (mDataSource == null || components == null) {
            return;
        }
        for (IDMComponent component : components) {
            int index = mDataSource.getBodyList().indexOf(component);
            if (index >= 0) {
                mDataSource.getBodyList().remove(index);
                mAdapter.notifyItemRemoved(index);
            }
        }
    }

    /** Adds the components to the body after the given one (at its end when it is not there). */
    public void insertComponents(List<IDMComponent> components, IDMComponent after) {
        if (mDataSource == null || components == null) {
            return;
        }
        List<IDMComponent> body = mDataSource.getBodyList();
        int index = after == null ? -1 : body.indexOf(after);
        int start = index < 0 ? body.size() : index + 1;
        body.addAll(start, components);
        mAdapter.notifyItemRangeInserted(start, components.size());
    }

    public void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    public void scrollToPosition(IDMComponent component) {
        if (mDataSource != null && mDataSource.getBodyList().contains(component)) {
            mRecyclerView.scrollToPosition(mDataSource.getBodyList().indexOf(component));
        }
    }

    public void destroy() {
        mViewHolderProviderManager.destroy();
        mDinamicContextData.clear();
        mDinamicXEngineManager.setEventListener(null);
    }
}
