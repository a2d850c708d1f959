/*
 * Shows the lawyer home screen. On creation it wires up a list of lawyer entries and a link to
 * LawyerMySubActivity, then loads the data once from PelnoRaApi. A successful response fills the
 * name and ID number fields and the list, and reveals the header views. An error code or a failure
 * shows a toast instead. Tapping an entry opens LawyerUiTypeActivity with that entry's id.
 */
package com.pelnora.ningbo110.activity

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.activity.TActivity
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.adpter.LawyerHomeAdapter
import com.pelnora.ningbo110.entity.bean.LawyerHomeBean
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.widget.IndeterminateLoadingView
import com.pelnora.util.ToastUtils
import com.pelnora.util.visible

import app.http.FailureListener

import app.databinding.ResourceIds

import app.api.PelnoRaApi

import ext.view.click.onClick

import org.jetbrains.anko.startActivity

class LawyerHomeActivity : TActivity() {


    companion object {
        /**
         * Entry point for other screens; it needs only a Context, and anko's startActivity builds
         * the intent with no extras.
         */
        fun start(activity: Context) {
            activity.startActivity<LawyerHomeActivity>()
        }
    }

    private var mId = 0

    lateinit var mAdapter: LawyerHomeAdapter
    var clickPosition = 0
    private var guideStr: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lawyer_home)
        findViewById<RecyclerView>(ResourceIds.rv_cettify).layoutManager = LinearLayoutManager(this)
        mAdapter = LawyerHomeAdapter()
        findViewById<RecyclerView>(ResourceIds.rv_cettify).adapter = mAdapter
        findViewById<RelativeLayout>(ResourceIds.rl_my_apply).onClick {
            startActivity<LawyerMySubActivity>()
        }
        // Items are cast to LawyerHomeBean.LawyerListBean, so the adapter must only be given that
        // type; the entry's id is passed on under the key "id".
        mAdapter.setOnItemClickListener { _, _, position ->
            val data = mAdapter.getData()[position] as LawyerHomeBean.LawyerListBean
            startActivity<LawyerUiTypeActivity>("id" to data.id)
        }
        getData()
    }

    /**
     * The loading view is shown before the request and hidden at the start of both callbacks,
     * whichever one runs.
     */
    private fun getData() {
        findViewById<IndeterminateLoadingView>(ResourceIds.loading).visible = true
        PelnoRaApi.getInstance().getLawyerHome(object : FailureListener<LWBean<LawyerHomeBean>> {
            override fun onSuccess(t: LWBean<LawyerHomeBean>) {
                findViewById<IndeterminateLoadingView>(ResourceIds.loading).visible = false
                // An error value of 0 marks success. Any other value shows the server's message
                // and leaves the fields and the list unchanged.
                if (t.error == 0) {
                    findViewById<TextView>(ResourceIds.tv_real_name).text=t.data.realName
                    findViewById<TextView>(ResourceIds.tv_id_no).text=t.data.idNo
                    mAdapter.setNewData(t.data.list)
                    setVersible()
                } else ToastUtils.getInstance().showToast(t.message)
            }

            // A failed request shows the throwable's message as a toast.
            override fun onFail(e: Throwable) {
                findViewById<IndeterminateLoadingView>(ResourceIds.loading).visible = false
                ToastUtils.getInstance().showToast(e.message)
            }
        })
    }

    /**
     * Called only after a successful load, so the top block and the description are shown once
     * data has arrived.
     */
    private fun setVersible() {
        findViewById<LinearLayout>(ResourceIds.ll_top).visible = true
        findViewById<TextView>(ResourceIds.tv_desc).visible = true
    }
}
