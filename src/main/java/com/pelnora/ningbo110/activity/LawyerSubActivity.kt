/*
 * Shows an application form for the id passed in the "dzzmId" extra and submits it. On create it
 * calls cancelDzzm, showing the returned text in a dialog, and loads the application detail. The
 * detail fills one adapter with a header holding the type, name and id number, the parameter rows,
 * and a footer whose button starts submission. Tapping a row's select hint opens
 * ChooseCardFragment, and the chosen option is written back into that row. Submission runs in a
 * fixed order: confirm dialog, postFormData, then deleteApply in checkExistApply, then
 * upLoadData2Server, which opens ApplySuccessActivity when the server returns error 0.
 */
package com.pelnora.ningbo110.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.PelnoRaApi
import app.http.FailureListener
import com.common.activity.TActivity
import com.google.gson.JsonObject
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.adpter.ApplyAdapter
import com.pelnora.ningbo110.entity.bean.ApplyDetailBean
import com.pelnora.ningbo110.entity.bean.SelectItemBean
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.fragment.ChooseCardFragment
import com.pelnora.ningbo110.widget.dialog.DialogSureCancel
import com.pelnora.util.DebugLog
import com.pelnora.util.ToastUtils
import com.pelnora.util.setVisible
import ext.view.click.ClickBinder
import kotlinx.android.synthetic.main.activity_lawyer_sub.*
import org.jetbrains.anko.startActivity

class LawyerSubActivity : TActivity() {

