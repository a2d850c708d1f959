/*
 * Drives a move-car request form in a fragment. It holds the plate prefix, plate number, address
 * and chosen photo paths as observable fields, enables the submit button once a plate number
 * exists, and fills the address from location updates. Province, address and photo pickers report
 * back through onActivityResult, which also wires the uploader's callbacks. Submitting validates
 * the inputs, saves them to AppSettings, posts a loading event, uploads the compressed photos,
 * then sends the plate, car type string, hint message and uploaded ids to the API and posts the
 * returned id on EventBus. The location listener is registered with the shared LocationService at
 * construction and must be removed in onDestroy.
 */
package com.pelnora.ningbo110.viewmodel

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.baidu.location.BDLocation
import com.common.viewmodel.FragmentViewModel
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.activity.ChooseImageActivity
import com.pelnora.ningbo110.activity.LoginActivity
import com.pelnora.ningbo110.activity.MoveCarNumProActivity
import com.pelnora.ningbo110.activity.RequestNearAddressActivity
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.entity.event.MoveCarIdEvent
import com.pelnora.ningbo110.entity.event.MoveCarLoadingEvent
import com.pelnora.ningbo110.fragment.MoveCarInfoFragment
import com.pelnora.ningbo110.model.UserLocInfo
import com.pelnora.util.AppInfoUtils
import com.pelnora.util.AppSettings
import com.pelnora.util.CommonUtil
import com.pelnora.util.DebugLog
import com.pelnora.util.DialogUtils
import com.pelnora.util.ImageUtils
import com.pelnora.util.KeyboardUtil
import com.pelnora.util.LocationService
import com.pelnora.util.ToastUtils

import app.databinding.ResourceIds
import app.api.CosUploader
import app.api.PelnoRaApi
import app.user.UserManager
import app.observe.HeadHolderSubscriber
import app.observe.ListChangeObserver
import app.http.FailureListener


import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

/**
 * moveCar fragmentmodel
 */
class MoveCarInfoViewModel(fragment: MoveCarInfoFragment) : FragmentViewModel<MoveCarInfoFragment>(fragment) {
    /**
     * Request codes matched in onActivityResult; each picker launched here passes one of them.
     */
    private val REQUEST_PRO: Int = 0x1
    private val REQUEST_PHOTO: Int = 0x64
    private val REQUEST_ADD: Int = 0x66
    //车牌前缀
    val pro = ObservableField<String>().apply {
        set(AppSettings.getWzcxCarProvince())
    }

    //车牌号码
    var plateNo = ObservableField<String>()
    //输入框内容校验
    var enable = ObservableBoolean(false)
    //地址
    var address = ObservableField<String>()
    /**
     * Sent with the request and saved by saveCarinfo; nothing in this class assigns it.
     */
    var hintMessage: String? = null
    /**
     * Ids from the last upload, kept so a sign-error retry can resubmit them without uploading
     * again.
     */
    var imgIds: String? = null
    /**
     * Becomes true once the province picker has been opened.
     */
    var hasSelectPro = false
    /**
     * Local photo paths; any change re-runs checkNextBtn, and on submit the list is compressed and
     * uploaded.
     */
    var imagePaths: ObservableArrayList<String> = ObservableArrayList<String>()
    /**
     * When true, showHint skips the check that a location was received.
     */
    var requestAgain = false
    /**
     * Copied from the fragment in showHint. Types 1 and 2 need at least 5 plate characters and
     * other values need 2. Type 3 also drops the province prefix in fullNum.
     */
    var carType = 0x1
    /**
     * Saved as-is by saveCarinfo; this class never changes it from 1.
     */
    var carYellowType = 0x1
    var mNetHelper = CosUploader()

    /**
     * Set to a default UserLocInfo, not built from the delivered fix, as soon as any non-null
     * location arrives. showHint blocks submission while it is null.
     */
    var carLoc: UserLocInfo? = null

    // Removed from the process-wide LocationService when the fragment is destroyed.
    private val locationListener: LocationService.LocationListener

