/*
 * Guide search screen that holds five page fragments in one container and shows one at a time. The
 * query is built from a city, department, target, work theme and free-text condition. Each
 * GuideQueryEvent, whether posted on the event bus or built from the search box, updates one part
 * of the query and a view-model title. It then shows the business page when every part is empty,
 * and otherwise the result page with the whole query. fragments and fragmentTags are parallel
 * arrays indexed by the PAGE_ constants, so initFragments must run before setPage.
 */
package com.pelnora.ningbo110.activity

import android.app.Fragment
import android.app.FragmentTransaction
import android.os.Bundle
import android.text.TextUtils
import app.observe.HeadHolderSubscriber
import com.common.activity.BindingActivity
import com.common.annotation.LayoutId
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.databinding.ActivityGovguideBinding
import com.pelnora.ningbo110.entity.event.GuideQueryEvent
import com.pelnora.ningbo110.fragment.GuideBusinessFragment
import com.pelnora.ningbo110.fragment.GuideDepartmentFragment
import com.pelnora.ningbo110.fragment.GuideLocationFragment
import com.pelnora.ningbo110.fragment.GuideMoreFragment
import com.pelnora.ningbo110.fragment.GuideResultFragment
import com.pelnora.ningbo110.stat.ActionId
import com.pelnora.ningbo110.stat.ModuleId
import com.pelnora.ningbo110.viewmodel.GovGuideViewModel
import com.pelnora.util.LocationService
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe

@LayoutId(R.layout.activity_govguide)
@ActionId(28673)
@ModuleId(1792)
class GovGuideActivty : BindingActivity<GovGuideViewModel, ActivityGovguideBinding>() {
    var city: String? = null
    private var target: String? = null
    private var department: String? = null
    private var cond: String? = null
    private var workTheme: String? = null
    /**
     * Size 5 matches the five PAGE_ indexes, 0 to 4; fragmentTags holds the tag for the same
     * index.
     */
    private val fragments = arrayOfNulls<Fragment>(5)
    private val fragmentTags = arrayOfNulls<String>(5)

    /**
     * The PAGE_ values are indexes into fragments and fragmentTags; the last four can be read
     * anywhere but reassigned only inside this class.
     */
    companion object {
        val PAGE_BUSINESS = 0
        var PAGE_LOCATION = 1
            private set
        var PAGE_DEPARTMENT = 2
            private set
        var PAGE_MORE = 3
            private set
        var PAGE_RESULT = 4
            private set
    }

    @Subscribe
    fun onQuery(event: GuideQueryEvent) {
        // The type says which part the event carries: 1 city, 2 department, 3 target, 4 work
        // theme, 5 search-box text.
        when (event.type) {
            1 -> {
                city = event.area
                viewModel.setTitle0(city)
            }
            2 -> {
                department = event.department
                viewModel.setTitle1(department)
                // An invalid event still shows its value as the title, but the value is dropped
                // from the query. For example, an invalid department "A" displays "A" while
                // department becomes null.
                if (event.invalid) department = null
            }
            3 -> {
                target = event.target
                viewModel.setTitle2_1(target)
                if (event.invalid) target = null
            }
            4 -> {
                workTheme = event.workTheme
                viewModel.setTitle2_2(workTheme)
            }
            5 -> {
                // The view model's selection is cleared before the typed text becomes the
                // condition.
                viewModel.selectNull()
                cond = event.cond
            }
        }
        // If every part is empty, for example after the search box is cleared with nothing picked,
        // the business page returns. Any one non-empty part switches to results.
        if (
            TextUtils.isEmpty(city)
            && TextUtils.isEmpty(cond)
            && TextUtils.isEmpty(department)
            && TextUtils.isEmpty(target)
            && TextUtils.isEmpty(workTheme)
        ) {
            setPage(PAGE_BUSINESS)
            viewModel.selectNull()
        } else {
            setPage(PAGE_RESULT)
            val fragment = fragments[PAGE_RESULT]as GuideResultFragment
            // Parameters reach the result fragment only once it is added, and the list is
            // requested only while it is visible.
            if(fragment.isAdded){
                fragment.setParams(city, cond, department, target, workTheme)
                if (!fragment.isHidden) {
                    fragment. requestList()
                }
            }
        }
    }

    private fun setDefault() {
        //默认获取当前定位城市
        try {
            // A NullPointerException anywhere in this chain is swallowed, leaving city and the
            // title as they were.
            val bdLocation = LocationService.getInstance().lastLocation
            city = bdLocation.city
            viewModel.setTitle0(city)
        } catch (e: NullPointerException) {
        }
    }

