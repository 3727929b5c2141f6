/*
 * Plain data holders: the rider's state and insurance fields, an agreement's type, title and
 * content, and a hint with a button label and its click handler.
 */
package com.evsatro.model

class User(
    var state: String? = null,
    var insure_status: String? = null,
    var insure_title: String? = null,
    var insure_message: String? = null,
    var is_open_insure: Int = 0,
    var insure_force_type: String? = null,
    var pay_url: String? = null
)

class Agreement(var agreement_type: String? = null, var title: String? = null, var content: String? = null)

class MainHint(
    val csType: Int,
    val title: String,
    val content: String,
    val btnName: String,
    val canClick: Boolean,
    val handle: () -> Unit
)
