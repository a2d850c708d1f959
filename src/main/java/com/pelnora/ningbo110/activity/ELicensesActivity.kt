/*
 * Lists electronic licenses from the server, showing the first entry in a header and the rest in a
 * RecyclerView, and puts a liveness face check in front of opening most of them. onCreate asks for
 * the user's ID status and the license list at the same time; the status reply may send the user
 * to another screen or start a face check right away. A tap stores its position in clickPosition,
 * and onActivityResult uses that value to choose between uploading the captured image and a server
 * face check that leads into gotoElicenseDetail. From there the flow goes to a web page, the
 * social-card SDK registration, a CTID chain that switches between worker threads for
 * CtidAuthService calls and server requests, or a QR code screen. One shared loading view is shown
 * and hidden around these steps.
 */
package com.pelnora.ningbo110.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.anicert.verification.lib_identify.identification.CtidAuthService
import cn.anicert.verification.lib_identify.identification.IctidAuthService
import cn.com.norronix.zjessc.ZjEsscSDK
import cn.com.norronix.zjessc.callback.SdkCallBack
import cn.com.norronix.zjessc.tools.ZjBiap
import cn.com.norronix.zjessc.tools.ZjEsscException

import com.common.activity.TActivity
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.adpter.QrcodeInnerAdapter
import com.pelnora.ningbo110.entity.bean.CtidBean
import com.pelnora.ningbo110.entity.bean.ELicenseBean
import com.pelnora.ningbo110.entity.bean.SbkExistBean
import com.pelnora.ningbo110.entity.bean.SignData
import com.pelnora.ningbo110.entity.bean.common.FaceCheckState
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.entity.event.ElicensesReloadEvent
import com.pelnora.ningbo110.model.UserIdStatus
import com.pelnora.ningbo110.viewholder.ElicensesViewHolder
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters
import com.pelnora.ningbo110.widget.IndeterminateLoadingView
import com.pelnora.ningbo110.widget.NoTouchRecyclerView
import com.pelnora.util.AppSettings
import com.pelnora.util.Base64Utils
import com.pelnora.util.DebugLog
import com.pelnora.util.DialogUtils
import com.pelnora.util.ImageUtils
import com.pelnora.util.ToastUtils
import com.pelnora.util.setVisible
import com.megvii.livenesslib.LivenessActivity

import app.adapter.BaseHolder
import app.adapter.ClickableAdapter
import app.adapter.ItemClickListener
import app.http.FailureListener
import app.http.SuccessListener
import app.databinding.ResourceIds
import app.api.PelnoRaApi

import ext.view.click.onClick

import kr.co.namee.permissiongen.PermissionGen
import kr.co.namee.permissiongen.PermissionSuccess

import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.internals.AnkoInternals
import org.json.JSONObject

/**
 * Implements ItemClickListener, so the ClickableAdapter built in onCreate calls back here for row
 * taps and for the view holder type of each row.
 */
