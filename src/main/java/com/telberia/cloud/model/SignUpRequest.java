package com.telberia.cloud.model;

import androidx.annotation.Keep;

/**
 * Body of LucieWebAPI.signUp, which nothing calls yet.
 */
@Keep
public class SignUpRequest extends StudioRequest {
}
