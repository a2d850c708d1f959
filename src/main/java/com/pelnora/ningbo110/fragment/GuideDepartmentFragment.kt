/*
 * Lists guide departments for the city of the host GovGuideActivty, and requests them again each
 * time the fragment is shown. The area used for that request comes from setArea, so setArea must
 * be called before the fragment is shown for the value to be used.
 */
package com.pelnora.ningbo110.fragment

import app.ui.base.BindingFragment
import com.common.annotation.LayoutId
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.activity.GovGuideActivty
import com.pelnora.ningbo110.databinding.FragmentGuideDepartmentBinding
import com.pelnora.ningbo110.viewmodel.GuideDepartmentViewModel

@LayoutId(R.layout.fragment_guide_department)
class GuideDepartmentFragment : BindingFragment<GuideDepartmentViewModel, FragmentGuideDepartmentBinding>() {
    private var area: String? = null

    override fun createViewModel(): GuideDepartmentViewModel {
        // The host must be a GovGuideActivty or this cast throws.
        val city = (activity as GovGuideActivty).city
        return GuideDepartmentViewModel(this, city)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Runs only when the fragment becomes visible; the null check skips calls made before the
        // view model exists.
        if (!hidden && viewModel != null) {
            viewModel.request(area)     //每次进来都重刷
        }
    }

    /**
     * Only stores the value and starts no request; it is used at the next onHiddenChanged(false).
     */
    fun setArea(area: String?) {
        this.area = area
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val TAG = GuideDepartmentFragment::class.simpleName
    }

}
