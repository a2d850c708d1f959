/*
 * Lists the user's entrust applications, loading them from the API on create, on pull-to-refresh
 * and when an EntrustStopSuccess event arrives. Every load goes through getData, which hides the
 * loading view and stops the spinner on success and on failure. It then either fills the adapter
 * or installs an empty view. Rows route by status, and the bottom bar and the empty view's button
 * both open EntrustActivity.
 */
package com.pelnora.ningbo110.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.activity.TActivity
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.adpter.EntrustApplyListAdapter
import com.pelnora.ningbo110.entity.bean.EntrustApplyListBean
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.entity.event.EntrustStopSuccess
import com.pelnora.util.ToastUtils
import com.pelnora.util.setVisible
import app.api.PelnoRaApi
import app.http.FailureListener
import ext.view.click.onClick
import kotlinx.android.synthetic.main.activity_entrust_list.*
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class EntrustApplyListActivity : TActivity() {

    companion object {
        fun start2Activity(activity: Activity) {
            activity.startActivity<EntrustApplyListActivity>()
        }
    }

    lateinit var mAdapter: EntrustApplyListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entrust_list)
        rv.layoutManager = LinearLayoutManager(this)
        mAdapter = EntrustApplyListAdapter()
        rv.adapter = mAdapter
        mAdapter.setNewData(ArrayList())

        ll_bottom.onClick { startActivity<EntrustActivity>() }
        getData()
        loading.setVisible(true)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val dataBean = mAdapter.data[position] as EntrustApplyListBean
            val status = dataBean.status
            // Status 0 and 3 open the state page, any other status opens the detail page
            when (status) {
                0 -> startActivity<EntrustStateActivity>("state" to status)
                // Status 3 also passes the bean's reason and dataJson to the state page.
                3 -> startActivity<EntrustStateActivity>("state" to status,
                        "hintdata" to dataBean.reason, "dataJson" to dataBean.dataJson)
                else -> startActivity<EntrustDetailActivity>("data_entrust" to dataBean)
            }
        }
        srl.setOnRefreshListener {
            srl.setRefreshing(true)
            getData()
        }
    }

    private fun getData() {
        PelnoRaApi.getInstance().getEntrustApplyList(object : FailureListener<LWBean<MutableList<EntrustApplyListBean>>> {
            override fun onSuccess(t: LWBean<MutableList<EntrustApplyListBean>>) {
                loading.setVisible(false)
                // Only error 0 changes the screen; a non-zero error keeps the previous rows and
                // bar and shows no message.
                if (t.error == 0) {
                    // A null or empty list shows an empty view with its own button instead of
                    // rows; the bottom bar keeps its current visibility.
                    if (t.data == null || t.data.size < 1) {
                        mAdapter.emptyView = getEmptyView()
                    } else {
                        mAdapter.setNewData(t.data)
                        // The bottom bar is made visible only here, once at least one application
                        // has loaded.
                        ll_bottom.setVisible(true)
                    }
                }
                srl.setRefreshing(false)
            }

            override fun onFail(e: Throwable) {
                srl.setRefreshing(false)
                loading.setVisible(false)
                ToastUtils.getInstance().showToast(e.message)
            }
        })
    }

    /**
     * A new empty view is inflated on each empty result, and its btn is shown and wired to
     * EntrustActivity.
     */
    private fun getEmptyView(): View {
        val view = View.inflate(this, R.layout.layout_empty, null)
        val btnEmpty = view.findViewById<TextView>(R.id.btn)
        btnEmpty.setVisible(true)
        btnEmpty.onClick { startActivity<EntrustActivity>() }
        return view
    }

    /**
     * Reloads the list whenever an EntrustStopSuccess event is delivered, with no manual refresh
     * needed.
     */
    @Subscribe
    fun onRefresh(event: EntrustStopSuccess) {
        getData()
    }
}
