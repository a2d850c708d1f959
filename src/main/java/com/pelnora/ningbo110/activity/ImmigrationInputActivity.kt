/*
 * Hosts the immigration input screen, whose layout is named by the LayoutId annotation and whose
 * view model comes from the BindingActivity base. It can raise a warning through WarningFragment,
 * and it lets the user pick an immigration type from a dropdown popup, passing the chosen label to
 * the view model.
 */
package com.pelnora.ningbo110.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.common.activity.BindingActivity
import com.common.annotation.LayoutId
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.databinding.ActivityImmigrationInputBinding
import com.pelnora.ningbo110.fragment.WarningFragment
import com.pelnora.ningbo110.viewmodel.ImmigrationInputViewModel

@LayoutId(R.layout.activity_immigration_input)
class ImmigrationInputActivity : BindingActivity<ImmigrationInputViewModel,ActivityImmigrationInputBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun showWarning(){
        WarningFragment.showFirstWarning(this)
    }

    /**
     * Builds a new popup on each call and anchors it below popupwindowStub; each of the four
     * options closes it after reporting its choice.
     */
    fun showPopupWindow(){
        val view = LayoutInflater.from(this).inflate(R.layout.immigration_pop_window, null)
        // Inflated with no parent, so the root has no layout params of its own; these wrap-content
        // params are set before the popup measures it.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The last argument makes the popup focusable, so it takes input focus while shown.
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.showAsDropDown(getBinding().popupwindowStub)

        val foreign = view.findViewById<TextView>(R.id.immigration_type_foreign)
        val local = view.findViewById<TextView>(R.id.immigration_type_local)
        val tw = view.findViewById<TextView>(R.id.immigration_type_tw)
        val hk = view.findViewById<TextView>(R.id.immigration_type_hk)

        // One listener serves all four options. The tapped label's displayed text is passed to
        // setType as the type, so changing the layout's strings changes the value the view model
        // receives.
        val selectListener = View.OnClickListener { view ->
            val typeText = (view as TextView).text.toString()
            getViewModel().setType(typeText)
            popupWindow.dismiss()
        }
        foreign.setOnClickListener(selectListener)
        local.setOnClickListener(selectListener)
        tw.setOnClickListener(selectListener)
        hk.setOnClickListener(selectListener)
    }
}
