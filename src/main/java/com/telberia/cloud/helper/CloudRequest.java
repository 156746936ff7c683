/*
 * Type and url are fixed at construction, and request data is fixed too when the three-argument
 * constructor is used. The response or error is filled in later through the setters, and each
 * stays null until then.
 */
package com.telberia.cloud.helper;

import androidx.annotation.Keep;

/**
 * Holds a request's type, url and data, and its response or error.
 */
@Keep
public class CloudRequest {
    private RequestType type;
    private String url;
    private String requestData;
    private String requestResponse;
    private CloudError requestError;

    /**
     * This constructor leaves requestData null, which suits requests that send no body.
     */
    public CloudRequest(RequestType type, String url) {
        this.type = type;
        this.url = url;
    }

    public CloudRequest(RequestType type, String url, String requestData) {
        this(type, url);
        this.requestData = requestData;
    }

    public String getRequestData() {
        return requestData;
    }

    public CloudError getRequestError() {
        return requestError;
    }

    public String getRequestResponse() {
        return requestResponse;
    }

    public RequestType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setRequestError(CloudError requestError) {
        this.requestError = requestError;
    }

    public void setRequestResponse(String requestResponse) {
        this.requestResponse = requestResponse;
    }
}
