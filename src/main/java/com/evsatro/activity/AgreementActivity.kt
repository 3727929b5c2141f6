/*
 * Sets the screen title from the intent's title extra and shows its content extra in a plain
 * TextView that scrolls vertically, with no layout file.
 */
package com.evsatro.activity

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class AgreementActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        setContentView(TextView(this).apply {
            text = intent.getStringExtra("content")
            movementMethod = ScrollingMovementMethod()
        })
    }
}
