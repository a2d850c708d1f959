// Stand-in for anko's View.onClick { } extension: the same listener helper, called as an extension from Kotlin.
package org.jetbrains.anko

import android.view.View

fun View.onClick(l: (v: View?) -> Unit) = Sdk15ListenersKt.onClick(this, l)
