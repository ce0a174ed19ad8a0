/*
 * Parses one white-list entry into a package name and nine string arrays. It only stores the
 * lists; nothing in this class compares them with "ALL" or the device.
 */
package com.tencent.vmp.json;

import com.tencent.vmp.utils.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-game white list entry. Each list holds the accepted values, or "ALL".
 */
public class WhiteGameConfig {
    private static final String TAG = WhiteGameConfig.class.getSimpleName();

    public String gamePackage;
    public String[] androidVersions;
    public String[] versionCodes;
    public String[] gameChannels;
    public String[] manufactures;
    public String[] mobileModels;
    public String[] sdkTypes;
    public String[] qimei1s;
    public String[] qimei2s;
    public String[] hours;

    /**
     * All keys are required; the first missing one ends the parse with false.
     */
    public boolean parse(JSONObject jsonObject) {
        // Keys are read in this order, and the fields filled before the first failing key keep
        // their values. A false return can therefore leave a partly filled object, and reusing one
        // instance for several entries can mix them.
        try {
            gamePackage = jsonObject.getString("gamePackage");
            androidVersions = toArray(jsonObject.getJSONArray("androidVersion"));
            versionCodes = toArray(jsonObject.getJSONArray("versionCode"));
            gameChannels = toArray(jsonObject.getJSONArray("gameChannel"));
            manufactures = toArray(jsonObject.getJSONArray("manufacture"));
            mobileModels = toArray(jsonObject.getJSONArray("mobileModel"));
            sdkTypes = toArray(jsonObject.getJSONArray("sdkType"));
            qimei1s = toArray(jsonObject.getJSONArray("qimei1"));
            qimei2s = toArray(jsonObject.getJSONArray("qimei2"));
            hours = toArray(jsonObject.getJSONArray("hour"));
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.log(TAG, "white game Config init: failed.");
            return false;
        }
        return true;
    }

    /**
     * Copies element by element; an empty JSON array gives a zero-length array. An element
     * getString rejects throws here, and parse turns that into false.
     */
    private String[] toArray(JSONArray jsonArray) throws JSONException {
        String[] values = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            values[i] = jsonArray.getString(i);
        }
        return values;
    }
}
