/*
 * Converts a JSON object string into plain Java maps and lists: parse builds the root JSONObject,
 * parseJSONObject and parseJSONArray walk its entries, and parseValue recurses into nested objects
 * and arrays. Strings, Booleans and Integers are kept as they are, while any other value, such as
 * a Long, Double or JSONObject.NULL, becomes null.
 */
package LorvaVia;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonJSONParser {
    private  List<Object> parseJSONArray(JSONArray jsonArray) throws JSONException {
        List<Object> resultList = null;
        if (jsonArray != null) {
            resultList = new ArrayList<Object>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Object jsonValue = jsonArray.get(i);
                if (jsonValue != null) {
                    // parseValue may return null, and the null is still added, keeping list
                    // positions aligned with the array.
                    jsonValue = parseValue(jsonValue);
                    resultList.add(jsonValue);
                }
            }
        }
        return resultList;
    }

    private  Map<String, Object> parseJSONObject(JSONObject jsonObj) throws JSONException {
        Map<String, Object> resultMap = null;
        if (jsonObj != null) {
            resultMap = new HashMap<String, Object>();
            Iterator<String> iter = jsonObj.keys();
            while (iter.hasNext()) {
                String thekey = iter.next();
                // JSON null comes back as JSONObject.NULL rather than null, so such keys stay in
                // the map with a null value.
                Object theValue = jsonObj.opt(thekey);
                if (theValue != null) {
                    theValue = parseValue(theValue);
                    resultMap.put(thekey, theValue);
                }
            }
        }
        return resultMap;
    }

    private  Object parseValue(Object obj) throws JSONException {
        if (obj != null) {
            // 包含子JSONObject
            if (obj instanceof JSONObject) {
                obj = parseJSONObject( (JSONObject)obj);
            }
            // 包含子JSONArray
            else if (obj instanceof JSONArray){
                obj = parseJSONArray( (JSONArray)obj);
            }
            else if (obj instanceof String) {
                obj =  (String) obj;
            } else if (obj instanceof Boolean) {
                obj = (Boolean) obj;
            } else if (obj instanceof Integer) {
                obj =(Integer)obj;
            } else {
                obj = null;
            }
        }
        return obj;
    }



    /**
     * Null input and text that is not a JSON object both return null; a top-level array fails the
     * JSONObject constructor too.
     */
    public Map<String, Object> parse(String param) {
        if (param != null) {
            try {
                JSONObject json = new JSONObject(param);
                return parseJSONObject(json);
            } catch (JSONException e) {
                Log.v("", "抓到异常");
                e.printStackTrace();
            }
        }
        return null;
    }
}
