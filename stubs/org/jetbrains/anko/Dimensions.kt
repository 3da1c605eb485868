// Stand-in for Anko's dimension helpers (Anko is not served): a dimension resource or dip value in pixels.
package org.jetbrains.anko

import android.content.Context
import android.view.View

fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun View.dimen(resource: Int): Int = context.dimen(resource)

fun View.dip(value: Int): Int = context.dip(value)
