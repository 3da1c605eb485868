package com.torrono.ott.blkg.common.extension

// The extension forms of yes/otherwise that the Kotlin files call: yes runs its block when the
// value is true, otherwise runs its block on the other branch (for a plain Boolean: when false).

fun <T> Boolean.yes(block: () -> T): BooleanExt<T> = BooleanExtKt.yes(this, block)

fun <T> BooleanExt<T>.otherwise(block: () -> T): T = BooleanExtKt.otherwise(this, block)

fun Boolean.otherwise(block: () -> Unit) {
    if (!this) block()
}
