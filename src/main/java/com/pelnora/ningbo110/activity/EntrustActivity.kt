/*
 * Builds a form from a field list fetched from the server, lets the user fill it in, and submits
 * it. getData loads the fields, prefills valueData from the optional dataJson extra, and adds a
 * footer whose confirm dialog calls uploadData. Option and time fields are edited through the
 * item-child click listener, and photo fields through onPicData and onActivityResult, which share
 * mPicPos. uploadData checks required fields, then uploadImg2Server and checkUploaddata upload
 * photo fields one at a time, each success resuming the scan, until uploadDataLast posts every
 * non-empty value as JSON.
 */
package com.pelnora.ningbo110.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.CosUploader
import app.api.PelnoRaApi
import app.http.FailureListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.common.activity.TActivity
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.adpter.LawyerUiTypeAdapter
import com.pelnora.ningbo110.entity.bean.LawyerPicEvent
import com.pelnora.ningbo110.entity.bean.LawyerUiTypeBean
import com.pelnora.ningbo110.entity.bean.SelectItemBean
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.entity.event.EntrustStopSuccess
import com.pelnora.ningbo110.fragment.ChooseCardFragment
import com.pelnora.ningbo110.widget.CustomDatePicker
import com.pelnora.ningbo110.widget.dialog.DialogSureCancel
import com.pelnora.util.CommonUtil
import com.pelnora.util.DateUtils2
import com.pelnora.util.DebugLog
import com.pelnora.util.ImageUtils
import com.pelnora.util.ToastUtils
import com.pelnora.util.setVisible
import ext.view.click.onClick
import kotlinx.android.synthetic.main.activity_entrust.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity
import org.json.JSONObject
import java.util.Date

class EntrustActivity : TActivity() {
    lateinit var mAdapter: LawyerUiTypeAdapter
    lateinit var fileFragment: ChooseCardFragment
    var clickPosition = 0
    lateinit var mNetHelper: CosUploader
    /**
     * Index of the row whose photos are being picked; onPicData sets it and onActivityResult
     * writes the result back to that row.
     */
    private var mPicPos = 0
    private var guideStr: String = ""
    var listHintData = arrayListOf<SelectItemBean>()
    /**
     * Options of the last clicked type-2 row, handed to ChooseCardFragment by cardType.
     */
    var listHintDataStr = arrayListOf<String>()
    var lisData: List<LawyerUiTypeBean> = arrayListOf()
    /**
     * Full date and time of the last picker selection; the row itself stores only the time part.
     */
    private var mDateStr = DateUtils2.formatDate(Date(), DateUtils2.DATE_TIME_PATTERN)

