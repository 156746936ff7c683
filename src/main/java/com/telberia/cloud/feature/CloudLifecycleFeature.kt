/*
 * Uploads stored lifecycle event pages for each known device to a cloud endpoint, one request at a
 * time, and deletes pages that were already sent. run first prunes sent pages for each device,
 * then loops forever over the known devices. For each device it sends pages from the send counter
 * up to the store counter through extractEvents. That method's callback advances the counter or
 * counts an error, then releases the semaphore that run waits on.
 */
package com.telberia.cloud.feature

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.telberia.cloud.helper.CloudError
import com.telberia.cloud.helper.CloudRequest
import com.telberia.cloud.helper.CloudRequestListener
import com.telberia.cloud.helper.CloudRequestTask
import com.telberia.cloud.helper.RequestType
import com.telberia.cloud.webAPIWrapper.utils.NetworkChecker
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

class CloudLifecycleFeature(val context: Context) {
    val TAG = "CloudLifecycleFeature"
    private val DEVICE_URL = "https://api.example/devices/"
    private val token = "YOUR_API_TOKEN"
    private val isInit = true
    val knownDevicesKey = "LUCIE_KNOWN_DEVICES"
    val lucieKey = "LUCIE"
    val storeIdKey = "STORE_ID"
    val sendIdKey = "SEND_ID"
    val deleteIdKey = "DELETE_ID"
    /**
     * The send counter for the device being processed. run reloads it for each device and the
     * success callback increments it, so it must match the device of the pending request.
     */
    var sendID = 0
    var hasInternet = true
    var errorCount = 0
    var interrupted = false
    val devicesPrefs: SharedPreferences = context.getSharedPreferences("LUCIE_PREFS_KNOWN_DEVICES", Context.MODE_PRIVATE)
    val prefs: SharedPreferences = context.getSharedPreferences("LUCIE_PREFS_LIFECYCLE_EVENTS", Context.MODE_PRIVATE)
    val errorThreshold = 10
    // Released by the request callback; acquiring waits for the pending request to finish
    val semaphore = Semaphore(1, 1)


    fun extractEvents(deviceId: String, sendId: Int) {
        Log.d(TAG, "ExtractLifecycleEvents - Trying to send events for sendID $sendId")
        // Pages are stored as string sets whose key is the prefix, the device id and the page
        // number. For example, device "a" page 3 is read from lucieKey + "a3".
        val pages = prefs.getStringSet(lucieKey + deviceId + sendId, hashSetOf<String>()) as HashSet

        // Only the first stored page is sent
        val cloudRequest = CloudRequest(
            RequestType.POST,
            DEVICE_URL + deviceId + "/lifecycle",
            pages.first()
        )

        CloudRequestTask("Bearer $token", object : CloudRequestListener<String>() {

            override fun onError(e: CloudError?) {
                // The error leaves sendID unchanged, so the same page is retried on the next pass.
                // The refreshed hasInternet value can stop sending while offline.
                NetworkChecker.hasInternetConnection { this@CloudLifecycleFeature.hasInternet = it }
                this@CloudLifecycleFeature.errorCount++
                this@CloudLifecycleFeature.semaphore.release()
            }

            override fun onResponse(response: String?) {
                Log.d(this@CloudLifecycleFeature.TAG, "CloudRequestListener - Done sending events for $deviceId with $sendId")

                // Persisting the advanced counter makes run send the next page and lets the next
                // cleanup remove this one.
                this@CloudLifecycleFeature.sendID++
                prefs.edit().putInt(lucieKey + deviceId + sendIdKey, this@CloudLifecycleFeature.sendID).apply()
                this@CloudLifecycleFeature.semaphore.release()
            }
        }).execute(cloudRequest)

    }

    suspend fun run() {
        if(!isInit) return

        coroutineScope {
            launch {

                Log.i(TAG, "Running...")

                // Delete previously sent events
                val devices = devicesPrefs.getStringSet(knownDevicesKey, hashSetOf<String>()) as HashSet

                devices.forEach { deviceId ->
                    sendID = prefs.getInt(lucieKey + deviceId + sendIdKey, 0)
                    // Pages below the delete counter were removed earlier, so removal starts
                    // there. With a delete counter of 0 and a send counter of 3, pages 0, 1 and 2
                    // are removed and 3 is stored.
                    var storeID = prefs.getInt(lucieKey + deviceId + deleteIdKey, 0)

                    val e = prefs.edit()

                    while(storeID < sendID) {
                        Log.d(TAG, "Removing sent pages with ID $storeID")
                        e.remove(lucieKey + deviceId + storeID)
                        storeID++
                    }

                    // commit writes synchronously, so the cleanup is on disk before sending
                    // begins.
                    e.putInt(lucieKey + deviceId + deleteIdKey, storeID).commit()
                }

                var continueSending = false

                var deviceIds : HashSet<String>? = null
                var currentDeviceId : String? = null
                var iterator : Iterator<String>? = null
                var storeID = 0

                do {

                    // This flag is true once a device is selected, and it keeps sending that
                    // device's pages. When any condition fails, control falls through and the next
                    // device is picked.
                    if(continueSending) {

                        // With storeID 5 and sendID 2, pages 2, 3 and 4 are sent in order, one
                        // request per pass.
                        if(sendID < storeID &&
                            hasInternet &&
                            errorCount < errorThreshold) {
                                extractEvents(currentDeviceId!!, sendID)
                                // Suspends until the callback releases the semaphore, so only one
                                // request is in flight and sendID is current before the check runs
                                // again.
                                semaphore.acquire()
                                continue
                            }
                    } else {

                        // interrupted is read only here, so the current pass over the devices
                        // completes before the loop stops.
                        if(interrupted) {
                            Log.i(TAG, "Killed!")
                            break
                        }

                        NetworkChecker.hasInternetConnection { hasInternet = it }

                        deviceIds = devicesPrefs.getStringSet(knownDevicesKey, hashSetOf<String>()) as HashSet

                        if(deviceIds.isEmpty()) {
                            Log.d(TAG, "Sleeping... waiting for deviceId events to be added")
                            delay(60000)
                        }

                        iterator = deviceIds.iterator()
                    }


                    // At the end of a pass errorCount resets. After ten failures, the remaining
                    // devices in the pass are skipped until this point, and sending resumes after
                    // a one-minute pause.
                    if(!iterator!!.hasNext()) {
                        if(errorCount >= errorThreshold)
                            Log.d(TAG, "Too many errors, sleeping...")
                        errorCount = 0
                        Log.d(TAG, "Sleeping... hasInternet $hasInternet")
                        delay(60000)
                        continueSending = false
                        continue
                    }

                    currentDeviceId = iterator.next()
                    storeID = prefs.getInt(lucieKey + currentDeviceId + storeIdKey, 0)
                    sendID = prefs.getInt(lucieKey + currentDeviceId + sendIdKey, 0)
                    Log.d(TAG, "ExtractLifecycleEvents - SendID = $sendID storeID = $storeID for deviceId $currentDeviceId")
                    continueSending = true

                } while(true)

            }
        }
    }
}
