/*
 * Shows a guide's related materials through data binding. createViewModel takes meterials from the
 * host GuideDetailActivity, passes them, possibly null, to GuideLinkViewModel, and records whether
 * they are missing. onViewCreated reads that flag to hide the guide_link_empty view when materials
 * exist.
 */
package com.pelnora.ningbo110.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.base.BindingFragment
import com.common.annotation.LayoutId
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.activity.GuideDetailActivity
import com.pelnora.ningbo110.databinding.FragmentGuideLinkBinding
import com.pelnora.ningbo110.viewmodel.GuideLinkViewModel

/**
 * @desc 指南相关链接
 */
@LayoutId(R.layout.fragment_guide_link)
class GuideLinkFragment : BindingFragment<GuideLinkViewModel, FragmentGuideLinkBinding>() {

    /**
     * True when meterials is null or empty, including a null bean. It starts false, so the empty
     * view is hidden unless createViewModel has already found no materials.
     */
    private var materialsEmpty = false;

    override fun createViewModel(): GuideLinkViewModel {
        val bean = (activity as GuideDetailActivity).getDetaiInfo()
        materialsEmpty = !(bean?.meterials != null && bean.meterials!!.isNotEmpty())

        return GuideLinkViewModel(this, bean?.meterials ?: null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty view stays visible only when the flag is true, i.e. no materials to list.
        if (!materialsEmpty) {
            view.findViewById<TextView>(R.id.guide_link_empty).visibility = View.GONE
        }

    }
}
