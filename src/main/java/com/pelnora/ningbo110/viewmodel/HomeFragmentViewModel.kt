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
import com.common.viewmodel.AdapterProvider
import com.common.viewmodel.FragmentViewModel
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.entity.bean.FeedBaseBean
import com.pelnora.ningbo110.entity.bean.HomeCardsBean
import com.pelnora.ningbo110.fragment.HomeFragment
import com.pelnora.ningbo110.viewholder.HomeHeaderViewHolder
import com.pelnora.ningbo110.viewholder.HomeUrlsViewHolder
import com.pelnora.util.AppSettings
import com.pelnora.util.LocationService

/**
 * Home page list: the header (banner, service icons, car cards) followed by the entry cards of
 * the home feed. The cached feed shows at once; requestHomePageInfo asks the server for the feed
 * of the current city and district, with the loading overlay when showDialog is true.
 */
class HomeFragmentViewModel(fragment: HomeFragment) : FragmentViewModel<HomeFragment>(fragment), AdapterProvider, HeaderListener {

    val loading = ObservableBoolean()
    private val items = ArrayList<HomeCardsBean>()
    private val homeAdapter = HeaderAdapter<HomeCardsBean, Any>(items, Any(), this, fragment.activity)

    init {
        PelnoRaApi.getInstance().loadCachedFeed { show(it) }
    }

    private fun show(beans: List<FeedBaseBean>?) {
        items.clear()
        beans?.filterIsInstance<HomeCardsBean>()?.let { items.addAll(it) }
        homeAdapter.notifyDataSetChanged()
    }

    private fun finishLoading() {
        loading.set(false)
        fragment.view?.findViewById<SwipeRefreshLayout>(R.id.home_refresh)?.isRefreshing = false
    }

    fun requestHomePageInfo(showDialog: Boolean) {
        loading.set(showDialog)
        PelnoRaApi.getInstance().fetchFeed(AppSettings.getCityCode(), LocationService.getInstance().lastLocation?.district, object : ErrorListener<List<FeedBaseBean>> {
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

    override fun getViewHolderType(position: Int): Class<out BaseHolder<*>> = HomeUrlsViewHolder::class.java

    override fun recyclerViewItemOnClick(v: View?, position: Int) {
    }

    override fun recyclerViewHeaderOnclick(view: View?) {
    }
}
