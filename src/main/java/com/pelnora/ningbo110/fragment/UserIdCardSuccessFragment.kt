/*
 * Shows the name and ID number of a verified user from the UserIdStatus that newInstance puts in
 * the arguments. The bottom area is visible only when need_card equals 1. The resend button posts
 * that same UserIdStatus object on the default EventBus, leaving whatever subscriber receives it
 * to act on it. The fragment keeps no state of its own beyond its arguments.
 */
package com.pelnora.ningbo110.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.databinding.ResourceIds
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.model.UserIdStatus
import com.pelnora.util.setVisible
import ext.view.click.ClickBinder
import org.greenrobot.eventbus.EventBus

class UserIdCardSuccessFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.user_id_card_success_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires arguments made by newInstance; without a "data" entry this non-null cast
        // throws.
        val info = arguments?.getSerializable("data") as UserIdStatus

        requireView().findViewById<TextView>(ResourceIds.id_card_name).text = info.user_info.name
        requireView().findViewById<TextView>(ResourceIds.id_card_no).text = info.user_info.idcard
        // Any need_card value other than 1 hides the bottom area.
        setVisible(requireView().findViewById<RelativeLayout>(ResourceIds.rl_bottom), info.need_card == 1)
        ClickBinder.onClick(requireView().findViewById<Button>(ResourceIds.btn_resend)) { view -> EventBus.getDefault().post(info) }

    }

    companion object {
        /**
         * Stores the status under "data", the key onViewCreated reads back.
         */
        fun newInstance(info: UserIdStatus): UserIdCardSuccessFragment {
            val fragment = UserIdCardSuccessFragment()
            val args = Bundle()
            args.putSerializable("data", info)
            fragment.arguments = args
            return fragment
        }
    }
}
