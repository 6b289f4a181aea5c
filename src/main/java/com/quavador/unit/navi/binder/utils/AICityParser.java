/*
 * Matches a free-text place keyword against a province-to-cities table read from a JSON asset. It
 * also checks a keyword against a PCD result once administrative suffixes are stripped from the
 * keyword. init must run first, since it fills pcdMap and the special-city list that parsePcd
 * reads. parsePcd returns null for empty input or no match, and equalPcd joins province, city and
 * district and compares them with the stripped keyword.
 */
package com.quavador.unit.navi.binder.utils;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description ai city parsering
 */
public class AICityParser {

    private String TAG = AICityParser.class.getSimpleName();
    //pcd info
    private Map<String, List<String>> pcdMap;
    private List<String> lstOfSpecialCities;
    private String path = "navi/pcd.json";//json文件路径
    private AICityParser() {
    }

    public static class PCD {
        public String province = "";
        public String city = "";
        public String district = "";

        @Override
        public String toString() {
            return "PCD{" +
                    "province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", district='" + district + '\'' +
                    '}';
        }
    }

    /**
     * parse keyword,to pcd,for compare param pcd,but
     * if parse error return null
     *
     * @param keyword keyword
     * @return pcd
     */
    public PCD parsePcd(String keyword) {
        AILog.i(TAG, "parsePcd start");
        if (!TextUtils.isEmpty(keyword)) {

            PCD pcd = new PCD();
            // Provinces come in HashMap order, which is unspecified, so a keyword that matches
            // several provinces or cities can give different results.
            Set<String> pSet = pcdMap.keySet();
            //find province
            for (String p : pSet) {
                if (!TextUtils.isEmpty(p)) {
                    if (TextUtils.equals(keyword, p)) {
                        // A later matching province overwrites an earlier one unless the loop has
                        // already stopped on a city.
                        pcd.province = p;
                    } else if (keyword.contains(p)) {
                        pcd.province = p;
                    }
                    //for find city in current province
                    List<String> cities = pcdMap.get(p);
                    for (String c : cities) {
                        if (keyword.equals(c)) { //equal this city
                            pcd.city = c;
                            break;
                        } else if (keyword.contains(c)) {//name contain this city
                            pcd.city = c;
                            break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(pcd.city)) {
                    break;
                }
            }

            // District is never set here, so null comes back only when neither a province nor a
            // city matched.
            if (TextUtils.isEmpty(pcd.province) && TextUtils.isEmpty(pcd.city) && TextUtils.isEmpty(pcd.district)) {
                //无效
                AILog.d(TAG, "parsePcd keyword=" + keyword + ",null pcd info!");
                return null;
            } else {
                // For a city in the special list only the city is kept, so equalPcd then compares
                // against the city alone.
                if (lstOfSpecialCities.contains(pcd.city)) { //特殊的几个城市
                    pcd.province = "";
                    pcd.district = "";
                }
                AILog.d(TAG, "parsePcd keyword=" + keyword + ",pcd=" + pcd.toString());
                return pcd;
            }
        } else { //null string
            return null;
        }
    }

    /**
     * compare two name include pcd info
     *
     * @param keyword keyword
     * @param pcd     pcd
     * @return true:compare success,false:fail
     */
    public boolean equalPcd(String keyword, PCD pcd) {
        AILog.i(TAG, "equalPcd start");
        boolean ret = false;
        if (!TextUtils.isEmpty(keyword) && pcd != null) {
            // The longer suffixes ending in 区 are removed before the bare 区, which would otherwise
            // leave their leading characters behind. None of the patterns holds a regex
            // metacharacter, so each acts as a literal replace.
            String tmpKeyword = keyword.replaceAll("省", "")
                    .replaceAll("自治区", "").replaceAll("市", "")
                    .replaceAll("自治州", "").replaceAll("特别行政区", "")
                    .replaceAll("地区", "").replaceAll("区", "");

            // With parsePcd's empty defaults this is plain concatenation, e.g. "" + "X" + "" gives
            // "X".
            String tmpPcd = pcd.province + pcd.city + pcd.district;
            AILog.d(TAG, "equalPcd keyword=" + keyword + ",pcd=" + pcd.toString());
            ret = TextUtils.equals(tmpKeyword, tmpPcd);
        }


        return ret;
    }

    /**
     * to load pcd.json file,create pcd map
     */
    public void init() {
        //load json from assets
        StringBuilder sb = new StringBuilder();
        // Lines are joined with no separator; on IOException the builder keeps whatever was read,
        // possibly nothing.
        try (BufferedReader br = new BufferedReader(
                new InputStreamReader(Utils.getContext().getAssets().open(path)))) {
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        //parse json to map
        pcdMap = new HashMap<>();
        String pcdJson = sb.toString().trim();
        // Empty or malformed text makes a JSON call throw, which leaves pcdMap empty or holding
        // only the provinces added before the failure.
        try {
            JSONObject totalJo = new JSONObject(pcdJson);
            JSONArray allProvince = totalJo.getJSONArray("provinces");
            for (int i = 0; i < allProvince.length(); i++) {
                JSONObject pJsonObject = allProvince.getJSONObject(i);
                List<String> lstOfCities = new ArrayList<>();
                String province = pJsonObject.getString("province");
                JSONArray cJsonArray = pJsonObject.getJSONArray("cities");
                for (int j = 0; j < cJsonArray.length(); j++) {
                    String city = cJsonArray.getString(j);
                    if (!TextUtils.isEmpty(city)) {
                        lstOfCities.add(city);
                    }
                }
                pcdMap.put(province, lstOfCities);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //特殊的几个城市
        lstOfSpecialCities = new ArrayList<>();
        lstOfSpecialCities.add("北京");
        lstOfSpecialCities.add("上海");
        lstOfSpecialCities.add("重庆");
        lstOfSpecialCities.add("天津");
        lstOfSpecialCities.add("吉林");
        AILog.i(TAG, "init ready!");
    }

    public static AICityParser getInstance() {
        return AICityParserHolder.instance;
    }

    /**
     * The holder class loads on the first getInstance call, and JVM class initialisation creates
     * the instance once across threads.
     */
    private static final class AICityParserHolder {
        public static AICityParser instance = new AICityParser();
    }
}
