/*
 * Builds the home screen header: a banner carousel, two icon grids, and a swipeable pager of car
 * cards that always ends with an add card. Construction fetches the car list and starts a renew
 * request when a user is logged in. It also builds the pager once straight away. The shared cards
 * list is cleared and refilled by each successful car-list fetch, and the pager is rebuilt from
 * it. The renew flow gets a sid, polls every second until the result is ready, then refetches the
 * cards; bindView requests the banner and icons, and the @Subscribe methods refetch or rebuild on
 * events.
 */
package com.pelnora.ningbo110.viewholder

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.common.annotation.LayoutId
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.activity.CarTransActivity
import com.pelnora.ningbo110.activity.LoginActivity
import com.pelnora.ningbo110.activity.WZCXAddActivity
import com.pelnora.ningbo110.activity.WZCXResultActivity
import com.pelnora.ningbo110.activity.WebActivity
import com.pelnora.ningbo110.entity.bean.BannerBaseBean
import com.pelnora.ningbo110.entity.bean.BannerUrlBean
import com.pelnora.ningbo110.entity.bean.BannerWeatherBean
import com.pelnora.ningbo110.entity.bean.CarBean
import com.pelnora.ningbo110.entity.bean.CarListBean
import com.pelnora.ningbo110.entity.bean.IconsInfoBean
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.entity.bean.common.SidBean
import com.pelnora.ningbo110.entity.event.LoginEvent
import com.pelnora.ningbo110.entity.event.WZCXEvent
import com.pelnora.ningbo110.stat.ActionStat
import com.pelnora.ningbo110.widget.IconLayout
import com.pelnora.util.AppSettings
import com.pelnora.util.LocationService
import com.pelnora.util.ImageUtils
import com.pelnora.util.ViewExtensionsKt.dp2px
import com.pelnora.util.setVisible

import app.adapter.BaseHolder
import app.api.IconUrlStore
import app.api.PelnoRaApi
import app.http.FailureListener
import app.http.SuccessListener
import app.observe.HeadHolderSubscriber
import app.user.UserManager

import ext.view.click.onClick

import rx.Observable

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.internals.AnkoInternals

@LayoutId(R.layout.viewholder_home_header)
class HomeHeaderViewHolder(view: View) : BaseHolder<Any>(view) {
    /**
     * Single source for the card pages: requestCards replaces its contents, onLogin clears it, and
     * refreshViewPager reads it, so every change must be followed by a rebuild before the pager
     * reflects it.
     */
    val cards = ArrayList<CarBean>()

    /**
     * The requests are asynchronous and cards is still empty here, so this first rebuild shows
     * only the add card until the car list arrives.
     */
    init {
        if (UserManager.isLoggedIn()) {
            requestCards()
            requestRenew()
        }
        refreshViewPager()
    }

    fun refreshIcons(icons: List<IconsInfoBean.Icon>) {
        // Fills the top icon grid, passing the holder's activity to IconLayout.
        val pager = view.findViewById<IconLayout>(R.id.icon_layout)
        pager.setIconsInfo(activity, icons)
    }

    fun refreshDistrictIcons(icons: List<IconsInfoBean.Icon>) {
        val pager = view.findViewById<IconLayout>(R.id.icon_layout2)
        pager.setIconsInfo(activity, icons)
    }

