/*
 * Holds one road-condition result: type and description strings, an optional LatLng position and a
 * list of RoadConditionInfo segments, all converted by RoadConditionAdapter.
 */
package com.quavador.uiintegrate.uicontract.navi.bean;
import java.util.List;
/**
 * 路况查询结果
 */
public class RoadCondition {
    private String type;
    private String desc;
    /**
     * May be null, in which case RoadConditionAdapter omits it.
     */
    private LatLng position;
    /**
     * Holds the caller's list itself, not a copy, so later changes to that list show through the
     * getter.
     */
    private List<RoadConditionInfo> lstOfRcInfos;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public List<RoadConditionInfo> getLstOfRcInfos() {
        return lstOfRcInfos;
    }

    public void setLstOfRcInfos(List<RoadConditionInfo> lstOfRcInfos) {
        this.lstOfRcInfos = lstOfRcInfos;
    }

    @Override
    public String toString() {
        return "RoadCondition{" +
                "type=" + type +
                ", desc=" + desc +
                ", position=" + position +
                ", lstOfRcInfos=" + lstOfRcInfos +
                '}';
    }
}
