/*
 * Describes one recommended parking lot: index, name, distance, price and coordinates. It can be
 * passed between Android components as a Parcelable and can also go through Java serialization.
 * Both routes carry the same six fields.
 */
package com.quavador.unit.navi.binder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 地图推荐的停车场
 */
public class AIParkInfo implements Parcelable, Serializable {

    private int parkIndex;

    private String parkName;

    private int parkDistance;

    private int parkPrice;

    private double longitude;

    private double latitude;

    public AIParkInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (int, String, int, int, double,
     * double). A new field must go at the same position in both, or every later value is read
     * misaligned.
     */
    protected AIParkInfo(Parcel in) {
        parkIndex = in.readInt();
        parkName = in.readString();
        parkDistance = in.readInt();
        parkPrice = in.readInt();
        longitude = in.readDouble();
        latitude = in.readDouble();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild single instances and arrays
     * from a Parcel, so it must stay public, static and non-null.
     */
    public static final Creator<AIParkInfo> CREATOR = new Creator<AIParkInfo>() {
        @Override
        public AIParkInfo createFromParcel(Parcel in) {
            return new AIParkInfo(in);
        }

        @Override
        public AIParkInfo[] newArray(int size) {
            return new AIParkInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(parkIndex);
        dest.writeString(parkName);
        dest.writeInt(parkDistance);
        dest.writeInt(parkPrice);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
    }

    public int getParkIndex() {
        return parkIndex;
    }

    public void setParkIndex(int parkIndex) {
        this.parkIndex = parkIndex;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public int getParkDistance() {
        return parkDistance;
    }

    public void setParkDistance(int parkDistance) {
        this.parkDistance = parkDistance;
    }

    public int getParkPrice() {
        return parkPrice;
    }

    public void setParkPrice(int parkPrice) {
        this.parkPrice = parkPrice;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
