/*
 * Settings screen with two switches, one for the gesture lock and one for fingerprint login, both
 * starting from the values stored in AppSettings. The gesture switch only opens
 * GesturePwdActivity. The stored lock flag and the visibility of the "modify" entry are then
 * changed by the three event handlers, and the failure handler puts the switch back. The
 * fingerprint switch must first pass isSatisfactionFingerprint, then sends a request through
 * updateFingerPrinter, and the local flag follows only a successful reply.
 */
package com.pelnora.ningbo110.activity

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import app.api.PelnoRaApi
import app.user.UserManager
import app.http.SuccessListener
import com.common.activity.TActivity
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.entity.event.GesDeblockEvent
import com.pelnora.ningbo110.entity.event.GesFailEvent
import com.pelnora.ningbo110.entity.event.GesSuccessEvent
import com.pelnora.ningbo110.widget.SlideSwitch
import com.pelnora.util.AppSettings
import com.pelnora.util.ToastUtils
import com.pelnora.util.setVisible
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity

class GestureSettingActivity : TActivity() {

    /**
     * Turning the lock off clears both stored gesture passwords to an empty string. open() reads
     * an empty value as "never set", so turning the lock on again leads to setting a new gesture.
     */
    @Subscribe fun onGesClose(event: GesDeblockEvent) {
        AppSettings.setGestureLock(false)
        UserManager.saveGesturePwd(this, "")
        UserManager.saveGestureRc4Pwd(this, "")
        findViewById<TextView>(R.id.gesture_modify).setVisible(false)
    }
    @Subscribe fun onGesSuccess(event: GesSuccessEvent) {
        findViewById<TextView>(R.id.gesture_modify).setVisible(true)
    }

    /**
     * Both the switch and the modify entry are reset from the stored flag, which undoes whatever
     * position the user slid the switch to.
     */
    @Subscribe fun onGesFail(event: GesFailEvent) {
        findViewById<SlideSwitch>(R.id.right_ges)
            .setState(AppSettings.isGestureLockEnabled())
        findViewById<TextView>(R.id.gesture_modify)
            .setVisible(AppSettings.isGestureLockEnabled())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gesture_setting)
        val flag = AppSettings.isGestureLockEnabled() // 保存手势的标记
        val manager = FingerprintManagerCompat.from(this)
        val keyguardManager = this
            .getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        val rightGes = findViewById<SlideSwitch>(R.id.right_ges)
        rightGes.setState(flag)
        findViewById<SlideSwitch>(R.id.right)
            .setState(AppSettings.getOpenFlag())
        val linearGes = findViewById<TextView>(R.id.gesture_modify)
        // Sliding this switch never writes the lock flag itself; the outcome arrives later through
        // the event handlers above.
        rightGes.setSlideListener(object : SlideSwitch.SlideListener {
            override fun open() {
                // When a gesture is already stored, opening the switch starts nothing and changes
                // no setting.
                val ges = UserManager.readGesturePwd(this@GestureSettingActivity)
                if (ges.isNullOrEmpty()) {// 为空说明没有设置过手势密码 需要跳转到手势设置页
                    startActivity<GesturePwdActivity>()
                }
            }

            override fun close() { // 跳转到验证页面 提示是否需要进行真实的关闭操作
                startActivity<GesturePwdActivity>("ges_deblocking" to true)
            }
        })

        linearGes.onClick {
            startActivity<GesturePwdActivity>()
        }
        findViewById<TextView>(R.id.gesture_modify).run {
            this.setVisible(flag)
        }
        // The fingerprint row is shown only on API 23 and above.
        val linearFinger = findViewById<LinearLayout>(R.id.ll_finger_switch)
        linearFinger.setVisible(isShowFinger())
        // Runs once at creation so a missing condition is toasted as soon as the screen opens; the
        // returned value is ignored here.
        isSatisfactionFingerprint(manager, keyguardManager)

        findViewById<SlideSwitch>(R.id.right).setSlideListener(object : SlideSwitch.SlideListener {
            override fun open() {
                // Any failed condition pushes the switch back to off, and no request is sent.
                if (!isSatisfactionFingerprint(manager, keyguardManager)) {
                    findViewById<SlideSwitch>(R.id.right).setState(false)
                    return
                }
                updateFingerPrinter(1)
            }

            override fun close() {
                updateFingerPrinter(0)
            }
        })
    }

    /**
     * Checks in order: API level, USE_FINGERPRINT permission, a secure lock screen, then at least
     * one enrolled fingerprint. The first failure returns false, silently for the API check and
     * with its own toast for the others.
     */
    fun isSatisfactionFingerprint(
        manager: FingerprintManagerCompat,
        keyguardManager: KeyguardManager
    ): Boolean {
        if (!isShowFinger()) {
            return false
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.USE_FINGERPRINT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ToastUtils.getInstance()
                .showToast(resources.getString(R.string.finger_permission_open))
            return false
        }

        if (!keyguardManager.isKeyguardSecure()) {
            ToastUtils.getInstance()
                .showToast(resources.getString(R.string.finger_screen_lock))
            return false
        }
        if (!manager.hasEnrolledFingerprints()) {
            ToastUtils.getInstance()
                .showToast(resources.getString(R.string.finger_print_write))
            return false
        }
        return true
    }

    /**
     * True from Android 6.0 (API 23, M), the level the fingerprint checks require.
     */
    fun isShowFinger(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    /**
     * The switch passes 1 to turn fingerprint on and 0 to turn it off. The local flag is set to
     * the sent value only in onSuccess, so a failed request leaves it unchanged.
     */
    fun updateFingerPrinter(type: Int) {
        PelnoRaApi.getInstance().verifyFingerprint(type, object : SuccessListener<LWBean<Any>> {
            override fun onSuccess(bean: LWBean<Any>) {
                AppSettings.setOpenFlag(type == 1)

            }
        })
    }


}
