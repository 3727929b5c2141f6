/*
 * Shows a centred popup with a QR code for `pop.qrUrl` and a close button. The QR bitmap is built
 * on a worker thread, then posted back to the image view and loaded with Glide. The popup is the
 * screen width minus 100 dp wide.
 */
package com.evsatro.pop

import android.content.Context
import com.bumptech.glide.Glide
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.TakeMealQrPopBinding
import com.king.zxing.util.CodeUtils
import com.evsatro.util.DisplayUtils
import com.evsatro.util.dp2px
import com.evsatro.util.throttleClicks
import com.lxj.xpopup.core.CenterPopupView
import kotlin.concurrent.thread

class TakeMealQrPopView(private val pop: TakeMealQrPop, context: Context) : CenterPopupView(context) {
    override fun onCreate() {
        val binding = TakeMealQrPopBinding.bind(popupImplView)
        binding.ivClose.throttleClicks {
            this.dismiss()
        }
        // Encoding runs off the main thread. `ivQr.post` hands the bitmap back to the UI thread,
        // where the view may be touched.
        thread {
            val bitmap = CodeUtils.createQRCode(pop.qrUrl, 160)
            binding.ivQr.post {
                Glide.with(this@TakeMealQrPopView).load(bitmap).into(binding.ivQr)
            }
        }
    }

    override fun getPopupWidth(): Int {
        // Example: on a 1080 px wide screen where `dp2px(100)` returns 300, the popup is 780 px
        // wide.
        return DisplayUtils.screenWidth - dp2px(100)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.take_meal_qr_pop
    }
}
