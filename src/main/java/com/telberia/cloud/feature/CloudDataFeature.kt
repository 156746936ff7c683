/*
 * Uploads stored event batches for each known device to a web API from a coroutine loop that runs
 * until `interrupted` is set. Each loop pass reads the device set from one preferences file. For
 * each device it compares the send ID and store ID counters kept in a second preferences file.
 * `run` calls `extractDataEvents` once per pending batch and suspends on `semaphore` until that
 * request's callback releases it. The semaphore starts with its single permit already taken, so
 * each acquire waits for one callback. The callbacks update the shared `sendID`, `errorCount` and
 * `hasInternet` fields, which the loop reads to decide whether to continue.
 */
package com.telberia.cloud.feature

import android.content.Context
import android.util.Log
import com.telberia.cloud.helper.CloudError
import com.telberia.cloud.helper.CloudRequest
import com.telberia.cloud.helper.CloudRequestListener
import com.telberia.cloud.helper.CloudRequestTask
import com.telberia.cloud.helper.RequestType
import com.telberia.cloud.model.Events
import com.telberia.cloud.webAPIWrapper.utils.NetworkChecker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

class CloudDataFeature(val context: Context) {
    internal val TAG = "CloudDataFeature"
    internal var errorCount = 0
    internal var interrupted = false
    internal var sendID = 0

    private val DEVICE_URL = "https://wearable-api.example/devices/"

    private val token = "YOUR_API_TOKEN"

    private val isInit = true

    internal val knownDevicesKey = "LUCIE_KNOWN_DEVICES"
    internal val lucieKey = "LUCIE"
    internal val storeIdKey = "STORE_ID"
    internal val sendIdKey = "SEND_ID"
    internal val deleteIdKey = "DELETE_ID"

    var hasInternet = true

    internal val devicesPrefs = context.getSharedPreferences("LUCIE_PREFS_KNOWN_DEVICES", Context.MODE_PRIVATE)
    internal val dataPrefs = context.getSharedPreferences("LUCIE_PREFS_DATA_EVENTS", Context.MODE_PRIVATE)

    internal val errorThreshold = 10

    // Released by the request callback once a bulk send has finished
    internal val semaphore: Semaphore = Semaphore(1, 1)

    /**
     * The batch key is `lucieKey`, then the device ID, then the send ID, so device "abc" with send
     * ID 3 reads "LUCIEabc3". The set is posted to the device's bulkevent endpoint. Both callbacks
     * release the semaphore so that `run` can resume.
     */
    internal fun extractDataEvents(deviceId: String, sendId: Int) {
        Log.d(TAG, "ExtractDataEvents - Trying to send events for sendID $sendId")
        // A key with no stored set yields an empty set, which is posted as an empty list.
        val s = dataPrefs.getStringSet(lucieKey+deviceId+sendId, HashSet()) as HashSet<String>

        val cloudRequest = CloudRequest(
                RequestType.POST,
                DEVICE_URL + deviceId + "/bulkevent",
                Events.toString(ArrayList(s))
        )

        CloudRequestTask("Bearer $token", object: CloudRequestListener<String>(){
            override fun onResponse(response: String) {
                Log.d(TAG, "CloudRequestListener - Done sending events for $deviceId with $sendId")
                // Only a successful response advances `sendID`, and `run` re-reads it in its loop
                // condition. After an error the same batch is sent again on the next iteration
                // until `errorCount` reaches the threshold.
                sendID++
                dataPrefs.edit().putInt(lucieKey+deviceId+ sendIdKey, sendID).commit()
                semaphore.release()
            }

            override fun onError(e: CloudError) {
                NetworkChecker.hasInternetConnection { hasInternet = it }
                errorCount++
                semaphore.release()
            }
        })
                                                  .execute(cloudRequest)
    }

    suspend fun run() {
        if (isInit) {
            kotlinx.coroutines.coroutineScope {
                launch {
                    var storeID: Int
                    var deviceId: String
                    Log.i(TAG, "Running...")

                    // First check for aging data events and removing.
                    val d = devicesPrefs.getStringSet(knownDevicesKey, HashSet()) as HashSet<String>
                    for (device in d) {
                        // Batches below the stored send ID have already been sent. For example,
                        // send ID 5 and delete ID 2 remove batches 2, 3 and 4, then store 5 as the
                        // new delete ID.
                        sendID = dataPrefs.getInt(lucieKey + device + sendIdKey, 0)
                        var remove = dataPrefs.getInt(lucieKey + device + deleteIdKey, 0)
                        val editor = dataPrefs.edit()
                        while (remove < sendID) {  // devices; each has it's own send ID
                            Log.d(TAG, "Removing sent pages with ID $remove")
                            editor.remove(lucieKey + device + remove)
                            remove++
                        }
                        // The removals and the new delete ID are committed together in one edit.
                        editor.putInt(lucieKey + device + deleteIdKey, remove).commit()
                    }

                    while (true) {
                        // The flag is checked only once per pass, so stopping can wait out a
                        // running delay or pending send.
                        if (interrupted) {
                            Log.i(TAG, "Killed!")
                            return@launch
                        }
                        NetworkChecker.hasInternetConnection { hasInternet = it }

                        val deviceIDs = devicesPrefs.getStringSet(knownDevicesKey, HashSet()) as HashSet<String>
                        // If no valid deviceIDs; no cloud send yet (normal at startup)
                        if (deviceIDs.isEmpty()) {
                            Log.d(TAG, "Sleeping... waiting for deviceId events to be added")
                            // With no known devices, each pass waits about two minutes in total
                            // before checking again.
                            delay(60000)
                            Log.d(TAG, "Sleeping... hasInternet " + hasInternet)
                            delay(60000)
                            continue
                        }
                        val iterator = deviceIDs.iterator()
                        while (iterator.hasNext()) {
                            deviceId = iterator.next()
                            storeID = dataPrefs.getInt(lucieKey + deviceId + storeIdKey, 0)
                            sendID = dataPrefs.getInt(lucieKey + deviceId + sendIdKey, 0)
                            Log.d(
                                    TAG,
                                    "ExtractDataEvents - SendID = $sendID storeID = $storeID for deviceId $deviceId"
                                 )

                            // Make sure we have something to send, not too many errors, and a working internet connection
                            while (sendID < storeID && hasInternet && errorCount < errorThreshold) {
                                extractDataEvents(deviceId, sendID)
                                // This suspends until the callback of the request just started
                                // releases the permit, so only one request is in flight at a time.
                                semaphore.acquire()
                            }
                            if (errorCount >= errorThreshold)
                                Log.d(TAG, "Too many errors, sleeping...")
                            // The count resets after every device, so each device gets its own
                            // budget of failures per pass.
                            errorCount = 0
                        }
                        Log.d(TAG, "Sleeping... hasInternet " + hasInternet)
                        // About one minute passes between full passes over all devices.
                        delay(60000)
                    }
                }
            }
        }
    }

}
