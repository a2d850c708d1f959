package com.pelnora.ningbo110.fragment

import android.app.Fragment
import android.app.FragmentManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.legacy.app.FragmentPagerAdapter
import app.databinding.MessageBus
import app.api.PelnoRaApi
import app.ui.base.BaseFragment2
import app.http.FailureListener
import app.ui.util.ReflectUtil
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.activity.MessageActivity
import com.pelnora.ningbo110.entity.bean.DiscoverCategoryBean
import com.pelnora.util.LocationService
import com.pelnora.util.ScreenUtils
import com.pelnora.util.ViewExtensionsKt.dp2px
import com.pelnora.util.setVisible
import kotlinx.android.synthetic.main.fragment_discovery.*
import org.jetbrains.anko.startActivity
import ext.view.click.onClick

class DiscoveryFragment : BaseFragment2(), MessageBus.MessageCallback {

    companion object {
        private val TAG = DiscoveryFragment::class.java.simpleName

        fun getTAG(): String {
            return TAG
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {

        val v = inflater.inflate(R.layout.fragment_discovery, container, false)

        val statusbarStub = v.findViewById<View>(R.id.status_stub)
        // The stub is made as tall as the status bar, which keeps the content below it.
        statusbarStub.layoutParams.height = ScreenUtils.statusBarHeight
        statusbarStub.requestLayout()

        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // cityCode is null when no location has been recorded yet.
        PelnoRaApi.getInstance().getDiscoverCategories(
            LocationService.getInstance().lastLocation?.cityCode,
            object : FailureListener<List<DiscoverCategoryBean>> {
                override fun onSuccess(t: List<DiscoverCategoryBean>) {

                    val fragmentManager = this@DiscoveryFragment.fragmentManager
                    val adapter = DiscoveryPagerAdapter(fragmentManager)
                    // Each category adds one page and one tab, in response order, so page index
                    // and tab index match.
                    for (discoverCategoryBean in t) {
                        val fragment = DiscoverFeedFragment()
                        val bundle = Bundle()
                        bundle.putInt("category_id", discoverCategoryBean.category_id)
                        fragment.setArguments(bundle)
                        adapter.addFragment(fragment, discoverCategoryBean.category_name)
                        val tab = discovery_tab_layout.newTab()

                        // 通过反射调整标签文字的宽度
                        val mView = ReflectUtil.getField(tab, "mView")
                        mView?.let {
                            val mTextView: TextView =
                                ReflectUtil.getField(it, "mTextView") as TextView

                            val px = dp2px(45)
                            mTextView.layoutParams.width = px
                        }

                        discovery_tab_layout.addTab(
                            tab.apply { setText(discoverCategoryBean.category_name) }
                        )
                    }
                    discovery_tab_layout.requestLayout()
                    discovery_viewpager.adapter = adapter
                    discovery_tab_layout.setupWithViewPager(discovery_viewpager)

                }

                // On failure no adapter is set and the pager stays empty.
                override fun onFail(e: Throwable?) {

                }
            })

        discovery_loc.text = LocationService.getInstance().lastLocation?.city

        discovery_message.onClick {
            startActivity<MessageActivity>()
        }
        // Registered here and unregistered in onDestroyView, so messages arrive only while the
        // view exists.
        MessageBus.register(this)
    }

   override fun onDestroyView() {
        super.onDestroyView()
        MessageBus.unregister(this)
    }
    /**
     * addFragment fills fragments and titles together, so the same position indexes both lists.
     */
    inner class DiscoveryPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(
            fm
        ) {
        private val fragments = ArrayList<Fragment>()
        private val titles = ArrayList<String>()

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

    override fun isSupported(msg: MessageBus.MessageType2): Boolean {
        return msg == MessageBus.MessageType2.USER_MESSAGE_UNREAD_COUNT
    }

    override fun handleMessage(msg: MessageBus.Message2): Boolean {
        if(msg.type == MessageBus.MessageType2.USER_MESSAGE_UNREAD_COUNT) {
            // data must be a Long. For example, 3 shows "3", while 0 hides the badge.
            val count = msg.data as Long
            discovery_message_count.text = count.toString()
            discovery_message_count.setVisible(count > 0)
        }
        return false
    }
}
