/*
 * Shows the agreement layout as a dialog and routes its five text views to the matching OnClick
 * methods.
 */
package com.evsatro.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.example.runfastpeisong.R

class AgreementDialog(context: Context) : Dialog(context) {
    /**
     * Read at click time, so it may be set before or after show; while it is null, clicks do
     * nothing.
     */
    var onClick: OnClick? = null

    interface OnClick {
        fun onClickUserAgreement()
        fun onClickPrivacyPolicy()
        fun onClickDisclaimerAgreement()
        fun onAgree()
        fun onDisagree()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.agreement_dialog)
        // Each entry pairs a view id with an unbound interface method reference. let calls that
        // reference on the listener present at the moment of the click.
        mapOf(
            R.id.tv_user_agreement to OnClick::onClickUserAgreement,
            R.id.tv_privacy_policy to OnClick::onClickPrivacyPolicy,
            R.id.tv_disclaimer_agreement to OnClick::onClickDisclaimerAgreement,
            R.id.tv_agree to OnClick::onAgree,
            R.id.tv_disagree to OnClick::onDisagree
        ).forEach { (id, callback) -> findViewById<View>(id).setOnClickListener { onClick?.let(callback) } }
    }
}
