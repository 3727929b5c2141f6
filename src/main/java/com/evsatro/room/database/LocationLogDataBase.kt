/*
 * Declares the Room DAO and database for location_log rows. One database file, location_log.db, is
 * opened on the first getInstance call and then reused.
 */
package com.evsatro.room.database

import androidx.room.*
import com.evsatro.application.RunFastApplication
import com.evsatro.room.entity.LocationLogEntity

@Dao
interface LocationLogDao {
    @Insert
    fun insert(entity: LocationLogEntity)
}

@Database(entities = [LocationLogEntity::class], version = 1, exportSchema = false)
abstract class LocationLogDataBase : RoomDatabase() {
    abstract fun locationLogDao(): LocationLogDao

    companion object {
        /**
         * lazy is synchronized by default, so concurrent first calls share one instance;
         * RunFastApplication.onCreate must already have run.
         */
        private val database by lazy {
            Room.databaseBuilder(RunFastApplication.getAppInstance(), LocationLogDataBase::class.java, "location_log.db").build()
        }

        fun getInstance() = database
    }
}
