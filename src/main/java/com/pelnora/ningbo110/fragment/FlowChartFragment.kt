/*
 * Shows a guide's flow-chart image, taken from the detail info held by the host
 * GuideDetailActivity, and opens it full screen when tapped. onViewCreated loads the image and
 * saves the URL only when it is non-empty. The saved URL is what openFlowImage later passes to
 * ImageBrowserActivity, together with the drawable already on screen.
 */
package com.pelnora.ningbo110.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.databinding.ResourceIds
import app.ui.base.BaseFragment2
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.activity.GuideDetailActivity
import com.pelnora.ningbo110.activity.ImageBrowserActivity
import com.pelnora.util.ImageUtils

class FlowChartFragment : BaseFragment2() {
    private var flowChartUrl: String? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_guide_flow, container, false)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be a GuideDetailActivity or this cast throws; detaiInfo may be null, which
        // is why every access below uses safe calls.
        val bean = (activity as GuideDetailActivity).detaiInfo
        ImageUtils.displayImage(bean?.flowChart, requireView().findViewById<ImageView>(ResourceIds.guide_flow_img))
        // The empty label is hidden, and the URL kept, only for a non-empty URL; otherwise
        // flowChartUrl stays null.
        if (!TextUtils.isEmpty(bean?.flowChart)) {
            requireView().findViewById<TextView>(ResourceIds.guide_flow_empty).visibility = View.GONE
            flowChartUrl = bean?.flowChart
        }
        requireView().findViewById<ImageView>(ResourceIds.guide_flow_img).setOnClickListener {
            openFlowImage()
        }
    }

    /*
     *  打开流程图
     */
    fun openFlowImage() {
        // The list holds at most one URL; with no saved URL it is empty but index 0 is still
        // passed.
        val urls = ArrayList<String>()
        flowChartUrl?.let { urls.add(it) }
        ImageBrowserActivity.start(activity, urls, 0, (requireView().findViewById<ImageView>(ResourceIds.guide_flow_img)).getDrawable())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
