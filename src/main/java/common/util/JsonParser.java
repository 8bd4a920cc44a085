package common.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.cyvebex.tool.Tool;

public class JsonParser {
    /**
     * Each key of a JSON object with its value as text; text that is not a JSON object gives an
     * empty map.
     */
    public static Map<String, String> parseToMap(String json) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key).toString());
            }
        } catch (JSONException e) {
            Tool.log_e("JsonParser", "not a JSON object: " + json);
        }
        return map;
    }
}
