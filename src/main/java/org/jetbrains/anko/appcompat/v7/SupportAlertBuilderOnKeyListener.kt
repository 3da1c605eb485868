/*
 * Wraps a Kotlin lambda as an Android dialog key listener.
 */
package org.jetbrains.anko.appcompat.v7

import android.content.DialogInterface
import android.view.KeyEvent

internal class SupportAlertBuilderOnKeyListener(private val function: (DialogInterface, Int, KeyEvent) -> Boolean) : DialogInterface.OnKeyListener {
    /**
     * Returns the lambda's result unchanged; true tells Android the key event was handled.
     */
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean =
            function(dialog, keyCode, event)
}
