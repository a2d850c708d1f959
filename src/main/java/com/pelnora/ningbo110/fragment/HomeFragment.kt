/*
 * Runs the home screen: it keeps a listener on the shared LocationService from onCreate to
 * onDestroy, saves the city and district codes from each successful fix, shows the district and
 * reloads home data through the view model. A pull-to-refresh also reloads the data. A
 * LawywerEvent starts a chain of steps: camera permission, lawyer status request, notice fetch,
 * notice dialog, liveness activity, face image upload and finally LawyerHomeActivity.
 * onActivityResult tells the liveness result apart from the location picker result by request
 * code.
 */
package com.pelnora.ningbo110.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.baidu.location.BDLocation
import com.common.annotation.LayoutId
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.activity.CommonScanActivity
import com.pelnora.ningbo110.activity.HomeSearchActivity
import com.pelnora.ningbo110.activity.LawyerHomeActivity
import com.pelnora.ningbo110.activity.LocationActivity
import com.pelnora.ningbo110.databinding.FragmentHomeBinding
import com.pelnora.ningbo110.entity.bean.LawyerNoticeDataBean
import com.pelnora.ningbo110.entity.bean.LawywerEvent
import com.pelnora.ningbo110.entity.bean.common.FaceCheckState
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.viewmodel.HomeFragmentViewModel
import com.pelnora.ningbo110.widget.dialog.DialogSureCancel
import com.pelnora.util.AppSettings
import com.pelnora.util.Base64Utils
import com.pelnora.util.CommonUtil
import com.pelnora.util.LocationService
import com.pelnora.util.ScreenUtils
import com.pelnora.util.ToastUtils
import com.pelnora.util.setVisible
import com.megvii.livenesslib.LivenessActivity

import app.api.PelnoRaApi
import app.http.FailureListener
import app.ui.base.BindingFragment

import ext.view.click.onClick

import kotlinx.android.synthetic.main.fragment_home.*

import kr.co.namee.permissiongen.PermissionGen

import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.json.JSONObject

