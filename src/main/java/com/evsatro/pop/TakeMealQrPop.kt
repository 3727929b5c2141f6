/*
 * Keeps qrUrl and opens a TakeMealQrPopView, which is handed this object, through XPopup.
 */
package com.evsatro.pop

import android.content.Context
import com.lxj.xpopup.XPopup

class TakeMealQrPop(private val context: Context, val qrUrl: String) {
    fun show() {
        XPopup.Builder(context).asCustom(TakeMealQrPopView(this, context)).show()
    }
}
