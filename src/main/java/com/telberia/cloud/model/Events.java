package com.telberia.cloud.model;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.telberia.cloud.model.requests.DataRequest;
import com.telberia.cloud.model.requests.EventRequest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class Events extends DataRequest {

    @Keep
    private List<EventRequest> deviceEvents;

    public Events(List<EventRequest> deviceEvents) {
        this.deviceEvents = deviceEvents;
    }

    /**
     * Build a string JSON array with all events
     * @param eventsString list of events to transform in json
     * @return json string
     */
    public static String toString(@NonNull List<String> eventsString) {
        // The body is written only after every string parses. One invalid event therefore yields
        // "{}" with no deviceEvents key, and the valid events are lost too.
        JSONObject jsonBody = new JSONObject();
        JSONArray jsonEventArray = new JSONArray();
        try {
            for (String eventString : eventsString) {
                JSONObject eventObject = new JSONObject(eventString);
                jsonEventArray.put(eventObject);
            }
            jsonBody.put("deviceEvents", jsonEventArray);
        } catch(JSONException e) {
            Log.e("Events", "JSONException when parsing events string");
        }

        return jsonBody.toString();
    }

    /**
     * Build a string JSON array with all smartphone events
     * @param eventsString list of smartphone events to transform in json
     * @return json string
     */
    public static String smartphoneEventsToString(@NonNull List<String> eventsString) {
        // As in toString, one invalid event yields "{}" with no lifeCyclesSmartphone key.
        JSONObject jsonBody = new JSONObject();
        JSONArray jsonEventArray = new JSONArray();
        try {
            for (String eventString : eventsString) {
                JSONObject eventObject = new JSONObject(eventString);
                jsonEventArray.put(eventObject);
            }
            jsonBody.put("lifeCyclesSmartphone", jsonEventArray);
        } catch(JSONException e) {
            Log.e("Events", "JSONException when parsing smartphone events string");
        }

        return jsonBody.toString();
    }

    public List<EventRequest> getDeviceEvents() {
        return deviceEvents;
    }

    @Override
    public String toJson() {
        JsonObject deviceObject = new JsonObject();

        JsonArray eventArray = new JsonArray();
        for (EventRequest eventRequest : deviceEvents) {
            JsonElement eventObject = eventRequest.toJsonObject();
            // A null from toJsonObject is replaced by JsonNull.INSTANCE, so the array keeps one entry per
            // event, in list order.
            if (eventObject == null) {
                eventObject = JsonNull.INSTANCE;
            }
            eventArray.add(eventObject);
        }

        deviceObject.add("deviceEvents", eventArray);

        return deviceObject.toString();
    }
}
