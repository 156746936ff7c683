/*
 * Buffers device data events, device lifecycle events and smartphone lifecycle events in
 * SharedPreferences, and posts smartphone registration and heat-program payloads over HTTP. init
 * must run first, because it alone assigns the lateinit preference fields, and every public method
 * does nothing until isInit is true. Each register method wraps its input in a request object and
 * passes it to a private store method. That method takes its event kind's lock, adds the JSON to
 * the set at the current bucket key, and advances the bucket counter once the set reaches its cap.
 * The store methods for device events also record the device id in a known-devices set.
 */
package com.telberia.cloud.webAPIWrapper

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.telberia.cloud.helper.CloudRequest
import com.telberia.cloud.helper.CloudRequestListener
import com.telberia.cloud.helper.CloudRequestTask
import com.telberia.cloud.helper.RequestType
import com.telberia.cloud.model.DataEvent
import com.telberia.cloud.model.LifecycleEvent
import com.telberia.cloud.model.requests.EventRequest
import com.telberia.cloud.model.requests.SmartphoneEventType
import com.telberia.cloud.model.requests.SmartphoneRegister
import com.telberia.cloud.model.requests.SmartphoneRequest
import com.telberia.device.properties.Properties

import java.util.Locale
import java.util.concurrent.locks.ReentrantLock

