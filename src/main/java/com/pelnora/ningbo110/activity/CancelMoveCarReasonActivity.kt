/*
 * Shows the reasons for cancelling a car move, fetched from PelnoRaApi, as a single-choice list of
 * inflated rows. Picking a row stores its reason id in the CancelMoveCarViewModel and sets its
 * enabled flag. The view model is built from the shift id passed in the intent. Both the on-screen
 * back control and the system back button go through gotoMoveCarMainActivity, which posts a
 * CancelMoveCarEvent on the default EventBus and finishes the activity.
 */
package com.pelnora.ningbo110.activity

import android.os.Bundle
import android.view.LayoutInflater

import com.common.activity.BindingActivity
import com.common.annotation.LayoutId
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.databinding.ActivityCancelmovecarReasonBinding
import com.pelnora.ningbo110.entity.bean.MoveCarReasonBean
import com.pelnora.ningbo110.entity.event.CancelMoveCarEvent
import com.pelnora.ningbo110.viewmodel.CancelMoveCarViewModel
import com.pelnora.util.LogUtil2
import com.pelnora.util.setVisible

import app.api.PelnoRaApi
import app.http.SuccessListener

import ext.view.click.onClick

import kotlinx.android.synthetic.main.activity_cancelmovecar_reason.*
import kotlinx.android.synthetic.main.feedback_reasion_item.view.*

import org.greenrobot.eventbus.EventBus

//取消挪车原因
@LayoutId(R.layout.activity_cancelmovecar_reason)
class CancelMoveCarReasonActivity : BindingActivity<CancelMoveCarViewModel, ActivityCancelmovecarReasonBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil2.log("5555555555555")
        freshReason()
        back2MoveCarMainActivity()
    }
    override fun createViewModel(): CancelMoveCarViewModel {
        //从上个界面取得id
        val shiftId = intent.getIntExtra("id",0)
        return  CancelMoveCarViewModel(this ,shiftId)
    }

    //刷新  取消挪车原因
    private fun freshReason() {
        PelnoRaApi.getInstance().getMoveCarReasons(object : SuccessListener<List<MoveCarReasonBean>> {
            override fun onSuccess(it: List<MoveCarReasonBean>?) {
                // The loading view is hidden as soon as any response arrives, whether or not the
                // list has entries.
                loading.setVisible(false)
                if (it != null && it.size > 0) {
                    // Old rows are cleared first, so a repeated fetch does not stack duplicate
                    // rows.
                    feedback_reason_layout.removeAllViewsInLayout()
                    val inflater = LayoutInflater.from(this@CancelMoveCarReasonActivity)
                    for (content in it) {
                        val itemView =
                            inflater.inflate(R.layout.feedback_reasion_item, feedback_reason_layout, false)
                        itemView.item_reason.text = content.content
                        // The reason id is kept in the text view's tag and read back as an Int
                        // when the row is tapped.
                        itemView.item_reason.tag = content.reasonId
                        itemView.onClick {
                            // Every row's check is cleared before the tapped one is set, so at
                            // most one reason is selected; with three rows, tapping the second
                            // leaves only its check selected.
                            var i = 0
                            val count = feedback_reason_layout.childCount
                            while (i < count) {
                                val view = feedback_reason_layout.getChildAt(i)
                                view.item_check.isSelected = false
                                i++
                            }
                            itemView.item_check.isSelected = true
                            viewModel.reasonId = itemView.item_reason.tag as Int
                            viewModel.enabled.set(true)
                        }
                        feedback_reason_layout.addView(itemView)
                    }
                    feedback_reason_container.setVisible(true)
                } else {
                    // A null or empty list hides the whole reason container.
                    feedback_reason_container.setVisible(false)
                }
            }
        })
    }
    fun back2MoveCarMainActivity() {
        //返回按钮
        back_fork.setOnClickListener {
            gotoMoveCarMainActivity()
        }
    }
    override fun onBackPressed() {
        super.onBackPressed()
        gotoMoveCarMainActivity()
    }

    fun gotoMoveCarMainActivity()
    {
        //EventBus
        EventBus.getDefault().post(CancelMoveCarEvent())
        finish()
    }


}
