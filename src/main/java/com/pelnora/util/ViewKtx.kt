package com.pelnora.util

import android.view.View

/** Kotlin form of [ViewExtensionsKt.setVisible]: shown, or GONE. */
fun View.setVisible(visible: Boolean) = ViewExtensionsKt.setVisible(this, visible)

@JvmName("setViewVisible")
fun setVisible(view: View, visible: Boolean) = ViewExtensionsKt.setVisible(view, visible)

/** Whether the view is shown; setting false makes it GONE. */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    @JvmName("setVisibleProperty")
    set(value) = ViewExtensionsKt.setVisible(this, value)
