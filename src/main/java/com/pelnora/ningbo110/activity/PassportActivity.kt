/*
 * Collects a country and a passport number, submits them, and then polls the sign-info endpoint
 * once a second with the returned sid until it gets a decisive answer. The result is shown in a
 * dialog. On success, that dialog leads to a liveness capture whose best frame is Base64-encoded
 * and uploaded. A passing upload opens QrCodeActivity and closes this screen, while any other
 * error code opens ForeignerVerfyActivity. Polling state lives in subscribe, and the chosen
 * country lives in countryCode, which is set from the ChooseCountryActivity result.
 */
package com.pelnora.ningbo110.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.TextView
import app.api.PelnoRaApi
import app.observe.HeadHolderSubscriber
import app.http.FailureListener
import com.common.activity.TActivity
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.entity.bean.ELicenseBean
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.entity.bean.common.SidBean
import com.pelnora.ningbo110.entity.event.ClosePassport
import com.pelnora.ningbo110.widget.AllCapTransformationMethod
import com.pelnora.ningbo110.widget.CustomToast
import com.pelnora.ningbo110.widget.dialog.BaseNiceDialog
import com.pelnora.ningbo110.widget.dialog.NiceDialog
import com.pelnora.ningbo110.widget.dialog.ViewConvertListener
import com.pelnora.ningbo110.widget.dialog.ViewHolder
import com.pelnora.util.Base64Utils
import com.pelnora.util.ToastUtils
import com.pelnora.util.setVisible
import com.megvii.livenesslib.LivenessActivity
import ext.view.click.onClick
import org.json.JSONObject
import kotlinx.android.synthetic.main.activity_passport.*
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import rx.Observable
import rx.Subscription
import java.util.concurrent.TimeUnit

class PassportActivity : TActivity() {