    /**
     * Created empty in onCreate and refilled by setNewData once getApplyDetail returns.
     */
    lateinit var mAdapter: ApplyAdapter
    /**
     * Set from the intent before getSms and getData run, so both calls send it; stays 0 if the
     * extra is absent.
     */
    var mDzzmId = 0
    /**
     * Filled from the detail response and sent with the submitted form.
     */
    var mShortName = ""
    /**
     * Filled from the selectOptions of the first row tapped while the list is empty, then reused
     * for every later tap on any row.
     */
    var listHintData = ArrayList<SelectItemBean>()
    /**
     * Option values parallel to listHintData, passed to ChooseCardFragment as the "list" argument.
     */
    var listHintDataStr = ArrayList<String>()
    lateinit var fileFragment: ChooseCardFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lawyer_sub)
        rv.layoutManager = LinearLayoutManager(this)
        val lisData = ArrayList<ApplyDetailBean.ParamsListBean>()
        mAdapter = ApplyAdapter(lisData)
        rv.adapter = mAdapter
        mDzzmId = intent.getIntExtra("dzzmId", 0)
        getSms()
        getData(mDzzmId)
        initListener()
    }

    private fun initListener() {
        mAdapter.setOnItemChildClickListener { _, view, position ->
            DebugLog.logInfo("dddfs", position.toString())

            // Indexes the data list directly, so the header does not shift this lookup.
            val dataBean = mAdapter.data[position] as ApplyDetailBean.ParamsListBean
            DebugLog.logInfo("dddfs", dataBean.toString())

            when (view.id) {
                R.id.tv_select_hint -> {
                    // The size check means the options are read only once per activity.
                    if(listHintData.size<1){
                        listHintData = dataBean.selectOptions as ArrayList<SelectItemBean>
                        initHintData()
                    }
                    // A new fragment is built on every tap.
                    cardType(position)
                }
            }
        }
    }

    private fun initHintData(){
        for (item in listHintData){
            listHintDataStr.add(item.optinValue)
        }
    }

    fun cardType(position: Int) {
        fileFragment = ChooseCardFragment()
        fileFragment.arguments = Bundle().apply {
            putStringArrayList("list",listHintDataStr)
            DebugLog.logInfo("asfdf",listHintData.toString())
        }
        fileFragment.showDialog(fragmentManager)
        fileFragment.setTypeListener(object : ChooseCardFragment.TypeNameListener {
            override fun setTypeName(sel: String) {
                val dataBean = mAdapter.data[position] as ApplyDetailBean.ParamsListBean
                // Every option whose value equals the selection is copied into the row, so the
                // last match wins; with no match the row is left as it was but still refreshed.
                for (item in listHintData){
                    if(item.optinValue.equals(sel)){
                        dataBean.hint = item.optinHint
                        dataBean.defaultHintValue = item.optinValue
                    }
                }
                // the adapter has a header view, so list positions are shifted by one
                mAdapter.notifyItemChanged(position+1)
            }
        })
    }

    private fun getSms() {
        PelnoRaApi.getInstance().cancelDzzm(mDzzmId, object : FailureListener<LWBean<Any>> {
            override fun onSuccess(data: LWBean<Any>) {
                if (data.error == 0){
                    // Only error 0 shows the dialog, and data.data must be a String for the cast
                    // to pass.
                    showRepeatDialog(data.data as String)
                }

            }

            override fun onFail(e: Throwable?) {

            }
        })
    }

    private fun getData(dzzmId: Int) {
        PelnoRaApi.getInstance().getApplyDetail(dzzmId, object : FailureListener<LWBean<ApplyDetailBean>> {
            override fun onSuccess(data: LWBean<ApplyDetailBean>) {
                if (data.error == 0) {
                    // With an empty paramsList no header, footer or rows are added, so the submit
                    // button never appears.
                    if (data.data.paramsList.isNotEmpty()) {
                        mShortName = data.data.shortName
                        // Header and footer are added once per successful response, and getData
                        // runs only from onCreate.
                        mAdapter.addHeaderView(getView(data.data))
                        mAdapter.addFooterView(getFootView())
                        mAdapter.setNewData(data.data.paramsList)
                    }
                }
            }

            override fun onFail(e: Throwable?) {
                ToastUtils.getInstance().showToast(e?.message)
            }
        })
    }

    private fun getFootView(): View {
        var view = View.inflate(this, R.layout.item_certify_foot, null)
        var btnUpload = view.findViewById<Button>(R.id.btn_info_next)
        ClickBinder.onClick(btnUpload) {
            showSubmitDialog()
        }
        return view
    }

    private fun getView(data: ApplyDetailBean): View {
        var view = View.inflate(this, R.layout.item_certify_header, null)
        var tvType = view.findViewById<TextView>(R.id.tv_type)
        var tvName = view.findViewById<TextView>(R.id.tv_name)
        var tvIdNum = view.findViewById<TextView>(R.id.tv_id_num)
        // The header shows only these three fields from the response.
        tvType.text = data!!.zmName
        tvName.text = data!!.realName
        tvIdNum.text = data!!.idNo
        return view
    }

    private fun postFormData() {
        // Checks the rows the user may have edited through the adapter.
        var list = mAdapter.data as MutableList<ApplyDetailBean.ParamsListBean>
        DebugLog.logInfo("sdffd", list.toString())
        for (item in list) {
            // Rows with necessary == 1 need a non-empty defaultValue. The first row that fails
            // shows a toast of its desc plus "不能为空" and stops submission.
            if (item.necessary == 1) {
                if (item.defaultValue.isNullOrEmpty()) {
                    ToastUtils.getInstance().showToast(item!!.desc + "不能为空")
                    return
                }
            }
        }
        checkExistApply(list)
    }

    private fun checkExistApply(list: MutableList<ApplyDetailBean.ParamsListBean>) {
        setVisible(loading, true)
        // The loading view stays visible until success or failure is reported.
        PelnoRaApi.getInstance().deleteApply(mDzzmId, object : FailureListener<LWBean<Any>> {
            override fun onSuccess(data: LWBean<Any>) {
                setVisible(loading, false)
                // Error 0 goes on to upload, 777 shows the server message in a dialog without
                // submitting, and any other code shows a toast.
                when (data.error) {
                    0 -> upLoadData2Server(list)
                    777 -> showRepeatDialog(data.message)
                    else -> ToastUtils.getInstance().showToast(data.getMessage())
                }
            }

            override fun onFail(e: Throwable) {
                setVisible(loading, false)
                ToastUtils.getInstance().showToast(e.message)
            }
        })
    }

    private fun showSubmitDialog() {
        val dialog = DialogSureCancel(this)
        dialog.setContent("确认信息无误并提交？")
        dialog.setSureListener {
            // The dialog is dismissed right after postFormData returns, whether validation passed
            // or not.
            postFormData()
            dialog.dismiss()
        }
        dialog.setCancelListener { dialog.dismiss() }
        dialog.show()
    }

    private fun showRepeatDialog(content: String) {
        val dialog = DialogSureCancel(this)
        dialog.setContent(content)
        // Used for server messages, so only the sure button is set to close it.
        dialog.hideLeft(true)
        dialog.setSureListener { dialog.dismiss() }
        dialog.show()
    }

    private fun upLoadData2Server(list: List<ApplyDetailBean.ParamsListBean>) {
        setVisible(loading, true)
        var jsonObject = JsonObject()
        for (item in list) {

            // uiType 5 sends the chosen option and the typed value joined by a colon, so hint
            // value "A" and value "123" give "A:123". uiType 4 rows are left out, and every other
            // row sends defaultValue under its key.
            when(item.uiType){
                5->{
                    jsonObject.addProperty(item.key, item.defaultHintValue+":"+item.defaultValue)
                }
                4->{
                }
                else->{
                    jsonObject.addProperty(item.key, item.defaultValue)
                }
            }
        }
        DebugLog.logInfo("saffad", jsonObject.toString())
        // The whole form goes as one JSON string, together with the id and short name.
        PelnoRaApi.getInstance().submitDzzmInfo(mDzzmId, mShortName, jsonObject.toString(), object : FailureListener<LWBean<Any>> {
            override fun onSuccess(data: LWBean<Any>) {
                setVisible(loading, false)
                when (data.error) {
                    0 -> {
                        // The response data is passed on as the "hintdata" extra, and this screen
                        // finishes so it is not kept behind the success screen.
                        startActivity<ApplySuccessActivity>("hintdata" to data.data)
                        finish()
                    }
                    else -> {
                        ToastUtils.getInstance().showToast(data.getMessage())
                    }
                }
            }

            override fun onFail(e: Throwable) {
                setVisible(loading, false)
                ToastUtils.getInstance().showToast(e.message)
            }
        })
    }
}
