package com.telberia.cloud.model.error;

import androidx.annotation.Keep;

/**
 * The kinds of failure a cloud request reports through com.telberia.cloud.helper.CloudError.
 */
@Keep
public enum CloudError {
    NOT_FOUND,
    NO_AUTH,
    BAD_REQUEST,
    UNEXPECTED_ERROR,
    NO_INTERNET_CONNECTION
}
