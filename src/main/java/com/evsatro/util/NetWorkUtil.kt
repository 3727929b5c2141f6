/*
 * Labels the active network for display: one label for no connection, one each for Wi-Fi and
 * mobile, and one for any other type.
 */
package com.evsatro.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.*

object NetWorkUtil {
    class NetworkState(val desc: String)

    fun getNetworkState(context: Context): NetworkState {
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        return NetworkState(when {
            // A null info also fails this check, so the later branches only see a connected,
            // non-null info.
            info?.isConnected != true -> "无网络"
            info.type == TYPE_WIFI -> "WIFI"
            info.type == TYPE_MOBILE -> "移动网络"
            else -> "其他网络"
        })
    }
}
