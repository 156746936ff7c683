package com.telberia.cloud.helper

import android.os.AsyncTask
import android.util.Log
import androidx.annotation.Keep
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * CloudRequest task class
 */
@Keep
open class CloudRequestTask
// Constructor
(private var listener: CloudRequestListener<String>) : AsyncTask<CloudRequest, Int, CloudRequest>() {
    private var authorization: String? = null

    companion object {
        private const val TAG = "CloudRequestTask"

        private val JSON = "application/json; charset=utf-8".toMediaType()

        // Persistent client for all Web Service requests.
        // With OkHttp, keep a single client to manage connection pool.
        internal val mainClient: OkHttpClient = OkHttpClient()

        // Set a lock so all requests have to queue.
        private val lock: Lock = ReentrantLock()

        /** Setting (a system property) that points every cloud host at one base URL, a stand-in for example */
        const val CLOUD_URL_SETTING = "telberia.cloud.url"

        /** The url, with the scheme, host and port of the setting when it is set */
        @JvmStatic
        fun cloudUrl(url: String): String {
            val base = System.getProperty(CLOUD_URL_SETTING)?.toHttpUrl() ?: return url
            return url.toHttpUrl().newBuilder().scheme(base.scheme).host(base.host).port(base.port).build().toString()
        }
    }

    // Constructor
    constructor(authorization: String?, listener: CloudRequestListener<String>) : this(listener) {
        this.authorization = authorization
    }

    // Do the request in background
    override fun doInBackground(vararg requests: CloudRequest): CloudRequest {
        // Get the request
        val request = requests[0]

        // Create an OkHttp Request Builder
        val builder = Request.Builder()

        // Replace schema if it is a Web Socket URL for regular HTTP
        var url = request.url
        if (url.startsWith("ws:", true)) {
            url = "http:" + url.substring(3)
        } else if (url.startsWith("wss:", true)) {
            url = "https:" + url.substring(4)
        }

        // Set the target URL
        builder.url(cloudUrl(url).toHttpUrl())

        // Add some standard headers
        builder.addHeader("Origin", "android.vendor.example")
        builder.addHeader("User-Agent", "WarmthUltraV3")

        // Optionally, add the authorization header
        if (authorization != null) {
            builder.addHeader("Authorization", authorization!!)
        }

        // Put the request data to json, if available
        val requestData = request.requestData

        // Generate the OkHttp request
        val type = request.type
        // A GET needs no body and is the builder's default method.
        if (type !== RequestType.GET) {
            // OkHttp requires a body for POST, PATCH and PUT, so an empty JSON body is sent when
            // there is no data.
            var body: RequestBody = RequestBody.create(JSON, "")

            if (requestData != null) {
                body = RequestBody.create(JSON, requestData)
            }

            when (type) {
                RequestType.POST -> builder.post(body)
                RequestType.PATCH -> builder.patch(body)
                RequestType.PUT -> builder.put(body)
                // DELETE is sent without a body.
                RequestType.DELETE -> builder.delete()
                else -> {
                }
            }
        }

        // Build the request
        val okRequest = builder.build()

        // Oh kotlin! Where are my braces? ;) Aquire a lock so all requests have to queue
        lock.lock()
        try {
            // Start the request, get the response, handle errors
            val response = mainClient
                .newCall(okRequest)
                .execute()
            response.use {
                val code = response.code
                // Only 2xx codes count as success. Any other code becomes a CloudError.
                if (code in 200..299) {
                    // Add the response data to the request
                    request.requestResponse = response.body!!.string()
                } else {
                    // Report error
                    request.requestError = CloudError.fromCode(response)
                }
            }
        } catch (e: IOException) {
            // Handle IO error
            Log.e(TAG, "IOException ${e.message}")
            // Any I/O failure, including a timeout, is reported as no internet connection.
            request.requestError = CloudError(
                com.telberia.cloud.model.error.CloudError.NO_INTERNET_CONNECTION,
                "IOException"
            )
        }// Handle other kinds of exceptions
        catch (e: Exception) {
            // Neither field is set here, so onPostExecute reports whatever the request already
            // held.
            Log.e(TAG, "Exception ${e.message}")
        }
        // Release the lock
        finally {
            // Unlocking in finally keeps a failed call from blocking every later request.
            lock.unlock()
        }

        // Return the processed request to the main thread
        return request
    }

    // AsyncTask runs this on the main thread, so listener callbacks run there too.
    override fun onPostExecute(request: CloudRequest) {
        val requestError = request.requestError
        // An error is reported instead of a response, never both.
        if (requestError != null) {
            // Log error
            Log.e("CLOUD", "CloudError ${requestError.message}")

            listener.onError(requestError)
        } else {
            val requestResponse = request.requestResponse

            listener.onResponse(requestResponse)
        }
    }
}
