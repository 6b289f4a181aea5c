/*
 * Synchronous router action named sharedValue that serves as a string key-value store, which other
 * modules read and write through identify strings. Set stores the value under its key in an
 * in-memory map, and get returns the stored value or the caller's default. The key location is
 * served from the device location lookup instead and cannot be set. Every request returns a
 * success result whose payload is the value text, empty when identify is empty or unknown or the
 * data does not parse.
 */
package com.quavador.unit.thirdparty.presenter.router.action;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.ailocation.AILocation;
import com.quavador.lyra.ailog.AILog;
import com.quavador.router.MaAction;
import com.quavador.router.core.MaActionResult;
import com.quavador.router.core.RouterRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedValueAction implements MaAction<String> {

    private static final String TAG = "SharedValueAction";

    /**
     * A synchronized map, so concurrent routes can read and write it; values live only as long as
     * this action instance, and nothing here persists them.
     */
    private Map<String, String> keyMappingValue = Collections.synchronizedMap(new HashMap<String, String>());

    @Override
    public boolean isAsync(Context context, RouterRequest<String> routerRequest) {
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest<String> routerRequest) {
        AILog.d(TAG, "invoke with: context = " + context + ", routerRequest = " + routerRequest);

        String identify = routerRequest.getData().get("identify");
        String data = routerRequest.getData().get("data");
        String invokeRet = "";
        if(TextUtils.isEmpty(identify)) {
            AILog.w(TAG, "invoke: empty identify");
        } else {
            AILog.d(TAG, "invoke with: identify = " + identify + ", data = " + data);
            if (TextUtils.equals(identify, "value.shared.get")) {
                invokeRet = doValueGet(identify, data);
            } else if (TextUtils.equals(identify, "value.shared.set")) {
                invokeRet = doValueSet(identify, data);
            } else {
                AILog.w(TAG, "invoke: unknown identify");
            }
        }

        return new MaActionResult.Builder<String>().SuccessResult(invokeRet);
    }

    @Override
    public String getName() {
        return "sharedValue";
    }

    /**
     * The default is read only after the key is parsed, so a missing key returns empty text even
     * when defaultValue is given. A stored key beats the default: after a set of
     * {"key":"k","value":"v"}, a get of {"key":"k","defaultValue":"d"} returns "v".
     */
    private String doValueGet(String identify, String data) {
        AILog.d(TAG, "doValueGet with: identify = " + identify + ", data = " + data);
        String value = "";
        try {
            JSONObject dataRoot = new JSONObject(data);
            String key = dataRoot.getString("key");
            value = dataRoot.optString("defaultValue");
            if (TextUtils.equals(key, "location")) {
                AILocation.LocationBean location = AILocation.getInstance().getLocation();

                // Location is returned as JSON text with address, latitude and longitude; if
                // building it throws JSONException, the default read above is kept.
                JSONObject dataLoc = new JSONObject();
                try {
                    dataLoc.put("address", location.getAddress());
                    dataLoc.put("latitude", location.getLatitude());
                    dataLoc.put("longitude", location.getLongitude());
                    AILog.d(TAG, "doValueSet: get location,value " + location);
                    value = dataLoc.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (keyMappingValue.containsKey(key)) {
                    value = keyMappingValue.get(key);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Returns the value that was stored, or empty text for the location key, which is left
     * untouched, and for data without a key. A missing value stores empty text.
     */
    private String doValueSet(String identify, String data) {
        AILog.d(TAG, "doValueSet with: identify = " + identify + ", data = " + data);
        String value = "";
        try {
            JSONObject dataRoot = new JSONObject(data);
            String key = dataRoot.getString("key");
            value = dataRoot.optString("value");
            if (TextUtils.equals(key, "location")) {
                // location cannot be set from outside
                value = "";
            } else {
                keyMappingValue.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }
}
