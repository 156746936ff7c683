package com.telberia.cloud.webAPIWrapper.webAPI;

import com.telberia.cloud.model.SignInRequest;
import com.telberia.cloud.model.SignInResponse;
import com.telberia.cloud.model.SignUpRequest;

import d4.e0_2;

import d5.b;

import f5.a_2;
import f5.f_2;
import f5.n_2;
import f5.r_2;

public interface LucieWebAPI {


    /**
     * Sign-up targets /user, unlike sign-in, which sits under /auth.
     */
    @n_2("/user")
    b<e0_2> signUp(@a_2 SignUpRequest body);

    @n_2("/auth/signin")
    b<SignInResponse> signIn(@a_2 SignInRequest body);

    /**
     * The serial number fills the {deviceId} placeholder in the path.
     */
    @f_2("/device/{deviceId}/authorization")
    b<e0_2> checkDeviceAuthorization(@r_2("deviceId") final String deviceSerialNumber);

}
