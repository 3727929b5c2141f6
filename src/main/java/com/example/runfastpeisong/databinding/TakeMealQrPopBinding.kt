/*
 * Finds the close and QR image views once, so callers hold typed references instead of repeating
 * lookups.
 */
package com.example.runfastpeisong.databinding

import android.view.View
import android.widget.ImageView
import com.example.runfastpeisong.R

/** View binding of take_meal_qr_pop, written by hand: no AGP here. */
class TakeMealQrPopBinding private constructor(val ivClose: ImageView, val ivQr: ImageView) {
    companion object {
        /**
         * view must be the inflated root of that layout; both views are searched for by id beneath
         * it.
         */
        fun bind(view: View) = TakeMealQrPopBinding(view.findViewById(R.id.iv_close), view.findViewById(R.id.iv_qr))
    }
}
