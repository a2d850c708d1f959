/*
 * Runs a camera liveness check and sends the best captured face image, Base64-encoded, to the
 * server. onCreate asks for the camera permission and reads its flags from the intent. The button
 * then launches LivenessActivity for a result, and onActivityResult parses the returned JSON and
 * image map. After a pass, isIdcardNum false submits the image alone and then posts
 * CloseWebFaceCheck or opens UserIdCardActivity; true submits name, number and image together and
 * posts FaceCheckSuccess. A non-OK liveness result posts FaceExitEvent and closes the page, while
 * a completed run that did not pass only shows a toast.
 */
package com.pelnora.ningbo110.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Button
import androidx.core.content.ContextCompat
import com.common.activity.TActivity
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.entity.event.CloseWebFaceCheck
import com.pelnora.ningbo110.entity.event.FaceCheckSuccess
import com.pelnora.ningbo110.entity.event.FaceExitEvent
import com.pelnora.util.Base64Utils
import com.pelnora.util.ToastUtils
import com.megvii.livenesslib.LivenessActivity
import app.api.PelnoRaApi
import app.http.FailureListener
import app.http.SuccessListener
import kr.co.namee.permissiongen.PermissionFail
import kr.co.namee.permissiongen.PermissionGen
import kr.co.namee.permissiongen.PermissionSuccess
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class FaceCheckActivity : TActivity() {

    companion object {
        /**
         * Request code that onActivityResult uses to recognise the liveness screen's answer.
         */
        private var PAGE_INTO_LIVENESS = 102

        fun start(activity: Activity, name: String?, card: String?) {
            val intent = Intent(activity, FaceCheckActivity::class.java)
            intent.putExtra("name", name)
            intent.putExtra("card", card)
            activity.startActivity(intent)
        }
    }
    /**
     * Read from "from_web"; chooses between posting CloseWebFaceCheck and opening
     * UserIdCardActivity after an image-only submit.
     */
    var isFromWeb = false
    /**
     * Read from "is_idcard_num"; when true the image goes through postNOCarInfo with the name and
     * number instead of alone.
     */
    var isIdcardNum = false
    /**
     * Overwritten in onCreate by getStringExtra, which gives null when the extra is absent; only
     * passed on to submitIdentity.
     */
    var idCardNum: String? = ""
    var idCardName: String? = ""

    fun onFaceCheck() {
        val intent = Intent(this, LivenessActivity::class.java)
        startActivityForResult(intent, PAGE_INTO_LIVENESS)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_check)
        findViewById<Button>(R.id.btn_your_id).setOnClickListener {
            onFaceCheck()
        }
        requestAppPermissions()
        isFromWeb = intent.getBooleanExtra("from_web", false)
        idCardNum = intent.getStringExtra("idcard_num")
        idCardName = intent.getStringExtra("real_name")
        isIdcardNum = intent.getBooleanExtra("is_idcard_num", false)
    }

    @SuppressLint("NewApi")
    private fun requestAppPermissions() {
        // Only CAMERA is requested, and only when not already granted; request code 100 links the
        // answer to the annotated handlers below.
        val permission = android.Manifest.permission.CAMERA
        val checkSelfPermission = ContextCompat.checkSelfPermission(this, permission)
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            PermissionGen.with(this)
                    .addRequestCode(100)
                    .permissions(permission)
                    .request()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Hands the answer to PermissionGen, which calls the method annotated with the matching
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    @PermissionSuccess(requestCode = 100)
    fun onPermissionSuccess() {
    }

    /**
     * Denial shows the camera-permission message and closes the page, since the check needs the
     * camera.
     */
    @PermissionFail(requestCode = 100)
    fun onPermissionFail() {
        ToastUtils.getInstance().showToastRes(R.string.permission_carmera)
        finish()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Requires the right request code, RESULT_OK and a non-null Intent; an OK result with null
        // data matches neither branch and does nothing.
        if (requestCode == PAGE_INTO_LIVENESS && resultCode == Activity.RESULT_OK && data != null) {
            val bundle = data.extras
            val resultOBJ = bundle?.getString("result")
            val result = JSONObject(resultOBJ)
            // The "result" extra is a JSON string whose own "result" field is compared with the
            // verify_success resource.
            val success = result.getString("result") == resources.getString(R.string.verify_success)
            if (success) {
                val fileMap = bundle?.getSerializable("images") as Map<String, ByteArray>
                // Only the "image_best" entry is sent; if it is missing the method returns and the
                // page stays open.
                val imageRef = fileMap["image_best"]
                if (imageRef == null) {
                    return
                }
                // finish runs before either upload starts, so the page closes whether or not the
                // submit later succeeds.
                finish()
                if (!isIdcardNum) {
                    PelnoRaApi.getInstance().submitImage(
                            object : SuccessListener<Any> {
                                override fun onSuccess(t: Any?) {
                                    if (isFromWeb) {
                                        EventBus.getDefault().post(CloseWebFaceCheck())
                                    } else {

                                        UserIdCardActivity.start2(this@FaceCheckActivity, false)
                                    }
                                }
                            }, Base64Utils.encode(imageRef))
                } else {
                    postNOCarInfo(imageRef)
                }
            } else {
                ToastUtils.getInstance().showToast("人脸验证失败")
            }
        } else if (requestCode == PAGE_INTO_LIVENESS && resultCode != Activity.RESULT_OK) {
            ToastUtils.getInstance().showToast("人脸验证失败")
            EventBus.getDefault().post(FaceExitEvent())
            finish()
        }
    }

    /**
     * Sends name, ID number and image in one call: error 0 posts FaceCheckSuccess, another error
     * shows the server message, and a failed request shows a retry toast.
     */
    private fun postNOCarInfo(imageRef: ByteArray) {
        PelnoRaApi.getInstance().submitIdentity(idCardName, idCardNum,Base64Utils.encode(imageRef), object : FailureListener<LWBean<Any>> {
            override fun onSuccess(t: LWBean<Any>) {
                if (t.error == 0) {
                    EventBus.getDefault().post(FaceCheckSuccess())
                } else {
                    ToastUtils.getInstance().showToast(t.getMessage())

                }
            }

            override fun onFail(e: Throwable?) {
                ToastUtils.getInstance().showToast("提交失败，请重新认证！")

            }
        })
    }
}
