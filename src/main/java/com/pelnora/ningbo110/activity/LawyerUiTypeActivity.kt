/*
 * Builds a case form whose rows come from the server for the case id passed in the intent, and
 * submits the filled values. getData loads LawyerUiTypeBean rows into the adapter and appends a
 * footer whose button starts uploadData. Rows are edited in place through child clicks (choice and
 * time rows) and through a LawyerPicEvent plus the image chooser result (uiType 6 image rows). On
 * submit, required rows are checked, then image rows with pictures are uploaded one at a time
 * through uploadImg2Server and checkUploaddata. Once no image row is waiting, uploadDataLast sends
 * every non-empty valueData keyed by the row's key.
 */
package com.pelnora.ningbo110.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.common.activity.TActivity
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.adpter.LawyerUiTypeAdapter
import com.pelnora.ningbo110.entity.bean.LawyerPicEvent
import com.pelnora.ningbo110.entity.bean.LawyerUiTypeBean
import com.pelnora.ningbo110.entity.bean.SelectItemBean
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.fragment.ChooseCardFragment
import com.pelnora.ningbo110.widget.CustomDatePicker
import com.pelnora.ningbo110.widget.IndeterminateLoadingView
import com.pelnora.util.CommonUtil
import com.pelnora.util.DateUtils2
import com.pelnora.util.DebugLog
import com.pelnora.util.ImageUtils
import com.pelnora.util.ToastUtils
import com.pelnora.util.setVisible
import app.api.CosUploader
import app.api.PelnoRaApi
import app.databinding.ResourceIds
import app.http.FailureListener
import ext.view.click.onClick
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity
import org.json.JSONObject
import java.util.Date

class LawyerUiTypeActivity : TActivity()  {

    /**
     * Shared by every image upload in one submit chain; created in onCreate before any upload can
     * start.
     */
    lateinit var mNetHelper: CosUploader
    /**
     * Case id from the "id" extra, 0 when missing; used both to load the rows and as caseId in the
     * submitted JSON.
     */
    private var mId = 0
    /**
     * Index of the image row whose chooser is open; set in onPicData and read back in
     * onActivityResult.
     */
    private var mPicPos = 0

    lateinit var  mAdapter: LawyerUiTypeAdapter
    lateinit var fileFragment: ChooseCardFragment
    private var guideStr = ""
    var clickPosition =0
    var listHintData = ArrayList<SelectItemBean>()
    var listHintDataStr = ArrayList<String>()
    /**
     * Only the starting list for the adapter; getData swaps in the server rows with setNewData.
     */
    var lisData: List<LawyerUiTypeBean> = ArrayList<LawyerUiTypeBean>()

