package com.telberia.cloud.model;

import androidx.annotation.Keep;

/**
 * Studio sign-in: a user's credentials, or only the client id of the app's activation key.
 */
@Keep
public class SignInRequest extends StudioRequest {
    private String username;
    private String password;
    private int clientId;

    public SignInRequest(String username, String password, int clientId) {
        this.username = username;
        this.password = password;
        this.clientId = clientId;
    }
}
