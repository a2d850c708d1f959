/*
 * Shows a card holder's photo, name and ID number from a parcelable passed in the intent, and
 * lists its menu entries. Tapping an entry asks the server what that entry does: either start an
 * SDK flow or open a web page. For the SDK path, a native library is loaded and ZjEsscSDK is
 * initialised with the returned channel number. The SDK is then started with identity data, a
 * signature and a URL that getSdkUrl picks from a numeric type. The SDK's JSON result drives
 * follow-up calls: action type "003" calls sbkUnbind, and a non-empty signNo is sent to checkSbk
 * through sbkBind.
 */
package com.pelnora.ningbo110.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.norronix.zjessc.ZjEsscSDK
import cn.com.norronix.zjessc.callback.SdkCallBack
import cn.com.norronix.zjessc.tools.ZjBiap
import cn.com.norronix.zjessc.tools.ZjEsscException

import com.common.activity.TActivity
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.adpter.SbkAdapter
import com.pelnora.ningbo110.entity.MenuBean
import com.pelnora.ningbo110.entity.bean.SbkExistBean
import com.pelnora.ningbo110.entity.bean.SbkFunctionBean
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.util.ToastUtils
import com.pelnora.util.DebugLog
import com.pelnora.util.ImageUtils
import com.pelnora.util.setVisible

import app.http.FailureListener
import app.api.PelnoRaApi

import kotlinx.android.synthetic.main.activity_sbk.*

import org.json.JSONObject

