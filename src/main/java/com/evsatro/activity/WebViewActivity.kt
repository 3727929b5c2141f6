/*
 * Opens the intent's url extra in a full-screen WebView with JavaScript enabled.
 */
package com.evsatro.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

class WebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // A WebViewClient keeps followed links inside this WebView instead of handing them to a
        // browser.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        // Without a url extra onCreate returns here, leaving a blank WebView.
        webView.loadUrl(intent.getStringExtra("url") ?: return)
    }
}
