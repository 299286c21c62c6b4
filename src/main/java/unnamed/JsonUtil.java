/*
 * Converts any Java value into one org.json can hold, recursing through maps, collections and
 * arrays so that nested data becomes nested JSONObject and JSONArray values.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Wraps Java values as JSON values. */
public final class JsonUtil {
    private JsonUtil() {
    }

    /**
     * Maps to JSONObject, collections and arrays to JSONArray, null to JSONObject.NULL; JSON
     * values, strings, numbers and booleans stay as they are, anything else becomes its toString.
     */
    public static Object wrap(Object value) {
        // A null map value becomes NULL and keeps its key, since JSONObject.put with a null value
        // removes the key.
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof JSONObject || value instanceof JSONArray || value == JSONObject.NULL
                || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        try {
            if (value instanceof Map) {
                JSONObject object = new JSONObject();
                for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                    // Keys go through String.valueOf, so the keys 1 and "1" collide and the later
                    // entry overwrites the earlier one.
                    object.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
                }
                return object;
            }
            if (value instanceof Collection) {
                JSONArray array = new JSONArray();
                for (Object element : (Collection) value) {
                    array.put(wrap(element));
                }
                return array;
            }
            // Reflection also covers primitive arrays, which are not Object[], so int[]{1, 2}
            // becomes [1,2].
            if (value.getClass().isArray()) {
                JSONArray array = new JSONArray();
                for (int i = 0, length = Array.getLength(value); i < length; i++) {
                    array.put(wrap(Array.get(value, i)));
                }
                return array;
            }
        } catch (JSONException e) {
            // JSONObject.put throws JSONException for a non-finite Double such as NaN, and this
            // rethrows it unchecked.
            throw new IllegalArgumentException(e);
        }
        // Anything not matched above, such as a Character or an enum constant, becomes its text.
        return value.toString();
    }
}