@LayoutId(R.layout.fragment_home)
class HomeFragment : BindingFragment<HomeFragmentViewModel, FragmentHomeBinding>() {
    /**
     * Only a Succeed status has any effect, and bdLocation may still be null, so null codes can be
     * saved. The home_loc check covers a fix that arrives while the fragment has no view. The
     * lambda is held in a field so that removeListener gets the same instance that addListener
     * got.
     */
    private val locationListener = { locationType: LocationService.LocationStatus, bdLocation: BDLocation? ->
        if (locationType == LocationService.LocationStatus.Succeed) {
            AppSettings.setCityCode(bdLocation?.cityCode)
            AppSettings.setDistrictCode(bdLocation?.district)
            if (home_loc != null) {
                with(home_loc) {
                    text = bdLocation?.district
                }
            }
            refreshHomePage()
        }
    }
    /**
     * Marks the liveness activity's result so onActivityResult can tell it from
     * LocationActivity.CITY_REQUEST_CODE.
     */
    private val faceRequestCode = 1009

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleBarHeight = resources.getDimension(R.dimen.common_titlebar_height).toInt()
        val bannerHeight = resources.getDimension(R.dimen.home_banner_height)
        with(home_titlebar) {
            // The status bar height is added to the title bar dimension, so a 24px status bar and
            // a 48px bar give 72px.
            layoutParams.height = ScreenUtils.statusBarHeight + titleBarHeight
        }
        // The layout params are changed in place, so a new layout pass is needed before the new
        // height shows.
        home_titlebar.requestLayout()
        // The listener is already registered in onCreate, so the first fix from this client
        // reaches it.
        startLocation()
        home_loc.onClick {
            startActivityForResult<LocationActivity>(LocationActivity.CITY_REQUEST_CODE)
        }
        home_search.onClick {
            startActivity<HomeSearchActivity>()
        }
        home_scan.onClick { startActivity<CommonScanActivity>() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        home_refresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.theme))
        home_refresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                home_refresh.isRefreshing = true
                // showDialog is true here, while location-driven reloads in refreshHomePage pass
                // false.
                viewModel.requestHomePageInfo(showDialog = true)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and removing in onDestroy keeps the singleton from holding this
        // fragment after it is destroyed.
        setLocationListening(true)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        setLocationListening(false)
    }

    fun startLocation() {
        LocationService.getInstance().startClient()
    }

    fun setLocationListening(register: Boolean) {
        if (register) {
            LocationService.getInstance().addListener(locationListener)
        } else {
            LocationService.getInstance().removeListener(locationListener)
        }
    }

    fun refreshHomePage() {
        // The view model comes with the view; a refresh asked before (permissions already granted
        // when HomeActivity starts) is left to the view model's own first load.
        viewModel?.requestHomePageInfo(false)
    }

    @Subscribe
    fun doLawyercheck(event: LawywerEvent) {
        // A tap on a screen above Home (更多服务 handles its own) is not Home's to answer.
        if (!isResumed) return
        // Without camera permission the event only asks for it, and the user has to send the event
        // again once it is granted.
        if (CommonUtil.hasCameraPermission()) {
            requestLawyerVerify()
        } else {
            requestCameraPermission()
        }
    }

    // 查询律师状态，成功后获取使用须知
    private fun requestLawyerVerify() {
        // The loading view stays up through both requests and is hidden in every failure branch or
        // once the notice reply arrives.
        loading.setVisible(true)
        PelnoRaApi.getInstance().getLawyerStatus(object :
            FailureListener<LWBean<Any>> {
            override fun onSuccess(lwBean: LWBean<Any>) {
                // An error of 0 means success, and only then is the notice fetched, so the notice
                // depends on the lawyer status check.
                if (lwBean.error == 0) {
                    fetchLawyerNotice()
                } else {
                    loading.setVisible(false)
                    ToastUtils.getInstance().showToast(lwBean.getMessage())
                }
            }

            override fun onFail(e: Throwable) {
                loading.setVisible(false)
                ToastUtils.getInstance().showToast(e.message)
            }
        }
        )
    }

    private fun fetchLawyerNotice() {
        PelnoRaApi.getInstance().getLawyerNotice(object :
            FailureListener<LWBean<LawyerNoticeDataBean>> {
            override fun onSuccess(lwBean: LWBean<LawyerNoticeDataBean>) {
                loading.setVisible(false)
                if (lwBean.error == 0) {
                    // The guide caption becomes the dialog body; the confirm button leads on to
                    // face liveness.
                    showNoticeDialog(lwBean.data.guideCaption)
                } else {
                    ToastUtils.getInstance().showToast(lwBean.getMessage())
                }
            }

            override fun onFail(e: Throwable) {
                loading.setVisible(false)
                ToastUtils.getInstance().showToast(e.message)
            }
        })
    }

    // 提示弹窗
    fun showNoticeDialog(message: String?) {
        val dialogSureCancel = DialogSureCancel(activity)
        dialogSureCancel.titleView.setVisible(true)
        dialogSureCancel.titleView.text = "使用须知"
        dialogSureCancel.contentView.text = message
        dialogSureCancel.cancelView.onClick {
            dialogSureCancel.dismiss()
        }
        dialogSureCancel.sureView.onClick {
            // Liveness is launched before the dialog is dismissed, and dismissing only closes the
            // dialog.
            startFaceLiveness()
            dialogSureCancel.dismiss()
        }
        dialogSureCancel.show()
    }

    // 开启人脸验证
    fun startFaceLiveness() {
        // The permission request finishes asynchronously, so the check below returns early
        // whenever permission is not yet granted, and the user must confirm again.
        requestCameraPermission()
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        startActivityForResult<LivenessActivity>(faceRequestCode)
    }

    @SuppressLint("NewApi")
    private fun requestCameraPermission() {
        val permissionState =
            ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            PermissionGen.with(activity).addRequestCode(100).permissions(Manifest.permission.CAMERA)
                .request()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
         // The liveness activity returns a JSON string under the "result" extra, and its own
         // "result" field is compared with the verify_success text.
         if (requestCode == faceRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            val bundle = data.extras
            val resultOBJ = bundle?.getString("result")
            val result = JSONObject(resultOBJ)
            val strResult = result.getString("result")
            if (strResult == resources.getString(R.string.verify_success)) {
                // 原始图片字节数组
                val images: Map<String, ByteArray> = bundle?.getSerializable("images") as Map<String, ByteArray>
                val imageBytes = images["image_best"]
                // 原始图片的BASE64编码
                val imageOriginalBestBase64 = Base64Utils.encode(imageBytes)
                // 执行上传
                uploadFaceImage(imageOriginalBestBase64)
                loading.setVisible(true)
            } else {
                ToastUtils.getInstance().showToast(strResult)
            }
        } else if (requestCode == faceRequestCode && resultCode != Activity.RESULT_OK) {
             ToastUtils.getInstance().showToast("人脸验证失败")
         } else if (requestCode == LocationActivity.CITY_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
             // The picked place stands in for the located district, as a location fix does.
             AppSettings.setDistrictCode(data.getStringExtra("city"))
             home_loc.text = data.getStringExtra("city")
             // Reloads the home data for the chosen place, just as a location fix does.
             refreshHomePage()
         }
    }

    private fun uploadFaceImage(img: String) {
        // The server's face check reply decides the outcome: a status of 1 opens
        // LawyerHomeActivity, and any other status shows the server message.
        PelnoRaApi.getInstance().checkFaceResult(img, object : FailureListener<LWBean<FaceCheckState>> {
            override fun onFail(e: Throwable) {
                ToastUtils.getInstance().showToast(getString(R.string.face_check_failed))
                loading.setVisible(false)
            }

            override fun onSuccess(lwBean: LWBean<FaceCheckState>) {
                loading.setVisible(false)
                if (lwBean.getData().status == 1) {
                    startActivity<LawyerHomeActivity>()
                } else {
                    ToastUtils.getInstance().showToast(lwBean.message)
                }
            }

        })
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Evaluates to "HomeFragment", the class's simple name.
         */
        val TAG: String = HomeFragment::class.java.simpleName
    }
}
