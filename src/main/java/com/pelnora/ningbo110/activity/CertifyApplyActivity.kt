/*
 * Builds a form-based application screen for the item identified by the "dzzmId" intent extra, and
 * submits the filled form to the server. On creation it makes two requests: one that may show a
 * notice dialog, and one that loads the form fields into a RecyclerView with a header view and a
 * footer view. Tapping a row's hint view opens a choice dialog or a time picker, depending on the
 * row's uiType. The picked value is written back into that row's ParamsListBean. The footer's
 * submit button runs this chain in order: confirm dialog, required-field check, deleteApply
 * pre-check, then a single JSON upload of all rows.
 */
package com.pelnora.ningbo110.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.http.FailureListener
import app.api.PelnoRaApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.common.activity.TActivity
import com.google.gson.JsonObject
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.adpter.ApplyAdapter
import com.pelnora.ningbo110.entity.bean.ApplyDetailBean
import com.pelnora.ningbo110.entity.bean.ApplyDetailBean.ParamsListBean
import com.pelnora.ningbo110.entity.bean.SelectItemBean
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.fragment.ChooseCardFragment
import com.pelnora.ningbo110.widget.CustomDatePicker
import com.pelnora.ningbo110.widget.dialog.DialogSureCancel
import com.pelnora.util.DateUtils2
import com.pelnora.util.DebugLog
import com.pelnora.util.ToastUtils
import com.pelnora.util.setVisible
import ext.view.click.onClick
import java.util.ArrayList
import java.util.Date
import kotlinx.android.synthetic.main.activity_certify_apply_test.*
import org.jetbrains.anko.startActivity

class CertifyApplyActivity : TActivity() {

