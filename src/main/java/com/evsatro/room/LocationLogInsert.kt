/*
 * Builds one `LocationLogEntity` from an AMap location result. It adds the device, permission,
 * network, user and app state at that moment, then inserts the row through the Room DAO. It runs
 * in the caller's coroutine context, and each field is filled in sequence before the single
 * insert.
 */
package com.evsatro.room

import android.os.Build
import android.util.Log
import com.amap.api.location.AMapLocation
import com.evsatro.application.RunFastApplication
import com.evsatro.global.GlobalVariables
import com.evsatro.room.database.LocationLogDataBase
import com.evsatro.room.entity.LocationLogEntity
import com.evsatro.util.CommonUtils
import com.evsatro.util.NetWorkUtil
import com.evsatro.util.yyyymmddhhmmssFormat
import com.yanzhenjie.permission.AndPermission
import kotlinx.coroutines.coroutineScope
import java.util.Date

suspend fun insertLocationLog(location: AMapLocation) {
    // `coroutineScope` launches no child coroutines here, so the body runs straight through in the
    // caller's context.
    coroutineScope {
        ///定位服务状态记录
        val entity = LocationLogEntity().also {
            it.create_time = Date().yyyymmddhhmmssFormat()
            // Success is judged only by `errorCode`, and the same test picks the text below.
            it.is_location_success = location.errorCode == AMapLocation.LOCATION_SUCCESS
            // Longitude comes first, then latitude, e.g. "116.4,39.9". It is stored even when the
            // fix failed.
            it.location = "${location.longitude},${location.latitude}"
        }
        // On failure the code and reason are stored instead of an address.
        // A missing address gets a placeholder.
        if (location.errorCode == AMapLocation.LOCATION_SUCCESS) {
            entity.locationString = location.address ?: "暂无位置信息"
        } else {
            entity.locationString = "错误码：${location.errorCode} ====>原因：${location.errorInfo}"
        }
        // Only the state's `desc` text is kept, not the state object.
        val networkStatus = NetWorkUtil.getNetworkState(RunFastApplication.getAppInstance())
        entity.network_status = networkStatus.desc
        ///判断是否允许定位权限
        entity.has_permission = AndPermission.hasPermissions(RunFastApplication.getAppInstance(),
            arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"))
        ///判断是否允许后台定位
        entity.has_background_permission = AndPermission.hasPermissions(RunFastApplication.getAppInstance(),
            "android.permission.ACCESS_BACKGROUND_LOCATION")
        ///判断是否开启GPS
        entity.is_open_gps = CommonUtils.isLocationProviderEnabled()
        ///手机品牌型号
        entity.phone_mode = Build.BRAND + Build.MODEL
        ///android版本号
        entity.android_version = Build.VERSION.RELEASE
        ///app版本号
        entity.app_version = "8.4.2"
        ///用户状态
        val userState = GlobalVariables.INSTANCE.user?.state ?: "-1"
        // A missing user also falls back to "-1". Only "-1" maps to resting; every other state
        // value, including "0", is logged as taking orders.
        entity.user_status = if (userState == "-1") "休息中" else "接单中"
        /// app状态 前后台
        entity.app_status = if (RunFastApplication.mActivityCount == 0) "后台" else "前台"
        /// 设备ID
        entity.device_id = CommonUtils.getIMEIDeviceId(RunFastApplication.getAppInstance())
        // The row is written only after every field is set. If this insert throws, the success log
        // below is skipped.
        LocationLogDataBase.getInstance().locationLogDao().insert(entity)
        Log.e("保存成功", "====================>success")
    }
}
