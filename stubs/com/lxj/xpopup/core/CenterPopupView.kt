// Stand-in for XPopup's CenterPopupView: a dimmed layer over the activity with the impl layout.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.view.*
import android.widget.FrameLayout

abstract class CenterPopupView(context: Context) : FrameLayout(context) {
    lateinit var popupImplView: View

    protected open fun onCreate() {}

    protected open fun getPopupWidth() = 0

    protected abstract fun getImplLayoutId(): Int

    fun show() {
        popupImplView = inflate(context, getImplLayoutId(), this).let { getChildAt(0) }
        (popupImplView.layoutParams as LayoutParams).gravity = Gravity.CENTER
        if (getPopupWidth() > 0) popupImplView.layoutParams.width = getPopupWidth()
        setBackgroundColor(0x80000000.toInt())
        isClickable = true
        (context as Activity).findViewById<ViewGroup>(android.R.id.content).addView(this)
        onCreate()
    }

    /**
     * Removes the view at once; XPopup's dismiss first plays an exit animation.
     */
    open fun dismiss() {
        (parent as ViewGroup).removeView(this)
    }
}
