package com.evsatro.room.entity

import androidx.room.*

@Entity(tableName = "location_log")
class LocationLogEntity {
    // An id of 0 on insert lets Room assign the next one.
    @PrimaryKey(autoGenerate = true)
    var id = 0L
    var create_time = ""
    @JvmField var is_location_success = false
    var location = ""
    var locationString = ""
    var network_status = ""
    var has_permission = false
    var has_background_permission = false
    @JvmField var is_open_gps = false
    var phone_mode = ""
    var android_version = ""
    var app_version = ""
    var user_status = ""
    var app_status = ""
    var device_id = ""
}
