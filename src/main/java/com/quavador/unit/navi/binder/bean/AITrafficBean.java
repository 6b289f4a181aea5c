/*
 * Holds one traffic query answer: a title and speech text, a type tag, the destination point, and
 * a list of road segments, each a status number with its list of coordinates.
 */
package com.quavador.unit.navi.binder.bean;

import java.util.ArrayList;
import java.util.List;

public class AITrafficBean {

    public String title;    //前方是北门岭隧道,目的地沿北门岭隧道方向的道路车流较慢。(导航接口)
    public String ttsContent; //方 案1，：路况 信息为北门岭隧道西北向交通拥堵，预计时间15分 钟。方案2，：路况信息为收费站外环西北向交通缓慢，预计时间6分钟。方案3河套收 费站路况信息未 知，预计时间8分钟。(导航接口)
    public String type;     //road
    public AiLatLng destLocation;
    /**
     * Starts as an empty list, so segments can be added without creating it first.
     */
    public List<AITrafficBean.AIRcInfo> lstOfRcInfos = new ArrayList<AITrafficBean.AIRcInfo>();

    @Override
    public String toString() {
        return "AITrafficBean{" +
                "title='" + title + '\'' +
                ", ttsContent='" + ttsContent + '\'' +
                ", type='" + type + '\'' +
                ", destLocation=" + destLocation +
                ", lstOfRcInfos=" + lstOfRcInfos +
                '}';
    }

    public static class AIRcInfo {
        public int status;
        public List<AiLatLng> lstOflatlng ;
    }
}
