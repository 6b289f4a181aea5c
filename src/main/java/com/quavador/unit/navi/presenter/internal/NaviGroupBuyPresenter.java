/*
 * Requests a group-buy offer when navigation ends and shows it in the navi view. onNaviEnd picks a
 * place name and a "lat,lon" pair. It prefers the destination when less than 2 km of route remain,
 * and otherwise uses the current location. It then POSTs them to a server whose base comes from an
 * asset property or a built-in default. The asynchronous listener shows the returned url only for
 * HTTP 200 with body code 0, and every other outcome is only logged.
 */
package com.quavador.unit.navi.presenter.internal;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.ailocation.AILocation;
import com.quavador.ainetwork.AINetwork;
import com.quavador.ainetwork.RequestMethod;
import com.quavador.ainetwork.rest.Request;
import com.quavador.ainetwork.rest.Response;
import com.quavador.ainetwork.rest.SimpleResponseListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AINaviInfo;
import com.quavador.util.AssetsUtil;
import com.quavador.util.server.ServerUrl;

import org.json.JSONObject;

/**
 * 导航中 -> 播报群团购功能
 */
public class NaviGroupBuyPresenter extends BaseInternalPresenter<AIMapPoi> {
    private static final String TAG = "NaviGroupBuyPresenter";

    private final String RO_SERVER_URL = "ro_server_url";
    private final String RO_TEST_SERVER_URL = "ro_test_server_url";
    /**
     * Fallback base used when the asset property is empty; it ends with a slash because the path
     * below is appended directly.
     */
    private final String GROUP_BUY_SERVER_URL = "http://webhook-server.example:7080/";
    private final String GROUP_BUY_SERVER_ADDRESS = "lyra/api/drive_behavior/group_buying";

    private final int KM = 1000;
    /**
     * Metres, compared against routeRemainDis.
     */
    private final int MAX_DIS = 2000;  // 距离目的地2km内需要提供群团购服务

    static class Hold {
        static final NaviGroupBuyPresenter instance = new NaviGroupBuyPresenter();
    }

    /**
     * Registration hands over the manager's model and view; the Hold class creates the instance on
     * first use.
     */
    private NaviGroupBuyPresenter() {
        NaviInternalPresenterManager.getInstance().register(this);
    }

    public static NaviGroupBuyPresenter getInstance() {
        return Hold.instance;
    }

    /**
     * 请求群团购播报服务
     */
    public void onNaviEnd(Context context, boolean isShowNaviEnd) {
        if (!isShowNaviEnd) {
            AILog.d(TAG, "[onNaviEnd] -> isShowNaviEnd=" + isShowNaviEnd);
            return;
        }
        AILog.d(TAG, "[onNaviEnd]");
        String poiName = "";
        String latLng = "";

        // 1.先获取当前导航地址参数
        AINaviInfo naviInfo = iNaviModel.getNaviInfo();
        // Example: with 1500 m left the destination is used; with 2500 m, or with no navi info,
        // both strings stay empty for the fallback below.
        if (naviInfo != null && naviInfo.routeRemainDis < MAX_DIS) {
            AIMapPoi aiMapPoi = iNaviModel.getNaviDestination();
            if (aiMapPoi != null) {
                poiName = aiMapPoi.getName();
                // Latitude comes first, e.g. "39.9,116.3".
                latLng = aiMapPoi.getLatitude() + "," + aiMapPoi.getLongitude();
            }
            AILog.d(TAG, "[onNaviEnd] -> aiMap poiName=" + poiName + ", latLng=" + latLng);
        }

        // 2.当前导航地址为空、或者当前导航地址与目的地相距距离远，则请求当前位置的地址
        if (TextUtils.isEmpty(poiName) || TextUtils.isEmpty(latLng)) {
            AILocation.LocationBean bean = AILocation.getInstance().getLocation();
            poiName = bean.getName();
            latLng = bean.getLatitude() + "," + bean.getLongitude();
        }
        AILog.d(TAG, "[onNaviEnd] -> request poiName=" + poiName + ", latLng=" + latLng);

        // Any configured base must end in '/', since the path is appended without a separator.
        String server_url = AssetsUtil.readProp(context, RO_SERVER_URL);
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(server_url)) {
            server_url = GROUP_BUY_SERVER_URL;
        }
        String url = builder.append(server_url).append(GROUP_BUY_SERVER_ADDRESS).toString();
        Request<String> request = AINetwork.createStringRequest(url,
                RequestMethod.POST);

        request.setDefineRequestBodyForJson(ServerUrl.getGroupBuyRequestBodys(poiName, latLng));
        // 999 is the request id handed back as 'what' to each callback.
        AINetwork.getRequestQueueInstance().add(999, request, new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                AILog.d(TAG, "[onStart] -> what=" + what);
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                AILog.d(TAG, "[onSucceed] -> what=" + what + ", response=" + response.get());
                // HTTP 200 alone is not enough: the JSON body must also carry code 0, and optInt
                // yields 0 when the key is absent.
                if (response.responseCode() == 200) {
                    String jsonData = response.get();
                    try {
                        // Malformed JSON is caught below, and then nothing is shown.
                        JSONObject jo = new JSONObject(jsonData);
                        int code = jo.optInt("code");
                        if (code == 0) {
                            iNaviView.showGroupBuyView(jo.optString("url"));
                        } else {
                            AILog.w(TAG, "[onSucceed] -> parser response data fail. msg=" + jo.optString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AILog.e(TAG, "[onSucceed] -> Exception=" + e.getMessage());
                    }
                } else {
                    AILog.e(TAG, "[onSucceed] -> what=" + what + ", request error. code=" + response.responseCode());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                AILog.d(TAG, "[onFailed] -> what=" + what + ", response=" + response.getException());
                super.onFailed(what, response);
            }

            @Override
            public void onFinish(int what) {
                AILog.d(TAG, "[onFinish] -> what=" + what);
                super.onFinish(what);
            }
        });
    }
}
