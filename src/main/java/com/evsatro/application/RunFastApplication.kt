/*
 * Exposes the Application object and tracks activities through lifecycle callbacks registered on
 * itself. It keeps a count of started activities and the most recently resumed AppCompatActivity,
 * both read through the companion object.
 */
package com.evsatro.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class RunFastApplication : Application(), Application.ActivityLifecycleCallbacks {
    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        // Started minus stopped, so a count above zero means some activity is visible.
        mActivityCount++
    }

    override fun onActivityStopped(activity: Activity) {
        mActivityCount--
    }

    override fun onActivityResumed(activity: Activity) {
        // Resuming an activity that is not an AppCompatActivity sets this to null.
        currentActivity = activity as? AppCompatActivity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears only if the destroyed activity is still current, so one resumed later is kept.
        if (currentActivity == activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        /**
         * Set in onCreate; getAppInstance throws if called before that.
         */
        private lateinit var instance: RunFastApplication
        private var currentActivity: AppCompatActivity? = null

        var mActivityCount = 0

        fun getAppInstance() = instance

        fun getCurrentActivity() = currentActivity
    }
}
