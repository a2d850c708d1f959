/*
 * Fills a page of text details for a guide item, taken from the host GuideDetailActivity through
 * getDetaiInfo. The service name, organization, office, hours, phone, conditions, attentions and
 * address each go into their own TextView. The phone TextView is clickable, and its text is handed
 * through copyText to ExternalAppUtils.dial.
 */
package com.pelnora.ningbo110.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.base.BaseFragment2
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.activity.GuideDetailActivity
import com.pelnora.util.ExternalAppUtils

class GuideInfoFragment : BaseFragment2() {

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.fragment_guide_info, container, false)
    }

    /**
     * The host must be GuideDetailActivity and must already hold a non-null bean. Otherwise the
     * cast or the !! below throws before any field is filled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bean = (activity as GuideDetailActivity).getDetaiInfo()

        view.findViewById<TextView>(R.id.guide_info_service).text = bean!!.serviceName
        view.findViewById<TextView>(R.id.guide_info_organization).text = bean.organization
        view.findViewById<TextView>(R.id.guide_info_office).text = bean.office
        view.findViewById<TextView>(R.id.guide_info_time).text = bean.workTime
        view.findViewById<TextView>(R.id.guide_info_tel).text = bean.tel
        view.findViewById<TextView>(R.id.guide_info_condition).text = bean.condition
        view.findViewById<TextView>(R.id.guide_info_attentions).text = bean.attentions
        view.findViewById<TextView>(R.id.guide_info_address).text = bean.address
        view.findViewById<TextView>(R.id.guide_info_time).text = bean.workTime
        view.findViewById<TextView>(R.id.guide_info_tel).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                copyText(v as TextView)
            }
        })
    }

    /**
     * Passes the view's current text, the phone number set from bean.tel, to
     * ExternalAppUtils.dial.
     */
    fun copyText(textView: TextView) {
        ExternalAppUtils.dial(textView.text.toString())
    }
}
