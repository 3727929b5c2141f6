// Stand-in for OkHttpUtils (com.zhy.http.okhttp): GET through okhttp3, callbacks on the main thread.
package com.zhy.http.okhttp

import android.os.Handler
import android.os.Looper
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.*
import java.io.IOException

object OkHttpUtils {
    private val client = OkHttpClient()

    fun get() = RequestCall()

    class RequestCall {
        private val request = Request.Builder()

        fun url(url: String) = apply { request.url(url) }

        fun headers(headers: Map<String, String>) = apply { headers.forEach { (name, value) -> request.header(name, value) } }

        fun tag(tag: Any) = apply { request.tag(tag) }

        fun build() = this

        fun execute(callback: StringCallback) {
            val main = Handler(Looper.getMainLooper())
            client.newCall(request.build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    main.post { callback.onError(call, e, 0) }
                }

                override fun onResponse(call: Call, response: Response) {
                    // Every status code reaches onResponse here, whereas OkHttpUtils routes
                    // non-2xx responses to onError.
                    val body = response.use { it.body!!.string() }
                    main.post { callback.onResponse(body, 0) }
                }
            })
        }
    }
}
