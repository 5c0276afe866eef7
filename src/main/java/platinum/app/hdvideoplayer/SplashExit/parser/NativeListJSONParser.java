/*
 * Turns a JSON array into house ads in array order. It does no network or caching itself and reads
 * no "status" field.
 */
package platinum.app.hdvideoplayer.SplashExit.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import platinum.app.hdvideoplayer.SplashExit.pubAd.PubAdsList;

/**
 * Reads the "data" array of the cached ads feed.
 */
public class NativeListJSONParser {

    /**
     * One ad per object, from its "app_name", "app_image" and "app_url"; null when any object
     * lacks one of them.
     */
    public ArrayList<PubAdsList> SetAppListPropertiesFromJSONArray(JSONArray jArray) {
        ArrayList<PubAdsList> adsList = new ArrayList<PubAdsList>();
        // One object with a missing key makes the whole result null, not a shorter list; an empty
        // array gives an empty list.
        try {
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                adsList.add(new PubAdsList(jObject.getString("app_name"), jObject.getString("app_image"),
                        jObject.getString("app_url")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return adsList;
    }
}
