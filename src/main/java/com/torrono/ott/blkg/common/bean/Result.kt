/*
 * Pairs a nullable payload with a boolean correct flag.
 */
package com.torrono.ott.blkg.common.bean

data class Result<T>(val data: T?, val correct: Boolean)
