package com.telberia.cloud.helper;

import androidx.annotation.Keep;

/**
 * Receives the outcome of a {@link CloudRequestTask}: the response body on a 2xx answer, else the
 * error. Exactly one of the two is called, on the main thread.
 */
@Keep
public abstract class CloudRequestListener<T> {

    public abstract void onResponse(T response);

    public abstract void onError(CloudError error);
}
