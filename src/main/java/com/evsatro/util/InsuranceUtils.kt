/*
 * Reacts to an insurance-status response. It copies the fields under "data" into the global user.
 * When the status is "1", it fetches the to-do items that block order taking and lists them in an
 * `AlertDialog`; otherwise it shows `NewInsureTypePop`. `getHedgePreOrder` opens the payment page
 * in `WebViewActivity`. It uses the `pay_url` cached on the user by `showInsuranceFailPop` when
 * there is one, and asks the pre-order endpoint otherwise.
 */
package com.evsatro.util

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.evsatro.activity.WebViewActivity
import com.evsatro.application.RunFastApplication
import com.evsatro.global.GlobalVariables
import com.evsatro.http.UrlConstants
import com.evsatro.model.MainHint
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.pop.NewInsureFailTypeBean
import com.evsatro.pop.NewInsureTypePop
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

object InsuranceUtils {
    /**
     * 需要弹窗显示不同类型的弹窗时
     */
    fun showInsuranceFailPop(jsonObject: JSONObject) {
        // Any exception inside is only printed, so nothing is shown. Causes include a missing
        // "data" object, a non-numeric `is_open_insure`, or no current activity at the `!!`.
        try {
            val data = jsonObject.getJSONObject("data")
            val insure_status = data.getString("insure_status") ?: ""
            // Empty or absent fields leave the user's earlier value in place, so a partial
            // response updates only what it carries.
            if (insure_status != "") {
                GlobalVariables.INSTANCE.user?.insure_status = insure_status
            }
            val insure_title = data.getString("insure_title") ?: ""
            if (insure_title != "") {
                GlobalVariables.INSTANCE.user?.insure_title = insure_title
            }
            val insure_message = data.getString("insure_message") ?: ""
            if (insure_message != "") {
                GlobalVariables.INSTANCE.user?.insure_message = insure_message
            }
            val is_open_insure = data.getString("is_open_insure") ?: ""
            if (is_open_insure != "") {
                // A non-numeric value such as "yes" throws here. Control jumps to the catch, and
                // `pay_url` and any popup are skipped.
                GlobalVariables.INSTANCE.user?.is_open_insure = Integer.parseInt(is_open_insure)
            }
            val insure_force_type = data.getString("insure_force_type") ?: ""
            if (insure_force_type != "") {
                GlobalVariables.INSTANCE.user?.insure_force_type = insure_force_type
            }
            // Unlike the fields above, `pay_url` is always overwritten. A missing key clears it to
            // "", which makes `getHedgePreOrder` fall back to the network request.
            GlobalVariables.INSTANCE.user?.pay_url = data.getString("pay_url") ?: ""

            // `getIntValue` yields 0 for a missing key, so both flags default to 0.
            val is_show_insure_button_team = data.getIntValue("insure_button_team")
            val is_show_insure_button_buy = data.getIntValue("insure_button_buy")
            // A null user gives "", so the popup branch is taken.
            if ((GlobalVariables.INSTANCE.user?.insure_status ?: "") == "1") {
                RunFastApplication.getCurrentActivity()?.let {
                    checkWaitOrderStatus(it)
                }
            } else {
                val pop = NewInsureTypePop(
                    NewInsureFailTypeBean(
                        context = RunFastApplication.getCurrentActivity()!!,
                        insureType = is_show_insure_button_team,
                        is_show_button_buy = is_show_insure_button_buy,
                        hedgeContinueConfirm = {
                            if (is_show_insure_button_buy == 1) {
                                RunFastApplication.getCurrentActivity()?.let { getHedgePreOrder(it) }
                            }
                        }
                    ))
                pop.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 检查接单状态
     */
    private fun checkWaitOrderStatus(currentActivity: AppCompatActivity) {
        OkHttpUtils.get()
            .url(UrlConstants.CHECK_USER_WAIT_ORDER_STATUS)
            .headers(CommonUtils.getHeader())
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    e?.printStackTrace()
                }

                override fun onResponse(response: String?, id: Int) {
                    // A null or unparseable body, a code other than 200, or no "data" array ends
                    // the callback silently.
                    val json = JSONObject.parseObject(response) ?: return
                    if (json.getIntValue("code") != 200) return
                    val items = json.getJSONArray("data") ?: return
                    val dataList = ArrayList<MainHint>()
                    val titles = StringBuilder()
                    // Each item adds one `MainHint` and one line to the message text.
                    for (i in 0 until items.size) {
                        val item = items.getJSONObject(i)
                        dataList.add(
                            createMainHint(
                                item.getString("type"),
                                item.getString("title"),
                                item.getString("content"),
                                item.getBooleanValue("can_click"),
                                currentActivity
                            )
                        )
                        // The lines end with '\n', and `trim()` below removes the last one.
                        titles.append(item.getString("title") ?: "").append('\n')
                    }
                    // With no items, no dialog is shown at all.
                    if (dataList.isEmpty()) return
                    AlertDialog.Builder(currentActivity)
                        .setTitle(createWaitOrderSpannerString(dataList, currentActivity))
                        .setMessage(titles.toString().trim())
                        .setPositiveButton("确定", null)
                        .show()
                }
            })
    }