    private fun initFragments() {
        // A fragment the manager already holds under its tag, as after recreation, is reused. A
        // new one is made only when none is found, so a page is not added twice.
        fragments[PAGE_BUSINESS] =  fragmentManager.findFragmentByTag(GuideBusinessFragment.getTAG()) ?: GuideBusinessFragment()
        fragments[PAGE_LOCATION] =  fragmentManager.findFragmentByTag(GuideLocationFragment.getFragmentTag()) ?: GuideLocationFragment()
         fragments[PAGE_DEPARTMENT] =  fragmentManager.findFragmentByTag(GuideDepartmentFragment.TAG) ?: GuideDepartmentFragment()
         fragments[PAGE_MORE] =  fragmentManager.findFragmentByTag(GuideMoreFragment.getTagValue()) ?: GuideMoreFragment()
        fragments[PAGE_RESULT] =  fragmentManager.findFragmentByTag(GuideResultFragment.getTagValue()) ?: GuideResultFragment()

        fragmentTags[PAGE_BUSINESS] = GuideBusinessFragment.getTAG()
        fragmentTags[PAGE_LOCATION] = GuideLocationFragment.getFragmentTag()
        fragmentTags[PAGE_DEPARTMENT] = GuideDepartmentFragment.TAG
        fragmentTags[PAGE_MORE] = GuideMoreFragment.getTagValue()
        fragmentTags[PAGE_RESULT] = GuideResultFragment.getTagValue()
    }

    /**
     * Hides every page already in the manager, then shows the requested one, or adds it under its
     * tag the first time. executePendingTransactions runs first so that adds committed by an
     * earlier call are visible to findFragmentByTag; otherwise two quick calls could add the same
     * fragment twice. Commits allow state loss, so a change made after state is saved does not
     * throw.
     */
    fun setPage(page: Int) {
        this.page = page
        var tag: String? = null
        when (page) {
            PAGE_BUSINESS -> {
                tag = GuideBusinessFragment.getTAG()
            }
            PAGE_LOCATION -> {
                tag = GuideLocationFragment.getFragmentTag()
            }
            PAGE_DEPARTMENT -> {
                (fragments[PAGE_DEPARTMENT]as GuideDepartmentFragment).setArea(city)
                tag =  GuideDepartmentFragment.TAG
            }
            PAGE_MORE -> {
                tag = GuideMoreFragment.getTagValue()
            }
            PAGE_RESULT -> {
                tag =GuideResultFragment.getTagValue()
            }
        }

        fragmentManager.executePendingTransactions()
        val ft: FragmentTransaction? = fragmentManager.beginTransaction()
        for (i in fragmentTags.indices) {
            if (fragmentManager.findFragmentByTag(fragmentTags[i]) != null)
                (ft!!.hide(fragments[i]))
        }
        ft?.commitAllowingStateLoss()
        val fragmentNow = fragments[page]

        if (fragmentManager.findFragmentByTag((tag)) != null) {
            fragmentManager.beginTransaction().show(fragmentNow).
                commitAllowingStateLoss()
        } else {
            fragmentManager.beginTransaction()
                .add(R.id.fragment_container,fragmentNow , tag)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Stays -1 until the first setPage; monitorSearch drops text changes while it is still -1.
     */
    private var page = -1//标记页，当前所在页面

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initFragments fills the arrays that setPage indexes. Showing the result page before the
        // business page adds the result fragment to the container, where it stays hidden, so that
        // onQuery later finds it added and can pass it parameters.
        initFragments()
        monitorSearch()
        setDefault()
        setPage(PAGE_RESULT)
        setPage(PAGE_BUSINESS)

    }

    /**
     * 搜索查询
     */
    private fun monitorSearch() {
        // A burst of typing is searched once, after 200 ms without change, and text equal to the
        // current cond is dropped. What remains reaches onQuery on the main thread as a type 5
        // event.
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(binding.guideSearch)
            .filter(Func1<CharSequence, Boolean> { _ ->page>=0 })
            .debounce(200, TimeUnit.MILLISECONDS)
            .map(Func1<CharSequence, String> { charSequence ->
                charSequence.toString()
            })
            .filter(Func1<String, Boolean> { s -> s != cond })//过滤 与当前条件相同的输入
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HeadHolderSubscriber<String>() {
                override fun onNext(s: String) {
                    val event = GuideQueryEvent(5)
                    event.cond = s
                    onQuery(event)
                }
            })

    }
}
