/*
 * Shows a centered XPopup whose title and message come from the global user's insure_title and
 * insure_message. Cancel only closes it. Confirm closes it and then runs the bean's
 * hedgeContinueConfirm callback. NewInsureTypePop keeps the bean and builds the view, and the view
 * reaches the callback back through it.
 */
package com.evsatro.pop

import android.content.Context
import android.widget.TextView
import com.example.runfastpeisong.R
import com.evsatro.global.GlobalVariables
import com.evsatro.util.throttleClicks
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

class NewInsureFailTypeBean(
    val context: Context,
    val insureType: Int,
    val is_show_button_buy: Int,
    val hedgeContinueConfirm: () -> Unit
)

class NewInsureTypePop(val bean: NewInsureFailTypeBean) {
    fun show() {
        XPopup.Builder(bean.context).asCustom(NewInsureTypePopView(this, bean.context)).show()
    }
}

class NewInsureTypePopView(private val pop: NewInsureTypePop, context: Context) : CenterPopupView(context) {
    override fun onCreate() {
        // A null user leaves both texts empty.
        popupImplView.findViewById<TextView>(R.id.tv_title).text = GlobalVariables.INSTANCE.user?.insure_title
        popupImplView.findViewById<TextView>(R.id.tv_message).text = GlobalVariables.INSTANCE.user?.insure_message
        popupImplView.findViewById<TextView>(R.id.tv_cancel).throttleClicks { dismiss() }
        popupImplView.findViewById<TextView>(R.id.tv_confirm).throttleClicks {
            // Dismissing first removes the popup before the callback starts its own screens or
            // requests.
            dismiss()
            pop.bean.hedgeContinueConfirm()
        }
    }

    override fun getImplLayoutId() = R.layout.new_insure_type_pop
}