    /**
     * Hooks every input change to checkNextBtn and shows the no-location text when GPS is off. It
     * then registers for location updates and starts the shared client.
     */
    init {
        imagePaths.addOnListChangedCallback(object : ListChangeObserver() {
            override fun onListChanged() {
                checkNextBtn()
            }
        })
        plateNo.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, i: Int) {
                checkNextBtn()
            }

        })
        pro.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, i: Int) {
                checkNextBtn()
            }

        })
        if (!AppInfoUtils.isGpsOpen(fragment.activity)) {
            address.set("未开启定位服务")
        }
        locationListener = object : LocationService.LocationListener {
            override fun onLocationListener(resultCode: LocationService.LocationStatus, location: BDLocation?) {
                // A null location overwrites the address with the no-location text, even after a
                // real address was shown.
                if (location != null) {
                    address.set(CommonUtil.getAddress(location))
                    carLoc = UserLocInfo.createDefaultInfo()
                } else {
                    address.set("未开启定位服务")
                }
            }
        }
        // Paired with removeListener in onDestroy, because the listener refers back to this view
        // model's fields.
        LocationService.getInstance().addListener(locationListener)
        LocationService.getInstance().startClient()
    }

    override fun onDestroy() {
        LocationService.getInstance().removeListener(locationListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled province or address pick leaves the current value.
        if (requestCode == REQUEST_PRO && resultCode == Activity.RESULT_OK) {
            val p = data?.getStringExtra("data_key")
            AppSettings.setWzcxCarProvince(p)
            pro.set(p)
        } else if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK) {
            // With no extra, the non-null cast below throws. The picked address only changes the
            // text, not carLoc.
            val value = data?.getSerializableExtra("data_key")
            val userLocInfo = value as UserLocInfo
            address.set(userLocInfo.loc_name)
        } else if (requestCode == REQUEST_PHOTO && data != null) {
            val selectPhotos = data.getStringArrayListExtra("key_data")
            imagePaths?.clear()
            if (selectPhotos != null) {
                imagePaths?.addAll(selectPhotos)
            }
        }
        // Runs after every result and replaces the uploader's listener. Success passes the
        // uploaded ids to requestMoveCar. Failure clears loading and shows a toast.
        mNetHelper.setUploadListener(object : CosUploader.UploadListener {
            override fun uploadSuccess(urls: String) {
                DebugLog.logInfo("qwer",urls.toString())
                requestMoveCar(urls.toString())
            }

            override fun uploadFailed(errorStr: String) {
                DebugLog.logInfo("qwer",errorStr)
                showLoading(false)
                ToastUtils.getInstance().showToast("上传失败")
            }

        })
    }

    //设置车牌前缀
    fun onClickPro() {
        hasSelectPro = true
        MoveCarNumProActivity.startForPro(fragment, REQUEST_PRO, pro.get())
    }

    //定位
    fun onClickLoaction() {
        RequestNearAddressActivity.startForResult(fragment, REQUEST_ADD)
    }

    fun onDeletePhoto(view: View) {
        // Deletion happens only after the user confirms the dialog.
        DialogUtils.showConfirmDialog(activity,
                activity.resources.getString(R.string.delete_photos)) { _, _ -> deleteImage(view) }
    }

    fun deleteImage(view: View) {
        // The tapped view's tag must hold the item index as a string. Removal fires the list
        // callback, which re-checks the button.
        imagePaths.removeAt(Integer.valueOf(view.tag as String))
    }

    fun onAddPhoto(view: View) {
        // The chosen paths come back as REQUEST_PHOTO in onActivityResult.
        ChooseImageActivity.startForResult(fragment, imagePaths, 0x3, REQUEST_PHOTO)
    }

    /**
     * 控制按钮是否可用
     */
    fun checkNextBtn() {
        // Only the plate number decides; province and photo changes re-run this without affecting
        // the result.
        if (plateNo.get().isNullOrEmpty()) {
            enable.set(false)
        } else {
            enable.set(true)
        }
    }

    /**
     * Returns true only when the plate length fits the car type, a location exists, the address
     * view has text and at least one photo is chosen. Each failed check toasts its own message.
     * For example, type 2 with "B123" fails at 4 characters, while type 3 with "AB" passes the
     * length check.
     */
    fun showHint(): Boolean {
        if (!UserManager.isLoggedIn()) {
            LoginActivity.start(activity)
        }
        carType = fragment.carType
        val numberLen = (fragment.requireView().findViewById<View>(ResourceIds.car_num_text) as EditText).text.length
        if (carType == 0x1) {
            if (numberLen < 0x5) {
                ToastUtils.getInstance().showToast("车牌号长度不对")
                return false
            }
        } else if (carType == 0x2) {
            if (numberLen < 0x5) {
                ToastUtils.getInstance().showToast("车牌号长度不对")
                return false
            }
        } else if (numberLen < 0x2) {
            ToastUtils.getInstance().showToast("车牌号长度不对")
            return false
        }
        if (!requestAgain && carLoc == null) {
            ToastUtils.getInstance().showToast("位置信息不能为空")
            return false
        }
        // Checks the address view's text rather than the address field.
        if ((fragment.requireView().findViewById<View>(ResourceIds.car_get_address) as TextView).text.isNotEmpty()) {
            if (imagePaths.size > 0) {
                return true
            } else {
                ToastUtils.getInstance().showToast("请选择上传图片")
                return false
            }

        } else {
            ToastUtils.getInstance().showToast("请选择位置")
            return false
        }
    }

    /**
     * Order matters: validate, hide the keyboard, save, show loading, then upload. requestMoveCar
     * runs only from the upload success callback.
     */
    fun onClickMoveCar() {
        if (!showHint()) {
            return
        }
        KeyboardUtil.setSoftInputVisible(activity, fragment.requireView().findViewById<View>(ResourceIds.car_num_text) as EditText, false)
        saveCarinfo()
        showLoading(true)
        upLoadPic()
    }

    fun showLoading(show: Boolean) {
        // Loading state is broadcast, not held here. Upload failure, request failure or a final
        // response post false; a sign-error retry leaves it shown.
        EventBus.getDefault().post(MoveCarLoadingEvent(show))
    }

    /**
     * 挪车接口回调
     */
    internal var moveCarListener: FailureListener<LWBean<Int>> = object : FailureListener<LWBean<Int>> {
        override fun onSuccess(lwBean: LWBean<Int>) {
            DebugLog.logInfo("requestMoveCar", "lwBean=" + lwBean.toString())
            // On a sign error, the same stored ids are resubmitted after one second. Each further
            // sign error schedules another attempt.
            if (lwBean.isSignError) {
                rx.Observable.just(imgIds).delay(1, TimeUnit.SECONDS).subscribe(object : HeadHolderSubscriber<String>() {
                    override fun onNext(t: String) {
                        requestMoveCar(t)
                    }
                })
                return
            }
            showLoading(false)
            // The id event is posted only when errorToast() returns false.
            if (!lwBean.errorToast()) {
                val id = lwBean.data
                EventBus.getDefault().post(MoveCarIdEvent(id.toInt()))
            }

        }

        override fun onFail(e: Throwable) {
            showLoading(false)
            ToastUtils.getInstance().showToast("提交失败")
        }
    }

    /**
     * 上传车辆数据
     */
    fun requestMoveCar(imageIds: String) {
        DebugLog.logInfo("requestMoveCar", "mCarTypeStr=" + fragment.carTypeStr + "hintMessage=" + hintMessage + "imageIds=" + imageIds)
        // Stored before the call so a sign-error retry in moveCarListener reuses these ids.
        imgIds = imageIds
        PelnoRaApi.getInstance().submitMoveCar(fullNum, fragment.carTypeStr, hintMessage, imageIds, moveCarListener)
    }


    /**
     * Type 3 sends only the number field. Other types prepend the province view's text, so "X"
     * plus "12345" gives "X12345".
     */
    private val fullNum: String
        get() = if (carType == 0x3) {
            (fragment.requireView().findViewById<View>(ResourceIds.car_num_text) as EditText).text.toString()
        } else {
            (fragment.requireView().findViewById<View>(ResourceIds.car_num_pro_text) as TextView).text.toString() + (fragment.requireView().findViewById<View>(ResourceIds.car_num_text) as EditText).text.toString()
        }

    /**
     * 存储车牌
     */
    fun saveCarinfo() {
        // The plate is stored without its prefix; the province view's text is saved separately
        // below.
        val numberEditView = fragment.requireView().findViewById<View>(ResourceIds.car_num_text) as EditText

        AppSettings.setPlateNum(numberEditView.text.toString())
        AppSettings.setPlateColor(carType)
        AppSettings.setYellowType(carYellowType)
        AppSettings.setHintMessage(hintMessage)
        AppSettings.setYellowMes((fragment.requireView().findViewById<View>(ResourceIds.car_yellow_type) as TextView).text.toString())
        AppSettings.setPlateColorMes((fragment.requireView().findViewById<View>(ResourceIds.car_num_color_text) as TextView).text.toString())
        AppSettings.setImageList(imagePaths)

        AppSettings.setWzcxCarProvince((fragment.requireView().findViewById<View>(ResourceIds.car_num_pro_text) as TextView).text.toString())
        AppSettings.setCarAddress((fragment.requireView().findViewById<View>(ResourceIds.car_get_address) as TextView).text.toString())
    }


    fun upLoadPic() {
        DebugLog.logInfo("qwer", "upLoadPic")
        // The compressed images are uploaded asynchronously; the outcome arrives through the
        // listener set in onActivityResult.
        mNetHelper.upload(ImageUtils.compressImages(imagePaths))
    }

}
