/*
 * Router action named dialogManager that maps an identify string from the request data onto dialog
 * manager calls of the speech engine: freeze, resume, an async call fed with the data text parsed
 * as JSON, and a cloud key upload. It reports success only when a known identify was handled. An
 * empty or unknown identify, or async data that does not parse, gives an error result.
 */
package com.quavador.unit.thirdparty.presenter.router.action;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.router.MaAction;
import com.quavador.router.core.MaActionResult;
import com.quavador.router.core.RouterRequest;
import com.quavador.speech.SpeechEngine;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogManagerAction implements MaAction<String> {

    private static final String TAG = "DialogManagerAction";

    @Override
    public boolean isAsync(Context context, RouterRequest<String> routerRequest) {
        return true;
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest<String> routerRequest) {
        AILog.d(TAG, "invoke with: routerRequest = " + routerRequest);

        String identify = routerRequest.getData().get("identify");
        String data = routerRequest.getData().get("data");
        boolean invokeRet = false;

        if(TextUtils.isEmpty(identify)) {
            AILog.w(TAG, "invoke: empty identify");
        } else {
            try {
                // Only the async branch can reach the catch below; setCloudKey handles its own
                // parse errors, so the upload branch counts as handled even when data does not
                // parse.
                if(TextUtils.equals(identify, "speech.dm.freeze")) {
                    SpeechEngine.getDialogManager().freeze();
                    invokeRet = true;
                } else if(TextUtils.equals(identify, "speech.dm.async")) {
                    SpeechEngine.getDialogManager().async(new JSONObject(data));
                    invokeRet = true;
                } else if(TextUtils.equals(identify, "speech.dm.resume")) {
                    SpeechEngine.getDialogManager().resume();
                    invokeRet = true;
                } else if (TextUtils.equals(identify, "speech.dm.keys.upload")) {
                    setCloudKey(identify,data);
                    invokeRet = true;
                } else {
                    AILog.w(TAG, "invoke: unknown identify");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return invokeRet ? new MaActionResult.Builder<String>().SuccessResult() : new MaActionResult.Builder<String>().ErrorResult();
    }

    @Override
    public String getName() {
        return "dialogManager";
    }

    /**
     * Expects data such as {"status":"x"} and passes the status text to the status point as its
     * customize key; a missing status or bad JSON is logged and nothing is set.
     */
    private void setCloudKey(String identify, String data) {
        AILog.d(TAG, "setCloudKey with: identify = " + identify + ", data = " + data);
        try {
            JSONObject dataRoot = new JSONObject(data);
            String status = dataRoot.getString("status");
            SpeechEngine.getDialogManager().getStatusPoint().setCustomizeKey(status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
