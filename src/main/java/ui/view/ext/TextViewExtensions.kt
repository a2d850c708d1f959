package ui.view.ext

import android.widget.TextView

/** The text colour of a TextView as a property. */
var TextView.textColor: Int
    get() = currentTextColor
    set(color) = setTextColor(color)
