/*
 * Pairs an error kind from the model enum with a short message, and builds one from an HTTP
 * response by its status code.
 */
package com.telberia.cloud.helper;

import androidx.annotation.Keep;

import okhttp3.Response;

import java.io.IOException;
import java.util.Objects;

@Keep
public class CloudError {

    private com.telberia.cloud.model.error.CloudError error;
    private String message;

    public CloudError(com.telberia.cloud.model.error.CloudError error, String message){
        this.error = error;
        this.message = message;
    }

    /**
     * 404 gives NOT_FOUND, 401 and 403 both give NO_AUTH, and 400 gives BAD_REQUEST, each with a
     * fixed message. Only other codes read the body, so a 500 whose body is the text oops gives
     * UNEXPECTED_ERROR with message oops. Because string() consumes the body, it can't be read
     * again afterwards.
     */
    public static CloudError fromCode(Response response){
        switch (response.code()){
            case 404:
                return new CloudError(com.telberia.cloud.model.error.CloudError.NOT_FOUND,
                        "not_found");
            case 401:
            case 403:
                return new CloudError(com.telberia.cloud.model.error.CloudError.NO_AUTH,
                        "not_logged_in");
            case 400:
                return new CloudError(com.telberia.cloud.model.error.CloudError.BAD_REQUEST,
                        "bad_request");
            default:
                // Other values use the text of the body as the message, or the code as text if
                // reading it throws IOException. A null body throws NullPointerException,
                // which is not caught here.
                try {
                    return new CloudError(com.telberia.cloud.model.error.CloudError.UNEXPECTED_ERROR,
                            Objects.requireNonNull(response.body()).string());
                } catch (IOException e) {
                    return new CloudError(com.telberia.cloud.model.error.CloudError.UNEXPECTED_ERROR,
                            ""+response.code());
                }
        }
    }

    public com.telberia.cloud.model.error.CloudError getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
