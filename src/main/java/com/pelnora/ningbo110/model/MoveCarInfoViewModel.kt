/*
 * Backs a form for requesting that a parked car be moved: observable fields hold the plate
 * province, plate number, address and photo paths, and the submit button is enabled only while a
 * plate number is present. A submit runs in order: showHint validates, saveCarinfo writes the form
 * to AppSettings, a loading event is posted, then the photos are compressed and uploaded through
 * CosUploader. The upload success callback passes the returned string to requestMoveCar, and
 * moveCarListener handles the API result. A listener on the shared LocationService fills the
 * address and is added in init and removed in onDestroy.
 */
package com.pelnora.ningbo110.model

import android.app.Activity
import android.content.DialogInterface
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
import com.pelnora.ningbo110.activity.MoveCarNumProActivity
import com.pelnora.ningbo110.activity.RequestNearAddressActivity
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.entity.event.MoveCarIdEvent
import com.pelnora.ningbo110.entity.event.MoveCarLoadingEvent
import com.pelnora.ningbo110.fragment.MoveCarInfoFragment
import com.pelnora.util.AppInfoUtils
import com.pelnora.util.AppSettings
import com.pelnora.util.CommonUtil
import com.pelnora.util.DebugLog
import com.pelnora.util.DialogUtils
import com.pelnora.util.ImageUtils
import com.pelnora.util.KeyboardUtil
import com.pelnora.util.LocationService
import com.pelnora.util.ToastUtils
import app.api.CosUploader
import app.api.PelnoRaApi
import app.http.FailureListener
import app.observe.HeadHolderSubscriber
import app.observe.ListChangeObserver
import i.d
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class MoveCarInfoViewModel(fragment: MoveCarInfoFragment) : FragmentViewModel<MoveCarInfoFragment>(fragment) {
    /**
     * These request codes tell the three returning screens apart in onActivityResult.
     */
    private val REQUEST_PRO = 1
    private val REQUEST_PHOTO = 100
    private val REQUEST_ADD = 102

    val pro = ObservableField<String?>()
    var plateNo = ObservableField<String?>()
    /**
     * Kept in step by checkNextBtn: true only while plateNo holds a non-empty string.
     */
    var enable = ObservableBoolean(false)
    var address = ObservableField<String?>()
    var imagePaths = ObservableArrayList<String>()
    var hasSelectPro = false
    /**
     * Overwritten from fragment.carType on every showHint call; types 1 and 2 need at least 5
     * plate characters, and type 3 drops the province prefix in fullNum.
     */
    var carType = 1
    var carYellowType = 1
    var hintMessage: String? = null
    /**
     * Last image string submitted, reused when a signature-error response triggers a resubmit.
     */
    var imgIds: String? = null
    /**
     * Stays null until the location listener receives a non-null location; showHint rejects
     * submission while it is null unless requestAgain is set.
     */
    var carLoc: UserLocInfo? = null
    var mNetHelper = CosUploader()
    var requestAgain = false
    // Removed from the process-wide LocationService when the fragment is destroyed.
    private val locationListener: LocationService.LocationListener

    /**
     * Province and address results are read only on RESULT_OK, while the photo result is read
     * whenever data is present, and under a different extra key.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PRO && Activity.RESULT_OK == resultCode) {
            val s = data?.getStringExtra("data_key")
            AppSettings.wzcxCarProvince = s
            pro.set(s)
        } else if (requestCode == REQUEST_ADD && Activity.RESULT_OK == resultCode) {
            var loc = data?.getSerializableExtra("data_key") as UserLocInfo
            address.set(loc.loc_name)
        } else if (requestCode == REQUEST_PHOTO && data != null) {
            val images = data.getStringArrayListExtra("key_data")
            // Clearing before addAll replaces the selection as a whole, and each list change
            // re-runs checkNextBtn through the callback registered in init.
            imagePaths.clear()
            if (images != null) {
                imagePaths.addAll(images)
            }
        }
    }

    fun onClickPro() {
        hasSelectPro = true
        MoveCarNumProActivity.startForPro(fragment, REQUEST_PRO, pro.get())
    }

    fun onClickLoaction() {
        //跳转到定位列表界面
        RequestNearAddressActivity.startForResult(fragment, REQUEST_ADD)
    }

    fun onDeletePhoto(view: View) {
        DialogUtils.showConfirmDialog(activity, activity.resources.getString(R.string.delete_photos), DialogInterface.OnClickListener { d, w -> deleteImage(view) })
    }

    fun deleteImage(view: View) {
        // The view tag must be the decimal index as a string; for example, tag "2" removes the
        // third path, and a non-numeric tag throws NumberFormatException.
        val position = Integer.valueOf((view.tag as String)).toInt()
        imagePaths.removeAt(position)
    }

    fun onAddPhoto(view: View) {
        ChooseImageActivity.startForResult(fragment, imagePaths, 3, REQUEST_PHOTO)
    }

    init {
        pro.set(AppSettings.wzcxCarProvince)
        // One callback instance is shared by plateNo and pro, so a change to either re-evaluates
        // the button.
        var callback: Observable.OnPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                checkNextBtn()
            }
        }

        imagePaths.addOnListChangedCallback(object : ListChangeObserver() {
            override fun onListChanged() {
                checkNextBtn()
            }
        })
        plateNo.addOnPropertyChangedCallback(callback)
        pro.addOnPropertyChangedCallback(callback)
        // Only the displayed address changes here; the location client is still started below.
        if (!AppInfoUtils.isLocationEnabled(fragment.activity)) {
            address.set("未开启定位服务")
        }


        locationListener = object : LocationService.LocationListener {
            override fun onLocationListener(resultCode: LocationService.LocationStatus, location: BDLocation?) {
                // A null location resets the address to the same message used when location
                // services are off.
                if (location != null) {
                    address.set(CommonUtil.getAddress(location))
                    carLoc = UserLocInfo.createDefaultInfo()
                } else {
                    address.set("未开启定位服务")
                }
            }
        }
        // The singleton holds this listener beyond the fragment's life, which is why onDestroy
        // must remove it.
        LocationService.getInstance().addListener(locationListener)
        LocationService.getInstance().startClient()

        //上传照片监听事件
        mNetHelper.setUploadListener(object : CosUploader.UploadListener {
            // Loading stays visible here because the chain continues into the API submit.
            override fun uploadSuccess(urls: String) {
                DebugLog.logInfo("qwer", urls.toString())
                requestMoveCar(urls.toString())
            }

            // An upload failure ends the chain, so loading is hidden here.
            override fun uploadFailed(errorStr: String) {
                DebugLog.logInfo("qwer", errorStr)
                ToastUtils.getInstance().showToast("上传失败")
                showLoading(false)
            }
        })
    }

    override fun onDestroy() {
        LocationService.getInstance().removeListener(locationListener)
    }

    internal var moveCarListener: FailureListener<LWBean<Int>> = object : FailureListener<LWBean<Int>> {
        override fun onFail(e: Throwable) {
            showLoading(false)
            ToastUtils.getInstance().showToast("提交失败")
        }
        override fun onSuccess(lwBean: LWBean<Int>) {
            DebugLog.logInfo("requestMoveCar", "lwBean=" + lwBean.toString())
            // On a signature error the previously stored imgIds is sent again, not the value
            // passed in this call.
            if (lwBean.isSignError) {
                // 签名错误时延迟一秒后重新提交
                d.a(imgIds).b(1, TimeUnit.SECONDS).a(object : HeadHolderSubscriber<String>() {
                    override fun onNext(t: String) {
                        requestMoveCar(t)
                    }
                })

                // Returning early skips showLoading(false), so the indicator remains through the
                // resubmit.
                return
            }
            showLoading(false)
            // Data is read, and the event posted, only when errorToast() returns false; a null
            // data at that point throws.
            if (!lwBean.errorToast()) {
                val id = lwBean.data!! as Int
                EventBus.getDefault().post(MoveCarIdEvent(id))
            }
        }
    }

    fun checkNextBtn() {
        if (plateNo.get() == null || plateNo.get()!!.isEmpty()) {
            enable.set(false)
        } else {
            enable.set(true)
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: plate
     * length, location, address text, then at least one photo. For example, carType 1 with the
     * 4-character entry "A123" fails, while carType 3 with 2 characters passes the length check.
     */
    fun showHint(): Boolean {
        val size = imagePaths.size
        carType = fragment.carType
        val len = fragment.requireView().findViewById<EditText>(R.id.car_num_text).text.length
        if (carType == 1 && len < 5) {
            ToastUtils.getInstance().showToast("车牌号长度不对")
            return false
        } else if (carType == 2 && len < 5) {
            ToastUtils.getInstance().showToast("车牌号长度不对")
            return false
        } else if (len < 2) {
            ToastUtils.getInstance().showToast("车牌号长度不对")
            return false
        }
        if (!requestAgain && carLoc == null) {
            ToastUtils.getInstance().showToast("位置信息不能为空")
            return false
        }
        if (fragment.requireView().findViewById<TextView>(R.id.car_get_address).text.length <= 0) {
            ToastUtils.getInstance().showToast("请选择位置")
            return false
        }
        if (size <= 0) {
            ToastUtils.getInstance().showToast("请选择上传图片")
            return false
        }
        return true
    }

    /**
     * Validation must come before saving and uploading; the actual submit then happens
     * asynchronously from the upload callback.
     */
    fun onClickMoveCar() {
        if (!showHint()) {
            return
        }
        KeyboardUtil.hideKeyboard(activity, fragment.requireView().findViewById<EditText>(R.id.car_num_text), false)
        saveCarinfo()
        showLoading(true)
        upLoadPic()
    }

    /**
     * loading
     */
    fun showLoading(isShow: Boolean) {
        EventBus.getDefault().post(MoveCarLoadingEvent(isShow))
    }

    /**
     * 提交挪车请求
     */
    fun requestMoveCar(imageIds: String) {
        // Stored so that moveCarListener can resubmit the same images after a signature error.
        imgIds = imageIds
        DebugLog.logInfo("requestMoveCar", "mCarTypeStr=" + fragment.mCarTypeStr + "hintMessage=" + hintMessage + "imageIds=" + imageIds)
        PelnoRaApi.getInstance().submitMoveCar(fullNum, fragment.mCarTypeStr, hintMessage, imageIds, moveCarListener)
    }

    /**
     * Read from the live views on each access, so it needs the fragment's view to exist; for
     * example, a province view showing "X" and a number entry "B12345" give "XB12345", while
     * carType 3 gives just "B12345".
     */
    private val fullNum: String
        get() {
            return if (carType == 3){// 不展示省简称
                fragment.requireView().findViewById<EditText>(R.id.car_num_text).text.toString()
            }else{
                fragment.requireView().findViewById<TextView>(R.id.car_num_pro_text).text.toString() + fragment.requireView().findViewById<EditText>(R.id.car_num_text).text.toString()
            }
        }

    /**
     * Every value is read through requireView, so this throws if called after the fragment's view
     * is gone.
     */
    fun saveCarinfo() {
        val et_number = fragment.requireView().findViewById<EditText>(R.id.car_num_text)
        AppSettings.plateNum = et_number.text.toString()
        AppSettings.plateColor = carType
        AppSettings.yellowType = carYellowType
        AppSettings.hintMessage = hintMessage
        val yellow = fragment.requireView().findViewById<TextView>(R.id.car_yellow_type)
        AppSettings.yellowMes = yellow.text.toString()
        val color = fragment.requireView().findViewById<TextView>(R.id.car_num_color_text)
        AppSettings.plateColorMes = color.text.toString()
        AppSettings.imageList = imagePaths
        val carprovince = fragment.requireView().findViewById<TextView>(R.id.car_num_pro_text)
        AppSettings.wzcxCarProvince = carprovince.text.toString()
        //保存位置
        val tvAddress = fragment.requireView().findViewById<TextView>(R.id.car_get_address)
        AppSettings.carAddress = tvAddress.text.toString()
    }

    /**
     * 上传图片
     */
    fun upLoadPic() {
        DebugLog.logInfo("qwer", "upLoadPic")
        // Compression runs on the calling thread, and the upload result arrives at the listener
        // registered in init.
        val strings = ImageUtils.compressImages(imagePaths)
        mNetHelper.upload(strings)
    }
}
