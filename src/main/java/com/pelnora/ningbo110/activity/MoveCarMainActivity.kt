/*
 * Drives the move-car screen. It loads the user's current move-car record from the server and maps
 * its shift status code to one of eight fragments in the container. For calling, called and
 * finished-call statuses, it polls the record once a second to follow status changes. Each
 * response is re-posted as a sticky MoveCarStatusEvent so the shown fragment can read the latest
 * record. Fragments reach back through EventBus events that show loading, toggle the bottom bar,
 * start or stop polling, cancel, reset or call the owner. The pollEnable flag ends the polling
 * loop; cancel, reset, stop events, the cancel button and onDestroy clear it.
 */
package com.pelnora.ningbo110.activity

import android.Manifest
import android.app.Fragment
import android.content.DialogInterface
import android.os.Bundle
import com.common.activity.TActivity
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.entity.bean.MoveCarStatusBean
import com.pelnora.ningbo110.entity.bean.common.LWBean
import com.pelnora.ningbo110.entity.bean.common.MoveCarRecordBean
import com.pelnora.ningbo110.entity.event.CancelMoveCarEvent
import com.pelnora.ningbo110.entity.event.MoveCarBottomVisbleEvent
import com.pelnora.ningbo110.entity.event.MoveCarCallOwnerEvent
import com.pelnora.ningbo110.entity.event.MoveCarCallOwnerEvent2
import com.pelnora.ningbo110.entity.event.MoveCarFinishEvent
import com.pelnora.ningbo110.entity.event.MoveCarIdEvent
import com.pelnora.ningbo110.entity.event.MoveCarLoadingEvent
import com.pelnora.ningbo110.entity.event.MoveCarNotReachEvent
import com.pelnora.ningbo110.entity.event.MoveCarResetEvent
import com.pelnora.ningbo110.entity.event.MoveCarStatusEvent
import com.pelnora.ningbo110.entity.event.MoveCarStopPollEvent
import com.pelnora.ningbo110.fragment.MoveCarCalledFragment
import com.pelnora.ningbo110.fragment.CallingFragment
import com.pelnora.ningbo110.fragment.ConnectingFragment
import com.pelnora.ningbo110.fragment.MoveCarInfoFragment
import com.pelnora.ningbo110.fragment.MoveCarNotReachFragment
import com.pelnora.ningbo110.fragment.MoveCarOverFragment
import com.pelnora.ningbo110.fragment.MoveCarResultFragment
import com.pelnora.ningbo110.fragment.MoveCarStatusFragment
import com.pelnora.util.ToastUtils
import com.pelnora.util.DebugLog.logDebug
import com.pelnora.util.setVisible
import com.pelnora.util.DialogUtils.showConfirmDialog
import com.pelnora.util.DialogUtils.showOkDialog
import com.pelnora.util.DialogUtils.showTitledDialog
import app.api.PelnoRaApi
import app.http.FailureListener
import app.http.SuccessListener
import app.observe.HeadHolderSubscriber
import ext.view.click.onClick
import rx.Observable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_movecar_main.*
import kr.co.namee.permissiongen.PermissionFail
import kr.co.namee.permissiongen.PermissionGen
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

/**
 * 挪车
 */
class MoveCarMainActivity : TActivity() {


    /**
     * Current page constant, written by every switchPage call.
     */
    var page: Int = 0
    /**
     * Last shift status applied by pollMoveCar. Each polled record is compared with it, so the
     * fragment is replaced only when the status changes. Cancel and reset set it back to 0.
     */
    var status: Int = 0

    /**
     * Id of the current shift record, used by the cancel and confirm buttons, polling and
     * callOwner. It is 0 after cancel or reset until requestStatus or a MoveCarIdEvent sets it.
     */
    var shiftId: Int = 0
    /**
     * Latest status bean; each successful poll replaces its shiftRecord.
     */
    var statusBean: MoveCarStatusBean? = null

