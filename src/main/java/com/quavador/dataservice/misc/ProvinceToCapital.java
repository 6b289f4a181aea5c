/*
 * Resolves a province name, or a fragment of one, to its capital city. It scans a fixed province
 * array in order and looks the first matching entry up in a map built from that same array. Input
 * that matches no province is returned unchanged.
 */
package com.quavador.dataservice.misc;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProvinceToCapital {
    /**
     * Array order sets lookup priority, since getCityFromProvince stops at the first entry
     * containing the query. The map below is keyed by index into this array, so reordering it
     * changes the capital paired with each key.
     */
    private static String[] sProvinces = new String[]{"黑龙江省", "吉林省", "辽宁省", "内蒙古自治区", "河北省",
            "新疆维吾尔族自治区", "甘肃省", "青海省", "陕西省", "宁夏回族自治区", "河南省", "山东省", "山西省", "安徽省", "湖北省", "湖南省",
            "江苏省", "浙江省", "四川省", "云南省", "贵州省", "西藏自治区", "海南省", "广西壮族自治区",
            "广东省", "江西省", "福建省", "台湾省"};
    /**
     * This map is filled in an instance initializer that reads sProvinces. It works only because
     * sProvinces is declared, and so initialised, first. Swapping the two declarations would leave
     * the array null during the puts.
     */
    private static Map<String, String> sProvinceMap = new LinkedHashMap<String, String>() {
        {
            put(sProvinces[0], "哈尔滨");
            put(sProvinces[1], "长春");
            put(sProvinces[2], "沈阳");
            put(sProvinces[3], "呼和浩特");
            put(sProvinces[4], "石家庄");
            put(sProvinces[5], "乌鲁木齐");
            put(sProvinces[6], "兰州");
            put(sProvinces[7], "西宁");
            put(sProvinces[8], "西安");
            put(sProvinces[9], "银川");
            put(sProvinces[10], "郑州");
            put(sProvinces[11], "济南");
            put(sProvinces[12], "太原");
            put(sProvinces[13], "合肥");
            put(sProvinces[14], "武汉");
            put(sProvinces[15], "长沙");
            put(sProvinces[16], "南京");
            put(sProvinces[17], "杭州");
            put(sProvinces[18], "成都");
            put(sProvinces[19], "昆明");
            put(sProvinces[20], "贵阳");
            put(sProvinces[21], "拉萨");
            put(sProvinces[22], "海口");
            put(sProvinces[23], "南宁");
            put(sProvinces[24], "广州");
            put(sProvinces[25], "南昌");
            put(sProvinces[26], "福州");
            put(sProvinces[27], "台北");
        }
    };

    /**
     * 根据省份获取省会地址
     *
     * @param poi 省份名称
     */
    public static String getCityFromProvince(String poi) {
        // The input is the default result, so an unmatched name comes back as given.
        String city = poi;
        for (String province : sProvinces) {
            // The match is by substring, not equality: "吉林" is contained in "吉林省", so the result
            // is "长春". A null poi throws NullPointerException here.
            if (province.contains(poi)) {
                city = sProvinceMap.get(province);
                break;
            }
        }
        return city;
    }
}
