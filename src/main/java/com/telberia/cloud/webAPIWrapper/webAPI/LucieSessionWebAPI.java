package com.telberia.cloud.webAPIWrapper.webAPI;

import d4.e0_2;

import d5.b;

import f5.f_2;

/**
 * Session calls, both under /auth: status query and sign-out.
 */
public interface LucieSessionWebAPI {

    @f_2("/auth/status")
    b<e0_2> status();

    @f_2("/auth/signout")
    b<e0_2> signOut();
}
