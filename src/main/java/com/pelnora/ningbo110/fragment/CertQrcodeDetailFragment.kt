/*
 * Shows one bound certificate either as an ID-card image decoded from Base64 or as a QR code,
 * depending on the bean's qrcodeType, and lets the user unbind it. onActivityCreated reads the
 * "obj" and "type" arguments and fills the views. For a non-zero qrcodeType it draws the code
 * through showQrcode and starts scheduleRefresh, which calls showQrcode again on the main thread
 * every 10 seconds. The unbind button leads through a confirmation dialog to unbindCert, whose
 * result dialog finishes the host activity. onDestroyView cancels the refresh subscription so the
 * timer stops drawing into views that are gone.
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
import app.ui.base.BaseFragment2
import app.http.FailureListener
import app.api.PelnoRaApi
import app.user.UserManager
import app.observe.HeadHolderSubscriber
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.entity.bean.CertCodeBean
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.util.AppInfoUtils
import com.pelnora.util.DialogUtils
import com.pelnora.util.LuaUtils
import com.pelnora.util.QrCodeUtils
import com.pelnora.util.ToastUtils
import com.pelnora.util.setVisible
import ext.view.click.ClickBinder
import kotlinx.android.synthetic.main.fragment_qrcode_detail.*
import java.util.concurrent.TimeUnit

class CertQrcodeDetailFragment : BaseFragment2() {

    /**
     * Set from the "obj" argument in onActivityCreated; onDestroyView reads it too, so it relies
     * on onActivityCreated having run first.
     */
    lateinit var mBean: CertCodeBean

    /**
     * Kept only so onDestroyView can unsubscribe the timer; it stays null when qrcodeType is 0,
     * because no timer is started then.
     */
    private var refreshSubscription: rx.Subscription? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.fragment_qrcode_detail, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mBean = arguments.get("obj") as CertCodeBean
        val type = arguments.getString("type")
        tv_card_name.text = mBean.cardName
        // Type 0 shows the bar with the ID-card image and hides the QR view and refresh control;
        // any other value takes the QR branch.
        if (mBean.qrcodeType == 0) { //二维码类型
            setVisible(ll_bar, true)
            setVisible(qrcode_refresh, false)
            setVisible(qrcode_image_view, false)
            val bytes = com.pelnora.util.Base64Utils.decode(mBean.idCardImgBase64)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            idCardImage.setImageBitmap(bitmap)
        } else {
            setVisible(qrcode_refresh, true)
            //展示二维码
            showQrcode(mBean)
            //每10秒钟刷新
            scheduleRefresh(mBean)
            setVisible(qrcode_image_view, true)
            setVisible(ll_bar, false)
        }

        // Only isUnbind == 1 shows the button; INVISIBLE still keeps its layout space.
        tv_unbind.visibility = if (mBean.isUnbind == 1) View.VISIBLE else View.INVISIBLE
        ClickBinder.onClick(tv_unbind) {
            // The dialog cannot be dismissed, so the user must confirm, which calls unbindCert
            // with the "type" argument, or cancel, which does nothing.
            DialogUtils.showNonCancelableDialog(
                activity, "解绑成功后需等待30天才可重新申请，确认是否解绑？", "确定", "取消",
                DialogInterface.OnClickListener { dialog, which ->
                    //解绑证件
                    unbindCert(type!!)
                }, DialogInterface.OnClickListener { dialog, which ->

                }
            )
        }
    }

    private fun showQrcode(status: CertCodeBean) {
        val type = arguments.getString("type")
        val qrcodeType = status.qrcodeType
        // Type 2 means the bean already holds a finished QR image as Base64 text, which is decoded
        // and shown with the blinking alpha animation; other non-zero types build the code
        // locally.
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
                val business = status.qrcode
                // The payload joins five fields with "|", for example type "t" and business "b"
                // give "t|b|<token>|<uid>|<version>"; the token is generated again on every call,
                // so each refresh redraws with a fresh one.
                val sign = LuaUtils.generateDefaultToken()
                val uid = UserManager.getUserId()
                val appVersion = AppInfoUtils.getVersionName()
                val qrcode = String.format("%s|%s|%s|%s|%s", type, business, sign, uid, appVersion)
                // Drawn at 240 by 240; any exception while building or drawing is swallowed, and
                // the view keeps whatever bitmap it showed before.
                qrcode_image_view.setImageBitmap(
                    QrCodeUtils.createQrCode(
                        qrcode, 240, 240
                    )
                )
            } catch (e: Exception) {
            }
        }
    }

    private fun scheduleRefresh(status: CertCodeBean) {
        // interval emits 0, 1, 2 … at 10 s, 20 s and 30 s, so the first redraw comes 10 s after
        // the initial showQrcode; the tick value is ignored and the same bean is redrawn.
        refreshSubscription = rx.Observable
            .interval(10, TimeUnit.SECONDS)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : HeadHolderSubscriber<Long>() {
                override fun onNext(t: Long) {
                    showQrcode(status)
                }
            })
    }

    /**
     * 解绑证件
     */
    private fun unbindCert(type: String) {
        // Both branches close the activity once their dialog is confirmed, whatever error the
        // server returns; only onFail leaves the screen open and shows a toast.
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
        // Only type 2 starts an animation in showQrcode, so only that type needs it cleared before
        // the view is torn down.
        if (mBean.qrcodeType == 2) {
            qrcode_image_view.clearAnimation()
        }
        super.onDestroyView()
    }
}
