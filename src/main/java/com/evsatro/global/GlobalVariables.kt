/*
 * Holds the rider's User in one process-wide instance, null until assigned.
 */
package com.evsatro.global

import com.evsatro.model.User

class GlobalVariables private constructor() {
    var user: User? = null

    companion object {
        val INSTANCE = GlobalVariables()
    }
}
