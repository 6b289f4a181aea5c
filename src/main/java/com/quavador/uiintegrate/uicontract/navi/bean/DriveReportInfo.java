/*
 * Holds one drive report as a JSON string plus four long figures. Its getters and setters are used
 * by DriveReportAdapter, and its toString prints all five fields.
 */
package com.quavador.uiintegrate.uicontract.navi.bean;
/**
 * 行程报告：行为 JSON、时长(ms)、均速与最高速(0.1km/h)、里程(m)
 */
public class DriveReportInfo {
    /**
     * Kept as an already-encoded string. DriveReportAdapter copies it as a plain string value, so
     * it is nested as text, not as a JSON object.
     */
    private String driveBehaviorJson;
    /**
     * Longs default to 0, which is also what DriveReportAdapter reads for a missing key.
     */
    private long driveTime;
    private long avgSpeed;
    private long maxSpeed;
    private long totalMileage;

    public String getDriveBehaviorJson() {
        return driveBehaviorJson;
    }

    public void setDriveBehaviorJson(String driveBehaviorJson) {
        this.driveBehaviorJson = driveBehaviorJson;
    }

    public long getDriveTime() {
        return driveTime;
    }

    public void setDriveTime(long driveTime) {
        this.driveTime = driveTime;
    }

    public long getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(long avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public long getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(long maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public long getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(long totalMileage) {
        this.totalMileage = totalMileage;
    }

    @Override
    public String toString() {
        return "DriveReportInfo{" +
                "driveBehaviorJson=" + driveBehaviorJson +
                ", driveTime=" + driveTime +
                ", avgSpeed=" + avgSpeed +
                ", maxSpeed=" + maxSpeed +
                ", totalMileage=" + totalMileage +
                '}';
    }
}
