/*
 * View extensions that each launch in a fresh MainScope. Two fetch a Drawable through GlideApp on
 * the IO dispatcher and set it as the background. Two wait and then request focus or layout. The
 * returned Job is the only handle for cancelling the work.
 */
package com.torrono.ott.blkg.common.extension

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import com.torrono.tv.lib.core.utils.GlideApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun View.setBackgroundByUrl(url: String): Job {
    return MainScope().launch {
        val result = withContext(Dispatchers.IO) {
            var result: Drawable? = null
            try {
                // get() blocks this IO thread until Glide delivers, using the view's width and
                // height as read at that moment.
                result = GlideApp.with(context).asDrawable().load(url).submit(width, height).get()
            } catch (e: Exception) {
                Log.w("ViewExtension", "Failed to load background from $url", e)
            }
            result
        }
        // Any load failure leaves result null, which keeps the existing background.
        if (result != null) {
            setBackgroundDrawable(result)
        }
    }
}

/**
 * Same as above, but the target size comes from the arguments instead of the view.
 */
fun View.setBackgroundByUrl(url: String, imgWidth: Int, imgHeight: Int): Job {
    return MainScope().launch {
        val result = withContext(Dispatchers.IO) {
            var result: Drawable? = null
            try {
                result = GlideApp.with(context).asDrawable().load(url).submit(imgWidth, imgHeight).get()
            } catch (e: Exception) {
                Log.w("ViewExtension", "Failed to load background from $url", e)
            }
            result
        }
        if (result != null) {
            setBackgroundDrawable(result)
        }
    }
}

fun View.requestFocusDelay(millisecond: Long): Job {
    return MainScope().launch {
        val job = launch(Dispatchers.IO) {
            delay(millisecond)
        }
        // Cancelling the returned Job during the wait ends join early, so focus is never
        // requested.
        job.join()
        requestFocus()
    }
}

/**
 * Same pattern as requestFocusDelay, ending in requestLayout on the main thread.
 */
fun View.requestLayoutDelay(millisecond: Long): Job {
    return MainScope().launch {
        val job = launch(Dispatchers.IO) {
            delay(millisecond)
        }
        job.join()
        requestLayout()
    }
}