class SbkActivity :TActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sbk)

        // The caller must supply the "sbkdata" extra; its fields are read directly below without a
        // null check.
        val sbkExistBean = intent.getParcelableExtra<SbkExistBean>("sbkdata")
        DebugLog.logInfo("adfc", sbkExistBean.toString())
        sbk_recyclerview.layoutManager=LinearLayoutManager(this)
        val sbkadapter = SbkAdapter()
        sbk_recyclerview.adapter = sbkadapter
        sbkadapter.setNewData(sbkExistBean.menu)
        // position indexes the adapter's current data, and the tapped entry's menuId is what the
        // server uses to choose the function.
        sbkadapter.setOnItemClickListener { adapter, _, position ->
            val databean = adapter.data[position] as MenuBean
            functionType(databean.menuId)

        }
        ImageUtils.displayImage(sbkExistBean.picUrl, iv_photo)
        tv_name.text =sbkExistBean.realName
        tv_id_no.text=sbkExistBean.idNo


    }

    /**
     * Must run before startSdk. functionType calls it on every tap that leads to the SDK path, so
     * loading and init repeat for each such tap.
     */
    private fun initEsssc(channelNo :String) {
        System.loadLibrary("nllvm1624117532")
        ZjEsscSDK.init(false,application, channelNo)
        ZjEsscSDK.setTitleColor("#147038")
        ZjEsscSDK.setTextColor("#FFFFFF")
        ZjEsscSDK.setLogDebug(true)
    }

    private fun startSdk( idCard: String, name: String, singn: String,mainType :Int) {
        // The SDK reports progress through onLoading, a JSON result through onResult, and failures
        // through onError.
        ZjEsscSDK.startSdk(this, idCard, name, getSdkUrl(mainType), singn, object : SdkCallBack {
            override fun onLoading(show: Boolean) {
                loading.setVisible(show)
            }

            override fun onResult(data: String) {
                DebugLog.logInfo("dfdfd", data)
                // data must be valid JSON; JSONObject throws JSONException otherwise.
                val lwJsonObj =JSONObject(data)
                val strType=lwJsonObj.optString("actionType")
                // optString returns an empty string for a missing key. Both this check and the
                // signNo check below run on the same result, so one result can trigger both calls.
                if (strType.isNotEmpty()&&strType.equals("003")){
                    sbkUnbind()
                }
                // A missing "signNo" yields an empty string and skips binding. A missing "aab301"
                // is still passed on as an empty area.
                val signNo = lwJsonObj.optString("signNo")
                val area = lwJsonObj.optString("aab301")
                if (signNo.isNotEmpty()) {
                    sbkBind(signNo, area)
                }

            }

            // Only the exception message is shown; code is not used.
            override fun onError(code: String, e: ZjEsscException) {
                ToastUtils.getInstance().showToast(e.message)
            }
        })
    }

    private fun sbkUnbind( ) {
        PelnoRaApi.getInstance().getSbkStatus(object : FailureListener<LWBean<SbkExistBean>> {
            override fun onSuccess(t: LWBean<SbkExistBean>?) {

            }

            override fun onFail(e: Throwable?) {

            }
        })

    }

    /**
     * The argument is the tapped menu entry's menuId.
     */
    private fun functionType(int: Int) {
        loading.setVisible(true)
        PelnoRaApi.getInstance().getSbkFunction(int, object : FailureListener<LWBean<SbkFunctionBean>> {

            override fun onSuccess(t: LWBean<SbkFunctionBean>) {
                val data = t.data
                // The spinner is not hidden in this branch; after startSdk it is driven by the
                // SDK's onLoading callback.
                if (data.isSDK) {
                    val channelNo = data.channelNo
                    initEsssc(channelNo)

                    val sfzhm = t.data.sfzhm
                    val name= t.data.name
                    val sign=t.data.sign

                    // nsuInteger selects which SDK URL getSdkUrl returns.
                    startSdk(sfzhm, name, sign,t.data.nsuInteger)
                }else{
                    // The web branch opens the page URL from the server response and hides the
                    // spinner right away.
                    WebActivity.start(this@SbkActivity,data.url)
                    loading.setVisible(false)
                }


            }

            override fun onFail(e: Throwable) {
                loading.setVisible(false)
                ToastUtils.getInstance().showToast(e.message)

            }
        })

    }


    /**
     * Maps the type to an SDK entry URL. Some types share a URL: 3 and 10 give faceValidate, 5 and
     * 6 payCode, 7 and 8 workerValidate, 0 and 11 mainUrl. Any other value, for example 12, keeps
     * the default mainUrl.
     */
    private fun getSdkUrl(mainType: Int): String {
        var url = ZjBiap.getInstance().mainUrl
        when (mainType) {
            0-> {
                url = ZjBiap.getInstance().mainUrl
            }
            1-> {
                url = ZjBiap.getInstance().pwdValidate
            }
            2-> {
                url = ZjBiap.getInstance().smsValidate
            }
            3-> {
                url = ZjBiap.getInstance().faceValidate
            }
            4-> {
                url = ZjBiap.getInstance().qrCode
            }
            5-> {
                url = ZjBiap.getInstance().payCode
            }
            6-> {
                url = ZjBiap.getInstance().payCode
            }
            7 -> {
                url = ZjBiap.getInstance().workerValidate
            }
            8 -> {
                url = ZjBiap.getInstance().workerValidate
            }
            9 -> {
                url = ZjBiap.getInstance().scanValidateUrl
            }
            10 -> {
                url = ZjBiap.getInstance().faceValidate
            }
            11 -> {
                url = ZjBiap.getInstance().mainUrl
            }

        }
        return url
    }

    /**
     * Called from onResult only when signNo is non-empty; area may be empty.
     */
    private fun sbkBind(signNo: String, area: String) {
        loading.setVisible(true)
        PelnoRaApi.getInstance().checkSbk(signNo, area, object : FailureListener<LWBean<SbkExistBean>> {
            // The bind response is not inspected. Success hides the spinner; failure also shows the error message.
            override fun onSuccess(t: LWBean<SbkExistBean>) {
                loading.setVisible(false)
            }

            override fun onFail(e: Throwable?) {
                loading.setVisible(false)
                ToastUtils.getInstance().showToast(e?.message)

            }
        })

    }

}
