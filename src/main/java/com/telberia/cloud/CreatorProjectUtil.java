package com.telberia.cloud;

import android.util.Log;

import androidx.annotation.Keep;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An Utility class to manipulate creator project.
 *
 */
@Keep
public final class CreatorProjectUtil {


    /**
     * Transform json as string to an ArrayList<CreatorProject>.
     * @param jsonString json array as string
     * @return ArrayList<CreatorProject>
     */
    public static ArrayList<CreatorProject> fromJsonToArrayList(String jsonString){
        // A string that is not a JSON array gives an empty list. A bad entry stops the loop, and
        // only the projects before it are kept.
        ArrayList<CreatorProject> creatorProjects = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                CreatorProject creatorProject = new CreatorProject();
                JSONObject projectObject = jsonArray.getJSONObject(i);
                creatorProject.setId(projectObject.getString("id"));
                creatorProject.setName(projectObject.getString("name"));
                // A bad date does not stop the loop, because setLastModifiedDate catches it and
                // leaves the date null.
                creatorProject.setLastModifiedDate(projectObject.getString("modifiedAt"));
                creatorProject.setTriggerIndex(projectObject.optInt("triggerIndex"));
                creatorProject.setImageUrl(projectObject.optString("imageUrl"));
                creatorProject.setLoop(projectObject.optBoolean("loop"));
                // Missing optional keys give 0, "" or false. Here index defaults to 0, not to -1
                // as in the constructors.
                creatorProject.setIndex(projectObject.optInt("index"));
                creatorProjects.add(creatorProject);
            }
        }catch (JSONException exc){
            Log.e("CreatorProjectUtil", "Error parsing json " + exc.getMessage());
        }


        return creatorProjects;

    }

    /**
     * transform a list of CreatorProject to JSONArray and then return it.
     * @param creatorProjectList ArrayList<CreatorProject>.
     * @return JSONArray
     */
    public static JSONArray toJsonArray(ArrayList<CreatorProject> creatorProjectList){
        JSONArray arr = new JSONArray();
         for(CreatorProject creatorProject : creatorProjectList){
             // Caught per item, so one failing project is dropped and the rest are still added.
             // A project with a null date fails to format and is dropped in the same way.
             try{
                 JSONObject obj = new JSONObject();
                 obj.put("id", creatorProject.getId());
                 obj.put("name", creatorProject.getName());
                 obj.put("triggerIndex", creatorProject.getTriggerIndex());
                 obj.put("modifiedAt", creatorProject.getLastModifiedDateAsString());
                 obj.put("imageUrl", creatorProject.getImageUrl());
                 obj.put("loop", creatorProject.getLoop());
                 obj.put("index", creatorProject.getIndex());
                 arr.put(obj);
             }catch (JSONException | NullPointerException exc){
                 Log.e("CreatorProjectUtil", "Error parsing json to array " + exc.getMessage());
             }
         }
        return arr;
    }
}