class ELicensesActivity : TActivity(), ItemClickListener {
    var CTID_TYPE: Int = 0
    // -1: header item, -2: face check requested by the id status, otherwise the list position
    var clickPosition: Int = 0
    /**
     * Set only when a list response arrives. The header click, and faceCheck when clickPosition is
     * -1, read it; reading it before the first successful load throws
     * UninitializedPropertyAccessException.
     */
    lateinit var firstData: ELicenseBean
    /**
     * This same instance is handed to the adapter, so it is updated in place with clear/addAll and
     * a notify. List positions index this list, which leaves out the header entry.
     */
    val items = ArrayList<ELicenseBean>()
    var CTID_APPLY: Int = 1
    var CTID_NOT_APPLY: Int = 2
    /**
     * Request code for WZLoginActivity. Its OK result carries a "ctidInfo" extra and continues the
     * CTID chain at createCodeApply.
     */
    val REQ_WZ = 234
    /**
     * Filled from a verifyCtid response or the WZLoginActivity result. createDownload and
     * postCreateCode read it, and it is passed on to CTIDCodeActivity.
     */
    internal var ctidInfo: String = ""
    /**
     * Request code for LivenessActivity, matched in onActivityResult.
     */
    private val PAGE_INTO_LIVENESS = 100


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_elicenses)
        // The adapter is attached to the still-empty list, and the loading view is shown. Both
        // requests below hide it when they answer, so the first reply to arrive hides it.
        val adapter = ClickableAdapter(items, this)
        ViewBindingAdapters.setLinearAdapter(findViewById<RecyclerView>(ResourceIds.elicenses_recyclerview), adapter)
        findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(true)
        getStatus()
        requestElicenseList()
    }

    private fun getStatus() {
        // Every reply hides the loading view before anything else. If errorToast() returns true,
        // nothing more happens.
        PelnoRaApi.getInstance().getUserIdStatus(1, SuccessListener<LWBean<UserIdStatus>> { t ->
            findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false)
            if (t.errorToast()) {
                return@SuccessListener
            }
            var data = t.data

            // Each status value picks one branch: 6 starts a face check, 5 asks the user to renew
            // the ID card, 1 keeps this screen, 4 and 2 open a web page, and any other value opens
            // ChooseIdentityActivity. Every branch except 1 ends with finish().
            when (data.status) {
                6 -> {
                    // -2 tells onActivityResult to send the captured image to faceCheckV3 instead
                    // of faceCheck.
                    clickPosition = -2
                    start2LivenessActivity()
                }
                5 -> {
                    // Both buttons close this activity. Confirm first opens
                    // UserIdCardActivity.start2 with true and 1.
                    DialogUtils.showNonCancelableDialog(this@ELicensesActivity, resources.getString(R.string.idcard_outofdate), "确认", "取消"
                            , DialogInterface.OnClickListener { p0, p1 ->
                        UserIdCardActivity.start2(this@ELicensesActivity, true, 1)
                        finish()
                    }, DialogInterface.OnClickListener { dialog, which ->
                        finish()
                    })
                }
                // Nothing to do here; the list request started in onCreate fills the screen.
                1 -> {

                }
                4, 2 -> {

                     WebActivity.start(this@ELicensesActivity,"https://api.app.example/h5/2/app/nb_rlsb_rule.html")
                    finish()
                }
                4, 2 -> {
                    FaceCheckActivity.start(this@ELicensesActivity, null, null)
                    finish()
                }
                else -> {
                    AnkoInternals.internalStartActivity(this@ELicensesActivity, ChooseIdentityActivity::class.java, emptyArray())
                    finish()
                }
            }
        })
    }

    /**
     * Loads the native library and then sets up ZjEsscSDK with the server-supplied channel number,
     * colours and debug logging. gotoSbkRegist calls it right before startSdk, so the SDK is set
     * up before it starts.
     */
    private fun initEsssc(channelNo: String) {
        System.loadLibrary("nllvm1624117532")
        ZjEsscSDK.init(false, application, channelNo)
        ZjEsscSDK.setTitleColor("#147038")
        ZjEsscSDK.setTextColor("#FFFFFF")
        ZjEsscSDK.setLogDebug(true)
    }

    /**
     * Also called again when an ElicensesReloadEvent arrives.
     */
    private fun requestElicenseList() {
        PelnoRaApi.getInstance().getELicenses(object : FailureListener<LWBean<List<ELicenseBean>>> {
            override fun onSuccess(t: LWBean<List<ELicenseBean>>) {
                findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false)
                if (t.error == 0) {
                    var data = t.data

                    // the first entry is shown in the header, the rest in the list
                    firstData = data[0]
                    initHeadData(firstData)
                    items.clear()
                    items.addAll(data.subList(1, data.size))
                    // The adapter is set in onCreate, so !! does not fail here.
                    findViewById<RecyclerView>(ResourceIds.elicenses_recyclerview).adapter!!.notifyDataSetChanged()
                } else {
                    ToastUtils.getInstance().showToast(t.message)
                }
            }

            // On failure only the loading view is hidden; the header stays hidden and the list
            // keeps what it had.
            override fun onFail(e: Throwable) {
                findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false)
            }
        })
    }

    /**
     * Shows the header layouts and fills them from the first entry. On every reload the inner
     * NoTouchRecyclerView gets a new LinearLayoutManager and a new QrcodeInnerAdapter fed with
     * otherInfo.
     */
    private fun initHeadData(firstData: ELicenseBean) {
        findViewById<RelativeLayout>(ResourceIds.ll_top).setVisible(true)
        findViewById<RelativeLayout>(ResourceIds.rl_middle).setVisible(true)
        findViewById<TextView>(ResourceIds.tv_type_name).text = firstData.name
        findViewById<NoTouchRecyclerView>(ResourceIds.rv_inner).layoutManager = LinearLayoutManager(this@ELicensesActivity)
        val qrcodeInnerAdapter = QrcodeInnerAdapter()
        findViewById<NoTouchRecyclerView>(ResourceIds.rv_inner).adapter = qrcodeInnerAdapter
        qrcodeInnerAdapter.setNewData(firstData.otherInfo)

        ImageUtils.displayImage(firstData.smallImg, findViewById<ImageView>(ResourceIds.iv_small_img))
        findViewById<RelativeLayout>(ResourceIds.ll_top).onClick {
            // -1 makes faceCheck resolve to firstData instead of an element of items.
            clickPosition = -1
            clickItem(firstData)
        }

    }

    /**
     * All rows use ElicensesViewHolder, whatever the position.
     */
    override fun getViewHolderType(position: Int): Class<out BaseHolder<*>> {
        return ElicensesViewHolder::class.java
    }

    override fun recyclerViewItemOnClick(view: View, position: Int) {
        clickPosition = position
        var bean = items[position]
        clickItem(bean)
    }

    /**
     * A non-empty hint is shown as a toast and stops the tap. A first-time entry gets a confirm
     * dialog that goes straight to gotoElicenseDetail with no face check. Any other entry starts
     * the liveness check, and the detail opens only after faceCheck passes.
     */
    private fun clickItem(bean: ELicenseBean) {
        if (!bean.hint.isNullOrEmpty()) {
            ToastUtils.getInstance().showToast(bean.hint.toString())
            return
        }
        if (bean.isFirstTime) {
            DialogUtils.showCancelableDialog(this@ELicensesActivity, String.format(this@ELicensesActivity.resources.getString(R.string.elicense_first_hint), bean.name), "确认", "取消", DialogInterface.OnClickListener { _, _ ->
                gotoElicenseDetail(bean)
            }, DialogInterface.OnClickListener { _, _ -> })
        } else {
            start2LivenessActivity()
        }
    }

    /**
     * EventBus subscriber: reloads the list when an ElicensesReloadEvent is posted.
     */
    @Subscribe
    fun onReloadElicensesList(event: ElicensesReloadEvent) {
        requestElicenseList()
    }

    /**
     * The response data is read as a String URL and opened in WebActivity, but only when it is
     * non-empty.
     */
    private fun requestResident(type: String) {
        PelnoRaApi.getInstance().getTypeInfo(type, SuccessListener<LWBean<Any>> {
            val data = it.data as String
            if (!TextUtils.isEmpty(data)) {
                WebActivity.start(this@ELicensesActivity, data)
            }
        })
    }

    /**
     * Handles three cases: a successful liveness result, a liveness result that is not OK, and an
     * OK return from WZLoginActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PAGE_INTO_LIVENESS && resultCode == Activity.RESULT_OK && data != null) {
            val bundle = data.extras
            val resultOBJ = bundle?.getString("result")
            // The "result" extra is a JSON string. The check counts as passed only when its
            // "result" field equals R.string.verify_success; otherwise that field is shown as a
            // toast.
            val result = JSONObject(resultOBJ)
            val isSuccess = result.getString("result") == resources.getString(R.string.verify_success)
            if (isSuccess) {
                // The "images" extra is a map of byte arrays. Only "image_best" is used, and it is
                // Base64-encoded before upload.
                val resultBytes = (bundle?.getSerializable("images") as Map<String, ByteArray>)["image_best"]
                // -2 means the check came from the ID status; -1 (header) and list positions go
                // through faceCheck.
                if (clickPosition == -2) {
                    faceCheckV3(Base64Utils.encode(resultBytes))
                } else {
                    faceCheck(Base64Utils.encode(resultBytes))
                }
                // Shown after the request starts; the response handlers hide it.
                findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(true)
            } else {
                val resultString = result.getString("result")
                ToastUtils.getInstance().showToast(resultString)
            }
        } else if (requestCode == PAGE_INTO_LIVENESS && resultCode != Activity.RESULT_OK) {
            ToastUtils.getInstance().showToast("人脸验证失败")
            finish()
        } else if (requestCode == REQ_WZ && resultCode == Activity.RESULT_OK) {
            // A missing "ctidInfo" extra throws NullPointerException instead of going on with an
            // empty value.
            ctidInfo = data?.getStringExtra("ctidInfo") ?: throw NullPointerException()
            findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(true)
            createCodeApply()
        }
    }


    /**
     * requestAppPermissions asks only when the camera is not granted. In that case nothing starts
     * now, and onPermissionSuccess calls this method again once permission is granted.
     */
    fun start2LivenessActivity() {
        requestAppPermissions()
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            // 使用startActivityForResult 来启动Activity，请求返回码是 PAGE_INTO_LIVENESS。
            AnkoInternals.internalStartActivityForResult(this@ELicensesActivity, LivenessActivity::class.java, PAGE_INTO_LIVENESS, emptyArray())
        }
    }


    /**
     * A status of 1 counts as passed and opens the entry chosen by clickPosition. Any other status
     * shows the failure toast.
     */
    fun faceCheck(img: String) {
        PelnoRaApi.getInstance().checkFace(img, SuccessListener<LWBean<FaceCheckState>> {
            findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false)
            val data = it.getData()
            if (data.getStatus() == 1) {
                if (clickPosition == -1) {
                    gotoElicenseDetail(firstData)
                } else {
                    gotoElicenseDetail(items.get(clickPosition))
                }
            } else {
                ToastUtils.getInstance().showToastRes(R.string.err_face_verfy_failed)
            }
        })
    }

    /**
     * requestType 0 is checked first, so it wins over the type strings. "nbsbk" goes to the
     * social-card flow, "nbctid" starts the CTID chain, and any other entry opens QrCodeActivity
     * with the bean as "obj".
     */
    fun gotoElicenseDetail(bean: ELicenseBean) {
        if (bean.requestType == 0) {
            requestResident(bean.type)
        } else if (bean.type.equals("nbsbk")) {
            findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(true)
            gotoSbk()
        } else if (bean.type.equals("nbctid")) {
            getRandom()
        } else {
            AnkoInternals.internalStartActivity(this@ELicensesActivity, QrCodeActivity::class.java, arrayOf("obj" to bean))
        }
    }

    @SuppressLint("NewApi")
    private fun requestAppPermissions() {
        val permissions = "android.permission.CAMERA"
        val hasPermissionCamera = ContextCompat.checkSelfPermission(this, permissions)
        if (hasPermissionCamera != PackageManager.PERMISSION_GRANTED) {
            PermissionGen.with(this)
                    .addRequestCode(100)
                    .permissions(permissions)
                    .request()
        }

    }

    /**
     * Passes the result to PermissionGen, which calls the method annotated for this request code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    @PermissionSuccess(requestCode = 100)
    fun onPermissionSuccess() {
        start2LivenessActivity()
    }

    /**
     * Error 0 opens SbkActivity with the returned data, 900032 starts registration through the
     * SDK, and any other error code ends here with no message.
     */
    private fun gotoSbk() {
        PelnoRaApi.getInstance().getSbkExist(object : FailureListener<LWBean<SbkExistBean>> {
            override fun onSuccess(lwBean: LWBean<SbkExistBean>) {
                if (lwBean.error == 0) {
                    AnkoInternals.internalStartActivity(this@ELicensesActivity, SbkActivity::class.java, arrayOf("sbkdata" to lwBean.data))
                } else if (lwBean.error == 900032) {
                    gotoSbkRegist()
                }
                findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false)
            }

            override fun onFail(e: Throwable) {
                closeLoading(e.message)
            }
        })
    }

    /**
     * Needs a non-empty channelNo in the sign data. It then sets up the SDK and starts it with the
     * ID number, name and signature from the same response; otherwise it shows the social-card
     * failure message.
     */
    private fun gotoSbkRegist() {
        findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(true)
        PelnoRaApi.getInstance().getSignData(object : FailureListener<LWBean<SignData>> {
            override fun onSuccess(t: LWBean<SignData>) {
                if (t.error == 0 && !TextUtils.isEmpty(t.data.channelNo)) {
                    initEsssc(t.data.channelNo)
                    startSdk(t.data.sfzhm, t.data.name, t.data.sign)
                } else {
                    closeLoading(getString(R.string.err_sbk_failed))
                }
            }

            override fun onFail(e: Throwable) {
                closeLoading(getString(R.string.err_sbk_failed))
            }
        })
    }

    /**
     * The SDK drives the shared loading view through onLoading. Each onLoading call also sets the
     * stored social-card status to true, whatever the value of show.
     */
    private fun startSdk(sfzhm: String, name: String, sign: String) {

        ZjEsscSDK.startSdk(this@ELicensesActivity!!, sfzhm, name, ZjBiap.getInstance().mainUrl, sign, object : SdkCallBack {
            override fun onLoading(show: Boolean) {
                DebugLog.logInfo("fsddsf", "show==" + show)
                findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(show)
                AppSettings.setSbkStatus(true)
            }

            override fun onResult(data: String) {
                DebugLog.logInfo("fsddsf", "data==" + data)
                // optString returns an empty string for a missing key, so binding happens only
                // when the SDK result holds a non-empty signNo. "aab301" is passed on as the area.
                var lwJsonObj = JSONObject(data)
                var signNo = lwJsonObj.optString("signNo")
                var area = lwJsonObj.optString("aab301")
                if (signNo.length > 0) {
                    sbkBind(signNo, area)
                }
            }

            // SDK errors are only logged and shown as a toast.
            override fun onError(code: String, e: ZjEsscException) {
                DebugLog.logInfo("fsddsf", "code==" + code + "---e==" + e.message)
                ToastUtils.getInstance().showToast(e.message)
            }
        }

        )
    }

    /**
     * Shows the server message in all cases and opens QrCodeActivity with the returned bean only
     * on error 0. Success and failure both call finish(), so a face check started from the ID
     * status always leaves this screen.
     */
    private fun faceCheckV3(encode: String) {
        PelnoRaApi.getInstance().uploadElicenseImage(encode, object : FailureListener<LWBean<ELicenseBean>> {
            override fun onSuccess(lwBean: LWBean<ELicenseBean>) {
                ToastUtils.getInstance().showToast(lwBean.message)
                if (lwBean.error == 0) {

                    AnkoInternals.internalStartActivity(this@ELicensesActivity, QrCodeActivity::class.java, arrayOf("obj" to lwBean.getData()))
                }
                findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false)
                finish()
            }

            override fun onFail(e: Throwable?) {
                closeLoading(e?.message)
                finish()
            }
        })
    }

    /**
     * First CTID step: gets a random number and a business serial number from the server and hands
     * them to createDownload.
     */
    private fun getRandom() {
        findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(true)
        PelnoRaApi.getInstance().getCtid(object : FailureListener<LWBean<CtidBean>> {
            override fun onSuccess(t: LWBean<CtidBean>) {
                if (!t.errorToast()) {
                    createDownload(t.data.randomNumber, t.data.businessSerialNumber)
                } else {
                    findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false)
                }
            }

            override fun onFail(e: Throwable) {
                closeLoading(e.message)
            }
        })
    }

    /**
     * CtidAuthService calls run on a plain Thread. The IdCardData is built from ctidInfo as it
     * stands now. On code 0 the result goes to downLoad with an empty authCode; any other code
     * hides the loading view on the UI thread.
     */
    private fun createDownload(random: String, businessSerialNumber: String) {
        Thread(Runnable {

            val idCardData = IctidAuthService.IdCardData(ctidInfo, "YOUR_ORGANIZE_ID", "YOUR_APP_ID")
            val authIDCardData = CtidAuthService(this@ELicensesActivity).getAuthIDCardData(random, idCardData)
            val code = authIDCardData.code
            if (code == 0) {
                downLoad("", authIDCardData.value as String, businessSerialNumber)
            } else {
                runOnUiThread { findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false) }
            }
        }).start()
    }


    /**
     * Error 0 stores the returned ctidInfo and moves on to createCodeApply. Error 6199 opens
     * WZLoginActivity for REQ_WZ with the serial number, and onActivityResult picks the chain up
     * again. Any other code shows the server message.
     */
    internal fun downLoad(authCode: String, idcardAuthData: String, businessSerialNumber: String) {

        PelnoRaApi.getInstance().verifyCtid(authCode, idcardAuthData, businessSerialNumber, object : FailureListener<LWBean<CtidBean>> {
            override fun onSuccess(t: LWBean<CtidBean>) {
                var error = t.error
                if (error == 0) {
                    ctidInfo = t.data.ctidInfo
                    createCodeApply()
                } else if (error == 6199) {
                    findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false)
                    AnkoInternals.internalStartActivityForResult(this@ELicensesActivity, WZLoginActivity::class.java, REQ_WZ, arrayOf("businessSerialNumber" to businessSerialNumber))
                } else {
                    findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false)
                    ToastUtils.getInstance().showToast(t.message)
                }
            }

            override fun onFail(e: Throwable?) {
                closeLoading(e?.message)
            }
        })
    }

    /**
     * Builds ApplyData with 0 on a worker thread and sends the value to postCodeData on code 0.
     * Otherwise it hides the loading view and shows the returned value as a message on the UI
     * thread.
     */
    private fun createCodeApply() {
        Thread(Runnable {
            val applyData = IctidAuthService.ApplyData(0, "YOUR_ORGANIZE_ID", "YOUR_APP_ID")
            val data = CtidAuthService(this@ELicensesActivity).getApplyData(applyData)
            val code = data.code
            if (code == 0) {
                postCodeData(data.value as String)
            } else {
                val message = data.value as String?
                runOnUiThread { closeLoading(message) }
            }
        }).start()
    }

    /**
     * A null message only hides the loading view.
     */
    private fun closeLoading(data: String?) {
        findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false)
        data?.let {
            ToastUtils.getInstance().showToast(data)
        }
    }

    /**
     * applyCtid returns a new random number and serial number. These take the place of the ones
     * from getRandom and go with ctidInfo into postCreateCode.
     */
    private fun postCodeData(applyData: String) {

        PelnoRaApi.getInstance().applyCtid(applyData, object : FailureListener<LWBean<CtidBean>> {
            override fun onSuccess(t: LWBean<CtidBean>) {
                if (!t.errorToast()) {
                    postCreateCode(ctidInfo, t.data.randomNumber, t.data.businessSerialNumber)
                } else {
                    findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false)
                }
            }

            override fun onFail(e: Throwable) {
                closeLoading(e.message)
            }
        })

    }

    /**
     * Builds the QR request data on a worker thread. Only a code of 0 passes its value to
     * postCreateCodeNext.
     */
    private fun postCreateCode(ctidc: String, random: String, businessSerialNumber: String) {
        Thread(Runnable {
            val reqCodeData = IctidAuthService.ReqCodeData(ctidc, "YOUR_ORGANIZE_ID", "YOUR_APP_ID")
            val reqQRCodeData = CtidAuthService(this@ELicensesActivity).getReqQRCodeData(random, reqCodeData)
            DebugLog.logInfo("ddfdf", reqQRCodeData.code.toString() + "---" + reqQRCodeData.value as String?)
            val code = reqQRCodeData.code
            if (code == 0) {
                postCreateCodeNext(reqQRCodeData.value as String, businessSerialNumber)
            }
        }).start()
    }

    /**
     * A non-empty image stream opens CTIDCodeActivity with the image and ctidInfo. An empty stream
     * shows a "failed, please fetch again" toast, and a server error shows its message. The
     * loading view is hidden in every outcome.
     */
    private fun postCreateCodeNext(reqQRCodeData: String, businessSerialNumber: String) {
        PelnoRaApi.getInstance().checkCtid(reqQRCodeData, businessSerialNumber, object : FailureListener<LWBean<CtidBean>> {
            override fun onSuccess(t: LWBean<CtidBean>) {
                if (t.error == 0) {
                    if (!TextUtils.isEmpty(t.data.imgStream)) {
                        AnkoInternals.internalStartActivity(this@ELicensesActivity, CTIDCodeActivity::class.java, arrayOf("ctid_img" to t.data.imgStream, "ctid_ctinfo" to ctidInfo))
                    } else {
                        ToastUtils.getInstance().showToast("获取数据失败，请重新获取！")
                    }
                } else {
                    ToastUtils.getInstance().showToast(t.message)
                }
                findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false)
            }

            override fun onFail(e: Throwable?) {
                findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(false)
            }
        })
    }


    /**
     * Binds the social card with the signNo and area from the SDK result and shows the server
     * message or failure text.
     */
    private fun sbkBind(signNo: String, area: String) {
        findViewById<IndeterminateLoadingView>(ResourceIds.loading).setVisible(true)
        DebugLog.logInfo("dsffddf", "$signNo")
        PelnoRaApi.getInstance().checkSbk(signNo, area, object : FailureListener<LWBean<SbkExistBean>> {
            override fun onSuccess(t: LWBean<SbkExistBean>) {
                closeLoading(t.message)
            }

            override fun onFail(e: Throwable?) {
                closeLoading(e?.message)
            }
        })
    }


}
