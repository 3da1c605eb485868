// Stand-in for Anko's view properties (Anko is not served): setting one sets the view's colour or
// background from a resource; like Anko's, they can't be read.
package org.jetbrains.anko

import android.view.View
import android.widget.TextView

var TextView.textColorResource: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(value) = setTextColor(context.resources.getColor(value))

var View.backgroundResource: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(value) = setBackgroundResource(value)