    /**
     * Creates new page views and a new adapter on every call instead of updating the old ones;
     * with two cards, for example, the pager gets three pages, the add card last.
     */
    fun refreshViewPager() {
        val viewContainter = ArrayList<View>()
        val inflater = LayoutInflater.from(context)
        for (card in cards) {
            // The ViewPager is passed only for layout params; attachToRoot is false because the
            // adapter adds the view in instantiateItem.
            val cardView = inflater.inflate(R.layout.wzcx_card, view.findViewById<ViewPager>(R.id.home_viewpager), false)
            cardView.findViewById<TextView>(R.id.wzcx_card_number).text = card.plateNo
            cardView.findViewById<TextView>(R.id.wzcx_money).text = card.totalMoneyStr
            cardView.findViewById<TextView>(R.id.wzcx_point).text = card.totalPointStr.toString()
            cardView.findViewById<TextView>(R.id.wzcx_count).text = String.format(context.getString(R.string.wzcx_number), card.totalUntreated)
            if (card.totalUntreated == 0) { // 已处理
                cardView.findViewById<TextView>(R.id.wzcx_card_no_record).visibility = View.VISIBLE
                cardView.findViewById<RelativeLayout>(R.id.wzcx_card_have_record).visibility = View.GONE
            } else {
                cardView.findViewById<TextView>(R.id.wzcx_card_no_record).visibility = View.GONE
                cardView.findViewById<RelativeLayout>(R.id.wzcx_card_have_record).visibility = View.VISIBLE
            }
            // The trans icon appears only on cards the user does not own, and tapping such a card
            // opens CarTransActivity with the id and plate instead of the result screen.
            cardView.findViewById<ImageView>(R.id.wzcx_card_trans).visibility = if (card.isOwner) View.GONE else View.VISIBLE
            cardView.onClick {
                if (card.isOwner) {
                    WZCXResultActivity.start(context, card.id, card.isQueryable)
                    ActionStat.recordAction(256, 4098)
                } else {
                    AnkoInternals.internalStartActivity(context, CarTransActivity::class.java, arrayOf("id" to card.id, "car_no" to card.plateNo))
                }
            }
            viewContainter.add(cardView)
        }

        val addCardView = inflater.inflate(R.layout.wzcx_card_add, view.findViewById<ViewPager>(R.id.home_viewpager), false)
        // Login is checked when the add card is tapped, not when it is built, so a user who logs
        // in later reaches WZCXAddActivity without a rebuild.
        addCardView.findViewById<TextView>(R.id.wzcx_card_add).onClick {
            if (UserManager.isLoggedIn()) {
                AnkoInternals.internalStartActivity(context, WZCXAddActivity::class.java, arrayOf<Pair<String, Any?>>("car_bind" to true))
            } else {
                AnkoInternals.internalStartActivity(context, LoginActivity::class.java, emptyArray<Pair<String, Any?>>())
            }
        }
        viewContainter.add(addCardView)
        view.findViewById<ViewPager>(R.id.home_viewpager).adapter = WZCXPagerAdapter(viewContainter)
        // Keeps two pages on each side of the current one attached, so the scaled and shifted
        // neighbours set by the transformer stay drawn.
        view.findViewById<ViewPager>(R.id.home_viewpager).offscreenPageLimit = 2
        view.findViewById<ViewPager>(R.id.home_viewpager).setPageTransformer(true, ScrollOffsetTransformer())
    }

    fun requestBanner() {
        // When there is no last location the city is null, and it is passed to the API as is.
        val city = LocationService.getInstance().lastLocation?.city
        PelnoRaApi.getInstance().getBanners(city, object : SuccessListener<List<BannerBaseBean>> {
            override fun onSuccess(banners: List<BannerBaseBean>) {
                val pager = view.findViewById<ConvenientBanner<BannerBaseBean>>(R.id.home_banner)
                val holder = object : CBViewHolderCreator<ImageHolderView> {
                    override fun createHolder(): ImageHolderView {
                        return ImageHolderView()
                    }
                }
                // Two drawables used by the banner's page indicator dots.
                val indicatorIds = intArrayOf(R.drawable.radius_gray2, R.drawable.radius_gray)
                pager.setPages(holder, banners)
                        .setPageIndicator(indicatorIds)
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                pager.visibility = View.VISIBLE
                // Auto-scrolls the banner every 8000 ms once pages are set.
                pager.startTurning(8000)
            }
        })
    }

    fun requestIcons() {
        val district = AppSettings.getDistrictCode()
        // A failure is ignored and leaves the icon grids as they were.
        PelnoRaApi.getInstance().getIconsInfo(district, object : FailureListener<IconsInfoBean> {
            override fun onFail(throwable: Throwable) {
            }

            override fun onSuccess(bean: IconsInfoBean) {
                // onSuccess does not read bean; both lists come from IconUrlStore. Each grid is
                // shown only when its list is non-empty, so a null or empty list leaves that
                // layout's visibility unchanged.
                val homeInfos = IconUrlStore.getHomeIcons() as List<IconsInfoBean.Icon>?
                if (homeInfos != null && !homeInfos.isEmpty()) {
                    refreshIcons(homeInfos)
                    setVisible(view.findViewById<IconLayout>(R.id.icon_layout), true)
                }

                val secondaryInfos = IconUrlStore.getDistrictIcons() as List<IconsInfoBean.Icon>?
                if (secondaryInfos != null && !secondaryInfos.isEmpty()) {
                    refreshDistrictIcons(secondaryInfos)
                    setVisible(view.findViewById<LinearLayout>(R.id.icon_layout2_container), true)
                }
            }

        })
    }

    fun requestCards() {
        PelnoRaApi.getInstance().getCarList(SuccessListener<LWBean<CarListBean>> { lwBean ->
            if (!lwBean.existError()) {
                // Clearing then adding replaces the list in place. A null carList leaves it empty,
                // so the pager shows only the add card; an error reply leaves the old cards and
                // pages untouched.
                cards.clear()
                lwBean.data.carList?.let { cards.addAll(it) }
                refreshViewPager()
            }
        })
    }

    fun requestRenew() {
        // Only a reply without error starts polling, with the sid it returns.
        PelnoRaApi.getInstance().renewCars(SuccessListener<LWBean<SidBean>> { lwBean ->
            if (!lwBean.existError()) requestRenewResult(lwBean.data.sid)
        })
    }

