/*
 * Form for a move-car request: plate number entry, a plate-colour popup and a single-choice row of
 * default message tags. A sticky MoveCarStatusEvent supplies the status bean. When pullCarAgain is
 * set, the earlier inputs are restored from AppSettings before the tags are built. The popup lists
 * statusBean.carTypes. A CartypeEvent then updates carType, carTypeStr and the label and closes
 * the popup. carType, carYellowType and the chosen tag text are also copied into the view model,
 * which builds the request.
 */
package com.pelnora.ningbo110.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ResourceIds
import app.adapter.BaseHolder
import app.adapter.BaseMultiTypeAdapter
import app.adapter.ViewHolderTypeProvider
import app.ui.base.BindingFragment
import com.common.annotation.LayoutId
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.databinding.CommonTagBinding
import com.pelnora.ningbo110.databinding.FragmentMovecarBindBinding
import com.pelnora.ningbo110.entity.bean.MoveCarStatusBean
import com.pelnora.ningbo110.entity.event.CartypeEvent
import com.pelnora.ningbo110.entity.event.MoveCarStatusEvent
import com.pelnora.ningbo110.viewholder.ChooseCarTypeViewHolder
import com.pelnora.ningbo110.viewmodel.CommonTagViewModel
import com.pelnora.ningbo110.viewmodel.MoveCarInfoViewModel
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters
import com.pelnora.util.AppSettings
import com.pelnora.util.DebugLog
import com.pelnora.util.DialogUtils
import com.pelnora.util.KeyboardUtil
import com.pelnora.util.PathUtil
import com.pelnora.util.RecyclerViewUtils
import com.pelnora.util.ScreenUtils
import com.pelnora.util.setVisible
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import com.zhy.view.flowlayout.TagView
import ext.view.click.ClickBinder
import org.greenrobot.eventbus.Subscribe

@LayoutId(R.layout.move_car_fill_info_fragment_test)
class MoveCarInfoFragment : BindingFragment<MoveCarInfoViewModel, FragmentMovecarBindBinding>(), ViewHolderTypeProvider {
    /**
     * Holds the text of the selected message tag, or null; it mirrors viewModel.hintMessage and is
     * used to preselect a tag when restoring.
     */
    var selectedColor: String? = null
    /**
     * Copied from the status bean; it enables restoreFromMoveCarInfo and tag preselection.
     */
    var pullCarAgain = false
        private set
    /**
     * Null until a MoveCarStatusEvent arrives; before that the popup adapter receives a null list.
     */
    private var statusBean: MoveCarStatusBean? = null
    /**
     * Assigned only in showCarColorPopup; onGetCarTypeStatus dismisses it, so the popup must have
     * been shown before a CartypeEvent is handled.
     */
    lateinit var popupWindow: PopupWindow
    /**
     * Starts at 1; any other value counts as unsaved input in hasUnsavedInput.
     */
    var carType = 1 //当前机动车号牌颜色
        private set
    private var carYellowType = 1
    /**
     * The raw code from the last CartypeEvent; carType is its integer form.
     */
    var carTypeStr = "02"
        private set
    /**
     * Toggles single selection. Example with tags A and B, A selected: tapping B clears A, stores
     * "B" and marks B selected; tapping B again sets the text to null and deselects it. Returning
     * true reports the click as handled.
     */
    private var tagClickListener: ((View, Int, FlowLayout) -> Boolean)? = { view: View, position: Int, parent: FlowLayout ->
        val itemViewModel = view.tag as CommonTagViewModel
        if (!view.isSelected) {
            // Clearing every tag first keeps at most one selected.
            clearTagSelection()
            selectedColor = itemViewModel.text.get()
        } else {
            selectedColor = null
        }
        viewModel.hintMessage = selectedColor
        view.isSelected = !view.isSelected
        itemViewModel.setSelect(view.isSelected)

        hideKeyboard()
        true
    }


