/*
 * Lays out icons in rows of four, each cell showing an image loaded from icon_url and the
 * icon_title text. Row views from home_icons_item are reused before new ones are inflated. Each
 * call hides every row, then for every fourth icon shows or creates a row and blanks its cells
 * before filling cell index % 4. action_type decides what a tap does: 0 hands action_url to
 * UrlRouter, 1 opens it in WebActivity, and each logs a StatService event with the title.
 */
package com.pelnora.ningbo110.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.mobstat.StatService
import com.pelnora.ningbo110.R
import com.pelnora.ningbo110.activity.WebActivity
import com.pelnora.ningbo110.entity.bean.IconsInfoBean
import com.pelnora.util.ImageUtils
import app.databinding.ResourceIds
import app.link.UrlRouter
import ext.view.click.onClick
import ui.view.ext.textColor

class IconLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    var white = false


    /**
     * Chainable. The flag is never cleared, so it applies to every later setIconsInfo call.
     */
    fun setTextColorWhite(): IconLayout {
        white = true
        return this
    }

    fun setIconsInfo(activity: Activity, icons: List<IconsInfoBean.Icon>) {
        // Hiding every existing row lets a shorter list leave the unused rows GONE.
        val childCount = childCount
        if (childCount >= 1) {
            for (i in 1..childCount) {
                getChildAt(i - 1).visibility = View.GONE
            }
        }
        var group: LinearLayout? = null
        icons.forEachIndexed { index, iconsInfo ->
            if (index.rem(4) == 0) {
                // Example: index 8 starts row 2. Indices 9 to 11 then fill cells 1 to 3 of that
                // same row.
                val row = index / 4
                if (row < this.childCount) {
                    getChildAt(row).visibility = View.VISIBLE
                    group = getChildAt(row).findViewById(ResourceIds.iconsRow) as LinearLayout
                    group!!.visibility = View.VISIBLE
                    for (i in 0 until group!!.childCount) {
                        group!!.getChildAt(i).visibility = View.INVISIBLE
                    }
                } else {
                    // The row is appended as the last child, so it is found again at childCount -
                    // 1.
                    View.inflate(context, R.layout.home_icons_item, this)
                    group = getChildAt(this.childCount - 1).findViewById(ResourceIds.iconsRow) as LinearLayout
                }
                // Only the first row has its top margin removed; later rows keep the margin from
                // the layout.
                if (index == 0) {
                    val layoutParams = group!!.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = 0
                    group!!.requestLayout()
                }
            }
            // group is always set here, because index 0 enters the row branch before any cell is
            // looked up.
            val itemView = group!!.getChildAt(index % 4) as LinearLayout
            val imageView = itemView.getChildAt(0) as ImageView
            val textView = itemView.getChildAt(1) as TextView
            ImageUtils.displayImage(iconsInfo.icon_url, imageView)
            textView.text = iconsInfo.icon_title
            if (white) {
                textView.textColor = Color.WHITE
            }
            itemView.visibility = View.VISIBLE
            // other action types get no click handler
            when (iconsInfo.action_type) {
                // The value passed to StatService.onEvent is fixed per action type, and the icon
                // title is passed after it.
                0 -> itemView.onClick { UrlRouter.handleAction(activity, iconsInfo.action_url); StatService.onEvent(activity, "200002", iconsInfo.icon_title, 1) }
                1 -> itemView.onClick { WebActivity.start(activity, iconsInfo.action_url); StatService.onEvent(activity, "200001", iconsInfo.icon_title, 1) }
            }

        }
    }
}
