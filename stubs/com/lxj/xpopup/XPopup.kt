// Stand-in for the XPopup library (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup

import com.lxj.xpopup.core.CenterPopupView

class XPopup {
    class Builder(context: android.content.Context) {
        /**
         * Returns the view untouched; XPopup's asCustom also hands the view the builder's
         * settings.
         */
        fun asCustom(popup: CenterPopupView) = popup
    }
}
