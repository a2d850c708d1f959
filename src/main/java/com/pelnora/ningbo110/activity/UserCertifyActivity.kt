/*
 * Shows the list of items the user can certify and sends the user to the right step for their ID
 * status. onCreate sets up the list and then calls getStatus and getData without waiting for
 * either. getStatus may close this screen, open another step, or launch liveness at once. A row
 * tap also launches liveness. onActivityResult Base64-encodes the best face image and uploads it,
 * and clickPosition decides which upload call runs.
 */
package com.pelnora.ningbo110.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.common.activity.TActivity
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.adpter.CertifyAdapter
import com.pelnora.ningbo110.entity.bean.CertifyListBean
import com.pelnora.ningbo110.entity.bean.ELicenseBean
import com.pelnora.ningbo110.entity.bean.common.FaceCheckState
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.fragment.GuideFragment
import com.pelnora.ningbo110.model.UserIdStatus
import com.pelnora.util.Base64Utils
import com.pelnora.util.DialogUtils
import com.pelnora.util.ToastUtils
import com.pelnora.util.setVisible
import com.megvii.livenesslib.LivenessActivity

import app.api.PelnoRaApi
import app.http.FailureListener
import app.http.SuccessListener

import ext.view.click.onClick

import kotlinx.android.synthetic.main.activity_uer_certify.*

import kr.co.namee.permissiongen.PermissionGen

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.json.JSONObject

class UserCertifyActivity : TActivity() {

