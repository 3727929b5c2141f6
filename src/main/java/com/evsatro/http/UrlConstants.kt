/*
 * Endpoint URLs are rebuilt from BASE_URL on every read, so reassigning BASE_URL redirects both.
 */
package com.evsatro.http

object UrlConstants {
    var BASE_URL = "http://localhost:8080/"
    val CHECK_USER_WAIT_ORDER_STATUS get() = BASE_URL + "rider/checkWaitOrderStatus"
    val GET_PRE_ORDER get() = BASE_URL + "rider/getPreOrder"
}
