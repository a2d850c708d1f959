/*
 * Fills the layout with text labels in rows of three, reusing row views inflated from
 * home_icons_hot_item before inflating new ones. Each setIconsInfo call first hides every row,
 * then shows or creates one row per three labels and fills the cell at index % 3. Tapping a cell
 * posts a GuideQueryEvent(1) on the default EventBus, with area set to the cell's current text.
 * setTextColorWhite has to be called before setIconsInfo to affect the colours.
 */
package com.pelnora.ningbo110.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.pelnora.ningbo110.R
import app.databinding.ResourceIds
import ext.view.click.onClick
import org.greenrobot.eventbus.EventBus
import com.pelnora.ningbo110.entity.event.GuideQueryEvent

class IconHotAreaLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    var white = false


    /**
     * Returns this so it can be chained. Nothing resets the flag, so every later setIconsInfo call
     * also paints text white.
     */
    fun setTextColorWhite(): IconHotAreaLayout {
        white = true
        return this
    }

    fun setIconsInfo(activity: Activity, icons: List<String>) {
        // Hiding every row first means rows left over from a longer earlier list stay GONE when
        // fewer labels arrive.
        val childCount = childCount
        if (childCount >= 1) {
            for (i in 1..childCount) {
                getChildAt(i - 1).visibility = View.GONE
            }
        }
        var group: LinearLayout? = null
        icons.forEachIndexed { index, iconsInfo ->
            if (index.rem(3) == 0) {
                // Uses the live child count, which grows as rows are inflated, rather than the
                // count saved before the loop.
                if (index / 3 < this.childCount) {
                    getChildAt(index / 3).visibility = View.VISIBLE
                    group = getChildAt(index / 3).findViewById(ResourceIds.iconsRow) as LinearLayout
                    group!!.visibility = View.VISIBLE
                    for (i in 0 until group!!.childCount) {
                        // Cells of a reused row start INVISIBLE, not GONE, so a partly filled last
                        // row keeps its spacing. For example, with 7 labels, cells 1 and 2 of row
                        // 2 stay hidden.
                        group!!.getChildAt(i).visibility = View.INVISIBLE
                    }
                } else {
                    // The inflated row is appended as the last child, which is why the next line
                    // looks it up at childCount - 1.
                    View.inflate(context, R.layout.home_icons_hot_item, this)
                    group = getChildAt(this.childCount - 1).findViewById(ResourceIds.iconsRow) as LinearLayout
                }
                // Only the first row's top margin is cleared; the other rows keep the margin from
                // the layout.
                if (index == 0) {
                    val layoutParams = group!!.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = 0
                    group!!.requestLayout()
                }
            }
            // Index 0 always passes through the row branch first, so group is set before any cell
            // is read.
            val itemView = group!!.getChildAt(index % 3) as LinearLayout
            val textView = itemView.getChildAt(0) as TextView
            textView.text = iconsInfo
            if (white) {
                textView.setTextColor(Color.WHITE)
            }
            itemView.visibility = View.VISIBLE
            itemView.onClick {
                EventBus.getDefault().post(GuideQueryEvent(1).apply {
                    // Reads the text when the cell is tapped, so it reports whatever label the
                    // cell holds at that moment.
                    area=textView.text.toString()
                })

            }
        }
    }
}
