package com.zalnevia.myfuryconnect

import android.app.Application

import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.onesignal.OneSignal
import com.zalnevia.myfuryconnect.data.DeviceRepository
import com.zalnevia.myfuryconnect.data.PreheatRepository
import com.zalnevia.myfuryconnect.data.UserInfoRepository
import com.zalnevia.myfuryconnect.utils.UserPrefs

class MyFuryConnectApplication : Application() {

    private val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"

    override fun onCreate() {
        super.onCreate()
        // What the app saves is read through these from any screen, so they get the context first.
        UserPrefs(this)
        UserInfoRepository(this)
        DeviceRepository(this)
        PreheatRepository(this)
        // Bugsnag configuration comes from the manifest meta-data
        val config = try {
            Configuration.load(this)
        } catch (e: Exception) {
            throw IllegalStateException("Bugsnag is unable to read config from manifest.", e)
        }
        // Started before any breadcrumb is left; later leaveBreadcrumb calls rely on this.
        Bugsnag.start(this, config)
        Bugsnag.leaveBreadcrumb("App created")
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
        OneSignal.initWithContext(this)
        OneSignal.setAppId(ONESIGNAL_APP_ID)
    }
}
