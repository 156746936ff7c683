package com.telberia.device.model;

import json.JsonConverter;

/**
 * A heat program as the JSON stored in the heat program preferences, by JsonConverter.
 */
public class HeatProgramSerializer {

    public String serialize(HeatProgram heatProgram) {
        return new JsonConverter().toJson(heatProgram);
    }
}
