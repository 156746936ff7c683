/*
 * Holds one project's id, name, trigger index, modification date, image URL, loop flag and
 * position, and converts it to and from JSON with the date as text in the shared UTC format.
 * toObject parses that JSON and toJson writes it, and neither one handles the loop flag. Equality
 * and hashing use only the name, while sorting uses the index.
 */
package com.telberia.cloud;

import android.util.Log;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class CreatorProject implements Serializable, Comparable<CreatorProject> {

    private String id;
    private String name;
    private int triggerIndex;
    private Date lastModifiedDate;
    private String imageUrl;
    private boolean loop;
    /**
     * Shared by every instance and by toObject. 'Z' is matched as a literal character, so dates
     * are read and written in UTC, set below, using the device's default locale.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    static {
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    /**
     * The two field constructors set this to -1, the no-argument constructor leaves it at 0, and
     * toObject reads it from JSON.
     */
    private int index;

    public CreatorProject() {

    }

    /**
     * Build a CreatorProject Object from JSON string.
     * @param jsonString json.
     * @return CreatorProject.
     */
    public static CreatorProject toObject(String jsonString){
        // If a getString, getInt or parse call throws, the fields already set keep their values
        // and the rest keep their defaults. For example, a missing triggerIndex leaves id and name
        // set, triggerIndex 0, the date null and index 0. optString gives an empty string for a
        // missing name or imageUrl instead of throwing.
        CreatorProject project = new CreatorProject();
        try{
            JSONObject json = new JSONObject(jsonString);

            project.id = json.getString("id");
            project.name = json.optString("name");
            project.triggerIndex = json.getInt("triggerIndex");
            project.lastModifiedDate = format.parse(json.getString("lastModifiedDate"));
            project.imageUrl = json.optString("imageUrl");
            project.index = json.getInt("index");

        }catch (JSONException | ParseException exc){
            Log.e("CreatorProject", exc.getMessage() + "");
        }
        return project;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && CreatorProject.class == o.getClass()) {
            CreatorProject that = (CreatorProject) o;
            // Only the name is compared, so two projects with different ids but the same name are
            // equal; hashCode hashes the same field so the two stay consistent.
            return Objects.equals(name, that.name);
        } else {
            return false;
        }
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIndex() {
        return index;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    /**
     *
     * @return Date as String and formatted in 'yyyy-MM-dd'T'HH:mm:ss.SSS'Z''.
     */
    public String getLastModifiedDateAsString() {
        // A null lastModifiedDate makes format throw, as happens for a project whose date failed
        // to parse.
        return format.format(lastModifiedDate);
    }

    public boolean getLoop(){
        return loop;
    }
    public String getName() {
        return name;
    }

    public int getTriggerIndex() {
        return triggerIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Set the last modified date of a project using date formatted in String. Use the format 'yyyy-MM-dd'T'HH:mm:ss.SSS'Z''.
     * @param dateString date as String.
     */
    public void setLastModifiedDate(String dateString) {
        try {
            // On a parse failure the previous date is kept and only a log entry is written.
            this.lastModifiedDate = format.parse(dateString);
        } catch (ParseException e) {
            Log.e("CreatorProject", "Error while parsing cloud date");
        }
    }

    public void setLoop(boolean loop){
        this.loop = loop;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTriggerIndex(int triggerIndex) {
        this.triggerIndex = triggerIndex;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("name", name);
            json.put("triggerIndex", triggerIndex);
            // A null date is passed as null, which org.json treats as removing the key, so the
            // output then has no lastModifiedDate and toObject stops when it reads that key.
            json.put("lastModifiedDate", lastModifiedDate == null ? null : format.format(lastModifiedDate));
            json.put("imageUrl", imageUrl);
            json.put("index", index);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        return "CreatorProject{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", triggerIndex=" + triggerIndex +
                ", lastModifiedDate=" + lastModifiedDate +
                ", imageUrl='" + imageUrl + '\'' +
                ", loop='" + loop + '\'' +
                ", index='" + index + '\'' +
                "}";
    }

    public CreatorProject(String id, String name, int triggerIndex, String lastModifiedDateString, String imageUrl) {
        this.id = id;
        this.name = name;
        this.triggerIndex = triggerIndex;
        try {
            // If parsing fails the date stays null, while the other fields are still set, with
            // loop true and index -1.
            this.lastModifiedDate = format.parse(lastModifiedDateString);
        } catch (ParseException exc) {
            Log.e("CreatorProject", "Error while parsing cloud date in constructor");
        }
        this.imageUrl = imageUrl;
        this.loop = true;
        index = -1;
    }

    /**
     * Compares projects by their index (-1 when undefined).
     */
    @Override
    public int compareTo(CreatorProject that) {
        // Projects with the same index compare as 0 even when their names differ, so this order
        // does not match equals.
        return Integer.compare(this.index, that.index);
    }

    public CreatorProject(String id, String name, int triggerIndex, boolean loop){
        this.id = id;
        this.name = name;
        this.triggerIndex = triggerIndex;
        // Unlike the other constructor, this one sets the date to the current time and imageUrl to
        // an empty string rather than leaving them to parsing or null.
        this.lastModifiedDate = new Date();
        this.imageUrl = "";
        this.loop = loop;
        index = -1;
    }
}
