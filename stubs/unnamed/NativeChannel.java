/*
 * Stand-in for the Flutter engine's method channel (the engine can't be had here). Calls are
 * decoded with AppCodecHub's JSON method codec, their JSON arguments handed on as the maps, lists
 * and values the standard codec would give.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NativeChannel {
    public final ChannelMessenger messenger;
    public final String name;

    public NativeChannel(ChannelMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(CallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            ChannelCall call = AppCodecHub.jsonCodec.decodeMethodCall(message);
            handler.onMethodCall(new ChannelCall(unwrap(call.arguments), call.method), new ChannelReply(reply));
        });
    }

    /** Sends a call to Dart; the Dart side here answers nothing, so callback is never called. */
    public void invokeMethod(String method, Object arguments, Reply callback) {
        messenger.send(name, AppCodecHub.jsonCodec.encodeMethodCall(new ChannelCall(arguments, method)));
    }

    static Object unwrap(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, unwrap(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(unwrap(array.opt(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
