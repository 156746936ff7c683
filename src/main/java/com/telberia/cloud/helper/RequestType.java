/*
 * HTTP methods a CloudRequest is sent with; getCreatorProjects uses GET.
 */
package com.telberia.cloud.helper;

import androidx.annotation.Keep;

@Keep
public enum RequestType {
    GET,
    POST,
    PATCH,
    PUT,
    DELETE
}
