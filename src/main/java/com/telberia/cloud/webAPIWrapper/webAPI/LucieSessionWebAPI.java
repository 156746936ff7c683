/*
 * Retrofit declarations for two GET calls, status and sign-out, each returning the raw response
 * body.
 */
package com.telberia.cloud.webAPIWrapper.webAPI;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.GET;

public interface LucieSessionWebAPI {

    @GET("/auth/status")
    Call<ResponseBody> status();

    @GET("/auth/signout")
    Call<ResponseBody> signOut();
}
