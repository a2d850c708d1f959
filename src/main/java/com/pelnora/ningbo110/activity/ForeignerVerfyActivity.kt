/*
 * Shows a failed foreigner verification with the message from the "foreigner_result" extra and
 * lets the user retry with a liveness check. The button starts LivenessActivity for a result. A
 * passing result's best image is Base64-encoded and uploaded through uploadElicenseImage. Success
 * opens QrCodeActivity with the returned data and closes this page, while a non-OK liveness result
 * simply closes it.
 */
package com.pelnora.ningbo110.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.common.activity.TActivity
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.entity.bean.ELicenseBean
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.util.Base64Utils
import com.pelnora.util.ToastUtils
import com.pelnora.util.setVisible
import com.megvii.livenesslib.LivenessActivity
import app.api.PelnoRaApi
import app.http.FailureListener
import ext.view.click.onClick
import kotlinx.android.synthetic.main.activity_foreigner_verfy.*
import org.jetbrains.anko.startActivity
import org.json.JSONObject

class ForeignerVerfyActivity : TActivity() {

    private val PAGE_INTO_LIVENESS = 102
    /**
     * Text shown in tv_result; faceCheck stores the server message here on every upload response.
     */
    private var typeResult = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_foreigner_verfy)
        // The "foreigner_result" extra must be present, since getStringExtra returns null when
        // absent and typeResult is non-null.
        typeResult = intent.getStringExtra("foreigner_result")
        btn_result.onClick {
            start2LivenessActivity()
        }
        showState()
    }

    private fun showState() {
        tv_result.text = typeResult
        // The icon is set to the failure drawable whatever the text says.
        iv_foreigner_verfy_icon.setBackgroundResource(R.drawable.icon_foreigner_failed)
    }

    private fun start2LivenessActivity() {
        val intent = Intent(this, LivenessActivity::class.java)
        startActivityForResult(intent, PAGE_INTO_LIVENESS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result with a null Intent matches neither branch, and a completed run that did not
        // pass stays on the page silently.
        if (requestCode == PAGE_INTO_LIVENESS && resultCode == Activity.RESULT_OK && data != null) {
            val bundle = data.extras
            val resultOBJ = bundle?.getString("result")
            val result = JSONObject(resultOBJ)
            val success = result.getString("result") == resources.getString(R.string.verify_success)
            if (success) {
                val fileMap = bundle?.getSerializable("images") as Map<String, ByteArray>
                val imageRef = fileMap["image_best"]
                val encode = Base64Utils.encode(imageRef)
                faceCheck(encode)
            }

        } else if (requestCode == PAGE_INTO_LIVENESS && resultCode != Activity.RESULT_OK) {
            finish()
        }
    }

    private fun faceCheck(encode: String) {
        // The loading view stays up until one of the two callbacks runs.
        loading.setVisible(true)
        PelnoRaApi.getInstance().uploadElicenseImage(encode, object : FailureListener<LWBean<ELicenseBean?>> {
            override fun onSuccess(lwBean: LWBean<ELicenseBean?>) {
                typeResult = lwBean.message
                // The toast depends on error alone: 0 gives the success text, any other value the
                // failure text, and the page stays open for a retry.
                ToastUtils.getInstance().showToast(if (lwBean.error == 0) "人脸验证成功" else "人脸验证失败")
                if (lwBean.error == 0) {
                    // The returned ELicenseBean may be null and is passed to QrCodeActivity as it
                    // is.
                    startActivity<QrCodeActivity>("obj" to lwBean.data)
                    finish()
                }
                loading.setVisible(false)
            }

            // A failed request hides the loading view and shows the throwable's message, leaving
            // the retry button usable.
            override fun onFail(e: Throwable) {
                loading.setVisible(false)
                ToastUtils.getInstance().showToast(e.message)
            }

        })
    }
}