    /**
     * Holds the full date-time of the last pick in the time picker; it is logged but not sent with
     * the form.
     */
    private var mDateStr: String = DateUtils2.formatDate(Date(), DateUtils2.DATE_TIME_PATTERN)
    /**
     * Lower bound of the time picker's range; the upper bound is the moment the picker is opened.
     */
    private val startTime: String = "1980-10-17 18:00" //日期选择起始时间
    lateinit var mAdapter: ApplyAdapter
    var mDzzmId:Int = 0
    var mShortName =""
    lateinit var fileFragment : ChooseCardFragment
    lateinit var fileFragment2 : ChooseCardFragment
    /**
     * Options for uiType 5 rows. Filled from the first uiType 5 row that is tapped, and kept for
     * every later tap.
     */
    var listHintData  = ArrayList<SelectItemBean>()
    /**
     * Display strings for listHintData, passed to the choice dialog; filled once by initHintData.
     */
    var listHintDataStr  = ArrayList<String>()
    var selectOptions2  = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_certify_apply_test)
        rv.layoutManager = LinearLayoutManager(this)

        val lisData = ArrayList<ApplyDetailBean.ParamsListBean>()
        mAdapter = ApplyAdapter(lisData)
        rv.adapter = mAdapter

        // Falls back to 0 when the extra is missing. The same id is used for every request on this
        // screen.
        mDzzmId = intent.getIntExtra("dzzmId", 0)
        getSms()                                                                    // 判断是否关闭签发  if code ==0 是关闭了签发的

        // Rows arrive asynchronously. Until they do, the adapter holds an empty list, with no
        // header and no footer.
        getData(mDzzmId)
        initListener()

    }

    private fun initListener() {
        mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            DebugLog.logInfo("dddfs",position.toString())
            // The position given here indexes mAdapter.data, so the header view is not counted in
            // it.
            val item = mAdapter.data[position] as ParamsListBean
            DebugLog.logInfo("dddfs",item.toString())
            if (view.id == R.id.tv_select_hint) {//类型选择
                  if (item!!.uiType==5) {
                      // Only the first uiType 5 tap loads options. Later taps reuse the same
                      // lists, so initHintData never appends twice.
                      if (listHintData.size<1) {
                          listHintData = item.selectOptions as ArrayList<SelectItemBean>
                          initHintData()
                      }
                      cardType(position)
                  }else if(item!!.uiType==2){
                      // Replaced on every uiType 2 tap, so each dialog lists the options of the
                      // row that was tapped.
                      selectOptions2 = item.selectOptions2 as ArrayList<String>
                      cardType2(position)
                  }else if(item!!.uiType==3){
                      timePicker(position)
                  }
            }
        }
    }

    private fun initHintData(){
        for(option in listHintData) {
            listHintDataStr.add(option.optinValue)
        }
    }


    /**
     * Shows the uiType 5 choices. The callback finds the option whose optinValue matches the
     * picked string, then copies its optinHint and optinValue into the row.
     */
    fun cardType(position: Int) {
        fileFragment = ChooseCardFragment()
        val bundle = Bundle()
            bundle.putStringArrayList("list", listHintDataStr)
        DebugLog.logInfo("asfdf",listHintData.toString())
        fileFragment.arguments = bundle
        fileFragment.showDialog(fragmentManager)

        fileFragment.setTypeListener (object : ChooseCardFragment.TypeNameListener{
            override fun setTypeName(sel: String) {
                val item   = mAdapter.data[position] as ParamsListBean
                for(info in listHintData){
                    // If two options share a value, the last one in the list wins. If nothing
                    // matches, the row is left unchanged.
                    if(info.optinValue.equals(sel)){
                        item.hint=info.optinHint
                        item.defaultHintValue = info.optinValue
                    }
                }
                // Adds 1 to turn the data index into an adapter position, because getData puts one
                // header view at adapter position 0.
                mAdapter.notifyItemChanged(position + 1)
            }
        })
    }
    /**
     * Same dialog flow as cardType, but the picked string is stored directly as the row's
     * defaultValue.
     */
    fun cardType2(position: Int) {
        fileFragment2 = ChooseCardFragment()
        val bundle = Bundle()
        bundle.putStringArrayList("list", selectOptions2)
        DebugLog.logInfo("asfdf",selectOptions2.toString())
        fileFragment2.arguments = bundle
        fileFragment2.showDialog(fragmentManager)

        fileFragment2.setTypeListener (object : ChooseCardFragment.TypeNameListener{
            override fun setTypeName(sel: String) {

                val item   = mAdapter.data[position] as ParamsListBean
                item.defaultValue = sel
                mAdapter.notifyItemChanged(position + 1)
            }
        })
    }

    /**
     * Opens a picker whose range runs from startTime to now and starts at now. Only the
     * TIME_PATTERN form of the picked moment is stored in the row.
     */
    private fun timePicker(position: Int) {
        var currentTime = DateUtils2.formatDate(Date(), DateUtils2.DATE_TIME_PATTERN)
        val currentTime2 = DateUtils2.formatDate(Date(), DateUtils2.TIME_PATTERN)
        val picker = CustomDatePicker(this, object : CustomDatePicker.Callback {
            override fun onTimeSelected(timestamp: Long) {
                mDateStr = DateUtils2.formatDate(timestamp, DateUtils2.DATE_TIME_PATTERN)
                val strTime = DateUtils2.formatDate(timestamp, DateUtils2.TIME_PATTERN)
                val item = mAdapter.data[position] as ParamsListBean
                item.defaultValue = strTime
                mAdapter.notifyItemChanged(position + 1)
                DebugLog.logInfo("qwesc","mDateStr="+mDateStr + ",="+DateUtils2.formatDate(timestamp, DateUtils2.TIME_PATTERN))
            }
        }, startTime, currentTime)
        picker.setCanShowPreciseTime(true) // Show hour and minute
        picker.show(currentTime)
    }


    //判断码是否在签发 有code 则可以申请  code==0   关闭签发
    private fun getSms(){
        //1. 判断是否关闭签发
        PelnoRaApi.getInstance().cancelDzzm( mDzzmId, object : FailureListener<LWBean<Any>> {
            // Shows a dialog only when error is 0. In that case the reply's data is cast to String
            // as the dialog text. Any other error, or a failure, is ignored silently.
            override fun onSuccess(t: LWBean<Any>) {
                if (t.error == 0) {
                    showRepeatDialog(t.data as String)
                }
            }
            override fun onFail(e: Throwable?) {
            }
        }
        )
    }

    /**
     * Builds the list only when the request succeeds with error 0 and a non-empty paramsList.
     * Otherwise no footer is added, so the form cannot be submitted.
     */
    private fun getData(dzzmId:Int) {
        PelnoRaApi.getInstance().getApplyDetail(dzzmId, object : FailureListener<LWBean<ApplyDetailBean>> {
            override fun onSuccess(t: LWBean<ApplyDetailBean>) {
                if (t.error == 0) {
                    if (!t.data.paramsList.isEmpty()) {
                        // Kept so that it can be sent along with the form in upLoadData2Server.
                        mShortName = t.data.shortName
                        mAdapter.addHeaderView(getView(t.data))
                        mAdapter.addFooterView(getFootView())
                        mAdapter.setNewData(t.data.paramsList)
                    }
                }
            }

            override fun onFail(e: Throwable) {
                DebugLog.logInfo("dsdsffd",e.message)
            }
        })
    }


    /**
     * The footer's button is the only way to start a submission.
     */
    private fun getFootView(): View {

        val inflate = View.inflate(this, R.layout.item_certify_foot, null)
        val btnUpload = inflate.findViewById<Button>(R.id.btn_info_next)
        btnUpload.onClick {
            showSubmitDialog()
        }
        return inflate
    }


    private fun getView(data: ApplyDetailBean): View {
        val inflate = View.inflate(this, R.layout.item_certify_header, null)
        val tv_type = inflate.findViewById<TextView>(R.id.tv_type)
        val tv_name = inflate.findViewById<TextView>(R.id.tv_name)
        val tv_id = inflate.findViewById<TextView>(R.id.tv_id_num)

        tv_type.text = data.zmName
        tv_name.text = data.realName
        tv_id.text = data.idNo
        return inflate
    }

    /**
     * Stops at the first row with necessary == 1 whose defaultValue is null or empty, and shows
     * that row's desc in a toast. Example: rows A (necessary, empty) and B (necessary, empty)
     * produce a toast for A only.
     */
    private fun postFormData() {
        val listParams = mAdapter.data

        DebugLog.logInfo("sdffd",listParams.toString())
        // 有必填未填提提示
        for (item in listParams) {
            if (item.necessary == 1) {
                if (item.defaultValue == null || item.defaultValue.isEmpty()) {
                    ToastUtils.getInstance().showToast(item.desc + "不能为空")
                    return
                }
            }
        }
        checkExistApply(listParams)
    }

    /**
     * Shows the loading view during the deleteApply request. Error 0 continues to the upload.
     * Error 777 shows the server message in a one-button dialog. Any other code, or a failure, is
     * shown as a toast.
     */
    private fun checkExistApply(listParams: List<ParamsListBean>) {
        setVisible(loading, true)
      PelnoRaApi.getInstance().deleteApply(mDzzmId, object : FailureListener<LWBean<Any>> {
          override fun onSuccess(t: LWBean<Any>) {
              setVisible(loading, false)
              when (t.error) {
                  0 -> {
                      upLoadData2Server(listParams)
                  }
                  777 -> {
                      showRepeatDialog(t.message)
                  }
                  else -> {
                      ToastUtils.getInstance().showToast(t.getMessage())
                  }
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
        // The dialog is dismissed right after postFormData returns. Validation has run by then,
        // but the network requests are still in flight.
        dialog.setSureListener( {
            postFormData()                              //提交完成后 dialog消失
            dialog.dismiss()

        })
        dialog.setCancelListener({
            dialog.dismiss()
        })
        dialog.show()

    }

    /**
     * Used both for the notice from getSms and for the 777 reply. The only listener set closes the
     * dialog.
     */
    private fun showRepeatDialog(content: String) {
        val dialog = DialogSureCancel(this)
        dialog.setContent(content)
        dialog.hideLeft(true)
        dialog.setSureListener({
            dialog.dismiss()
        })

        dialog.show()
    }

    /**
     * Flattens the rows into one JSON object keyed by each row's key. A uiType 5 row sends hint
     * value and value joined by a colon: defaultHintValue "A" with defaultValue "123" sends
     * "A:123". uiType 4 rows are left out. Every other row sends its defaultValue.
     */
    private fun upLoadData2Server(submitData: List<ParamsListBean>){
        setVisible(loading, true)

        val jsonObject = JsonObject()
        for (item in submitData) {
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
        DebugLog.logInfo("saffad",jsonObject.toString())
                PelnoRaApi.getInstance().submitDzzmInfo(mDzzmId,mShortName,jsonObject.toString(), object : FailureListener<LWBean<Any>> {
                    override fun onSuccess(t: LWBean<Any>) {
                        setVisible(loading, false)
                        if (t.error == 0) {
                            // On success, passes the reply's data to the next screen as "hintdata"
                            // and closes this screen. Pressing back therefore does not return to
                            // the submitted form.
                            this@CertifyApplyActivity.startActivity<ApplySuccessActivity>(
                                "hintdata" to t.data)
                            finish()
                        } else {
                            ToastUtils.getInstance().showToast(t.getMessage())
                        }
                    }

                    override fun onFail(e: Throwable) {
                        setVisible(loading, false)
                        ToastUtils.getInstance().showToast(e.message)
                    }
                })
    }

}