    //获取现在的日期
    private var mDateStr= DateUtils2.formatDate(Date(), DateUtils2.DATE_TIME_PATTERN)
    //限定开始时间
    private val startTime = "1980-10-17 18:00"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lawyer_ui_type)

        mNetHelper = CosUploader()
        mAdapter =LawyerUiTypeAdapter(lisData)
        findViewById<RecyclerView>(ResourceIds.rv).layoutManager=LinearLayoutManager(this)
        findViewById<RecyclerView>(ResourceIds.rv).adapter = mAdapter
        mId = intent.getIntExtra("id",0)
        getData(mId)


        // Only taps on rl_hint are handled: uiType 2 opens the option dialog and uiType 3 the time
        // picker; other types do nothing here.
        mAdapter.setOnItemChildClickListener{ adapter: BaseQuickAdapter<Any, BaseViewHolder>, view:View, position:Int ->
            if(view.id ==R.id.rl_hint){
                var bean = mAdapter.data.get(position) as LawyerUiTypeBean

                when(bean.uiType){
                    2->{
                        // Must be stored before cardType runs, because cardType reads the options
                        // from this field rather than from a parameter.
                        listHintDataStr = bean.selectOptions as ArrayList<String>
                        cardType(position)
                    }
                    3->{
                        timePicker(position)
                    }
                }
            }
        }
    }





    //                                                                                 选择时间
    private fun timePicker(postition: Int) { //初始化时间选择器
        val currentTime = DateUtils2.formatDate(Date(), DateUtils2.DATE_TIME_PATTERN)
        var strDatetime = DateUtils2.formatDate(Date(), DateUtils2.TIME_PATTERN)
        // The picker range runs from the fixed startTime up to now, so a time later than the
        // moment the picker opened cannot be chosen.
        val datePicker = CustomDatePicker(
            this,
            object : CustomDatePicker.Callback {

                override fun onTimeSelected(timestamp: Long) {

                    // mDateStr keeps the full date-time, while the row stores only the
                    // TIME_PATTERN form as its valueData, which is what validation and submission
                    // read.
                    mDateStr=DateUtils2.formatDate(timestamp,DateUtils2.DATE_TIME_PATTERN)
                    strDatetime=DateUtils2.formatDate(timestamp,DateUtils2.TIME_PATTERN)
                    var bean = mAdapter.data.get(postition) as LawyerUiTypeBean
                    bean.valueData = strDatetime
                    mAdapter.notifyItemChanged(postition)
                    DebugLog.logInfo("qwesc","mDateStr=" + mDateStr+",=" + DateUtils2.formatDate(timestamp,DateUtils2.TIME_PATTERN) )
                }
            }, startTime,  currentTime
        )
        datePicker.setCanShowPreciseTime(true)
        datePicker.show(currentTime)
    }


    private fun getData(id: Int) {
        findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(true)
       // The loading view shown above is hidden on both success and failure; a non-zero error
       // shows the server message and leaves the list empty.
       PelnoRaApi.getInstance().getLawyerUiTypes(id,object : FailureListener<LWBean<List<LawyerUiTypeBean>>>{
           override fun onSuccess(t: LWBean<List<LawyerUiTypeBean>>) {
               findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false)
               if(t.error ==0){
                   mAdapter.setNewData(t.data)
                   // The footer holding the submit button is added only after a successful load,
                   // so submit cannot be reached with no rows.
                   mAdapter.addFooterView(getFootView())
               }else{
                   ToastUtils.getInstance().showToast(t.message)
               }

           }

           override fun onFail(e: Throwable) {
               findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false)
               ToastUtils.getInstance().showToast(e.message)
           }

       })
    }

    private fun getFootView(): View {
        val view=View.inflate(this,R.layout.lawyer_uitype_foot_view,null)
        val btnUpload = view.findViewById<Button>(R.id.btn_info_next)
        btnUpload.onClick {
            uploadData()
        }

        return view
    }

    /**
     * Validates every row, then starts the upload chain or submits directly. Validation stops at
     * the first missing required row and toasts its desc.
     */
    private fun uploadData() {
        val list = mAdapter.data
        DebugLog.logInfo("dfdf",list .toString())
        for (item in list) {
            // Required non-image rows need a non-empty valueData; required image rows (uiType 6)
            // need at least one picked image instead, since their valueData is filled only after
            // upload.
            if(item.necessary ==1 && item.uiType !=6){
                val s = item.valueData
                if(s.isNullOrEmpty()){
                    ToastUtils.getInstance().showToast(item.desc+"不能为空")
                    return
                }
            }

            if(item.necessary ==1 && item.uiType ==6){
                val s = item.imageUrls
                if(s.isNullOrEmpty()){
                    ToastUtils.getInstance().showToast(item.desc+"不能为空")
                    return
                }
            }
        }
        findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(true)


        // Only the first image row with pictures is uploaded here and the method returns; the
        // remaining rows are handled when its upload succeeds and calls checkUploaddata.
        for (item in list){
            if(item.uiType ==6){
                val s = item.imageUrls
                if(!s.isNullOrEmpty()){
                    uploadImg2Server(item)
                    return
                }
            }
        }
        uploadDataLast(list)


    }
    /**
     * Continues the upload chain: an image row with pictures but empty valueData still needs
     * uploading. For example, rows A and B both have images: A is uploaded by uploadData, its
     * valueData is set, then this finds B, uploads it, and the next call finds none and submits.
     */
    private fun checkUploaddata() {
        val list = mAdapter.data
         DebugLog.logInfo("dfdf",list .toString())
        for (item in list){
             if(item.uiType ==6){
                 val s = item.imageUrls
                 if(!s.isNullOrEmpty()){
                     val str = item.valueData
                     if(str.isNullOrEmpty()){
                         uploadImg2Server(item)
                         DebugLog.logInfo("dfdd","isNullOrEmpty==" +item.key.toString())
                         return
                     }
                 }
             }
        }
        uploadDataLast(list)
    }
    /**
     * Rows with empty valueData are left out of the payload entirely rather than sent as empty
     * values.
     */
    private fun uploadDataLast(list: List<LawyerUiTypeBean>) {
        DebugLog.logInfo("dfdd","uploadDataLast==" +list .toString())
        val caseJson = JSONObject()
        val jsonObject = JSONObject()
        for (item in list){
            val str = item.valueData
            if(!str.isNullOrEmpty()){
                // Image rows hold the uploader's url string, which CommonUtil.splitUrls turns into
                // the value put under the row's key.
                if(item.uiType ==6){
                    jsonObject.put(item.key,CommonUtil.splitUrls(item.valueData))
                }else {
                    jsonObject.put(item.key, item.valueData)
                }
            }

        }
        caseJson.put("caseId",mId)
        // The field values travel as a JSON string nested inside caseJson, e.g.
        // {"caseId":5,"jsonObject":"{\"k\":\"v\"}"}, not as a nested object.
        caseJson.put("jsonObject",jsonObject.toString())
        DebugLog.logInfo("ddffffd",jsonObject.toString())
        DebugLog.logInfo("ddffffd",caseJson.toString())
        findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(true)
        PelnoRaApi.getInstance().submitCaseJson(caseJson,  mId,object : FailureListener<LWBean<Any>>{
            override fun onSuccess(t: LWBean<Any>) {
                findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false)
                if(t.error ==0){
                    // On success the data is expected to be a String; it is passed as "hintdata"
                    // to the success screen and this form is closed.
                    val hintData = t.data as String
                    startActivity<LawyerSubSuccessActivity>("hintdata" to  hintData)
                    finish()
                }else{
                    ToastUtils.getInstance().showToast(t.message)
                }
            }

            override fun onFail(e: Throwable) {
                findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false)
                ToastUtils.getInstance().showToast(e.message)
            }
        })
    }

    /**
     * Compresses the row's picked images and uploads them as one batch.
     */
    private fun uploadImg2Server(bean: LawyerUiTypeBean) {
        mNetHelper.upload(ImageUtils.compressImages(bean.imageUrls),object : CosUploader.UploadListener {
            override fun uploadSuccess(urls: String?) {
                // Setting valueData marks this row as uploaded, so checkUploaddata moves on to the
                // next pending row.
                bean.valueData = urls
                DebugLog.logInfo("dfdd","urls==" +urls)
                checkUploaddata()
            }

            // A failure ends the chain: loading is hidden and nothing is submitted; rows uploaded
            // earlier keep their valueData.
            override fun uploadFailed(errorStr: String?) {
                findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false)
                ToastUtils.getInstance().showToast("图片上传失败")
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The returned list replaces the row's images.
        if (requestCode == ChooseImageActivity.REQUEST_PHOTO && data != null) {

            // mPicPos must still point at the row that launched the chooser in onPicData.
            val selectPhotos = data.getStringArrayListExtra("key_data")

            val bean = mAdapter.data.get(mPicPos) as LawyerUiTypeBean
            bean.imageUrls = selectPhotos
            // Clearing valueData marks the row as not uploaded, so stale urls from an earlier
            // upload are not submitted and checkUploaddata uploads the new selection.
            bean.valueData = null
            mAdapter.notifyItemChanged(mPicPos)


        }
    }






    /**
     * Opens the option dialog with listHintDataStr; the listener keeps the clicked position and
     * writes the chosen option into that row's selectData.
     */
    fun cardType(position: Int) {
        fileFragment = ChooseCardFragment()
        val bundle = Bundle()
        bundle.putStringArrayList("list", listHintDataStr)
        DebugLog.logInfo("asfdf", listHintData.toString())
        fileFragment.setArguments(bundle)
        fileFragment.showDialog(fragmentManager)

        fileFragment.setTypeListener(object : ChooseCardFragment.TypeNameListener {
            override fun setTypeName(sel: String) {
                var bean = mAdapter.data.get(position) as LawyerUiTypeBean
                bean.selectData = sel
                mAdapter.notifyItemChanged(position)

            }
        })


    }


    /**
     * 选择图片
     */
    @Subscribe
    fun onPicData(event: LawyerPicEvent) {

        // Remembered for onActivityResult, which writes the chosen images back to this row.
        mPicPos = event.position

        var bean = mAdapter.data.get(mPicPos) as LawyerUiTypeBean
        val  imgList = bean.imageUrls
        // Gives the row an empty list so the non-null ArrayList cast below succeeds when no image
        // has been picked yet.
        if(imgList.isNullOrEmpty()){
            bean.imageUrls =  ArrayList()
        }

        ChooseImageActivity.startForResult(this, bean.imageUrls as ArrayList<String>, 4, ChooseImageActivity.REQUEST_PHOTO)
    }




}
