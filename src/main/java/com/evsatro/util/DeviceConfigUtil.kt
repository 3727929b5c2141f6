/*
 * Stores a boolean under key in the private device_config preferences; apply writes to disk in the
 * background without blocking.
 */
package com.evsatro.util

import android.content.Context
import com.evsatro.application.RunFastApplication

object DeviceConfigUtil {
    fun putBoolean(key: String, value: Boolean) {
        RunFastApplication.getAppInstance().getSharedPreferences("device_config", Context.MODE_PRIVATE)
            .edit().putBoolean(key, value).apply()
    }
}
