package com.telberia.cloud.model;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

/**
 * The studio's answer to a sign-in, as License.fromString reads it: accessToken.id and
 * user.license.
 */
@Keep
public class SignInResponse {
    private JsonObject accessToken;
    private JsonObject user;
}
