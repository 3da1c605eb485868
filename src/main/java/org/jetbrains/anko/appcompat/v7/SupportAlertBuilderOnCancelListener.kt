/*
 * Wraps a Kotlin lambda as an Android cancel listener, passing each cancelled dialog straight to
 * it.
 */
package org.jetbrains.anko.appcompat.v7

import android.content.DialogInterface

internal class SupportAlertBuilderOnCancelListener(private val function: (DialogInterface) -> Unit) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        function(dialog)
    }
}
