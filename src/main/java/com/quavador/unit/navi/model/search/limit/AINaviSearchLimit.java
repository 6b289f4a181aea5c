/*
 * Asks a server, through a GET request, for a city's driving-restriction rules on a date. Any
 * result is parsed into an AILimitBean and reported through the listener with a status code. The
 * codes are 10003 for an empty city, 0 when a result object is present, 10000 when it is absent,
 * and 11002 on a parse error or a failed request. The instance is a lazily created singleton.
 */
package com.quavador.unit.navi.model.search.limit;

import android.text.TextUtils;

import com.quavador.dataservice.request.SampleRequest;
import com.quavador.dataservice.request.SampleResponseListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.bean.AILimitBean;
import com.quavador.unit.navi.binder.listener.IAILimitListener;
import com.quavador.util.Utils;
import com.quavador.util.server.ServerUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AINaviSearchLimit implements IAINaviSearchLimit {
    final String TAG = AINaviSearchLimit.class.getSimpleName();

    /**
     * Private so that the holder's instance is the only one.
     */
    private AINaviSearchLimit() {
    }

    private static class InnerInstance {
        public static AINaviSearchLimit innerInstance = new AINaviSearchLimit();
    }

    @Override
    public void queryCityLimit(String city, String date, final IAILimitListener listener) {
        if (TextUtils.isEmpty(city)) {
            if (listener != null) {
                listener.onQueryResult(10003, " invalid param err", null);
            }
        } else {
            // An 8-character compact date gains dashes, for example "12345678" becomes
            // "1234-56-78". Null, empty or other-length values are passed on unchanged.
            if (!TextUtils.isEmpty(date) && date.length() == 8) {
                date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
            }

            String url = ServerUrl.getRequestUrl(Utils.getContext(), ServerUrl.SearchType.VEH, city, date);
            AILog.d(TAG, url);
            SampleRequest.requestGET(url, new SampleResponseListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        // Any non-null result leads to code 0, even when neither abstract nor
                        // image is present. In that case the bean keeps its default fields.
                        if (!jsonObject.isNull("result")) {//数据详情
                            AILimitBean bean = new AILimitBean();
                            JSONObject resultJson = jsonObject.optJSONObject("result");
                            if (!resultJson.isNull("abstract")) {//客户端根据abstract配置tts
                                String strTts = resultJson.optString("abstract");
                                // The restriction phrase is swapped for a different wording before
                                // it is stored as the spoken text. Any other abstract is kept as
                                // is.
                                if (strTts.contains("不是限行城市")) {
                                    bean.mTtsContent = resultJson.optString("abstract").replace("不是限行城市", "不限行哦");
                                } else {
                                    bean.mTtsContent = strTts;
                                }
                            }
                            if (!resultJson.isNull("image")) {
                                // City and date are filled in only when an image array exists, so
                                // a result without images leaves them unset.
                                bean.mCity = resultJson.optString("city");
                                bean.mDate = resultJson.optString("date");
                                JSONArray jsonArray = resultJson.optJSONArray("image");
                                List<AILimitBean.AILimitRule> lstOfRules = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    AILimitBean.AILimitRule rule = new AILimitBean.AILimitRule();
                                    // getString throws when title or url is missing. That jumps to
                                    // the catch block, so the whole bean is discarded and 11002 is
                                    // reported.
                                    rule.mName = jsonArray.getJSONObject(i).getString("title");
                                    rule.mUrl = jsonArray.getJSONObject(i).getString("url");
                                    lstOfRules.add(rule);
                                }//遍历限行规则
                                bean.mRules = lstOfRules;
                            }
                            if (listener != null) {
                                listener.onQueryResult(0, "success", bean);
                            }
                            return;
                        } else if (jsonObject.optString("errId") != null) {
                            if (listener != null) {
                                listener.onQueryResult(10000, "network abnormal", null);
                            }
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Reached only after a JSONException, because both other branches return
                    // first.
                    if (listener != null) {
                        listener.onQueryResult(11002, "", null);
                    }
                }

                @Override
                public void onFail() {

                    if (listener != null) {
                        listener.onQueryResult(11002, "", null);
                    }
                }
            });
        }
    }

    public static AINaviSearchLimit getInstance() {
        return AINaviSearchLimit.InnerInstance.innerInstance;
    }


}
