/*
 * Formats a Date as yyyy-MM-dd HH:mm:ss and colors the first occurrence of a keyword inside a
 * string.
 */
package com.evsatro.util

import android.content.Context
import android.text.*
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.*

fun Date.yyyymmddhhmmssFormat(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(this)

/**
 * color is a color resource id resolved through the context. Only the first match is colored, and
 * with no match the text comes back unstyled. An empty keyword matches at 0 and gives an empty
 * span. In "完成以下2项", the keyword "2" spans index 4 to 5.
 */
fun String.createSpannerString(currentActivity: Context, keyword: String, color: Int): SpannableString {
    val span = SpannableString(this)
    val start = indexOf(keyword)
    if (start >= 0) {
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(currentActivity, color)), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return span
}
