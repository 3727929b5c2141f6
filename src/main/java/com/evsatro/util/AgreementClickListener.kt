/*
 * Handles the callbacks from `AgreementDialog`. The three link callbacks each open
 * `AgreementActivity` with the agreement whose `agreement_type` matches: "2" for the user
 * agreement, "4" for the privacy policy and "1" for the disclaimer. Agreeing records the choice,
 * closes the dialog and runs the optional success callback. Disagreeing finishes the host
 * activity.
 */
package com.evsatro.util

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.evsatro.activity.AgreementActivity
import com.evsatro.model.Agreement
import com.evsatro.views.AgreementDialog

class AgreementClickListener(
    private val activity: FragmentActivity,
    private val agreements: List<Agreement>,
    private val dialog: AgreementDialog,
    private val success: (() -> Unit)?
) : AgreementDialog.OnClick {
    override fun onClickUserAgreement() {
        val intent = Intent(activity, AgreementActivity::class.java)
        // The loop does not stop at the first match. If several agreements share type "2", the
        // last one's extras win. If none match, the activity starts with no extras.
        agreements.forEach {
            if (it.agreement_type == "2") {
                intent.putExtra("title", it.title)
                intent.putExtra("type", it.agreement_type)
                intent.putExtra("content", it.content)
            }
        }
        activity.startActivity(intent)
    }

    override fun onClickPrivacyPolicy() {
        val intent = Intent(activity, AgreementActivity::class.java)
        agreements.forEach {
            if (it.agreement_type == "4") {
                intent.putExtra("title", it.title)
                intent.putExtra("type", it.agreement_type)
                intent.putExtra("content", it.content)
            }
        }
        activity.startActivity(intent)
    }

    override fun onClickDisclaimerAgreement() {
        val intent = Intent(activity, AgreementActivity::class.java)
        agreements.forEach {
            if (it.agreement_type == "1") {
                intent.putExtra("title", it.title)
                intent.putExtra("type", it.agreement_type)
                intent.putExtra("content", it.content)
            }
        }
        activity.startActivity(intent)
    }

    override fun onAgree() {
        // The flag is saved before the dialog closes and before `success` runs, so the choice is
        // stored even if the callback fails.
        DeviceConfigUtil.putBoolean("showAgreementDialog", true)
        dialog.dismiss()
        success?.invoke()
    }

    override fun onDisagree() {
        // Only the activity is finished. The dialog is not dismissed and `success` is not called.
        activity.finish()
    }
}
