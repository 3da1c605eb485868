package com.torrono.ott.blkg.common.extension

import android.util.Log

// Log lines of any object, tagged with its class's simple name unless a tag is given.

fun Any.logD(content: String) {
    Log.d(javaClass.simpleName, content)
}

fun Any.logD(tag: String, content: String) {
    Log.d(tag, content)
}

fun Any.logE(content: String) {
    Log.e(javaClass.simpleName, content)
}

fun Any.logE(tag: String, content: String) {
    Log.e(tag, content)
}

fun Any.logI(tag: String, content: String) {
    Log.i(tag, content)
}

/** This text as a debug line under the tag. */
fun String.logDWithTag(tag: String) {
    Log.d(tag, this)
}
