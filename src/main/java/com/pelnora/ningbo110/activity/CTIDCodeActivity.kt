/*
 * Shows a CTID QR code together with its number and validity date, and requests a fresh code every
 * 60 seconds until the activity is destroyed. The first image comes from the launching intent.
 * Each refresh runs a four-step chain: build apply data with CtidAuthService, send it through
 * applyCtid, build QR request data from the returned random number, then send that with the
 * business serial number through checkCtid, whose image stream is rendered again. SDK calls run on
 * new plain threads, server calls answer through FailureListener callbacks, and view updates are
 * posted to the UI thread.
 */
package com.pelnora.ningbo110.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.http.FailureListener
import app.databinding.ResourceIds
import app.api.PelnoRaApi
import app.observe.HeadHolderSubscriber
import cn.anicert.verification.lib_identify.identification.CtidAuthService
import cn.anicert.verification.lib_identify.identification.IctidAuthService
import cn.anicert.verification.lib_identify.third.CtidNum
import com.common.activity.TActivity
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.entity.bean.CtidBean
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.widget.IndeterminateLoadingView
import com.pelnora.util.DebugLog
import com.pelnora.util.ToastUtils
import com.pelnora.util.setVisible
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 *  展示CTID二维码，每60秒刷新一次
 */
class CTIDCodeActivity : TActivity(){

    /**
     * Read once from the intent in onCreate and reused by every refresh, both for the number
     * lookup and for the QR request data.
     */
    var ctinfoStr="";
    /**
     * Assigned in setTimer during onCreate and unsubscribed in onDestroy, which stops further
     * refresh ticks.
     */
    lateinit var subscribe: Subscription
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ctid)
        val enterImage = intent.getStringExtra("ctid_img")
        this.ctinfoStr = intent.getStringExtra("ctid_ctinfo")
        getCTIDImg(enterImage,ctinfoStr)
        // The first tick fires 60 seconds after this call, so the image from the intent stays on
        // screen until then.
        setTimer()
    }

    /**
     * Decodes the image stream into a bitmap and parses the number and date from ctinfoStr on a
     * background thread. The views change only when both SDK results report code 0; otherwise the
     * current image stays.
     */
    private fun getCTIDImg(imgStream: String,ctinfoStr:String) {
        Thread(Runnable{
            val result = CtidAuthService(this).createQRCodeImage(
                imgStream,
                500f,
                101
            )
            // The nullable cast lets this log line run even when no bitmap was produced.
            DebugLog.logInfo("ddfdf", "${result.code}---${(result.value as Bitmap?)}")
            val ctidNum = CtidAuthService.getCtidNum(ctinfoStr)
            if (result.code == 0 && ctidNum.code == 0) {
                // The casts run in this UI-thread block. The inner runOnUiThread is already on the
                // UI thread, so it runs its block immediately.
                CTIDCodeActivity@runOnUiThread {
                    val bitmap: Bitmap = result.value as Bitmap
                    val ctData: CtidNum = ctidNum.value as CtidNum
                    DebugLog.logInfo("ddfdf", "ctidNum==${ctData.ctidNum}--${ctData.validDate}")
                    CTIDCodeActivity@runOnUiThread {
                        findViewById<ImageView>(ResourceIds.codeImage).setImageBitmap(bitmap)
                        findViewById<TextView>(ResourceIds.numberText).text= ctData.ctidNum
                        findViewById<TextView>(ResourceIds.dateText).text= ctData.validDate
                    }
                }
            }
        }).start()
    }

    //每隔60秒重新申请一次二维码
    private fun setTimer() {
        // interval emits 0, 1, 2 and so on, the first value 60 seconds after subscription and then
        // every 60 seconds. The value is ignored; each tick starts one refresh chain without
        // waiting for the previous chain to finish.
        subscribe = Observable.interval(60,
            TimeUnit.SECONDS
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HeadHolderSubscriber<Long>() {
                override fun onNext(aLong: Long) {
                    createCodeApply()
                }
            })
    }

    private fun createCodeApply() {
        Thread(Runnable{
            // If the SDK returns a nonzero code, this refresh ends here without any message.
            val applyData = IctidAuthService.ApplyData(0, "YOUR_ORG_ID", "YOUR_APP_ID");
            val resultApplyData =
                CtidAuthService(this).getApplyData(applyData);
            if (resultApplyData.code == 0) {
                val reqCTIDCodeData = resultApplyData.value as String;
                postCodeData(reqCTIDCodeData)
            }
        }).start()
    }

    private fun postCodeData(applyData:String) {
        // onFail is empty, so a failed apply request leaves the current code on screen until the
        // next tick.
        PelnoRaApi.getInstance().applyCtid(applyData,object:FailureListener<LWBean<CtidBean>>{
            override fun onFail(e: Throwable) {
            }

            override fun onSuccess(result: LWBean<CtidBean>) {
                // The chain continues only when errorToast() returns false, passing on the random
                // number and serial number from the response.
                if (!result.errorToast()) {
                    postCreateCode(ctinfoStr,result.data.randomNumber,result.data.businessSerialNumber)
                }
            }
        })
    }

    /**
     * Builds QR request data from the CTID info and the server's random number.
     * businessSerialNumber is passed through unchanged to checkCtid.
     */
    private fun postCreateCode(ctidc:String,random:String,businessSerialNumber:String) {
        Thread(Runnable{
            val codeData = IctidAuthService.ReqCodeData(ctidc,"YOUR_ORG_ID","YOUR_APP_ID")
            val resultCodeData =
                CtidAuthService(this).getReqQRCodeData(random, codeData);
            DebugLog.logInfo("ddfdf", "${resultCodeData.code}---${(resultCodeData.value as String?)}")
            if (resultCodeData.code == 0) {
                val reqCodeData =  resultCodeData.value as String;
                postCreateCodeNext(reqCodeData,businessSerialNumber);
            }
        }).start()
    }

    private fun postCreateCodeNext(reqQRCodeData: String, businessSerialNumber: String) {
        // Both callbacks hide the loading view, whether the request succeeds or fails.
        PelnoRaApi.getInstance().checkCtid(reqQRCodeData, businessSerialNumber, object  :FailureListener<LWBean<CtidBean>>{
            override fun onFail(e: Throwable?) {
                findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false)
            }

            override fun onSuccess(it: LWBean<CtidBean>) {
                // error 0 counts as success. The returned imgStream is then rendered through
                // getCTIDImg with the same ctinfoStr, which completes the refresh; any other value
                // shows the server's message as a toast.
                if (it.error == 0) {
                    val result = it.data
                    getCTIDImg(result.imgStream,ctinfoStr);
                } else {
                    ToastUtils.getInstance().showToast(it.message);
                }
                findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false)
            }
        })
    }

    override fun onDestroy() {
        // Unsubscribing stops new ticks, so no new refresh chain starts after destruction.
        subscribe.unsubscribe()
        super.onDestroy()
    }

}
