/*
 * Shows a guide's list of materials and lets the user copy them to the clipboard. On creation,
 * enable is true only when the list is non-null and non-empty, and the list is wrapped in an
 * adapter that uses GuideLinkItemViewHolder for every row. onCopy joins all materials into one
 * plain-text clip and then shows a confirmation dialog.
 */
package com.pelnora.ningbo110.viewmodel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.adapter.BaseHolder
import app.adapter.BaseMultiTypeAdapter
import app.adapter.ViewHolderTypeProvider
import com.common.viewmodel.FragmentViewModel
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.entity.bean.GuideDetailBean
import com.pelnora.ningbo110.fragment.GuideLinkFragment
import com.pelnora.ningbo110.viewholder.GuideLinkItemViewHolder
import com.pelnora.util.DialogUtils

class GuideLinkViewModel(
    fragment: GuideLinkFragment,
    private val meterials: List<GuideDetailBean.Material>?,
) : FragmentViewModel<GuideLinkFragment>(fragment) {
    var adapter = ObservableField<BaseMultiTypeAdapter<GuideDetailBean.Material>>()
    var enable = ObservableBoolean()

    init {
        enable.set(!meterials.isNullOrEmpty())
        adapter.set(BaseMultiTypeAdapter(meterials, LinkItemTypeResolver))
    }

    /**
     * Appends each material's text directly followed by its link, with no separator between them
     * or between materials; a null list copies an empty string.
     */
    fun onCopy() {
        val stringBuilder = StringBuilder()
        meterials?.forEach {
            stringBuilder.append(it.meterial)
            stringBuilder.append(it.meterialLink)
        }
        val cmb =
            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is left empty; only the text matters here.
        val clipData = ClipData.newPlainText("", stringBuilder.toString())
        cmb.setPrimaryClip(clipData)
        DialogUtils.showOkDialog(activity, resources.getString(R.string.guide_clip), null)
    }

    private object LinkItemTypeResolver : ViewHolderTypeProvider {
        /**
         * The position is ignored, so every row gets the same holder.
         */
        override fun getViewHolderType(position: Int): Class<out BaseHolder<*>> {
            return GuideLinkItemViewHolder::class.java
        }
    }
}
