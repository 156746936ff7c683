/*
 * Holds every subclass behind a fixed startup chain: runtime permission, Bluetooth switched on,
 * GPS location on (below Android 12 only), MyGlovesHelper initialised and, from Android 13, the
 * notification permission asked, before the subclass's helperIsReady() runs. Each step starts from
 * the previous one's callback. Explanation sheets lead to permission requests, whose results
 * arrive in onRequestPermissionsResult, and the system screens for Bluetooth, location and app
 * settings return through onActivityResult, each matched by the request-code fields. A refused
 * step shows its explanation or a dialog again, re-runs its check, or finishes the activity. One
 * main-looper Handler carries the helper-init polling and is cleared on destroy.
 */
package com.zalnevia.myfuryconnect

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bugsnag.android.Bugsnag
import com.zalnevia.myfuryconnect.dialog.PermissionBLEBottomSheetDialog
import com.zalnevia.myfuryconnect.dialog.PermissionBottomSheetDialog
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.telberia.device.ble.availability.BLEAvailabilityListener
import pub.devrel.easypermissions.AppSettingsDialog

abstract class BaseActivity : AppCompatActivity(), BLEAvailabilityListener,
    PermissionBLEBottomSheetDialog.PermissionBottomSheetListener,
    PermissionBottomSheetDialog.PermissionBottomSheetListener {

    private val TAG = "BaseActivity"
    /**
     * Codes 101 to 105 keep the permission requests (101, 103, 105) apart from the system-screen
     * launches (102, 104) when their results come back.
     */
    private val RC_LOCATION_PERM = 101
    private val RC_LOCATION_ENABLED = 102
    private val RC_BLE_PERM = 103
    private val RC_BLE_ENABLED = 104
    private val RC_NOTIF_PERM = 105
    /**
     * Every poll from waitForHelperInit is posted here, so a single
     * removeCallbacksAndMessages(null) cancels all of them.
     */
    private val helperInitHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first check runs on the main thread; initHelper() polls without blocking it.
        checkPermissions()
    }

    override fun onDestroy() {
        // Dropping pending polls stops a queued waitForHelperInit from calling helperIsReady or
        // asking for a permission on a destroyed activity.
        helperInitHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Last step of the chain, run on the main thread once MyGlovesHelper.isInit() is true; it can
     * run more than once, because onUnavailable and onActivityResult restart the chain.
     */
    abstract fun helperIsReady()

    override fun onAvailable() {
        Log.d(TAG, "OnAvailable")
    }

    override fun onUnavailable() {
        Log.d(TAG, "OnUnavailable")
        // Losing availability restarts the chain at the permission check, so helperIsReady runs
        // again once every step passes.
        checkPermissions()
    }

    private fun showLocationPermissionExplanation() {
        val bottomSheetDialog = PermissionBottomSheetDialog.newInstance(this)
        // A non-cancelable sheet cannot be dismissed with Back or an outside tap, so the user has
        // to choose one of its buttons.
        bottomSheetDialog.isCancelable = false
        bottomSheetDialog.show(supportFragmentManager, TAG)
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun checkBLEPermission() {
        // Both Android 12 Bluetooth permissions go in one request, but onRequestPermissionsResult
        // judges the result on BLUETOOTH_CONNECT alone.
        ActivityCompat.requestPermissions(
            this, arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            ), RC_BLE_PERM
        )
    }

    override fun onUnderstandClicked() {
        checkLocationPermission()
    }

    @RequiresApi(Build.VERSION_CODES.S)
    override fun onUnderstandBLEClicked() {
        checkBLEPermission()
    }

    /**
     * Refusing either explanation sheet ends the activity, because the chain cannot continue
     * without the permission.
     */
    override fun onDenyClicked() {
        finish()
    }

    override fun onDenyBLEClicked() {
        finish()
    }

    private fun checkLocationEnabled() {
        val locManager = getSystemService(LOCATION_SERVICE) as LocationManager
        // Only the GPS provider counts here; when it is off, the user gets the location-disabled
        // dialog and the helper is not started.
        if (locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            initHelper()
        } else {
            alertDialogLocationDisabled()
        }
    }

    private fun checkBLEEnabled() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null) {
            // device doesn't support Bluetooth
            alertDialogNoBLE()
        } else {
            if (!bluetoothAdapter.isEnabled) {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                // The system asks the user to switch Bluetooth on, and the answer comes back as
                // RC_BLE_ENABLED in onActivityResult.
                startActivityForResult(enableBtIntent, RC_BLE_ENABLED)
            } else {
                // From Android 12 the chain skips the GPS check and goes straight to the helper;
                // below that, location must also be on, matching the location permission asked on
                // those versions.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    checkLocationEnabled()
                } else {
                    initHelper()
                }
            }
        }

    }

    private fun alertDialogLocationDisabled() {
        // The breadcrumb means a later Bugsnag report shows that the user reached this dialog.
        Bugsnag.leaveBreadcrumb("GPS disabled")
        // runOnUiThread shows the dialog on the main thread whichever thread this runs on, and
        // runs at once if already on it.
        runOnUiThread {
            AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog)
                .setTitle(getString(R.string.title_location_disabled))
                .setMessage(getString(R.string.msg_location_disabled))
                .setPositiveButton(android.R.string.ok, HomeDialogClickListener(0, this))
                .setNegativeButton(R.string.exit, ActivityDialogClickListener(this, 1))
                .show().setCanceledOnTouchOutside(false)
        }
    }

    companion object {
        /**
         * The OK button of the dialog that says the phone has no Bluetooth LE. The location
         * dialog's buttons are WuvActivity's (onEnableLocationDialogClicked, onExitLocationDialogClicked).
         */
        @JvmStatic
        fun showLocationDisabledDialog(activity: BaseActivity, dialog: DialogInterface, which: Int) {
            activity.finish()
        }
    }

    private fun alertDialogNoBLE() {
        Bugsnag.leaveBreadcrumb("BLE not supported")
        runOnUiThread {
            AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog)
                .setTitle(getString(R.string.title_no_ble))
                .setMessage(getString(R.string.msg_no_ble))
                .setPositiveButton(android.R.string.ok, ActivityDialogClickListener(this, 0))
                .show().setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Opens the system location settings; the return is handled as RC_LOCATION_ENABLED in
     * onActivityResult.
     */
    protected fun enableLocation() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivityForResult(intent, RC_LOCATION_ENABLED)
    }

    /**
     * Polls every 100 ms on the main looper, without blocking it, until MyGlovesHelper reports
     * init. There is no upper bound on the wait.
     */
    private fun initHelper() {
        // Clearing first means a second initHelper call, for example after onUnavailable, leaves
        // one polling loop running, not two.
        helperInitHandler.removeCallbacksAndMessages(null)
        MyGlovesHelper.invoke(applicationContext, this)
        MyGlovesHelper.initHelper()
        waitForHelperInit()
    }

    private fun waitForHelperInit() {
        if (!MyGlovesHelper.isInit()) {
            Log.d(TAG, "Waiting for helper to be init")
            // Each failed check re-posts itself 100 ms later; a helper that becomes ready after
            // 350 ms is seen by the fifth check, 400 ms in.
            helperInitHandler.postDelayed({ waitForHelperInit() }, 100)
            return
        }
        // Android 13 brought the runtime notification permission, so on those versions it is asked
        // before helperIsReady; older versions go straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkNotificationPermission()
        } else {
            helperIsReady()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.d(TAG, "OnRequestPermissionResult requestCode ${requestCode} grantResults $grantResults")
        if (requestCode == RC_BLE_PERM) {
            Log.d(
                TAG,
                " Should show BLE result ${
                    shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)
                }"
            )
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                checkBLEEnabled()
            } else {
                // True means the user can still be asked, so the explanation sheet returns; false
                // means the system will not show the prompt again, so easypermissions' dialog
                // sends the user to the app's system settings.
                if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
                    showBLEPermissionExplanation()
                } else {
                    // The return from those settings arrives in onActivityResult with
                    // AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE, where the permission is checked
                    // again.
                    val builder = AppSettingsDialog.Builder(this)
                    builder.setTitle(resources.getString(R.string.permission_required))
                    builder.setRationale(resources.getString(R.string.permission_required_des))
                    builder.build().show()
                }
            }
        }
        // Below Android 12 the same flow runs on ACCESS_FINE_LOCATION, so coarse location alone
        // counts as not granted.
        if (requestCode == RC_LOCATION_PERM) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                checkBLEEnabled()
            } else {
                if (shouldShowRequestPermissionRationale(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    showLocationPermissionExplanation()
                } else {
                    val builder = AppSettingsDialog.Builder(this)
                    builder.setTitle(resources.getString(R.string.permission_required))
                    builder.setRationale(resources.getString(R.string.permission_required_des))
                    builder.build().show()
                }
            }
        }
        if (requestCode == RC_NOTIF_PERM) {
            // helperIsReady runs whatever grantResults hold, so refusing notifications does not
            // stop the chain.
            helperIsReady()
        }
    }

    private fun checkPermissions() {
        // If the permission for this OS version is already granted, the explanation sheet is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                checkBLEEnabled()
            } else {
                showBLEPermissionExplanation()
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                checkBLEEnabled()
            } else {
                showLocationPermissionExplanation()
            }
        }
    }

    private fun checkLocationPermission() {
        val perm = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        ActivityCompat.requestPermissions(this, perm, RC_LOCATION_PERM)
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun checkNotificationPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            Log.d(TAG, "OneSignal - PushNotif granted")
            helperIsReady()
        } else {
            showNotificationPermissionExplanation()
        }
    }

    private fun showBLEPermissionExplanation() {
        val bottomSheetDialog = PermissionBLEBottomSheetDialog.newInstance(this)
        bottomSheetDialog.isCancelable = false
        bottomSheetDialog.show(supportFragmentManager, TAG)
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun showNotificationPermissionExplanation() {
        val perm = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        // No explanation sheet comes before this system prompt; its result arrives as
        // RC_NOTIF_PERM.
        ActivityCompat.requestPermissions(this, perm, RC_NOTIF_PERM)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult requestcode $requestCode, resultcode $resultCode")

        if (requestCode == RC_BLE_ENABLED) {
            // Result code 1 goes on to the location check, on Android 12 and later as well; any
            // other code re-runs checkBLEEnabled, which asks again if Bluetooth is still off or
            // moves on if it is now on.
            if (resultCode == 1) {
                checkLocationEnabled()
            } else {
                checkBLEEnabled();
            }
        }

        if (requestCode == RC_LOCATION_ENABLED) {
            // The location settings screen follows the same rule: code 1 starts the helper, and
            // any other code checks the GPS provider again.
            if (resultCode == 1) {
                initHelper()
            } else {
                checkLocationEnabled()
            }
        }

        // Back from easypermissions' app-settings screen, the permission for this OS version is
        // read again: if it is still missing the explanation sheet is shown, and if granted the
        // chain resumes at the Bluetooth check.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    showBLEPermissionExplanation()
                } else {
                    checkBLEEnabled()
                }
            } else {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    showLocationPermissionExplanation()
                } else {
                    checkBLEEnabled()
                }
            }
        }
    }
}
