/*
 * Shows an electronic license with a QR code that refreshes every 10 seconds, a large image loaded
 * from a path argument, the holder's name, ID number and card name, and an optional list of extra
 * entries. onActivityCreated reads the "obj", "elec_big_img", "card_name" and "type" arguments,
 * draws the code once, starts scheduleRefresh and wires a manual refresh button. Both refresh
 * paths go through showQrcode, which also reloads the large image each time. Unbinding goes
 * through a confirmation dialog to unbindCert, and onDestroyView cancels the timer.
 */
package com.pelnora.ningbo110.fragment

import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseFragment2
import app.http.FailureListener
import app.api.PelnoRaApi
import app.user.UserManager
import app.observe.HeadHolderSubscriber
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.adpter.QrcodeInnerAdapter
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.model.ElicenseInfoBean
import com.pelnora.util.AppInfoUtils
import com.pelnora.util.DialogUtils
import com.pelnora.util.ImageUtils
import com.pelnora.util.LuaUtils
import com.pelnora.util.QrCodeUtils
import com.pelnora.util.ToastUtils
import ext.view.click.ClickBinder
import kotlinx.android.synthetic.main.fragment_qrcode_new.*
import java.util.concurrent.TimeUnit

class ElicenseQrcodeFragment : BaseFragment2() {

    /**
     * Set once from "obj"; showQrcode reads qrcodeType and the Base64 image from this field
     * directly, and every call also passes it as the parameter.
     */
    lateinit var status: ElicenseInfoBean

    /**
     * Path from "elec_big_img"; the cast to String throws if that argument is missing, before any
     * view is filled.
     */
    private var bigImgPath: String? = null
    private var refreshSubscription: rx.Subscription? = null
    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.fragment_qrcode_new, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        status = arguments.get("obj") as ElicenseInfoBean
        bigImgPath = arguments.get("elec_big_img") as String
        // the card name must be present, although it is not shown here
        arguments.get("card_name") as String
        // This cast makes a missing "type" fail during setup, while the getString calls elsewhere
        // return a nullable value.
        val type = arguments.get("type") as String
        // A tap redraws at once without restarting the timer, so scheduled redraws stay on their
        // 10-second schedule.
        ClickBinder.onClick(qrcode_refresh) {
            showQrcode(status)
        }
        showQrcode(status)
        scheduleRefresh()

        // The list is only set up when otherInfo is non-null and non-empty; otherwise rv_list gets
        // no adapter.
        if (status.otherInfo != null) {
            if (status.otherInfo.size > 0) {
                var innerAdapter = QrcodeInnerAdapter()
                innerAdapter.setNewData(status.otherInfo)
                rv_list.setLayoutManager(LinearLayoutManager(activity))
                rv_list.adapter = innerAdapter
            }
        }

        tv_name.text = status.realName
        tv_cardNo.text = status.idNo
        tv_type_name.text = status.cardName

        // Only isUnbind == 1 shows the button, and confirming the non-cancelable dialog calls
        // unbindCert with the "type" argument.
        tv_unbind.visibility = if (status.isUnbind == 1) View.VISIBLE else View.INVISIBLE
        ClickBinder.onClick(tv_unbind) {
            DialogUtils.showNonCancelableDialog(
                activity, "解绑成功后需等待30天才可重新申请，确认是否解绑？", "确定", "取消",
                DialogInterface.OnClickListener { dialog, which ->
                    //解绑证件
                    unbindCert(type)
                }, DialogInterface.OnClickListener { dialog, which ->

                }
            )
        }
        // Only the "nbpassport" type replaces the refresh hint and use-position texts; other types
        // keep the layout defaults.
        if (type == "nbpassport"){
            tvRefreshHint.setText(getString(R.string.qrcode_refresh))
            tvUsePosition.setText(R.string.qrcode_use_position)
        }

    }


    // 展示二维码
    private fun showQrcode(bean: ElicenseInfoBean) {
        val type = arguments.getString("type")
        // The large image is displayed again on every call, so each manual or timed refresh
        // reloads it.
        showBigImage(type!!)

        val qrcodeType = status.qrcodeType
        // Type 2 decodes a ready-made Base64 image and starts the blinking animation; any other
        // type builds a payload such as "nbpassport|<qrcode>|<token>|<uid>|<version>" and draws it
        // at 240 by 240.
        if (qrcodeType == 2) {
            //二维码图像
            val bitmapArray = Base64.decode(status.qrcode, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
            val ivQrcode = qrcode_image_view
            ivQrcode.setImageBitmap(bitmap)
            //添加闪动动画
            val alphaAnimation = AnimationUtils.loadAnimation(activity, R.anim.alpha)
            ivQrcode.setAnimation(alphaAnimation)
            ivQrcode.startAnimation(alphaAnimation)
        } else {
            //二维码业务数据
            try {
                val business = bean.qrcode
                val sign = LuaUtils.generateDefaultToken()
                val uid = UserManager.getUserId()
                val appVersion = AppInfoUtils.getVersionName()
                val qrcode = String.format("%s|%s|%s|%s|%s", type, business, sign, uid, appVersion)
                // Any exception while building or drawing is swallowed, so the view keeps the
                // previous code.
                qrcode_image_view
                    .setImageBitmap(QrCodeUtils.createQrCode(qrcode, 240, 240))
            } catch (e: Exception) {

            }
        }


    }

    // 定时刷新二维码
    private fun scheduleRefresh() {
        // The first tick comes 10 s after setup and then one every 10 s; each tick redraws on the
        // main thread, and its value is ignored.
        refreshSubscription = rx.Observable
            .interval(10, TimeUnit.SECONDS)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : HeadHolderSubscriber<Long>() {
                override fun onNext(t: Long) {
                    showQrcode(status)
                }
            })
    }

    private fun showBigImage(type: String) {
        // 展示大图
        if (ivBigImage != null) {
            ImageUtils.displayImage(bigImgPath, ivBigImage)
        }
    }

    /**
     * 解绑证件
     */
    private fun unbindCert(type: String) {
        // Both server outcomes show a dialog that finishes the activity when confirmed; only
        // onFail keeps the screen open with a toast.
        PelnoRaApi.getInstance().submitEmptyELicense(type, object : FailureListener<LWBean<Any>> {
            override fun onSuccess(t: LWBean<Any>) {
                if (t.error == 0) {
                    DialogUtils.showOkDialog(
                        activity,
                        "证件解除绑成功",
                        DialogInterface.OnClickListener { dialog, which ->
                            activity.finish()
                        })
                } else {
                    DialogUtils.showOkDialog(
                        activity,
                        "证件解除失败",
                        DialogInterface.OnClickListener { dialog, which ->
                            activity.finish()
                        })
                }
            }

            override fun onFail(e: Throwable) {
                ToastUtils.getInstance().showToast("解绑失败")
            }
        })
    }

    override fun onDestroyView() {
        refreshSubscription?.unsubscribe()
        refreshSubscription = null
        // Whether the animation is cleared depends on the "type" argument containing "nbjkk", not
        // on qrcodeType.
        val type = arguments.getString("type")
        if (type.contains("nbjkk")) {
            qrcode_image_view.clearAnimation()
        }
        super.onDestroyView()
    }
}