    /**
     * Makes the error-930017 dialog appear at most once per activity; it is never cleared.
     */
    var dialogShown: Boolean = false
    /**
     * Makes the STATUS_UNCONNECTED2 dialog appear once; callOwner clears it so the dialog can show
     * again after another call.
     */
    var dialogShown2: Boolean = false
    /**
     * Gate checked at the start of each pollMoveCar call. Setting it false ends the one-second
     * loop at its next tick; it does not cancel a request already sent.
     */
    var pollEnable = true
    /**
     * Copied into each status bean as isPullCarAgain before the bean is posted. MoveCarResetEvent
     * sets it and cancel clears it.
     */
    var pullCarAgain = false

    var defaultMessages: List<String>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movecar_main)

        // Loading stays visible until requestStatus answers, whether it succeeds or fails.
        loading.setVisible(true)
        initBottomView()
        // If the permission request fails, onPermissionFail closes the activity.
        requestAppPermissions()
        requestStatus()
    }


    //获取挪车状态.
    private fun requestStatus() {
        // On success the data is used even when the response carries an error. Code 930017 shows a
        // one-time OK dialog and other responses go through errorToast. The bean is then still
        // stored, posted and switched on.
        PelnoRaApi.getInstance().getMoveCarStatus(object : FailureListener<LWBean<MoveCarStatusBean>> {
            override fun onSuccess(o: LWBean<MoveCarStatusBean>) {
                loading.setVisible(false)
                if (o.error == 930017) {
                    if (!dialogShown) {
                        dialogShown = true
                        showOkDialog(this@MoveCarMainActivity, o.message, null)
                    }
                } else {
                    o.errorToast()
                }
                val bean = o.data
                statusBean = bean
                defaultMessages = bean.defaultMessages
                bean.isPullCarAgain = pullCarAgain
                // Posted sticky, so fragments created by the switchPage below can still receive
                // this bean after they register.
                EventBus.getDefault().postSticky(MoveCarStatusEvent(bean))
                val shiftRecord = bean.shiftRecord
                if (shiftRecord != null) {
                    // Read back from statusBean, which was set to this bean just above.
                    shiftId = statusBean?.shiftRecord?.shiftId!!
                    val shiftStatus = statusBean?.shiftRecord?.shiftStatus!!
                    switchPageFromStatus(shiftStatus)
                    // Polling starts only for statuses 10, 12 and 21 to 24. For example, status 40
                    // shows the overtime page without polling.
                    val needPoll = needPoll(shiftStatus)
                    if (needPoll) {
                        pollMoveCar(shiftId)
                    }
                } else {
                    switchPage(PAGE_INIT)
                }
            }

            override fun onFail(error: Throwable) {
                // Any failure falls back to the initial info page.
                loading.setVisible(false)
                switchPage(PAGE_INIT)
            }
        })
    }

    /**
     * Called statuses (12 and 21 to 24) pick a page from the record's countdown, not from the
     * status. For example, countDownMillisecond 0 or null gives the not-reach page, and 30000
     * gives the called page. Other statuses map one to one. A code not in the when, such as 30,
     * leaves the current page unchanged.
     */
    fun switchPageFromStatus(status: Int) {
        val calledStatus = STATUS_CALLED == status || isCallFinish(status)
        if (calledStatus) {
            var countDownTime = 0L
            if (statusBean?.shiftRecord?.countDownMillisecond != null) {
                countDownTime = statusBean?.shiftRecord?.countDownMillisecond!!.toLong()
            }
            logDebug("countDownTime:$countDownTime")
            if (countDownTime <= 0) {
                //时间倒数结束.  车主未移动
                switchPage(PAGE_NOT_REACH)
            } else {
                //被叫成功等待挪车.
                switchPage(PAGE_CALLED)
            }
            // Status 23 also shows a confirm dialog naming the caller, once until callOwner clears
            // dialogShown2.
            if (status == STATUS_UNCONNECTED2) {
                if (!dialogShown2) {
                    dialogShown2 = true
                    val caller = statusBean?.shiftRecord?.caller
                    val message = getString(R.string.movecar_txt_tip4, caller)
                    showConfirmDialog(this, message, null)
                }
            }
            // Keeps called statuses out of the when below.
            return
        }
        when (status) {
            STATUS_INIT -> switchPage(PAGE_INIT)
            //等待被叫.
            STATUS_CALLING -> switchPage(PAGE_CALLING)
            //无人应答
            STATUS_UNCONTACT -> switchPage(PAGE_UNCONTACT)
            //无人接听.
            STATUS_UNANSWER -> switchPage(PAGE_UNANSWER)
            //请求超时
            STATUS_OVERTIME -> switchPage(PAGE_OVERTIME)
            //正在呼叫.
            STATUS_CONNECTING -> switchPage(PAGE_CONNECTING)
        }
    }

    //页面显示.
    fun switchPage(page: Int) {
        // Records the page, builds a new fragment for it and replaces the container contents, so
        // each call creates a fresh fragment even for the same page. commitAllowingStateLoss lets
        // the replace go through after the activity state is saved, since network callbacks may
        // arrive then.
        this.page = page
        var f: Fragment? = null
        when (page) {
            PAGE_CALLING -> f = CallingFragment()
            PAGE_CALLED -> f = MoveCarCalledFragment()
            PAGE_NOT_REACH -> f = MoveCarNotReachFragment()
            PAGE_UNCONTACT -> f = MoveCarStatusFragment()
            PAGE_UNANSWER -> f = MoveCarResultFragment()
            PAGE_OVERTIME -> f = MoveCarOverFragment()
            PAGE_CONNECTING -> f = ConnectingFragment()
            PAGE_INIT -> f = MoveCarInfoFragment()
        }
        fragmentManager.beginTransaction().replace(R.id.container, f).commitAllowingStateLoss()
        // The bottom bar with the cancel and finish buttons shows only on pages 2, 3 and 4
        // (calling, called, not reach).
        val showBottom = page == PAGE_CALLING || page == PAGE_CALLED || page == PAGE_NOT_REACH
        movecar_bottom.setVisible(showBottom)
    }

    /**
     * True for 10 (calling), 12 (called) and any finished-call status 21 to 24; false for 0, 11,
     * 13, 20 and 40.
     */
    fun needPoll(status: Int): Boolean {
        if (STATUS_CALLING == status) {
            return true
        }
        if (STATUS_CALLED == status) {
            return true
        }
        return if (isCallFinish(status)) {
            true
        } else false
    }


    /**
     * True for 21, 22, 23 and 24, the four codes after STATUS_CONNECTING.
     */
    fun isCallFinish(status: Int): Boolean {
        if (STATUS_CONNECTED == status) {
            return true
        }
        if (STATUS_UNCONNECTED == status) {
            return true
        }
        if (STATUS_UNCONNECTED2 == status) {
            return true
        }
        return if (STATUS_UNCONNECTED3 == status) {
            true
        } else false
    }

    //初始化底部视图.
    private fun initBottomView() {
        //取消挪车.
        movecar_cancel.onClick {
            val message = getString(R.string.movecar_dialog_tip3)
            showConfirmDialog(this@MoveCarMainActivity, message, DialogInterface.OnClickListener { _, _ ->
                loading.setVisible(true)
                // After the user confirms, this checks the shift with getShiftInfo. Only when
                // errorToast reports no error does it open the cancel-reason screen with the shift
                // id and stop polling. Loading is hidden only on the error path.
                PelnoRaApi.getInstance().getShiftInfo(shiftId, object : SuccessListener<LWBean<Any>> {
                    override fun onSuccess(o: LWBean<Any>) {
                        if (o.errorToast()) {
                            loading.setVisible(false)
                            return
                        }
                        startActivity<CancelMoveCarReasonActivity>(Pair("id", shiftId))
                        // Ends the poll loop while the reason screen is open.
                        pollEnable = false
                    }
                })
            })
        }
        //确认已挪车.
        movecar_finish.onClick {
            loading.setVisible(true)
            // Confirms the shift, closes the activity and then shows the toast.
            PelnoRaApi.getInstance().confirmShift(shiftId, object : SuccessListener<Any> {
                override fun onSuccess(o: Any) {
                    finish()
                    ToastUtils.getInstance().showToastRes(R.string.movecar_txt_tip6)
                }
            })
        }
    }

    //定时轮询.
    fun pollMoveCar(shiftId: Int) {
        // Each call sends one record request and, after the response, schedules the next call one
        // second later. The loop runs until pollEnable is false at the start of a call. The next
        // call is scheduled even when the response carries an error.
        if (!pollEnable) {
            return
        }
        PelnoRaApi.getInstance().getMoveCarRecord(shiftId, object : SuccessListener<LWBean<MoveCarRecordBean>> {
            override fun onSuccess(o: LWBean<MoveCarRecordBean>) {
                if (!o.errorToast()) {
                    val record = o.data
                    // Only the record is replaced; the rest of statusBean is kept and re-posted
                    // sticky on each tick.
                    statusBean?.shiftRecord = record
                    EventBus.getDefault().postSticky(MoveCarStatusEvent(statusBean))
                    //页面不匹配则设置页面.
                    if (record!!.shiftStatus != null && record.shiftStatus != status) {
                        status = record.shiftStatus!!.toInt()
                        switchPageFromStatus(status)
                    }

                    logDebug("$record:${this@MoveCarMainActivity}")
                }
                //轮询.
                Observable.just(shiftId).delay(1, TimeUnit.SECONDS)
                        .subscribe(object : HeadHolderSubscriber<Int>() {
                            override fun onNext(t: Int) {
                                pollMoveCar(t)
                            }
                        })
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the gate so the pending delayed call returns without sending a request.
        pollEnable = false
    }

    //进度条显示或隐藏.
    @Subscribe
    fun onLoading(event: MoveCarLoadingEvent) {
        loading.setVisible(event.loading)
    }

    //底部边框
    @Subscribe
    fun onShowBottom(event: MoveCarBottomVisbleEvent) {
        movecar_bottom.setVisible(event.visble)
    }

    //开始轮询.
    @Subscribe
    fun onPolling(event: MoveCarIdEvent) {
        // Re-enables polling and starts it for the event's id; a null shiftId throws.
        pollEnable = true
        shiftId = event.shiftId!!
        pollMoveCar(event.shiftId!!)
    }

    //挪车完成.
    @Subscribe
    fun onMoveFinish(event: MoveCarFinishEvent) {
        finish()
    }

    //车主未移动.
    @Subscribe
    fun onNotReach(event: MoveCarNotReachEvent) {
        // Re-posts the current bean so the new not-reach fragment can read it.
        EventBus.getDefault().postSticky(MoveCarStatusEvent(statusBean))
        switchPage(PAGE_NOT_REACH)
    }

    //取消挪车.
    @Subscribe
    fun onCancelMoveCar(event: CancelMoveCarEvent) {
        // Resets the flow and requests a fresh status. pollEnable stays false, so any poll started
        // by requestStatus returns at once until a MoveCarIdEvent re-enables it.
        pollEnable = false
        pullCarAgain = false
        statusBean = null
        status = 0
        // status was just set to 0, so shiftId becomes 0 too.
        shiftId = status
        requestStatus()
    }

    //重置挪车.
    @Subscribe
    fun onReset(event: MoveCarResetEvent) {
        // Works like cancel, but keeps statusBean and carries pullCarAgain into the next status
        // bean.
        pollEnable = false
        pullCarAgain = event.pullCarAgain
        status = 0
        shiftId = status
        requestStatus()
    }

    @Subscribe
    fun onCalledOwner2(event: MoveCarCallOwnerEvent2) {
        // Calls the owner directly, without the confirmation dialog of onCalledOwner.
        callOwner()
    }

    //呼叫车主.
    @Subscribe
    fun onCalledOwner(event: MoveCarCallOwnerEvent) {
        // Shows the last four characters of the caller value in the dialog.
        val tip = statusBean?.shiftRecord?.caller?.let { it.substring(it.length - 4) }
        val phoneNumber = statusBean?.servicePhone
        val message = getString(R.string.movecar_dialog_tip, tip, phoneNumber)
        val title = getString(R.string.movecar_dialog_tip2)
        val ok = getString(R.string.ok)
        val cancel = getString(R.string.cancel)
        // OK runs callOwner; cancel has no listener.
        showTitledDialog(this, title, message, ok, cancel, DialogInterface.OnClickListener { _, _ -> callOwner() }, null)
    }

    //停止轮询.
    @Subscribe
    fun onStopPoll(event: MoveCarStopPollEvent) {
        pollEnable = false
    }

    private fun callOwner() {
        // Lets the UNCONNECTED2 dialog show again the next time that status is applied.
        dialogShown2 = false
        PelnoRaApi.getInstance().getMoveCarInfo(shiftId, object : SuccessListener<LWBean<String>> {
            override fun onSuccess(o: LWBean<String>) {
                if (!o.errorToast()) {
                    // Only a non-empty string is opened in WebActivity; null or empty data does
                    // nothing.
                    if (o.data != null && o.data?.isNotEmpty()!!) {
                        WebActivity.start(this@MoveCarMainActivity, o.data)
                    }
                }
            }
        })
    }


    //请求权限.
    private fun requestAppPermissions() {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Request code 100 ties this request to onPermissionFail below.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(*permissions)
                .request()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Hands results to PermissionGen, which calls the methods annotated for the matching
        // request code.
        PermissionGen.onRequestPermissionsResult(this@MoveCarMainActivity, requestCode, permissions, grantResults)
    }

    /**
     * Closes the move-car screen when the permission request for code 100 fails.
     */
    @PermissionFail(requestCode = 100)
    fun onPermissionFail() {
        finish()
    }

    /**
     * Page ids run from 1 to 8. Status codes are 0, 10 to 13, 20 to 24 and 40. Each derived value
     * rests on its base, so changing a base shifts the rest. STATUS_CALLED is 12 and
     * STATUS_UNCONTACT is 11, so the codes are not in declaration order. Private setters stop
     * outside code from changing them.
     */
    companion object {

        val STATUS_INIT = 0
        //页面.
        var PAGE_INIT = 1
            private set
        var PAGE_CALLING = PAGE_INIT + 1
            private set
        var PAGE_CALLED = PAGE_CALLING + 1
            private set
        var PAGE_NOT_REACH = PAGE_CALLED + 1
            private set
        var PAGE_UNCONTACT = PAGE_NOT_REACH + 1
            private set
        var PAGE_UNANSWER = PAGE_UNCONTACT + 1
            private set
        var PAGE_OVERTIME = PAGE_UNANSWER + 1
            private set
        var PAGE_CONNECTING = PAGE_OVERTIME + 1
            private set

        //状态.
        var STATUS_CALLING = 10
            private set
        var STATUS_CALLED = STATUS_CALLING + 2
            private set
        var STATUS_UNCONTACT = STATUS_CALLING + 1
            private set
        var STATUS_UNANSWER = STATUS_CALLED + 1
            private set
        var STATUS_CONNECTING = 20
            private set
        var STATUS_CONNECTED = STATUS_CONNECTING + 1
            private set
        var STATUS_UNCONNECTED = STATUS_CONNECTING + 2
            private set
        var STATUS_UNCONNECTED2 = STATUS_CONNECTING + 3
            private set
        var STATUS_UNCONNECTED3 = STATUS_CONNECTING + 4
            private set
        var STATUS_OVERTIME = 40
            private set
    }


}
