/*
 * Builds a paged, two-level list of guide groups for GuideBusinessFragment: each GuidePageBean
 * from the API becomes a title row followed by inner rows of up to two guides each, and at first
 * at most six guides per group are shown. The constructor creates a BaseMultiTypeAdapter over
 * items and calls feedMore, which requests the current page for the last known district or city.
 * onSuccess appends the beans and their rows and advances the page. showMore swaps a shortened
 * group's rows for the full set, and getViewHolderType maps row types to holder classes.
 */
package com.pelnora.ningbo110.viewmodel;

import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.common.viewmodel.AdapterProvider;
import com.common.viewmodel.FragmentViewModel;
import com.pelnora.ningbo110.entity.bean.GuidePageBean;
import com.pelnora.ningbo110.fragment.GuideBusinessFragment;
import com.pelnora.ningbo110.viewholder.GuideBusinessInnerViewHolder;
import com.pelnora.ningbo110.viewholder.GuideBusinessTitleViewHolder;
import com.pelnora.util.LocationService;

import app.adapter.BaseHolder;
import app.adapter.BaseMultiTypeAdapter;
import app.adapter.ViewHolderTypeProvider;
import app.http.SuccessListener;
import app.api.PelnoRaApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class GuideBusinessViewModel
        extends FragmentViewModel<GuideBusinessFragment>
        implements SuccessListener<List<GuidePageBean>>,
        AdapterProvider, ViewHolderTypeProvider {

    /**
     * Next page to request; it starts at 1 and goes up by one on each successful load.
     */
    private int page;

    private ObservableField<RecyclerView.Adapter<?>> adapter = new ObservableField<>();

    public RecyclerView.Adapter<?> getAdapter() {
        return Objects.requireNonNull(this.adapter.get());
    }

    /**
     * Rows backing the adapter; each group's title and inner rows sit together, in bean order.
     */
    private final ArrayList<GuideBusinessViewModel.GuideBusinessItem> items;

    /**
     * Every loaded bean in load order, so a row's index is also the position of its bean in this
     * list.
     */
    private final ArrayList<GuidePageBean> beans;

    /**
     * Number of beans loaded so far, so it always equals beans.size(); bean2Item adds it to each
     * new bean's position to give rows their bean index.
     */
    private int index;

    public void onSuccess(List<GuidePageBean> beans) {
        // Advancing here means the next feedMore asks for the following page.
        ++this.page;
        this.beans.addAll(beans);
        // Rows must be built before index is raised below, so the new beans get offsets that start
        // at the old count; for example, with 3 beans loaded, the first bean of a new page gets
        // index 3.
        List<GuideBusinessViewModel.GuideBusinessItem> itemList = bean2Item(beans);
        items.addAll(itemList);
        index += beans.size();
        this.getAdapter().notifyDataSetChanged();
    }

    /**
     * The district is preferred, with the city used when the district is empty; if there is no
     * last location, the caught NullPointerException leaves area null and the request goes out
     * without it.
     */
    public final void feedMore() {
        String area = null;

        try {
            LocationService locationService = LocationService.getInstance();
            BDLocation location = locationService.getLastLocation();
            area = location.getDistrict();
            if (TextUtils.isEmpty(area)) {
                area = location.getCity();
            }
        } catch (NullPointerException e) {
            // no location yet, request without area
        }
        PelnoRaApi.getInstance().getGuidePages(page, area, this);
    }

    private final List<GuideBusinessItem> bean2Item(List<? extends GuidePageBean> beans) {
        ArrayList<GuideBusinessItem> list = new ArrayList<>();
        // Guides shown per group before it is expanded; at two per row this is three inner rows.
        int max = 6;
        int i = 0;
        for (int size = beans.size(); i < size; ++i) {
            GuidePageBean bean = beans.get(i);
            GuideBusinessItem title = new GuideBusinessItem();
            int newIndex = index + i;
            title.setIndex(newIndex);
            list.add(title);
            title.setType(GuideBusinessItem.COMPANION.getTypeTitle());
            title.setWorkTheme(bean.workTheme);
            // two guides per row, at most max guides until "more" is tapped
            int guideIndex = 0;
            // Example with 7 guides: guideIndex takes 0, 2 and 4, giving rows (0,1), (2,3) and
            // (4,5), and guide 6 is held back.
            for (int guideCount = bean.guides.size(); guideIndex < guideCount && guideIndex < max; guideIndex += 2) {
                GuideBusinessItem item = new GuideBusinessItem();
                item.setIndex(newIndex);
                item.setType(GuideBusinessItem.COMPANION.getTypeInner());
                item.setServiceName(bean.guides.get(guideIndex).serviceName);
                item.setGuideId(bean.guides.get(guideIndex).guideId);
                if (guideIndex + 1 < bean.guides.size()) {
                    item.setSecondServiceName(bean.guides.get(guideIndex + 1).serviceName);
                    item.setSecondGuideId(bean.guides.get(guideIndex + 1).guideId);
                }

                // Marks the last shown row when guides remain beyond max: for 7 guides, at
                // guideIndex 4 both 6 < 7 and 6 >= 6 hold, so that row gets more; for exactly 6
                // guides, 6 < 6 fails and no row is marked.
                if (guideIndex + 2 < bean.guides.size() && guideIndex + 2 >= max) {
                    item.setMore(true);
                }

                list.add(item);
            }
        }
        return list;
    }

    /**
     * Expands the group of the row at position by walking items from the end, removing that
     * group's inner rows and stopping at its title, then inserting one row per pair of all the
     * bean's guides right after the title, with none flagged more. Rows of other groups are
     * stepped over, and because each removal at titleIdx comes before stepping down, the lower
     * positions still to be checked do not shift.
     */
    private final void fillItem(int position) {
        int beanIndex = items.get(position).getIndex();
        int fillStart = 0;
        int titleIdx = items.size() - 1;
        // remove the group's shortened rows from the end until its title is reached
        while (items.size() >= 0) {
            if (items.get(titleIdx).getIndex() == beanIndex) {
                if (items.get(titleIdx).getType() != GuideBusinessItem.COMPANION.getTypeInner()) {
                    fillStart = titleIdx;
                    break;
                }

                items.remove(titleIdx);
            }

            --titleIdx;
        }

        // This lookup relies on a row's index matching its bean's position in beans.
        GuidePageBean bean = beans.get(beanIndex);
        int curIndex = 0;
        for (int guideIndex = 0; guideIndex < bean.guides.size(); guideIndex += 2) {
            GuideBusinessItem item = new GuideBusinessItem();
            item.setIndex(beanIndex);
            item.setType(GuideBusinessItem.COMPANION.getTypeInner());
            item.setServiceName(bean.guides.get(guideIndex).serviceName);
            item.setGuideId(bean.guides.get(guideIndex).guideId);
            if (guideIndex + 1 < bean.guides.size()) {
                item.setSecondServiceName(bean.guides.get(guideIndex + 1).serviceName);
                item.setSecondGuideId(bean.guides.get(guideIndex + 1).guideId);
            }

            // Rows go in order after the title; for example, 7 guides give rows (0,1), (2,3),
            // (4,5) and (6) at fillStart + 1 through fillStart + 4.
            items.add(fillStart + curIndex + 1, item);
            curIndex++;
        }
    }

    /**
     * Notifies once, after the whole group has been rebuilt.
     */
    public final void showMore(int position) {
        fillItem(position);
        this.getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns null for any type other than title or inner.
     */
    public Class<? extends BaseHolder<?>> getViewHolderType(int position) {
        int type = this.items.get(position).getType();
        if (type == GuideBusinessItem.COMPANION.getTypeTitle()) {
            return GuideBusinessTitleViewHolder.class;
        } else {
            if (type == GuideBusinessItem.COMPANION.getTypeInner()) {
                return GuideBusinessInnerViewHolder.class;
            }

            return null;
        }
    }

    public final ObservableField<RecyclerView.Adapter<?>> getAdapterHolder() {
        return this.adapter;
    }

    public final void setAdapter(ObservableField<RecyclerView.Adapter<?>> adapter) {
        this.adapter = adapter;
    }

    public GuideBusinessViewModel(GuideBusinessFragment fragment) {
        super(fragment);
        this.page = 1;
        items = new ArrayList<>();
        beans = new ArrayList<>();
        // The adapter is in place before feedMore runs, so getAdapter in onSuccess finds it.
        BaseMultiTypeAdapter multiTypeAdapter = new BaseMultiTypeAdapter(this.items, this);
        this.adapter.set(multiTypeAdapter);
        this.feedMore();
    }

    /**
     * Row model shared by both row types: title rows use workTheme, while inner rows use the two
     * service names, the two guide ids and the more flag; index ties every row to its bean.
     */
    public static final class GuideBusinessItem {
        private int type;
        private int index;
        private String workTheme;
        private String serviceName;
        private String secondServiceName;
        private String guideId;
        private String secondGuideId;
        private boolean more;
        public static final Companion COMPANION;
        private static int TYPE_TITLE;
        private static int TYPE_INNER;
        public static final int getTypeInner() {
            return GuideBusinessItem.TYPE_INNER;
        }

        public static final int getTypeTitle() {
            return GuideBusinessItem.TYPE_TITLE;
        }

        public final void setType(int type) {
            this.type = type;
        }

        public final int getType() {
            return this.type;
        }

        public final void setIndex(int index) {
            this.index = index;
        }

        public final int getIndex() {
            return this.index;
        }

        public final void setWorkTheme(String workTheme) {
            this.workTheme = workTheme;
        }

        public final String getWorkTheme() {
            return this.workTheme;
        }

        public final String getServiceName() {
            return this.serviceName;
        }

        public final void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public final String getSecondServiceName() {
            return this.secondServiceName;
        }

        public final void setSecondServiceName(String secondServiceName) {
            this.secondServiceName = secondServiceName;
        }

        public final String getGuideId() {
            return this.guideId;
        }

        public final void setGuideId(String guideId) {
            this.guideId = guideId;
        }

        public final String getSecondGuideId() {
            return this.secondGuideId;
        }

        public final void setSecondGuideId(String secondGuideId) {
            this.secondGuideId = secondGuideId;
        }

        public final void setMore(boolean more) {
            this.more = more;
        }

        public final boolean isMore() {
            return this.more;
        }

        static {
            // Title rows are type 1 and inner rows type 2; Companion only forwards to the static
            // getters.
            COMPANION = new Companion();
            GuideBusinessItem.TYPE_TITLE = 1;
            GuideBusinessItem.TYPE_INNER = 2;
        }

        public static final class Companion {
            public final int getTypeTitle() {
                return GuideBusinessItem.getTypeTitle();
            }

            public final int getTypeInner() {
                return GuideBusinessItem.getTypeInner();
            }

            private Companion() {
            }
        }
    }
}
