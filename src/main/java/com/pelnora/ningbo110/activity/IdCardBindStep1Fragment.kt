/*
 * First step of ID card binding. It shows a link to ID-number verification when the passed
 * UserIdStatus has no idcard, plus a button that starts photographing both sides of the card. The
 * button requests storage and camera permissions through PermissionGen when any is missing;
 * otherwise it opens UserIDCardCameraActivity for the front. The front's result opens the camera
 * again for the back, carrying the front path along, and the back's result stores the second path.
 * Permission results reach the annotated handlers only because they are forwarded to
 * PermissionGen.
 */
package com.pelnora.ningbo110.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.base.ui.BaseStepFragment
import com.pelnora.application.PelnoRaApp
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.model.UserIdStatus
import com.pelnora.ningbo110.widget.idcardcamera.camera.UserIDCardCameraActivity
import com.pelnora.util.DebugLog
import com.pelnora.util.ToastUtils
import com.pelnora.util.setVisible
import kr.co.namee.permissiongen.PermissionFail
import kr.co.namee.permissiongen.PermissionGen
import kr.co.namee.permissiongen.PermissionSuccess
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity

class IdCardBindStep1Fragment : BaseStepFragment() {
    /**
     * Paths of the captured front and back images, empty until the camera returns them.
     */
    private var file_front = ""
    private var file_back = ""


    companion object {
        /**
         * The status is stored under "data", the key onActivityCreated reads back, so the fragment
         * should be created through this method.
         */
        fun newInstance(info: UserIdStatus): IdCardBindStep1Fragment {
            val bundle = Bundle()
            val fragment = IdCardBindStep1Fragment()
            bundle.putSerializable("data", info)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun newView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.fragment_idcard_bind_step1, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val info = arguments?.getSerializable("data") as UserIdStatus
        // The forget link is visible only when the status holds no idcard.
        if (info?.user_info?.idcard == null) {
            requireView().findViewById<TextView>(R.id.tv_forget_idcard).setVisible(true)
        } else {
            requireView().findViewById<TextView>(R.id.tv_forget_idcard).setVisible(false)
        }

        requireView().findViewById<Button>(R.id.bottom_button).onClick {
            if (!isOpenPermission()) {
                requestAppPermissions()
            } else {
                takeCamera(1, 17)
            }
        }
        // Opening number verification also finishes the host activity, so Back does not return to
        // this step.
        requireView().findViewById<TextView>(R.id.tv_forget_idcard).onClick {
            activity?.startActivity<IdcardNumVerfyActivity>()
            activity?.finish()

        }
    }

    @SuppressLint("NewApi")
    private fun requestAppPermissions() {
        // Request code 100 ties this request to the @PermissionSuccess and @PermissionFail methods
        // below.
        PermissionGen.with(this)
            .addRequestCode(100)
            .permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            .request();
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Without this forwarding, PermissionGen never calls the annotated handlers.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    fun onPermissionSuccess() {
    }

    /**
     * Refusing any of the requested permissions shows a toast and closes the host activity.
     */
    @PermissionFail(requestCode = 100)
    fun onPermissionFail() {
        ToastUtils.getInstance().showToastRes(R.string.permission_carmera)
        activity?.finish()

    }

    /**
     * Both shots use request code 17, and the result code tells them apart. Code 18 is handled as
     * the front, which then starts the back capture with take_type 2. Code 20 is handled as the
     * back. Any other combination leaves both paths unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 17 && resultCode == 18 -> {
                file_front = UserIDCardCameraActivity.getImagePath(data)
                DebugLog.logInfo("vccvc", "path55= " + file_front)
                takeCamera(2, 17)
            }
            requestCode == 17 && resultCode == 20 -> {
                file_back = UserIDCardCameraActivity.getImagePath(data)
                DebugLog.logInfo("vccvc", "path66= " + file_back)
            }

        }
    }

    /**
     * Below API 23 this returns true without checking. From 23 all three permissions must be
     * granted; otherwise it starts a request itself and returns false.
     */
    fun isOpenPermission(): Boolean {
        var flag = true
        if (Build.VERSION.SDK_INT >= 23) {
            val EXTERNAL_STORAGE =
                ContextCompat.checkSelfPermission(
                    PelnoRaApp.getAppContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            val READ_EXTERNAL_STORAGE =
                ContextCompat.checkSelfPermission(
                    PelnoRaApp.getAppContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            val CAMERA =
                ContextCompat.checkSelfPermission(
                    PelnoRaApp.getAppContext(),
                    Manifest.permission.CAMERA
                )
            if (EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED
                && READ_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED
                && CAMERA == PackageManager.PERMISSION_GRANTED
            ) {
                flag = true
            } else {
                flag = false
                //未授权
                requestAppPermissions()
            }
        }
        return flag
    }

    /**
     * The current front path is always sent along, and it is still empty for the first, front
     * shot.
     */
    private fun takeCamera(type: Int, requestCode: Int) {
        val intent =
            Intent(activity, UserIDCardCameraActivity::class.java)
        intent.putExtra("take_type", type)
        intent.putExtra("file_front", file_front)
        startActivityForResult(intent, requestCode)
    }
}