    /**
     * Earliest moment the date picker offers; the latest is the current time when the picker
     * opens.
     */
    private val startTime = "1980-10-17 18:00"
    /**
     * Optional JSON object string of key to value pairs, used by getData to prefill rows whose key
     * matches.
     */
    private var dataJson: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entrust)
        mNetHelper = CosUploader()
        rv.layoutManager = LinearLayoutManager(this)
        // The adapter starts with an empty list; rows arrive later through setNewData in getData.
        mAdapter = LawyerUiTypeAdapter(lisData)
        rv.adapter = mAdapter
        getData()
        dataJson = intent?.getStringExtra("dataJson")
        // Only the rl_hint child reacts, and only for uiType 2 (option list) or 3 (time); other
        // row types ignore the click.
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                when (view!!.id) {
                    R.id.rl_hint -> {
                        var dataBean: LawyerUiTypeBean = mAdapter.data[position] as LawyerUiTypeBean
                        when (dataBean.uiType) {
                            2 -> {
                                listHintDataStr = dataBean.selectOptions as ArrayList<String>
                                cardType(position)
                            }
                            3 -> {
                                timePicker(position)
                            }
                        }
                    }
                }
            }

        })
    }

    /**
     * Opens a picker bounded by startTime and now. On selection, it writes the time-only string
     * into the row's valueData and redraws just that row.
     */
    private fun timePicker(postition: Int) {
        val currentTime = DateUtils2.formatDate(Date(), DateUtils2.DATE_TIME_PATTERN)   //当前日期
        val currentTimeTiem = DateUtils2.formatDate(Date(), DateUtils2.TIME_PATTERN)   //当前时间
        var datePicker = CustomDatePicker(this@EntrustActivity, object : CustomDatePicker.Callback {
            override fun onTimeSelected(timestamp: Long) {
                mDateStr = DateUtils2.formatDate(timestamp, DateUtils2.DATE_TIME_PATTERN)
                val strTime = DateUtils2.formatDate(timestamp, DateUtils2.TIME_PATTERN)
                (mAdapter.data[postition] as LawyerUiTypeBean).valueData = strTime
                mAdapter.notifyItemChanged(postition)
                DebugLog.logInfo("qwesc","mDateStr="+mDateStr+",="+DateUtils2.formatDate(timestamp, DateUtils2.TIME_PATTERN))
            }
        }, startTime, currentTime)
        datePicker.setCanShowPreciseTime(true)
        datePicker.show(currentTime)
    }


    /**
     * Shows the loading view until the request answers. Both the success path and the failure path
     * hide it again.
     */
    private fun getData() {
        loading.setVisible(true)
        PelnoRaApi.getInstance().getLawyerUiTypeList(object : FailureListener<LWBean<List<LawyerUiTypeBean>>> {
            override fun onSuccess(t: LWBean<List<LawyerUiTypeBean>>) {
                loading.setVisible(false)
                if (t.error == 0) {
                    val list = t.data
                    // dataJson must parse as a JSON object. For example, {"k1":"abc"} sets
                    // valueData to abc on the row with key k1, while rows whose key is absent get
                    // an empty optString and keep their own value.
                    if(!TextUtils.isEmpty(dataJson)){
                        var jsonObject = JSONObject(dataJson)
                        list.forEach {
                           var getValueData =  jsonObject.optString(it.key)
                            if(!TextUtils.isEmpty(getValueData)){
                                it.valueData = getValueData
                            }
                        }
                    }
                    mAdapter.setNewData(list)
                    // Called after each successful load, so the confirm footer sits below the
                    // rows.
                    mAdapter.addFooterView(getFootView())
                } else {
                    ToastUtils.getInstance().showToast(t.message)
                }
            }

            override fun onFail(e: Throwable) {
                loading.setVisible(false)
                ToastUtils.getInstance().showToast(e.message)
            }
        })
    }

    //添加footview
    private fun getFootView(): View {
        // The footer's button asks for confirmation first, and only the sure button, after
        // dismissing the dialog, starts uploadData.
        var view: View = View.inflate(this, R.layout.lawyer_uitype_foot_view, null)
        var bt_sure = view.findViewById<Button>(R.id.btn_info_next)
        bt_sure.onClick {
            var dialog = DialogSureCancel(this@EntrustActivity)
            dialog.titleView.text = "操作确认"
            dialog.titleView.setVisible(true)
            dialog.contentView.text = "是否确认发起委托"
            dialog.cancelView.onClick {
                dialog.dismiss()
            }
            dialog.sureView.onClick {
                dialog.dismiss()
                uploadData()
            }
            dialog.show()
        }
        return view
    }

    /**
     * Validates before anything is sent. Each required row needs a non-empty valueData, except
     * photo rows (uiType 6), which need at least one picked image. The first failure toasts that
     * field's desc and stops.
     */
    internal fun uploadData() {
        var list: List<LawyerUiTypeBean> = mAdapter.data

        DebugLog.logInfo("dfdf", list.toString())

        var item: LawyerUiTypeBean
        for (ii in list.indices) {
            item = list[ii]
            if (item.necessary == 1 && item.uiType != 6) {
                if (item.valueData.isNullOrEmpty()) {
                    ToastUtils.getInstance().showToast(item.desc + "不能为空")
                    return
                }
            }else if (item.necessary == 1 && item.uiType == 6) {
                if (item.imageUrls == null || item.imageUrls!!.size <= 0) {
                    ToastUtils.getInstance().showToast(item.desc + "不能为空")
                    return
                }
            }

        }

        loading.setVisible(true)
       // forEach is inline, so the return below leaves uploadData itself. The first photo row with
       // images is uploaded whether or not it already has a valueData, and submission then
       // continues from that upload's callback.
       list.forEach {
           if (it.uiType == 6) {//上传图片
               if (it.imageUrls != null && (it.imageUrls!!.size) > 0) {
                   uploadImg2Server(it)
                   return
               }
           }
       }
        // Reached only when no photo row has images, so the form is submitted directly.
        uploadDataLast(list)
    }

    /**
     * Resumes the upload chain after each photo upload. It picks the first photo row that has
     * images but no valueData yet. For example, with rows A and B: A's upload fills A.valueData,
     * this call uploads B, and the next call finds both filled and submits.
     */
    private fun checkUploaddata() {
        var list: List<LawyerUiTypeBean> = mAdapter.data

        DebugLog.logInfo("dfdf", list.toString())

        list.forEach {
            if (it.uiType == 6) {                                   //上传图片
                if (it.imageUrls != null && (it.imageUrls!!.size) > 0) {
                    if (it.valueData.isNullOrEmpty()) {
                        uploadImg2Server(it)
                        DebugLog.logInfo("dfdd", "isNullOrEmpty==" + it.key)
                        return
                    }
                }
            }
        }
        uploadDataLast(list)
    }

    /**
     * Only rows with a non-empty valueData are sent. Photo rows pass through CommonUtil.splitUrls
     * first.
     */
    private fun uploadDataLast(list: List<LawyerUiTypeBean>) {
        DebugLog.logInfo("dfdd","uploadDataLast=="+list.toString())
        var jsonArray = JSONObject()
        var jsonObject = JSONObject()

        var item: LawyerUiTypeBean
        for (ii in list.indices) {
            item = list[ii]
            if (!item.valueData.isNullOrEmpty()) {
                if (item.uiType == 6) {
                    jsonObject.put(item.key, CommonUtil.splitUrls(item.valueData))
                } else {
                    jsonObject.put(item.key, item.valueData)
                }
            }
        }

        // The inner object is sent as a string under "jsonObject". For example, rows a=x and b=""
        // give {"jsonObject":"{\"a\":\"x\"}"}.
        jsonArray.put("jsonObject", jsonObject.toString())
        DebugLog.logInfo("ddffffd", jsonObject.toString())
        DebugLog.logInfo("ddffffd", jsonArray.toString())
        loading.setVisible(true)
        PelnoRaApi.getInstance().submitJsonBody(jsonArray, object : FailureListener<LWBean<Any>> {
            override fun onSuccess(t: LWBean<Any>) {
                loading.setVisible(false)
                if (t.error == 0) {
                    EventBus.getDefault().post(EntrustStopSuccess())
                    // t.data must be a String here, or the cast throws. The EntrustStopSuccess
                    // event is posted before this screen finishes.
                    startActivity<EntrustStateActivity>("hintdata" to (t.data as String))
                    finish()
                } else {
                    ToastUtils.getInstance().showToast(t.message)
                }
            }

            override fun onFail(e: Throwable) {
                loading.setVisible(false)
                ToastUtils.getInstance().showToast(e.message)
            }
        })
    }

    /**
     * Compresses the row's picked images and uploads them. The returned urls string becomes the
     * row's valueData, which marks the row as done for checkUploaddata.
     */
    private fun uploadImg2Server(bean: LawyerUiTypeBean) {
        var  imgs:List<String> = ImageUtils.compressImages(bean.imageUrls)
        mNetHelper.upload(imgs, object : CosUploader.UploadListener {
            override fun uploadSuccess(urls: String?) {
                bean.valueData = urls
                DebugLog.logInfo("dfdd","urls=="+urls)
                checkUploaddata()
            }

            // A failure ends the chain: the loading view is hidden, and nothing is submitted until
            // the user confirms again.
            override fun uploadFailed(errorStr: String?) {
                loading.setVisible(false)
                ToastUtils.getInstance().showToast("图片上传失败")
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picked list replaces the imageUrls of the row at mPicPos. resultCode is not checked.
        if (requestCode == ChooseImageActivity.REQUEST_PHOTO && data != null) {
            var selectPhotos = data.getStringArrayListExtra("key_data")
            (mAdapter.data[mPicPos] as LawyerUiTypeBean).imageUrls = selectPhotos
            mAdapter.notifyItemChanged(mPicPos)
        }
    }

    /**
     * Shows the option chooser for the row at position. The choice is stored in selectData;
     * valueData, which validation and submission read, is not set here.
     */
    fun cardType(position: Int) {
        fileFragment = ChooseCardFragment()
        val bundle = Bundle()
        bundle.putStringArrayList("list", listHintDataStr)
        DebugLog.logInfo("asfdf", listHintData.toString())
        fileFragment.arguments = bundle
        fileFragment.showDialog(fragmentManager)
        fileFragment.setTypeListener(object : ChooseCardFragment.TypeNameListener {
            override fun setTypeName(sel: String) {
                (mAdapter.data[position] as LawyerUiTypeBean).selectData = sel
                mAdapter.notifyItemChanged(position)
            }
        })
    }

    @Subscribe
    fun onPicData(event: LawyerPicEvent) {
        // Stored for onActivityResult, which receives no row index of its own.
        mPicPos = event.position
        val lawyerUiTypeBean = mAdapter.data[mPicPos] as LawyerUiTypeBean
        // Guarantees a non-null list, because it is cast to ArrayList and passed to the image
        // chooser as the current selection.
        if (lawyerUiTypeBean.imageUrls == null || lawyerUiTypeBean.imageUrls!!.size <= 0) {
            lawyerUiTypeBean.imageUrls = arrayListOf()
        }
        ChooseImageActivity.startForResult(this, lawyerUiTypeBean.imageUrls as ArrayList<String>, 4, ChooseImageActivity.REQUEST_PHOTO)
    }

}
