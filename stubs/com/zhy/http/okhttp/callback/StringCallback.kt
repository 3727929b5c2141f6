// Stand-in for OkHttpUtils' StringCallback (com.zhy.http.okhttp.callback).
package com.zhy.http.okhttp.callback

import okhttp3.Call

/**
 * Unlike OkHttpUtils' StringCallback, this stub has no Callback base class and does not parse
 * responses.
 */
abstract class StringCallback {
    abstract fun onError(call: Call?, e: Exception?, id: Int)

    abstract fun onResponse(response: String?, id: Int)
}