    fun requestRenewResult(sid: String) {
        // Polling continues as long as the server reports not ready, with each retry scheduled one
        // second later through an Rx delay. A ready reply without error refreshes the cards, and a
        // reply with an error ends the loop without any update.
        PelnoRaApi.getInstance().getRenewResult(sid, SuccessListener<LWBean<Any>> { lwBean ->
            if (lwBean.isNotReady()) {
                // result not available yet, poll again after a second
                Observable.just(sid).delay(1, TimeUnit.SECONDS)
                        .subscribe(object : HeadHolderSubscriber<String>() {
                            override fun onNext(t: String) {
                                requestRenewResult(t)
                            }
                        })
            } else if (!lwBean.existError()) {
                requestCards()
            }
        })
    }

    @Subscribe
    fun onRrefresh(event: WZCXEvent) {
        // Old card pages stay on screen until the new car list returns.
        requestCards()
    }

    @Subscribe
    fun onLogin(event: LoginEvent) {
        // The list is cleared first for every event. Event 1 refetches and event 3 rebuilds the
        // pager at once with only the add card. Any other value clears the list without a rebuild,
        // so the current pages stay on screen until the next one.
        cards.clear()
        if (event.event == 1) {
            requestCards()
        }else if(event.event == 3){
            refreshViewPager()
        }
    }

    /**
     * One instance per banner page, supplied by the creator in requestBanner; createView must run
     * before UpdateUI because root is lateinit.
     */
    inner class ImageHolderView : Holder<BannerBaseBean> {
        private lateinit var root: View
        override fun createView(context: Context): View {
            root = LayoutInflater.from(context).inflate(R.layout.banner_layout, null)
            return root
        }

        override fun UpdateUI(context: Context, position: Int, data: BannerBaseBean) {
            // The default image is set before the remote load, so a reused page does not show the
            // previous banner while the new one loads.
            root.findViewById<ImageView>(R.id.banner_image).setImageResource(R.drawable.home_banner_default_a)
            ImageUtils.displayImage(data.image_url, root.findViewById<ImageView>(R.id.banner_image))

            // URL banners open WebActivity on tap and hide the weather overlay; other
            // BannerBaseBean types match neither branch and keep whatever listener and overlay
            // state the view last had.
            if (data is BannerUrlBean) {
                root.findViewById<ImageView>(R.id.banner_image).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(p0: View?) {
                        WebActivity.start(context, data as Parcelable)
                    }
                })
                setVisible(root.findViewById<RelativeLayout>(R.id.banner_weather_root), false)
            } else if (data is BannerWeatherBean) {
                // The listener is cleared because the view may have served a URL banner before.
                root.findViewById<ImageView>(R.id.banner_image).setOnClickListener(null)
                root.findViewById<TextView>(R.id.banner_weather_date).text = data.date
                // index must hold at least three entries, or these lookups throw.
                root.findViewById<TextView>(R.id.banner_weather_index1).text = data.index[0]
                root.findViewById<TextView>(R.id.banner_weather_index2).text = data.index[1]
                root.findViewById<TextView>(R.id.banner_weather_index3).text = data.index[2]

                root.findViewById<TextView>(R.id.banner_weather_tp).text = data.now_temperature
                root.findViewById<TextView>(R.id.banner_weather_tp2).text = data.temperature
                root.findViewById<TextView>(R.id.banner_weather_wether).text = data.weather
                root.findViewById<TextView>(R.id.banner_weather_pm).text = data.pm25
                setVisible(root.findViewById<RelativeLayout>(R.id.banner_weather_root), true)
            }

        }
    }

    /**
     * Pages are the prebuilt views themselves; isViewFromObject compares by identity, which works
     * because instantiateItem returns the same view it adds.
     */
    inner class WZCXPagerAdapter(private val views: ArrayList<View>) : PagerAdapter() {

        override fun getCount(): Int {
            return views.size
        }

        override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
            return arg0 === arg1
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(views[position])
            return views[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The view stays in the list after removal, so it can be added again when the user
            // swipes back.
            container.removeView(views[position])
        }
    }


    inner class ScrollOffsetTransformer : ViewPager.PageTransformer {
        /**
         * Only pages right of the current one (position > 0) are changed. At 0.05 the page gets
         * scale 0.95, alpha 0.95 and translationX -0.05 times dp2px(50). At 1 the page is clamped
         * to scale 0.9 and alpha 0.7, and it is shifted left by the full dp2px(50), so the next
         * card peeks in.
         */
        override fun transformPage(page: View, position: Float) {
            if (position > 0) {
                val scale = Math.max(1 - position, 0.9f)
                page.scaleX = scale
                page.scaleY = scale
                page.alpha = Math.max(1 - position, 0.7f);
                page.translationX = -dp2px(50) * position
            }
        }
    }

    override fun bindView(data: Any?) {
        // Banner and icons are requested again on every bind, while cards are fetched only from
        // init and the event handlers.
        requestBanner()
        requestIcons()
    }

}
