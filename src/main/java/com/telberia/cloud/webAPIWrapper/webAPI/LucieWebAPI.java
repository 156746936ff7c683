/*
 * Retrofit declarations for account creation, sign-in and a per-device authorization lookup. Only
 * sign-in is converted into a typed SignInResponse; the other calls return the raw body.
 */
package com.telberia.cloud.webAPIWrapper.webAPI;

import com.telberia.cloud.model.SignInRequest;
import com.telberia.cloud.model.SignInResponse;
import com.telberia.cloud.model.SignUpRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LucieWebAPI {


    @POST("/user")
    Call<ResponseBody> signUp(@Body SignUpRequest body);

    @POST("/auth/signin")
    Call<SignInResponse> signIn(@Body SignInRequest body);

    /**
     * The serial number passed here fills the deviceId path segment.
     */
    @GET("/device/{deviceId}/authorization")
    Call<ResponseBody> checkDeviceAuthorization(@Path("deviceId") final String deviceSerialNumber);

}
