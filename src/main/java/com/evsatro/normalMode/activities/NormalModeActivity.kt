/*
 * An AppCompatActivity with no layout or behaviour added to it.
 */
package com.evsatro.normalMode.activities

import androidx.appcompat.app.AppCompatActivity

class NormalModeActivity : AppCompatActivity()
