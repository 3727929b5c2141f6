/*
 * Reads device facts through the application context: whether the GPS provider is enabled, and the
 * ANDROID_ID sent as the deviceId request header.
 */
package com.evsatro.util

import android.content.Context
import android.location.LocationManager
import android.provider.Settings
import com.evsatro.application.RunFastApplication

object CommonUtils {
    fun isLocationProviderEnabled() = (RunFastApplication.getAppInstance().getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        .isProviderEnabled(LocationManager.GPS_PROVIDER)

    /**
     * A null ANDROID_ID becomes an empty string, so the header is then sent empty instead of being
     * dropped.
     */
    fun getIMEIDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun getHeader() = mapOf("deviceId" to getIMEIDeviceId(RunFastApplication.getAppInstance()))
}
