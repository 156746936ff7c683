package com.telberia.cloud.model;

import android.util.Log;

import androidx.annotation.Keep;

import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Object License containing all information available for the token and board owned.
 */
@Keep
public class License {
    /**
     * Both constructors copy the given ids into this list. getBoardIds returns this list itself,
     * so changes made through it affect the license.
     */
    private List<String> boardIds = new ArrayList<>();
    private Date expiration;
    private String loginToken;
    private String id;
    /**
     * Neither constructor nor fromString sets domain. It stays null until setDomain is called.
     */
    private String domain;

    public License(List<String> boardIds, Date expiration, String loginToken) {
        this.boardIds.addAll(boardIds);
        this.expiration = expiration;
        this.loginToken = loginToken;
    }

    public License(List<String> boardIds, Date expiration, String loginToken, String id) {
        this.boardIds.addAll(boardIds);
        this.expiration = expiration;
        this.loginToken = loginToken;
        this.id = id;
    }

    public static License fromJson(String json){
        // An empty string gives null instead of reaching Gson. toJson uses the same Gson
        // chain.
        if(json.equals("")){
            return null;
        }
        return (License) new GsonBuilder().create().fromJson(json, License.class);
    }

    /**
     * Convert a signin response to a License
     * @param response signin response
     * @return License, or null if the response can't be parsed
     */
    public static License fromString(String response){
        try{
            JSONObject jsonObject = new JSONObject(response);

            // Expects accessToken.id, plus user.license with id, boardIds and endValidity. Any
            // missing key or unparsable date gives null.
            String loginToken = jsonObject.getJSONObject("accessToken").getString("id");
            JSONObject userObject = jsonObject.getJSONObject("user");
            JSONObject licenseObject = userObject.getJSONObject("license");
            String id = licenseObject.getString("id");
            JSONArray boardIds = licenseObject.getJSONArray("boardIds");
            ArrayList<String> arrayList = new ArrayList<>();
            int len = boardIds.length();
            for(int i = 0; i < len; i++){
                arrayList.add(boardIds.getString(i));
            }
            String strExpiration = licenseObject.getString("endValidity");
            // The locale is fixed to Locale.FRANCE. 'Z' is a literal, so the time is read in the
            // device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.FRANCE);
            Date expiration = format.parse(strExpiration);
            return new License(arrayList, expiration, loginToken, id);
        }catch (JSONException | ParseException exc){
            Log.e("License", "Exception " + exc.getMessage());
            return null;
        }
    }

    /**
     * List of all board ids of the license.
     * @return List of board id owned
     */
    public List<String> getBoardIds() {
        return boardIds;
    }

    /**
     * Get the domain set on the instance.
     * @return domain used.
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Date of expiration for the license.
     * @return Date of expiration
     */
    public Date getExpiration() {
        return expiration;
    }

    public String getId() {
        return id;
    }

    /**
     * The token used to sign in with user informations.
     * @return token for sign in
     */
    public String getLoginToken() {
        return loginToken;
    }

    /**
     * Set the domain used on the instance.
     * @param domain The domain used.
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String toJson(){
        return new GsonBuilder().create().toJson(this);
    }

    @Override
    public String toString() {
        return "token: " + loginToken + "\n" +
                "expiration: " + expiration + "\n" +
                "boardIds: " + boardIds;
    }
}