    /**
     * Set up in onCreate before any callback can use it, and its items are cast to
     * CertifyListBean.DzzmListBean on click.
     */
    lateinit var mAdapter : CertifyAdapter
    /**
     * Holds the tapped row index, or -2 when status 6 started liveness. For example, -2 leads to
     * faceCheckV3, while tapping row 3 stores 3 and leads to faceCheck.
     */
    var clickPosition = 0
    /**
     * Id of the last tapped item, passed on as "dzzmId" after a passed face check. It stays 0 when
     * liveness was started by status 6.
     */
    private var mId = 0
    /**
     * Empty until getData succeeds, and tv_step ignores taps while it is empty.
     */
    private var guideStr = ""
    /**
     * Request code that onActivityResult matches to pick out the liveness result.
     */
    private val PAGE_INTO_LIVENESS = 100


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_uer_certify)
        rv_cettify.layoutManager = LinearLayoutManager(this)
        mAdapter = CertifyAdapter()
        rv_cettify.adapter = mAdapter
        ll_my_apply.onClick {
            TActivity.start(this, MyApplyActivity::class.java)
        }
        // Saves the id and position before launching liveness so that the result handler can use
        // them.
        mAdapter.setOnItemClickListener(object: BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                var bean = mAdapter.data[position] as CertifyListBean.DzzmListBean
                mId = bean.id
                clickPosition = position
                start2LivenessActivity()
            }
        })
        tv_step.onClick {
            if(guideStr.isNotEmpty()) {
                GuideFragment.newInstance(guideStr,"").show(fragmentManager,"guide")
            }
        }
        // Both requests run at once with no set order. getData shows the loading view, and
        // whichever response arrives hides it.
        getStatus()
        getData()
    }

    private fun getStatus() {

        // Only a success listener is given. When errorToast() reports an error, the callback
        // returns without routing.
        PelnoRaApi.getInstance().getUserIdStatus(1,object : SuccessListener<LWBean<UserIdStatus>>{
            override fun onSuccess(lwBean: LWBean<UserIdStatus>) {
                loading.setVisible(false)
                if(lwBean.errorToast()) {
                    return
                }
                var status = lwBean.data.status
                //按认证状态分别处理
                when (status) {
                    // Status 6 skips the list and goes straight to liveness. The -2 value routes
                    // the later upload to faceCheckV3.
                    6 -> {
                        clickPosition = -2
                        start2LivenessActivity()
                    }
                    5 -> {
                        // The dialog cannot be dismissed, and both buttons finish this screen.
                        // Only confirm opens UserIdCardActivity first.
                        DialogUtils.showNonCancelableDialog(this@UserCertifyActivity,
                                resources.getString(R.string.idcard_outofdate),
                                "确认","取消",
                                DialogInterface.OnClickListener() { _, _ ->
                                    //身份证过期就更新身份证
                                    UserIdCardActivity.start2(this@UserCertifyActivity,true,1)
                                    finish()
                                },
                                DialogInterface.OnClickListener { _, _ ->
                                    finish()
                                })
                    }
                    // Status 1 keeps the user here on the list.
                    1 -> {
                    }
                    // Statuses 4 and 2 hand off to FaceCheckActivity and close this screen.
                    4, 2 ->{
                        startActivity<FaceCheckActivity>()
                        finish()
                    }
                    4, 2 -> {
                        FaceCheckActivity.start(this@UserCertifyActivity,null,null)
                        finish()
                    }
                    else -> {
                        // Any status not matched above, such as 0 or 3, sends the user to ID card
                        // entry.
                        startActivity<UserIdCardActivity>()
                        finish()
                    }
                }
            }
        })
    }

    /**
     * 获取数据
     */
    private fun getData() {
        loading.setVisible(true)
        PelnoRaApi.getInstance().getCertifyList(object :FailureListener<LWBean<CertifyListBean>>{
            override fun onSuccess(t: LWBean<CertifyListBean>) {
                loading.setVisible(false)
                // An error of 0 means success. Otherwise only the server message is toasted and
                // the header stays hidden.
                if (t.error == 0) {
                    // isShow pops up the notice caption with a title.
                    if (t.data.isShow) {
                        GuideFragment.newInstance(t.data.noticeCaption, "温馨提示").show(fragmentManager, "guide")
                    }
                    tv_real_name.text = t.data.realName//用户姓名
                    tv_id_no.text = t.data.idNo//用户身份证号
                    // setNewData replaces the whole list.
                    mAdapter.setNewData(t.data.dzzmList)
                    guideStr = t.data.guideCaption

                    setVersible()
                } else {
                    ToastUtils.getInstance().showToast(t.getMessage())
                }
            }

            override fun onFail(e: Throwable) {
                loading.setVisible(false)
                ToastUtils.getInstance().showToast(e.message)
            }

        })
    }


    /**
     * Reveals the header views. It is called only after a successful getData.
     */
    private fun setVersible() {
        iv_bg.setVisible(true)
        tv_title.setVisible(true)
        ll_top.setVisible(true)
        tv_desc.setVisible(true)
    }

    /**
     * The permission check runs right after the request is sent. If the camera permission was not
     * already granted, this call does not open liveness, and the user has to tap again after
     * granting it.
     */
    fun start2LivenessActivity() {
        requestAppPermissions()
        var result = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA")
        if (result == PackageManager.PERMISSION_GRANTED){
            //进入到人脸识别Activity里面
            startActivityForResult<LivenessActivity>(PAGE_INTO_LIVENESS)
        }
    }

    @SuppressLint("NewApi")
    private fun requestAppPermissions() {
        var permissions = "android.permission.CAMERA"
        var result = ContextCompat.checkSelfPermission(this, permissions)
        if (result != PackageManager.PERMISSION_GRANTED) {//判断权限是否开启
            var permissionGen = PermissionGen.with(this)
            // Uses 100 as the permission request code, separate from the activity result code.
            permissionGen.addRequestCode(100)
            permissionGen.permissions(permissions)
            permissionGen.request()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK with data is handled here. The "result" extra is a JSON string whose
        // "result" field is compared with the verify_success text.
        if (requestCode == PAGE_INTO_LIVENESS && resultCode == Activity.RESULT_OK && data != null) {
            var bundle= data.extras
            var resultOBJ = bundle?.getString("result")
            val result = JSONObject(resultOBJ)
            val strResult = result.getString("result")
            val isSuccess = strResult == resources.getString(R.string.verify_success)
            if (isSuccess) {
                // The "images" map is keyed by name, and only the "image_best" bytes are encoded
                // and sent.
                val images = bundle?.getSerializable("images") as Map<String, ByteArray>
                val imageBytes = images["image_best"]
                // The -2 value shows that liveness came from status 6 rather than from a row tap.
                if (clickPosition == -2) {
                    val encode = Base64Utils.encode(imageBytes)
                    faceCheckV3(encode)
                } else {
                    val encode = Base64Utils.encode(imageBytes)
                    faceCheck(encode)
                }
                // Loading is shown after the upload starts, and each upload callback hides it
                // again.
                loading.setVisible(true)
            } else {
                ToastUtils.getInstance().showToast(strResult)
            }
        } else if(requestCode == PAGE_INTO_LIVENESS && resultCode != Activity.RESULT_OK){
            ToastUtils.getInstance().showToast("人脸验证失败")
        }
    }

    /**
     * Uploads the encoded face image. When error is 0, it opens QrCodeActivity with the returned
     * ELicenseBean under "obj". This screen finishes on every outcome, failure included.
     */
    private fun faceCheckV3(encode: String) {
        PelnoRaApi.getInstance().uploadElicenseImage(encode, object : FailureListener<LWBean<ELicenseBean>> {
            override fun onSuccess(lwBean: LWBean<ELicenseBean>) {
                ToastUtils.getInstance().showToast(lwBean.message)
                if(lwBean.error == 0){
                    startActivity<QrCodeActivity>("obj" to lwBean.getData())
                }
                loading.setVisible(false)
                ToastUtils.getInstance().showToast(lwBean.getMessage())
                finish()
            }

            override fun onFail(e: Throwable) {
                loading.setVisible(false)
                ToastUtils.getInstance().showToast(e.message)
                finish()
            }

        })
    }

    /**
     * Sends the encoded face to checkFace. Status 1 opens CertifyApplyActivity with mId, and any
     * other status shows a failure message. This screen stays open, so the user comes back to the
     * list.
     */
    fun faceCheck(img : String){
        PelnoRaApi.getInstance().checkFace(img,object : SuccessListener<LWBean<FaceCheckState>>{
            override fun onSuccess(lwBean: LWBean<FaceCheckState>) {
                loading.setVisible(false)
                if(lwBean.errorToast()) {
                    return
                }
                var data = lwBean.getData()
                if(data.status == 1){
                    startActivity<CertifyApplyActivity>("dzzmId" to mId)
                } else {
                    ToastUtils.getInstance().showToastRes(R.string.err_face_verfy_failed)
                }
            }
        })
    }


}