    /**
     * Wires the colour and back buttons and shows the statement dialog each time this runs. It
     * also limits the plate field to upper case, the characters in carnumber_filter, at most 7
     * characters, and RecyclerViewUtils.digitInputFilter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val bundle = Bundle()

        ClickBinder.onClick(requireView().findViewById<RelativeLayout>(ResourceIds.car_num_color)) { showCarColorPopup() }
        // Requires the fragment to be attached, because the manager is force-unwrapped.
        StatementDialogFragment().show(fragmentManager!!, "statement")
        ClickBinder.onClick(requireView().findViewById<ImageButton>(ResourceIds.btn_back)) { showGiveUpDialog() }

        // 标签
        requireView().findViewById<TagFlowLayout>(ResourceIds.tag_layout).setOnTagClickListener(tagClickListener)

        // 设置号牌输入框
        requireView().findViewById<EditText>(ResourceIds.car_number_edit).setFilters(arrayOf<InputFilter>(InputFilter.AllCaps(), DigitsKeyListener.getInstance(getString(R.string.carnumber_filter)), InputFilter.LengthFilter(7), RecyclerViewUtils.digitInputFilter))
    }

    override fun createViewModel(): MoveCarInfoViewModel {
        return MoveCarInfoViewModel(this)
    }

    fun showGiveUpDialog() {
        DialogUtils.showDialogWithCancelButton(activity, getString(R.string.move_car_give_up_tip), getString(R.string.ok),
                DialogInterface.OnClickListener { _, _ -> activity!!.finish() })
    }

    /**
     * True if any of these holds: plate text entered, a location chosen, a plate colour other than
     * 1, or a province selected. A selected message tag alone does not count.
     */
    fun hasUnsavedInput(): Boolean {
        if (requireView().findViewById<EditText>(ResourceIds.car_number_edit).text.length > 0) return true
        if (viewModel.carLoc != null) return true
        if (carType != 1) return true
        return if (viewModel.hasSelectPro) true else false
    }

    /**
     * Because the subscription is sticky, a status posted before this subscriber existed is still
     * delivered.
     */
    @Subscribe(sticky = true)
    fun onGetMoveCarStatus(event: MoveCarStatusEvent) {
        val bean = event.bean
        pullCarAgain = bean.isPullCarAgain
        statusBean = bean
        // Restoring first sets selectedColor from AppSettings, so the tags built next can
        // preselect the saved message.
        restoreFromMoveCarInfo()
        val defaultMessages = event.bean.defaultMessages
        showDefaultMessages(defaultMessages)  //展示默认留言
    }

    /**
     * Example: carType "02" gives carType 2, the value that restoreFromMoveCarInfo treats as
     * yellow. An empty code leaves carType unchanged, and a non-numeric code makes toInt throw.
     */
    @Subscribe
    fun onGetCarTypeStatus(event: CartypeEvent) {
        carTypeStr = event.carType
        DebugLog.logInfo("requestMoveCar", "mCarTypeStr=$carTypeStr")
        requireView().findViewById<TextView>(ResourceIds.car_num_color_text).text = event.name
        if (!event.carType.isNullOrEmpty()) {
            carType = event.carType.toInt()
        }

        popupWindow.dismiss()
    }

    /**
     * Each tag is 30dp high with a 15dp bottom margin. Its CommonTagViewModel is stored in the
     * view's tag, where the click listener and clearTagSelection read it back.
     */
    fun showDefaultMessages(defaultMessages: List<String>) {
        val flowLayout = object : TagAdapter<String>(defaultMessages) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.common_tag, parent, false)
                val binding = DataBindingUtil.bind<CommonTagBinding>(view)
                val lp = binding?.tag?.layoutParams as ViewGroup.MarginLayoutParams
                lp.height = ScreenUtils.dpToPx(30f)
                lp.bottomMargin = ScreenUtils.dpToPx(15f)
                binding.tag.requestLayout()

                val tviewModel = CommonTagViewModel(parent.context)
                binding.setViewModel(tviewModel)
                tviewModel.setText(s)
                view.tag = tviewModel

