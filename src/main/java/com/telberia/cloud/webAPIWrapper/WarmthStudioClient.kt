/*
 * Signs in to the creator-project studio and then calls it with the license that the sign-in
 * stores. login must succeed first. Until it does, license is null, and the other two calls go out
 * with no bearer token. login goes through Retrofit. getCreatorProjects goes through
 * CloudRequestTask. buildFileToUpload uses a plain OkHttp call on the same shared
 * CloudRequestTask.mainClient and posts its outcome to the main thread.
 */
package com.telberia.cloud.webAPIWrapper

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.GsonBuilder
import com.telberia.cloud.CreatorProject
import com.telberia.cloud.CreatorProjectUtil
import com.telberia.cloud.helper.CloudRequest
import com.telberia.cloud.helper.CloudRequestListener
import com.telberia.cloud.helper.CloudRequestTask
import com.telberia.cloud.helper.RequestType
import com.telberia.cloud.model.License
import com.telberia.cloud.model.SignInRequest
import com.telberia.cloud.model.SignInResponse
import com.telberia.cloud.webAPIWrapper.webAPI.LucieWebAPI
import com.telberia.device.enums.DataUploadError
import com.telberia.device.features.process.errors.DeviceError
import com.telberia.device.features.process.listener.ActionListener
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

/**
 * Client of the studio that holds the creator projects (the lighting animations): it signs in, lists
 * a product's projects and gets the animation file built from chosen ones.
 */
class WarmthStudioClient(val context: Context, val domain: String, val clientId: Int) {
    companion object {
        private const val TAG = "WarmthStudioClient"
        /**
         * Content type of the JSON array of projects that buildFileToUpload posts.
         */
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }

    // Domain "studio" gives https://studio.example/
    private val studioUrl = "https://$domain.example/"
    /**
     * Credentials are null when only a client id is given, so SignInRequest then carries nulls and
     * the id.
     */
    private var username: String? = null
    private var password: String? = null
    /**
     * Set only by a successful login; read by the other calls for the bearer token.
     */
    private var license: License? = null

    /** A user's studio account: the client id is unknown (-1). */
    constructor(context: Context, domain: String, username: String, password: String) : this(context, domain, -1) {
        // The primary constructor has already run with client id -1, so only the credentials
        // remain to be set.
        this.username = username
        this.password = password
    }

    /** Signs in with the user's credentials, or with the client id alone; keeps the license it gets. */
    fun login(listener: ActionListener) {
        // A Retrofit instance is built on each login against the cloud form of studioUrl; its Gson
        // converter parses the body into SignInResponse.
        val api = Retrofit.Builder().baseUrl(CloudRequestTask.cloudUrl(studioUrl)).client(CloudRequestTask.mainClient)
            .addConverterFactory(GsonConverterFactory.create()).build().create(LucieWebAPI::class.java)
        api.signIn(SignInRequest(username, password, clientId)).enqueue(object : retrofit2.Callback<SignInResponse> {
            override fun onResponse(call: retrofit2.Call<SignInResponse>, response: retrofit2.Response<SignInResponse>) {
                // The parsed body is turned back into JSON for License.fromString. A non-2xx
                // answer has no body, so signedIn stays null.
                val signedIn = response.body()?.let { License.fromString(GsonBuilder().create().toJson(it)) }
                if (signedIn == null) {
                    Log.e(TAG, "Login refused: ${response.code()}")
                    // A refusal is reported with the same CONNECTION_LOST as a network failure, so
                    // the listener can't tell the two apart.
                    listener.onDeviceError(DeviceError.CONNECTION_LOST)
                    return
                }
                // The license is stamped with this client's domain before it is kept.
                signedIn.domain = domain
                license = signedIn
                listener.onDone()
            }

            // Transport failure: no answer reached the app.
            override fun onFailure(call: retrofit2.Call<SignInResponse>, t: Throwable) {
                Log.e(TAG, "Login failed: ${t.message}")
                listener.onDeviceError(DeviceError.CONNECTION_LOST)
            }
        })
    }

    /** Gives the JSON array of the product's creator projects, only the published ones if asked. */
    fun getCreatorProjects(productId: String, published: Boolean, listener: CloudRequestListener<String>) {
        CloudRequestTask(license?.let { "Bearer ${it.loginToken}" }, listener).execute(
            CloudRequest(RequestType.GET, "${studioUrl}products/$productId/creatorProjects?published=$published")
        )
    }

    /** The studio builds the file from the chosen projects; the listener gets it on the main thread. */
    fun buildFileToUpload(projects: ArrayList<CreatorProject>, productId: String, listener: CreatorProjectDownloadListener) {
        val builder = Request.Builder()
            .url(CloudRequestTask.cloudUrl("${studioUrl}products/$productId/animationFile"))
            .post(CreatorProjectUtil.toJsonArray(projects).toString().toRequestBody(JSON))
        // The Authorization header is added only when a license is held.
        license?.let { builder.header("Authorization", "Bearer ${it.loginToken}") }
        // OkHttp runs its callbacks on its own threads, so results are posted here to reach the
        // listener on the main thread.
        val main = Handler(Looper.getMainLooper())
        CloudRequestTask.mainClient.newCall(builder.build()).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                Log.e(TAG, "Animation file failed: ${e.message}")
                main.post { listener.onError(DataUploadError.TransferError) }
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                val file = try {
                    // use closes the response. A non-2xx status or a missing body gives null,
                    // which is reported as an error.
                    response.use { if (it.isSuccessful) it.body?.bytes() else null }
                } catch (e: IOException) {
                    Log.e(TAG, "Animation file failed: ${e.message}")
                    null
                }
                // Exactly one of onDone and onError is posted per call.
                main.post { if (file != null) listener.onDone(file) else listener.onError(DataUploadError.TransferError) }
            }
        })
    }
}