class EventClient {
    companion object {
        private val TAG: String = "EventClient"

        /**
         * Holds the set of every device id seen, under knownDevicesKey.
         */
        private lateinit var devicesPrefs: SharedPreferences
        private lateinit var dataPrefs: SharedPreferences
        private lateinit var lifecyclePrefs: SharedPreferences
        private lateinit var smartphonePrefs: SharedPreferences
        /**
         * These are bucket caps: data events move to a new bucket after 60 entries, and caps of 1
         * give each lifecycle event its own bucket.
         */
        private const val MAX_REGISTERED_DATA_EVENTS: Int = 60
        private const val MAX_REGISTERED_LIFECYCLE_EVENTS: Int = 1
        private const val MAX_REGISTERED_SMARTPHONE_LIFECYCLE_EVENTS: Int = 1

        /**
         * Bucket keys are built by concatenation: for device "A1" the counter lives at
         * "LUCIEA1STORE_ID", and bucket 3 is stored at "LUCIEA13".
         */
        private const val lucieKey: String = "LUCIE"
        private const val storeIdKey: String = "STORE_ID"
        private const val knownDevicesKey: String = "LUCIE_KNOWN_DEVICES"

        private var context: Context? = null

        private val SMARTPHONE_URL = "https://api.example/smartphones/"
        private val DEVICE_URL = "https://api.example/devices/"
        private val token = "YOUR_API_TOKEN"

        /**
         * Each event kind has its own lock. devicesLock is taken only while registerLock or
         * registerLifecycleLock is already held, always in that order.
         */
        private val registerLock: ReentrantLock = ReentrantLock()
        private val registerLifecycleLock: ReentrantLock = ReentrantLock()
        private val registerSmartphoneLifecycleLock: ReentrantLock = ReentrantLock()
        private val devicesLock: ReentrantLock = ReentrantLock()

        /**
         * Mode 0 is Context.MODE_PRIVATE, so the preference files are private to the app.
         */
        fun init(context: Context) {
            this.context = context
            devicesPrefs = context.getSharedPreferences("LUCIE_PREFS_KNOWN_DEVICES", 0)
            dataPrefs = context.getSharedPreferences("LUCIE_PREFS_DATA_EVENTS", 0)
            lifecyclePrefs = context.getSharedPreferences("LUCIE_PREFS_LIFECYCLE_EVENTS", 0)
            smartphonePrefs = context.getSharedPreferences("LUCIE_PREFS_SMARTPHONE_EVENTS", 0)
        }

        /**
         * Only the context is checked, since init sets it together with all four preference
         * fields.
         */
        fun isInit(): Boolean {
            return context != null
        }

        private fun checkKnownDevices(deviceId: String) {
            devicesLock.lock()
            // The stored set is copied before it is changed, because the set returned by
            // getStringSet must not be modified in place.
            var set = HashSet(devicesPrefs.getStringSet(knownDevicesKey, HashSet()) as HashSet)
            if (set.isEmpty())
                set = HashSet()
            if (!set.contains(deviceId)) {
                Log.d(TAG, "CheckKnownDevices - Saving new deviceId $deviceId")
                set.add(deviceId)
                // Writes happen only for a new id, and apply saves asynchronously.
                devicesPrefs.edit().putStringSet(knownDevicesKey, set).apply()
            }
            devicesLock.unlock()
        }

        private fun storeDataEvents(request: EventRequest, deviceId: String) {
            registerLock.lock()
            Log.v(TAG, "StoreDataEvents - Adding ${request.toJson()} for deviceId $deviceId")
            checkKnownDevices(deviceId)
            // A device with no counter yet starts at bucket 0.
            var storeID = dataPrefs.getInt(lucieKey + deviceId + storeIdKey, 0)
            val key = lucieKey + deviceId + storeID
            val stringSet: HashSet<String> = HashSet(dataPrefs.getStringSet(key, HashSet()) as HashSet)
            // The events are kept in a set, so an event whose JSON matches one already in the
            // bucket does not increase its size.
            stringSet.add(request.toJson())
            // commit writes synchronously, so the bucket is saved before the counter is advanced
            // and before the lock is released.
            dataPrefs.edit().putStringSet(key, stringSet).commit()
            Log.v(TAG, "StoreDataEvents - Currently have ${stringSet.size} events stored for storeID $storeID of deviceId $deviceId")
            // Move on to a new bucket once the current one is full
            if (stringSet.size >= MAX_REGISTERED_DATA_EVENTS) {
                // When the 60th distinct event is stored, the size reaches 60 and the counter
                // moves from 0 to 1, so the next event starts a fresh key.
                storeID += 1
                dataPrefs.edit().putInt(lucieKey + deviceId + storeIdKey, storeID).commit()
            }
            registerLock.unlock()
        }

        private fun storeLifecycleEvents(request: EventRequest, deviceId: String) {
            registerLifecycleLock.lock()
            Log.v(TAG, "StoreLifecycleEvents - Adding ${request.toJson()} for deviceId $deviceId")
            checkKnownDevices(deviceId)
            var storeID = lifecyclePrefs.getInt(lucieKey + deviceId + storeIdKey, 0)
            val key = lucieKey + deviceId + storeID
            val stringSet: HashSet<String> = HashSet(lifecyclePrefs.getStringSet(key, HashSet()) as HashSet)
            stringSet.add(request.toJson())
            lifecyclePrefs.edit().putStringSet(key, stringSet).commit()
            Log.v(TAG, "StoreLifecycleEvents - Currently have ${stringSet.size} events stored for storeID $storeID of deviceId $deviceId")
            // With a cap of 1, every stored event advances the counter: the first event goes to
            // bucket 0 and leaves the counter at 1.
            if (stringSet.size >= MAX_REGISTERED_LIFECYCLE_EVENTS) {
                storeID += 1
                lifecyclePrefs.edit().putInt(lucieKey + deviceId + storeIdKey, storeID).commit()
            }
            registerLifecycleLock.unlock()
        }

        private fun storeSmartphoneLifecycleEvents(request: SmartphoneRequest) {
            registerSmartphoneLifecycleLock.lock()
            Log.v(TAG, "StoreSmartphoneLifecycleEvents - Adding ${request.toJson()}")
            // Smartphone buckets have no device id in their keys ("LUCIE" + storeID, counter at
            // "LUCIESTORE_ID"), and no known device is recorded.
            var storeID = smartphonePrefs.getInt(lucieKey + storeIdKey, 0)
            val key = lucieKey + storeID
            val stringSet: HashSet<String> = HashSet(smartphonePrefs.getStringSet(key, HashSet()) as HashSet)
            stringSet.add(request.toJson())
            smartphonePrefs.edit().putStringSet(key, stringSet).commit()
            Log.v(TAG, "StoreSmartphoneLifecycleEvents - Currently have ${stringSet.size} events stored for storeID $storeID")
            if (stringSet.size >= MAX_REGISTERED_SMARTPHONE_LIFECYCLE_EVENTS) {
                storeID += 1
                smartphonePrefs.edit().putInt(lucieKey + storeIdKey, storeID).commit()
            }
            registerSmartphoneLifecycleLock.unlock()
        }

        /**
         * Passes -1L as the timestamp. The four-argument overload ignores it for HEAT_CONF and
         * PRE_HEAT_CONF and otherwise hands it to EventRequest unchanged.
         */
        @JvmStatic
        fun registerEvent(deviceId: String, event: DataEvent, blob: String) {
            if(this.isInit()) {
                registerEvent(deviceId, event, blob, -1L)
            }
        }

        @JvmStatic
        fun registerLifecycleEvent(deviceId: String, lifecycleEvent: LifecycleEvent, blob: String) {
            if(this.isInit()) {
                Log.d(TAG, "RegisterLifecycleEvent : " +
                        lifecycleEvent.name + " // Blob : " + blob)
                // The event type is the enum constant's name, lowercased with Locale.ROOT so the
                // result does not depend on the device locale.
                storeLifecycleEvents(EventRequest(lifecycleEvent.name.lowercase(Locale.ROOT), blob), deviceId)
            }
        }

        @JvmStatic
        fun registerSmartphoneLifecycleEvent(smartphoneEventType: SmartphoneEventType, blob: String) {
            if (this.isInit()) {
                // The two-argument constructor stamps the request with the current time.
                storeSmartphoneLifecycleEvents(
                    SmartphoneRequest(smartphoneEventType, blob)
                )
            }
        }

        @JvmStatic
        fun registerEvent(deviceId: String, event: DataEvent, blob: String, timestamp: Long) {
            if(this.isInit()) {
                // Heat configuration events always use the current time
                storeDataEvents(
                    if (event == DataEvent.HEAT_CONF || event == DataEvent.PRE_HEAT_CONF) {
                        EventRequest(event.getName(), blob)
                    } else {
                        EventRequest(event.getName(), blob, timestamp)
                    }, deviceId
                )
            }
        }

        @JvmStatic
        fun sendSmartphoneEvent(listener: CloudRequestListener<String>) {
            if(this.isInit()) {
                // The payload comes entirely from SmartphoneRegister, and the path uses
                // Properties.SMARTPHONE_ID.
                val body = SmartphoneRegister().toJson()
                val request: CloudRequest = CloudRequest(
                    RequestType.POST,
                    "$SMARTPHONE_URL${Properties.SMARTPHONE_ID}/register",
                    body
                )
                Log.d(
                    TAG, SMARTPHONE_URL + Properties.SMARTPHONE_ID + "/register // Body : " + body
                )
                // The token is sent as a Bearer authorization value, and the listener receives the
                // outcome of the request.
                CloudRequestTask(
                    "Bearer $token", listener
                ).execute(request)
            }
        }

        @JvmStatic
        fun sendHeatProgramsEvent(deviceIds: HashSet<String>, data: HashSet<String>, listener: CloudRequestListener<String>) {
            if(this.isInit()) {
                // Both sets are inserted through HashSet.toString, which renders them as [x, y]
                // without adding quotes or escaping, so each element of data goes in as raw JSON
                // text.
                val body = "{ \"type\": \"heatPrograms\", \"deviceIds\": $deviceIds, \"blob\": $data}"
                val request: CloudRequest = CloudRequest(
                    RequestType.POST,
                    "$SMARTPHONE_URL${Properties.SMARTPHONE_ID}/lifecycle",
                    body
                )
                Log.d(
                    TAG, SMARTPHONE_URL + Properties.SMARTPHONE_ID + "/lifecycle // Body : " + body
                )
                CloudRequestTask(
                    "Bearer $token", listener
                ).execute(request)
            }
        }
    }
}
