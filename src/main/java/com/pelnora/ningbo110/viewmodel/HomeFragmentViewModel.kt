package com.pelnora.ningbo110.viewmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.BaseHolder
import app.adapter.HeaderAdapter
import app.adapter.HeaderListener
import app.api.PelnoRaApi
import app.http.ErrorListener
import app.link.UrlRouter
import com.common.viewmodel.AdapterProvider
import com.common.viewmodel.FragmentViewModel
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.entity.bean.DiscoverBaseBean
import com.pelnora.ningbo110.entity.bean.FeedBaseBean
import com.pelnora.ningbo110.fragment.HomeFragment
import com.pelnora.ningbo110.viewholder.AreaIconsViewHolder
import com.pelnora.ningbo110.viewholder.BannerViewHolder
import com.pelnora.ningbo110.viewholder.BigIconsViewHolder
import com.pelnora.ningbo110.viewholder.CommonBottomViewHolder
import com.pelnora.ningbo110.viewholder.CommonButtonViewHolder
import com.pelnora.ningbo110.viewholder.DiscoveryBigPicViewHolder
import com.pelnora.ningbo110.viewholder.DiscoveryOnePicViewHolder
import com.pelnora.ningbo110.viewholder.DiscoveryThreePicViewHolder
import com.pelnora.ningbo110.viewholder.DiscoveryVideoViewHolder
import com.pelnora.ningbo110.viewholder.HomeHeaderViewHolder
import com.pelnora.ningbo110.viewholder.HomeUrlsViewHolder
import com.pelnora.ningbo110.viewholder.MainIconsViewHolder
import com.pelnora.ningbo110.viewholder.TopNewsViewHolder
import com.pelnora.ningbo110.viewholder.WeatherViewHolder
import com.pelnora.util.AppSettings

/**
 * Home page list: the header (banner, service icons, car cards) followed by the items of the home
 * feed, each drawn by the holder of its news_type (items of a type with no holder, the GDT ads,
 * are left out). The cached feed shows at once and the server's follows; requestHomePageInfo asks
 * for the feed of the current city and district, with the loading overlay when showDialog is
 * true. A tapped
 * article opens its visit_url.
 */
class HomeFragmentViewModel(fragment: HomeFragment) : FragmentViewModel<HomeFragment>(fragment), AdapterProvider, HeaderListener {

    val loading = ObservableBoolean()
    private val items = ArrayList<FeedBaseBean>()
    private val homeAdapter = HeaderAdapter<FeedBaseBean, Any>(items, Any(), this, fragment.activity)

    init {
        PelnoRaApi.getInstance().loadCachedFeed { show(it) }
        requestHomePageInfo(false)
    }

    private fun show(beans: List<FeedBaseBean>?) {
        items.clear()
        beans?.filter { holderOf(it) != null }?.let { items.addAll(it) }
        homeAdapter.notifyDataSetChanged()
    }

    private fun finishLoading() {
        loading.set(false)
        fragment.view?.findViewById<SwipeRefreshLayout>(R.id.home_refresh)?.isRefreshing = false
    }

    fun requestHomePageInfo(showDialog: Boolean) {
        loading.set(showDialog)
        PelnoRaApi.getInstance().fetchFeed(AppSettings.getCityCode(), AppSettings.getDistrictCode(), object : ErrorListener<List<FeedBaseBean>> {
            override fun onSuccess(beans: List<FeedBaseBean>?) {
                show(beans)
                finishLoading()
            }

            override fun onError(error: String?) {
                // The same feed as the cached one also lands here; the list keeps what it shows.
                finishLoading()
            }
        })
    }

    override fun getAdapter(): RecyclerView.Adapter<*> = homeAdapter

    override fun getHeaderViewHolderType(): Class<out BaseHolder<*>> = HomeHeaderViewHolder::class.java

    override fun getViewHolderType(position: Int): Class<out BaseHolder<*>> = holderOf(items[position])!!

    private fun holderOf(bean: FeedBaseBean): Class<out BaseHolder<*>>? = when (bean.news_type) {
        0 -> CommonBottomViewHolder::class.java
        1 -> DiscoveryOnePicViewHolder::class.java
        3 -> DiscoveryThreePicViewHolder::class.java
        4 -> DiscoveryVideoViewHolder::class.java
        5 -> DiscoveryBigPicViewHolder::class.java
        8 -> CommonButtonViewHolder::class.java
        9 -> BannerViewHolder::class.java
        10 -> WeatherViewHolder::class.java
        11 -> MainIconsViewHolder::class.java
        12 -> AreaIconsViewHolder::class.java
        13 -> HomeUrlsViewHolder::class.java
        14 -> BigIconsViewHolder::class.java
        15 -> TopNewsViewHolder::class.java
        else -> null
    }

    override fun recyclerViewItemOnClick(v: View?, position: Int) {
        val bean = items[position]
        if (bean is DiscoverBaseBean) UrlRouter.handleUrl(activity, bean.visit_url)
    }

    override fun recyclerViewHeaderOnclick(view: View?) {
    }
}
