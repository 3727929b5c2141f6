/*
 * Robolectric tests for the rider app's popups, agreement dialog, location log and pay flow, run
 * against a MockWebServer. Each test instance points UrlConstants.BASE_URL at a fresh server,
 * starts a NormalModeActivity and installs a preset User as the global user. The server's queued
 * replies and that user's fields then steer the code under test. Helpers queue JSON replies, pump
 * the main looper until a condition holds, and read the next activity the test activity started.
 */
package com.evsatro

import android.Manifest.permission.*
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.Settings.Secure.*
import android.text.*
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.*
import com.alibaba.fastjson.JSONObject
import com.amap.api.location.AMapLocation
import com.evsatro.activity.AgreementActivity
import com.evsatro.global.GlobalVariables
import com.evsatro.http.UrlConstants
import com.evsatro.model.*
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.pop.TakeMealQrPop
import com.evsatro.room.*
import com.evsatro.room.database.LocationLogDataBase
import com.evsatro.util.*
import com.evsatro.views.AgreementDialog
import com.example.runfastpeisong.R
import kotlinx.coroutines.*
import okhttp3.mockwebserver.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class JobsTest {
    @get:Rule
    val server = MockWebServer().also { UrlConstants.BASE_URL = it.url("/").toString() }
    private val activity = Robolectric.buildActivity(NormalModeActivity::class.java).setup().get()
    /**
     * The insure_title, insure_force_type and pay_url values are preset so tests can see which
     * fields a reply overwrites. The "cached" pay_url is what getHedgePreOrder opens without
     * making a request.
     */
    private val user = User("1", insure_title = "旧", insure_force_type = "1", pay_url = "cached").also { GlobalVariables.INSTANCE.user = it }
    /**
     * The activity's content frame, where the popup views add themselves.
     */
    private val content get() = activity.findViewById<FrameLayout>(android.R.id.content)

    @Test
    fun start() = println("${activity.javaClass.simpleName} started in ${activity.application.javaClass.simpleName}")

    /**
     * Checks up to 251 times, each after a 20 ms sleep and a main-looper idle, so network
     * callbacks posted to the main thread get to run. Gives up after about five seconds and
     * returns whether the condition ever held.
     */
    private fun waitFor(condition: () -> Boolean) = (0..250).any { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); condition() }

    /**
     * Wraps data in a code-200 envelope; queued replies are served one per request, in order.
     */
    private fun answer(data: String) = server.enqueue(MockResponse().setBody("""{"code":200,"data":$data}"""))

    private fun show(data: String) = InsuranceUtils.showInsuranceFailPop(JSONObject.parseObject("""{"data":$data}"""))

    /**
     * Sleeps 20 ms, idles the looper once and sleeps 200 ms more, then pops the next started
     * intent, or null.
     */
    private fun started() = waitFor { Thread.sleep(200); true }.let { shadowOf(activity).nextStartedActivity }

    private fun opened() = started()?.run { component!!.className.substringAfterLast(".") + " " + getStringExtra("url") }

    private fun View.text(id: Int) = findViewById<TextView>(id).text

    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun takeMealQrPop() {
        TakeMealQrPop(activity, "meal-42").show()
        val qr = content.findViewById<ImageView>(R.id.iv_qr)
        // Waits until the QR image holds a bitmap 160 pixels wide.
        assertTrue(waitFor { (qr.drawable as? BitmapDrawable)?.bitmap?.width == 160 })
        assertEquals(320 - 100, (qr.parent as View).layoutParams.width)
        content.click(R.id.iv_close)
        // Closing removes the popup, leaving the content frame empty.
        assertEquals(0, content.childCount)
    }

    @Test
    fun locationLog() {
        // With both permissions granted, every row is expected to log has_permission as 1.
        shadowOf(activity.application).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        GlobalVariables.INSTANCE.user = null
        // Three fixes: a success with an address, a success without one, and a failure with error
        // code 12.
        val fixes = listOf(0 to "西湖区", 0 to null, 12 to null).map { (code, address) ->
            AMapLocation("gps").also { it.errorCode = code; it.longitude = 120.5; it.latitude = 30.25; it.address = address }
        }
        // Runs off the main thread, where Room refuses database access by default. The user is set
        // after the first insert, so only the first row sees a null user.
        runBlocking(Dispatchers.IO) { fixes.forEach { insertLocationLog(it); GlobalVariables.INSTANCE.user = user } }
        val rows = LocationLogDataBase.getInstance()
            .query("SELECT is_location_success, location, locationString, user_status, app_status, has_permission FROM location_log", null)
            .use { c -> List(c.count) { c.moveToNext(); (0..5).joinToString(" ") { c.getString(it) } } }
        // Booleans read back as 1 or 0. A missing address becomes placeholder text, and a failed
        // fix is described by its code and errorInfo.
        assertEquals(listOf("1 120.5,30.25 西湖区 休息中 前台 1", "1 120.5,30.25 暂无位置信息 接单中 前台 1",
            "0 120.5,30.25 错误码：12 ====>原因：${fixes[2].errorInfo} 接单中 前台 1"), rows)
    }

    @Test
    fun agreementDialog() {
        val dialog = AgreementDialog(activity)
        var succeeded = false
        // Types 2, 1, 2 and 4 at indexes 0 to 3. The expected results below show that the last
        // agreement of a type wins: the user agreement shows t2 (index 2, not 0), privacy shows t3
        // (type 4) and the disclaimer shows t1 (type 1).
        val agreements = listOf("2", "1", "2", "4").mapIndexed { i, type -> Agreement(type, "t$i", "c$i") }
        dialog.onClick = AgreementClickListener(activity, agreements, dialog) { succeeded = true }
        dialog.show()
        val view = dialog.window!!.decorView
        for ((link, shows) in listOf(R.id.tv_user_agreement to "t2 c2 2", R.id.tv_privacy_policy to "t3 c3 4", R.id.tv_disclaimer_agreement to "t1 c1 1")) {
            view.click(link)
            val intent = shadowOf(activity).nextStartedActivity
            // Launches AgreementActivity from the captured intent to read the title and text it
            // displays.
            val agreement = Robolectric.buildActivity(AgreementActivity::class.java, intent).setup().get()
            val body = agreement.findViewById<FrameLayout>(android.R.id.content).getChildAt(0) as TextView
            assertEquals(shows, "${agreement.title} ${body.text} ${intent.getStringExtra("type")}")
        }
        view.click(R.id.tv_agree)
        val stored = activity.getSharedPreferences("device_config", 0).getBoolean("showAgreementDialog", false)
        // Agreeing is expected to store showAgreementDialog as true, close the dialog and run the
        // success lambda.
        assertEquals(listOf(true, false, true), listOf(stored, dialog.isShowing, succeeded))
        view.click(R.id.tv_disagree)
        // Disagreeing is expected to finish the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pay() {
        // Sets ANDROID_ID so the deviceId header can be checked below.
        putString(activity.contentResolver, ANDROID_ID, "device-7")
        InsuranceUtils.getHedgePreOrder(activity)
        assertEquals("WebViewActivity cached", opened())
        // An empty pay_url forces a getPreOrder request.
        user.pay_url = ""
        answer("""{"pay_url":"http://pay/1"}""")
        answer("{}")
        InsuranceUtils.getHedgePreOrder(activity)
        assertEquals("WebViewActivity http://pay/1", opened())
        // The first recorded request comes from the second call, because the call with the cached
        // pay_url sent none.
        assertEquals("device-7", server.takeRequest().getHeader("deviceId"))
        InsuranceUtils.getHedgePreOrder(activity)
        assertNull(opened())
        // A reply without pay_url opens nothing; two requests in all confirm that the cached call
        // made none.
        assertEquals(2, server.requestCount)
    }

    @Test
    fun insuranceFailPop() {
        // Two open items, and only the first is clickable.
        answer("""[{"type":"1","title":"缴纳","can_click":true},{"type":"3","title":"购买"}]""")
        show("""{"insure_status":"1"}""")
        waitFor { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        val title = dialog.text(androidx.appcompat.R.id.alertTitle) as Spanned
        val span = title.getSpans(0, 9, ForegroundColorSpan::class.java).single()
        // The title embeds the item count, and the digit at index 4 is colored with R.color.main.
        assertEquals("完成以下2项，即可接单 4 ${activity.getColor(R.color.main)}", "$title ${title.getSpanStart(span)} ${span.foregroundColor}")
        // The message lists item titles, one per line.
        assertEquals("缴纳\n购买", dialog.text(android.R.id.message).toString())

        answer("""{"pay_url":"http://pay/2"}""")
        // Status 2 is expected to show NewInsureTypePop with the reply's title and message.
        // Confirm closes it and opens the pay URL from the queued getPreOrder reply.
        show("""{"insure_status":"2","insure_title":"未生效","insure_message":"请购买","insure_button_buy":1}""")
        assertEquals("未生效 请购买", "${content.text(R.id.tv_title)} ${content.text(R.id.tv_message)}")
        content.click(R.id.tv_confirm)
        assertEquals(0, content.childCount)
        assertEquals("WebViewActivity http://pay/2", opened())
    }

    @Test
    fun insuranceFailPopRules() {
        answer("[]")
        show("""{"insure_status":"1","insure_title":"","is_open_insure":"2"}""")
        // Expected: status and is_open_insure are copied, the empty title is ignored, the force
        // type is kept, and pay_url is cleared to empty.
        assertEquals("1 旧 2 1 ", user.run { "$insure_status $insure_title $is_open_insure $insure_force_type $pay_url" })
        // Lets pending work run and discards any started intent; an empty item list is expected to
        // open no dialog.
        started()
        assertNull(ShadowDialog.getLatestDialog())
        show("""{"insure_status":"2","is_open_insure":"两","insure_force_type":"2","pay_url":"new"}""")
        // With a non-numeric is_open_insure, status and force type are still copied, pay_url stays
        // empty despite "new", and no popup is added.
        assertEquals("2 1 ", user.run { "$insure_status $insure_force_type $pay_url" })
        assertEquals(0, content.childCount)
    }
}