    /**
     * 完成以下#项，即可接单
     */
    private fun createWaitOrderSpannerString(dataList: ArrayList<MainHint>, currentActivity: AppCompatActivity): SpannableString {
        // Example: 3 items give "完成以下3项，即可接单". The count "3" is passed as the keyword, with
        // `R.color.main` as the colour.
        return "完成以下${dataList.size}项，即可接单".createSpannerString(
            currentActivity = currentActivity,
            keyword = dataList.size.toString(),
            color = R.color.main
        )
    }

    /**
     * 创建待办项目
     */
    private fun createMainHint(
        type: String?,
        title: String?,
        content: String?,
        canClick: Boolean,
        currentActivity: AppCompatActivity
    ): MainHint {
        var handle: (() -> Unit)? = null
        var btnName = ""
        var csType = -1
        // A null type becomes -1. A non-numeric type makes `toInt()` throw. Any type other than
        // 1–3 keeps a null handler, an empty button name and `csType` -1.
        when (type?.toInt() ?: -1) {
            // Type 1 gives `csType` 5, type 2 gives 6 and type 3 gives 7. Each of the three
            // handlers calls `getHedgePreOrder`.
            1 -> {
                handle = { getHedgePreOrder(currentActivity) }
                btnName = "去缴纳"
                csType = 5
            }
            2 -> {
                handle = { getHedgePreOrder(currentActivity) }
                btnName = "去认证"
                csType = 6
            }
            3 -> {
                handle = { getHedgePreOrder(currentActivity) }
                btnName = "去购买"
                csType = 7
            }
        }
        // The click lambda defers to `handle`, so a click on an unrecognised type does nothing.
        return MainHint(csType, title ?: "", content ?: "", btnName, canClick) {
            handle?.invoke()
        }
    }

    /**
     * 有支付链接时直接打开，否则请求预下单
     */
    fun getHedgePreOrder(context: Context) {
        // A cached non-empty `pay_url` opens immediately with no network call.
        if ((GlobalVariables.INSTANCE.user?.pay_url ?: "").isNotEmpty()) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java)
                    .putExtra("url", GlobalVariables.INSTANCE.user?.pay_url)
            )
        } else {
            // The request is tagged with `NormalModeActivity`'s class, which groups it under that
            // tag in OkHttpUtils.
            OkHttpUtils.get()
                .url(UrlConstants.GET_PRE_ORDER)
                .headers(CommonUtils.getHeader())
                .tag(NormalModeActivity::class.java)
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        e?.printStackTrace()
                    }

                    override fun onResponse(response: String?, id: Int) {
                        val json = JSONObject.parseObject(response) ?: return
                        if (json.getIntValue("code") != 200) return
                        // A missing "data" or `pay_url` gives "", and nothing opens. The fetched
                        // URL is not written back to the user, so the next call requests it again.
                        val url = json.getJSONObject("data")?.getString("pay_url") ?: ""
                        if (url.isNotEmpty()) {
                            context.startActivity(
                                Intent(context, WebViewActivity::class.java).putExtra("url", url)
                            )
                        }
                    }
                })
        }
    }
}
