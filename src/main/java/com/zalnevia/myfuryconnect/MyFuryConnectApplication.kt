package com.zalnevia.myfuryconnect

import android.app.Application
import android.content.pm.PackageManager

import com.bugsnag.android.Bugsnag
import com.bugsnag.android.y1_2
import com.onesignal.OneSignal

class MyFuryConnectApplication : Application() {

    private val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"

    override fun onCreate() {
        super.onCreate()
        // Bugsnag configuration comes from the manifest meta-data
        val config = try {
            val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            y1_2.l(applicationInfo.metaData)
        } catch (e: Exception) {
            throw IllegalStateException("Bugsnag is unable to read config from manifest.", e)
        }
        // Started before any breadcrumb is left; later leaveBreadcrumb calls rely on this.
        Bugsnag.start(this, config)
        Bugsnag.leaveBreadcrumb("App created")
        OneSignal.g = 7
        OneSignal.f = 1
        OneSignal.initWithContext(this)
        OneSignal.setAppId(ONESIGNAL_APP_ID)
    }
}