                // Preselection happens only on a repeat request, and only for the tag whose text
                // equals the restored message.
                if (pullCarAgain && s == selectedColor) {
                    tviewModel.setSelect(true)
                }
                return view
            }
        }

        requireView().findViewById<TagFlowLayout>(ResourceIds.tag_layout).setAdapter(flowLayout)
    }

    /**
     * Assumes each TagView's first child is the inflated tag view, which carries its
     * CommonTagViewModel in its tag.
     */
    private fun clearTagSelection() {
        for (i in 0 until requireView().findViewById<TagFlowLayout>(ResourceIds.tag_layout).getChildCount()) {
            val tagView = requireView().findViewById<TagFlowLayout>(ResourceIds.tag_layout).getChildAt(i) as TagView
            val tv = (tagView as ViewGroup).getChildAt(0) as TextView
            val viewModel = tv.tag as CommonTagViewModel
            tv.isSelected = false
            viewModel.setSelect(false)
        }
    }

    /**
     * Focus is cleared first so the plate field does not keep the cursor once the keyboard is
     * hidden.
     */
    private fun hideKeyboard() {
        requireView().findViewById<EditText>(ResourceIds.car_number_edit).clearFocus()
        KeyboardUtil.setSoftInputVisible(activity, requireView().findViewById<EditText>(ResourceIds.car_number_edit), false)
    }

    /**
     * Does nothing when detached. Each call creates a new focusable 115x202dp popup, replacing the
     * previous reference, and drops it below the colour label shifted 40dp to the left.
     */
    fun showCarColorPopup() {
        val act = activity
        if (act == null) return
        val inflater = LayoutInflater.from(act)
        val pv = inflater.inflate(R.layout.move_car_number_color_select_pop_windows, null)
        pv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow = PopupWindow(pv, ScreenUtils.dpToPx(115f), ScreenUtils.dpToPx(202f), true)
        popupWindow.setBackgroundDrawable(resources.getDrawable(R.drawable.move_car_color_select_pop_bg))
        popupWindow.showAsDropDown(requireView().findViewById<TextView>(ResourceIds.car_num_color_text), -ScreenUtils.dpToPx(40f), 0)
        DebugLog.logInfo("requestMoveCar", "statusBean=" + statusBean)
        val rvSelect = pv.findViewById<RecyclerView>(R.id.rv_select)
        val adapter = BaseMultiTypeAdapter(statusBean?.carTypes, this)
        ViewBindingAdapters.setLinearAdapter(rvSelect, adapter)
    }

    /**
     * Every row uses the same holder, whatever its position.
     */
    override fun getViewHolderType(position: Int): Class<out BaseHolder<*>> {
        return ChooseCarTypeViewHolder::class.java
    }

    /**
     * Does nothing unless pullCarAgain is set. It copies the saved plate colour, yellow type,
     * message, images, plate, province and address into the fields and the view model, and marks
     * the request as repeated.
     */
    fun restoreFromMoveCarInfo() {
        if (pullCarAgain) {
            viewModel.requestAgain = true
            carType = AppSettings.getPlateColor()
            carYellowType = AppSettings.getYellowType()
            viewModel.carType = carType
            viewModel.carYellowType = carYellowType
            selectedColor = AppSettings.getHintMessage()

            // Only value 2 shows the yellow-type row; other values leave its visibility as it was.
            if (carType == 2) {
                setVisible(requireView().findViewById<RelativeLayout>(ResourceIds.car_yellow_type_layout), true)
                requireView().findViewById<TextView>(ResourceIds.car_yellow_type_text).text = AppSettings.getYellowMes()
            }
            // The saved images are appended to any paths already in the list.
            if (!AppSettings.getImageList().isNullOrEmpty()) {
                viewModel.imagePaths.addAll(AppSettings.getImageList())
            }
            //留言
            viewModel.hintMessage = AppSettings.getHintMessage()
            // Without a saved colour label, the blue-plate text is shown and carType is reset to
            // 1, overriding the value restored above.
            if (AppSettings.getPlateColorMes() != null) {
                requireView().findViewById<TextView>(ResourceIds.car_num_color_text).text = AppSettings.getPlateColorMes()
            } else {
                requireView().findViewById<TextView>(ResourceIds.car_num_color_text).text = "蓝色车牌"
                carType = 1
                viewModel.carType = carType
            }
            viewModel.plateNo.set(AppSettings.getPlateNum())
            viewModel.pro.set(AppSettings.getWzcxCarProvince())
            viewModel.address.set(AppSettings.getCarAddress())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
