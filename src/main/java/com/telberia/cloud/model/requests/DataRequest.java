package com.telberia.cloud.model.requests;

import androidx.annotation.Keep;

import com.telberia.cloud.model.StudioRequest;

/**
 * Body of an event sent to the cloud; its JSON is Gson's unless a subclass writes its own.
 */
@Keep
public abstract class DataRequest extends StudioRequest {
}