    /**
     * Holds only the most recent delayed re-query. Responses check it, so a query answered after
     * polling has stopped is ignored.
     */
    var subscribe: Subscription? = null
    /**
     * Request codes that tell the two launched activities' results apart in onActivityResult.
     */
    private val PAGE_INTO_LIVENESS = 102
    private val PAGE_GET_COUNTRY_CODE = 103
    /**
     * Stays empty until a country is picked. Enabling the button depends on tv_country's text, not
     * on this field.
     */
    private var countryCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_passport)
        // The loading view shown here is hidden again by each ending path of the submit and poll
        // chain.
        btn_next.onClick {
            loading.setVisible(true)
            requestData()
        }

        tv_country.onClick {
            startActivityForResult<ChooseCountryActivity>(PAGE_GET_COUNTRY_CODE)
        }

        // A transformation method only changes how the text is displayed, not et_num.text, so
        // requestData still uppercases the number itself.
        et_num.transformationMethod = AllCapTransformationMethod()

        et_num.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                // Both inputs are required; typing a number before choosing a country leaves the
                // button disabled.
                btn_next.isEnabled = text.length > 0 && tv_country.text.isNotEmpty()
            }
        })
    }

    private fun requestData() {
        val countryCode = countryCode
        val str = et_num.text.toString()
        val upperNum = str.toUpperCase()
        // A successful submit starts polling with the returned sid; a failure ends the flow with a
        // toast.
        PelnoRaApi.getInstance().submitPassportInfo(countryCode, upperNum, object : FailureListener<LWBean<SidBean>> {
            override fun onSuccess(t: LWBean<SidBean>) {
                getPassportData(t.data.sid)
            }

            override fun onFail(e: Throwable) {
                loading.setVisible(false)
                ToastUtils.getInstance().showToast("获取数据失败")
            }
        })
    }

    private fun getPassportData(sid: String) {
        PelnoRaApi.getInstance().getSignInfo(sid, object : FailureListener<LWBean<Any>> {
            override fun onSuccess(t: LWBean<Any>) {
                // Once polling has been unsubscribed by an earlier answer, a failure or onDestroy,
                // a late response must not hide loading again or open a second dialog.
                if (subscribe?.isUnsubscribed == true)
                    return
                // 60401 leaves the pending re-query running
                if (t.error == 60401)
                    return
                subscribe?.unsubscribe()
                loading.setVisible(false)
                // Error 0 shows the success hint that leads to liveness. Any other code except
                // 60401 shows the server message instead.
                if (t.error == 0) {
                    showDialog(false, "")
                } else {
                    showDialog(true, t.message)
                }

            }

            override fun onFail(e: Throwable) {
                // The same guard as in onSuccess, so a stale failure after polling ended is
                // dropped.
                if (subscribe?.isUnsubscribed == true)
                    return
                subscribe?.unsubscribe()
                loading.setVisible(false)
                ToastUtils.getInstance().showToast("获取数据失败")
            }
        })

        // Each call schedules another getPassportData with the same sid and stores it in
        // subscribe, so querying repeats until a response other than 60401, a failure or destroy
        // unsubscribes it. Only the latest subscription is kept in subscribe.
        subscribe = Observable.just(sid).delay(1, TimeUnit.SECONDS).subscribe(object : HeadHolderSubscriber<String>() {
            override fun onNext(s: String) {
                getPassportData(s)
            }
        })
    }

    override fun onDestroy() {
        // Cancels the pending re-query so no new request is scheduled after the activity is gone.
        subscribe?.unsubscribe()
        super.onDestroy()
    }

    internal fun start2LivenessActivity() {
        startActivityForResult(Intent(this, LivenessActivity::class.java), PAGE_INTO_LIVENESS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PAGE_INTO_LIVENESS && resultCode == Activity.RESULT_OK && data != null) {
            // The "result" extra is a JSON string whose own "result" field is compared with the
            // verify_success string resource.
            val bundle = data.extras!!
            if (JSONObject(bundle.getString("result")).getString("result") == resources.getString(R.string.verify_success)) {
                // If the liveness result reports success but has no best frame, the result is
                // silently ignored.
                val imageBytes = (bundle.getSerializable("images") as Map<String, ByteArray>)["image_best"] ?: return
                val base64Photo = Base64Utils.encode(imageBytes)
                faceCheck(base64Photo)
            }
        }

        // Needs a non-null countryName; countryCode is read separately and used both in the label
        // and for the request.
        if (requestCode == PAGE_GET_COUNTRY_CODE && resultCode == Activity.RESULT_OK && data != null && data!!.getStringExtra("countryName") != null) {
            // The label reads code, a space, then name, so code "X" and name "Y" show as "X Y".
            tv_country.text = data!!.getStringExtra("countryCode") + " " + data!!.getStringExtra("countryName")
            countryCode = data!!.getStringExtra("countryCode")
            // Mirrors the TextWatcher rule from the other side: a number typed earlier plus a new
            // country enables the button.
            if (et_num.text.isNotEmpty()) btn_next.isEnabled = true
        }

    }

    private fun faceCheck(encode: String) {
        loading.setVisible(true)
        PelnoRaApi.getInstance().uploadElicenseImage(encode,
                object : FailureListener<LWBean<ELicenseBean>> {
                    override fun onSuccess(lwBean: LWBean<ELicenseBean>) {
                        // The server message is kept so it can be passed to ForeignerVerfyActivity
                        // when the error code is nonzero.
                        val type_result = lwBean.message
                        loading.setVisible(false)
                        if (lwBean.error == 0) {
                            CustomToast.show("success")
                            // After 1500 ms, QrCodeActivity is opened with the response data under
                            // "obj", and this activity is finished.
                            Handler().postDelayed({
                                startActivity<QrCodeActivity>("obj" to lwBean.data)
                                finish()
                            },1500)
                        } else {
                            // This activity stays open underneath, so the user can return and
                            // retry.
                            startActivity(Intent(this@PassportActivity, ForeignerVerfyActivity::class.java)
                                    .putExtra("foreigner_result", type_result))
                        }
                    }

                    override fun onFail(throwable: Throwable) {
                        loading.setVisible(false)
                        ToastUtils.getInstance().showToast("error")
                    }
                })
    }

    /**
     * Closes this screen when a ClosePassport event is delivered.
     */
    @Subscribe
    fun onClose(event: ClosePassport) {
        finish()
    }

    /**
     * With error true, only the confirm button and the given message are shown. With error false,
     * the success hint and both buttons are shown, and confirm starts the liveness capture.
     */
    fun showDialog(error: Boolean, message: String) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_sure_false)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        val tvContent = holder.getView<TextView>(R.id.tv_content)
                        val tvDivide = holder.getView<TextView>(R.id.textView10)
                        val tvCancel = holder.getView<TextView>(R.id.tv_cancel)
                        tvDivide.setVisible(!error)
                        tvCancel.setVisible(!error)
                        tvContent.text = if (error) message else getString(R.string.passport_success_hint)
                        holder.setOnClickListener(R.id.tv_cancel) {
                            dialog.dismiss()
                        }
                        // Confirm always dismisses the dialog; it launches liveness only in
                        // success mode.
                        holder.setOnClickListener(R.id.tv_sure) {
                            if (!error) {
                                start2LivenessActivity()
                            }
                            dialog.dismiss()
                        }
                    }
                })
                .setGravity(Gravity.CENTER)
                .setWidth(300)
                .setOutCancel(true)
                .show(fragmentManager)
    }
}
