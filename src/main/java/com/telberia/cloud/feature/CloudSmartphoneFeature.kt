/*
 * Uploads pages of smartphone events, saved in SharedPreferences under numbered keys, to the cloud
 * with one POST per page in ID order. run first deletes the pages below the saved send ID. It then
 * loops once a minute, sending every page between the send ID and the store ID. After each
 * sendEvents call it waits on the semaphore, which the request listener releases, so only one page
 * is in flight at a time. The listener moves the saved send ID forward on success or counts an
 * error, and the loop, the callbacks and the network check share sendID, errorCount and
 * hasInternet.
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
import com.telberia.cloud.model.Events
import com.telberia.cloud.webAPIWrapper.utils.NetworkChecker
import com.telberia.device.properties.Properties
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

/**
 * This class takes care of sending smartphone events to the cloud.
 */
class CloudSmartphoneFeature {

    private val TAG = "CloudSmartphoneFeature"
    private val SMARTPHONE_URL = "https://wearable-api.vendor.example/smartphones/"
    private val token = "YOUR_API_TOKEN"
    private val isInit = true
    private val lucieKey = "LUCIE"
    private val storeIdKey = "STORE_ID"
    private val sendIdKey = "SEND_ID"
    private val deleteIdKey = "DELETE_ID"

    private var interrupted = false
    private var errorCount = 0
    private var sendID = 0
    var hasInternet = true

    val context: Context
    private val prefs: SharedPreferences
    private val errorThreshold = 20
    /**
     * There is one permit and it starts out taken, so each acquire in run suspends until onError
     * or onResponse releases it.
     */
    private val semaphore = Semaphore(1, 1)

    constructor(context: Context) {
        this.context = context
        prefs = context.getSharedPreferences("LUCIE_PREFS_SMARTPHONE_EVENTS", Context.MODE_PRIVATE)
    }

    suspend fun run() {
        if (isInit) {
            coroutineScope {
                launch {
                    Log.i(TAG, "Running...")

                    // Example: if the delete ID is 3 and the send ID is 5, the keys LUCIE3 and
                    // LUCIE4 are removed and 5 is saved as the new delete ID.
                    sendID = prefs.getInt(lucieKey + sendIdKey, 0)
                    var deleteID = prefs.getInt(lucieKey + deleteIdKey, 0)
                    val edit = prefs.edit()
                    while (deleteID < sendID) { //remove sent pages
                        Log.d(TAG, "Removing sent pages with ID $deleteID")
                        edit.remove(lucieKey + deleteID)
                        deleteID++
                    }
                    edit.putInt(lucieKey + deleteIdKey, deleteID).apply()

                    while (true) {
                        if (interrupted) {
                            Log.i(TAG, "Killed!")
                            break
                        }

                        // The callback stores the connectivity result in hasInternet, and the
                        // inner loop reads that flag before each page.
                        NetworkChecker.hasInternetConnection { isConnected ->
                            hasInternet = isConnected
                        }

                        val storeID = prefs.getInt(lucieKey + storeIdKey, 0)
                        sendID = prefs.getInt(lucieKey + sendIdKey, 0)
                        Log.d(TAG, "ExtractSmartphoneLifecycleEvents - SendID = $sendID storeID = $storeID")

                        // A failed send leaves sendID unchanged, so the same page is sent again on
                        // the next pass, until errorCount reaches errorThreshold.
                        while (sendID < storeID) {

                            if (!hasInternet) {
                                break
                            }
                            if (errorCount >= errorThreshold) {
                                break
                            }

                            sendEvents(sendID)
                            semaphore.acquire()

                        }
                        if (errorCount >= errorThreshold) {
                            Log.d(TAG, "Too many errors, sleeping...")
                        }


                        // The count is reset every round, so after the one-minute pause a failing
                        // page gets a new budget of 20 attempts.
                        errorCount = 0
                        Log.d(TAG, "Sleeping... hasInternet $hasInternet")
                        // 1 * 60 * 1000 = 60000 ms, one minute.
                        delay(1 * 60 * 1000)
                    }
                }
            }
        }
    }

    private fun sendEvents(sendID: Int) {
        Log.d(TAG, "ExtractSmartphoneLifecycleEvents - Trying to send events for sendID $sendID")


        // The key is LUCIE followed by the ID, and a missing key yields an empty set, which is
        // posted as an empty list.
        val page = prefs.getStringSet(lucieKey + sendID, HashSet()) as HashSet<String>

        val cloudRequest = CloudRequest(
            RequestType.POST,
            SMARTPHONE_URL + Properties.SMARTPHONE_ID + "/lifecycle", Events.smartphoneEventsToString(
                ArrayList(page)
            )
        )

        CloudRequestTask(
            "Bearer $token",
            object : CloudRequestListener<String>() {
                override fun onError(requestError: CloudError) {
                    NetworkChecker.hasInternetConnection { isConnected ->
                        hasInternet = isConnected
                    }
                    errorCount += 1

                    // This release lets run resume without moving sendID forward, so the same page
                    // is retried.
                    semaphore.release()
                }

                override fun onResponse(response: String?) {
                    Log.d(
                        TAG,
                        "CloudRequestListener - Done sending events with $sendID"
                    )

                    // This is the field, not the parameter that shadows it. Saving it here means
                    // the cleanup at the next run deletes this page.
                    ++this@CloudSmartphoneFeature.sendID
                    prefs.edit().putInt(lucieKey + sendIdKey, this@CloudSmartphoneFeature.sendID).apply()

                    semaphore.release()
                }
            }).execute(cloudRequest)
    }

}
