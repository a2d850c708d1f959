package ext.view.click

import android.view.View

/** Kotlin form of [ClickBinder.onClick]. */
fun View.onClick(action: (View) -> Unit) = ClickBinder.onClick(this, action)
