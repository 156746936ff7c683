package f2;

import com.google.gson.Gson;
import com.telberia.device.model.HeatProgram;

/**
 * A heat program as the JSON stored in the heat program preferences, by Gson.
 */
public class HeatProgramSerializer {

    public String serialize(HeatProgram heatProgram) {
        return new Gson().toJson(heatProgram);
    }
}
