/*
 * Converts DriveReportInfo to and from a flat JSONObject keyed by the bean's property names.
 * serialize and deserialize use the same five keys.
 */
package com.quavador.uiintegrate.uicontract.navi.adapter;

import com.quavador.uiintegrate.uicontract.navi.bean.DriveReportInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DriveReportInfo 与 JSON 互转（跨进程以 JSON 字符串传给界面）
 */
public class DriveReportAdapter implements JsonAdapter<DriveReportInfo> {

    @Override
    public JSONObject serialize(DriveReportInfo bean) throws JSONException {
        JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes the key, so a null driveBehaviorJson is simply
        // absent from the output.
        json.put("driveBehaviorJson", bean.getDriveBehaviorJson());
        json.put("driveTime", bean.getDriveTime());
        json.put("avgSpeed", bean.getAvgSpeed());
        json.put("maxSpeed", bean.getMaxSpeed());
        json.put("totalMileage", bean.getTotalMileage());
        return json;
    }

    @Override
    public DriveReportInfo deserialize(JSONObject json) {
        DriveReportInfo bean = new DriveReportInfo();
        bean.setDriveBehaviorJson(json.optString("driveBehaviorJson", null));
        // optLong yields 0 for a missing or non-numeric key, so absent numbers come back as 0
        // instead of raising an error.
        bean.setDriveTime(json.optLong("driveTime"));
        bean.setAvgSpeed(json.optLong("avgSpeed"));
        bean.setMaxSpeed(json.optLong("maxSpeed"));
        bean.setTotalMileage(json.optLong("totalMileage"));
        return bean;
    }
}
