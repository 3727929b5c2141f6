/*
 * Screen-metric helpers based on the system display, and a click listener that drops rapid
 * repeats.
 */
package com.evsatro.util

import android.content.res.Resources
import android.os.SystemClock
import android.view.View

object DisplayUtils {
    val screenWidth get() = Resources.getSystem().displayMetrics.widthPixels
}

/**
 * Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
 */
fun dp2px(dp: Int) = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun View.throttleClicks(action: () -> Unit) {
    var last = -500L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Clicks within 500 ms of the last accepted one are dropped; the -500 start lets the first
        // one through.
        if (now - last >= 500) {
            last = now
            action()
        }
    }
}
