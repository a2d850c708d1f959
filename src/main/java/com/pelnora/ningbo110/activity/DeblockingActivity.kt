/*
 * Screen for the unblocking flow, built on BindingActivity with DeblockingViewModel.
 * clearNumberSelect resets every number tag. showDialog opens DeblockingCheckingActivity, posts
 * DeblockingCheckingEvent and closes this screen. A DeblockingEvent from EventBus makes the view
 * model rebuild all platforms.
 */
package com.pelnora.ningbo110.activity

import android.widget.TextView

import com.common.activity.BindingActivity
import com.common.activity.TActivity
import com.common.annotation.LayoutId
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.databinding.ActivityDeblockingBinding
import com.pelnora.ningbo110.entity.event.DeblockingCheckingEvent
import com.pelnora.ningbo110.entity.event.DeblockingEvent
import com.pelnora.ningbo110.viewmodel.CommonTagViewModel
import com.pelnora.ningbo110.viewmodel.DeblockingViewModel
import com.zhy.view.flowlayout.TagView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 解封
 */
@LayoutId(R.layout.activity_deblocking)
class DeblockingActivity : BindingActivity<DeblockingViewModel, ActivityDeblockingBinding>() {
    fun clearNumberSelect() {
        // Each child must be a TagView whose first child is a TextView tagged with a
        // CommonTagViewModel. Both the view's selection and the model's flag are cleared so the
        // two stay in step.
        for (i in 0..(getBinding().deblockingNumberLayout.childCount-1)) {
            val tagView = getBinding().deblockingNumberLayout.getChildAt(i) as TagView
            val textView = tagView.getChildAt(0) as TextView
            val tagViewModel = textView.tag as CommonTagViewModel
            textView.isSelected=false
            tagViewModel.setSelect(false)
        }
    }

    fun showDialog(){
        TActivity.start(this,DeblockingCheckingActivity::class.java)
        // The event is posted after the start call, and this screen then finishes.
        EventBus.getDefault().post(DeblockingCheckingEvent())
        finish()
    }

    @Subscribe
    fun onPlatformEditInput(deblockingEvent: DeblockingEvent){
        getViewModel().makeAllPlatforms()
    }
}
