/*
 * Handles router requests for the navi unit without going async. It reads the request's data map
 * and picks a protocol by its "type" entry. It then forwards the named command, API or message,
 * with the "data" payload, to the shared DuiNaviInputerOutputer instance. Every call returns a
 * success result, and nothing from the forwarded call reaches the caller.
 */
package com.quavador.unit.navi.presenter.router.action;

import android.content.Context;

import com.quavador.lyra.ailog.AILog;
import com.quavador.router.MaAction;
import com.quavador.router.core.MaActionResult;
import com.quavador.router.core.RouterRequest;
import com.quavador.unit.navi.presenter.ioputer.dui.DuiNaviInputerOutputer;

import java.util.Map;

public class NaviAction implements MaAction {
    private static final String TAG = NaviAction.class.getSimpleName();

    @Override
    public boolean isAsync(Context context, RouterRequest routerRequest) {
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        AILog.d(TAG, "invoke: " + routerRequest.toJsonString());

        Map<String, String> data = routerRequest.getData();
        // Only "command", "api" and "message" are handled; any other type, or a missing one, skips
        // dispatch but still reports success.
        String createType = data.get("type");

            if ("command".equals(createType)) {
                // 内部指令协议调用
                String command = data.get("command");
                String duiData = data.get("data");
                AILog.d(TAG, "command : " + command + " ,duiData:" + duiData);
                // A missing "data" entry is passed on as null.
                DuiNaviInputerOutputer.getInstance().onCall(command, duiData);
            } else if ("api".equals(createType)) {
                // 内部API协议调用
                String nativeapi = data.get("api");
                String duiData = data.get("data");
                AILog.d(TAG, "nativeapi : " + nativeapi + " ,duiData:" + duiData);
                DuiNaviInputerOutputer.getInstance().onQuery(nativeapi, duiData);
            } else if ("message".equals(createType)) {
                // 内部消息协议调用
                String message = data.get("message");
                String duiData = data.get("data");
                AILog.d(TAG, "message : " + message + " ,duiData:" + duiData);
                DuiNaviInputerOutputer.getInstance().onMessage(message, duiData);
            }

        // 构造返回结果
        MaActionResult.Builder builder = new MaActionResult.Builder();
        return builder.SuccessResult();

    }

    @Override
    public String getName() {
        // Matches NaviProvider's name and the "_navi" suffix of the action key used in
        // ProviderInit.
        return  "navi";
    }
}
