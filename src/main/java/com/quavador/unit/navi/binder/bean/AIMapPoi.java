/*
 * Models one point of interest with twelve fields, plain getters and setters, value equality over
 * all twelve, and Android Parcel serialization through writeToParcel, the Parcel constructor and
 * CREATOR. getName is the only accessor that alters data: it passes the stored name through
 * filterInvalidName to strip punctuation. equals, hashCode, toString and parcelling all use the
 * raw field instead. The write and read sequences list the fields in the same order, and that
 * order is the parcel layout. generateCacheKey builds a fresh string on each call from hashCode
 * and the clock.
 */
package com.quavador.unit.navi.binder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description : Poi的实体类定义 <br/>
 */
public class AIMapPoi implements Parcelable {

    /**
     * unique id description : POI
     */
    private String poiId;

    /**
     * description : 详细地址
     */
    private String address;

    /**
     * 城市名
     */
    private String cityName;

    /**
     * description : POI名称
     */
    private String name;
    /**
     * 目的地的名称
     */
    private String destName;

    /**
     * description : 纬度
     */
    private double latitude;

    /**
     * description : 经度
     */
    private double longitude;

    /**
     * Kept as a text code, unlike the integer codes in AINaviProperty.CordType; the constructor
     * assigns the same default again.
     */
    private String coordType = "GCJ02";

    /**
     * description : 电话号码
     */
    private String telephone;

    /**
     * description : 距离起点距离（只沿路径搜索有效）
     */
    private long distance;

    /**
     * description : 是否需要排序，true=定位点(系统默认坐标),false=出发点(程序员指定坐标)
     */
    private String unsorted="false";

    /**
     * Has no initializer; the no-argument constructor gives it an empty string, while the Parcel
     * constructor takes whatever was written.
     */
    private String poiType;

    /**
     * Strings start as empty text, and latitude, longitude and distance start at -1, not 0;
     * unsorted holds the text "false", not a boolean.
     */
    public AIMapPoi() {
        cityName= "";
        name = "";
        destName = "";
        coordType = "GCJ02";
        telephone = "";
        address = "";
        longitude = -1.0;
        latitude = -1.0;
        distance = -1;
        unsorted = "false";
        poiType = "";
        poiId="";
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCoordType() {
        return coordType;
    }

    public void setCoordType(String coordType) {
        this.coordType = coordType;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns a filtered copy on each call and leaves the field untouched, so getName() can differ
     * from the name seen by equals, hashCode, toString and writeToParcel.
     */
    public String getName() {
        // 过滤兜底逻辑
        return filterInvalidName(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDestName() {
        return destName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getUnsorted() {
        return unsorted;
    }

    public void setUnsorted(String unsorted) {
        this.unsorted = unsorted;
    }

    public String getPoiType() {
        return poiType;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }

    @Override
    public String toString() {
        return "AIMapPoi{" +
                "poiId='" + poiId + '\'' +
                ", address='" + address + '\'' +
                ", cityName='" + cityName + '\'' +
                ", name='" + name + '\'' +
                ", destName='" + destName + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", coordType='" + coordType + '\'' +
                ", telephone='" + telephone + '\'' +
                ", distance=" + distance +
                ", unsorted='" + unsorted + '\'' +
                ", poiType='" + poiType + '\'' +
                '}';
    }

    /**
     * Compares all twelve fields. Doubles go through Double.compare, so two NaN values count as
     * equal and 0.0 differs from -0.0; this matches the bit-based hashing in hashCode. A null
     * string on either side equals only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AIMapPoi aiMapPoi = (AIMapPoi) o;

        if (Double.compare(aiMapPoi.latitude, latitude) != 0) return false;
        if (Double.compare(aiMapPoi.longitude, longitude) != 0) return false;
        if (distance != aiMapPoi.distance) return false;
        if (poiId != null ? !poiId.equals(aiMapPoi.poiId) : aiMapPoi.poiId != null) return false;
        if (address != null ? !address.equals(aiMapPoi.address) : aiMapPoi.address != null)
            return false;
        if (cityName != null ? !cityName.equals(aiMapPoi.cityName) : aiMapPoi.cityName != null)
            return false;
        if (name != null ? !name.equals(aiMapPoi.name) : aiMapPoi.name != null) return false;
        if (destName != null ? !destName.equals(aiMapPoi.destName) : aiMapPoi.destName != null)
            return false;
        if (coordType != null ? !coordType.equals(aiMapPoi.coordType) : aiMapPoi.coordType != null)
            return false;
        if (telephone != null ? !telephone.equals(aiMapPoi.telephone) : aiMapPoi.telephone != null)
            return false;
        if (unsorted != null ? !unsorted.equals(aiMapPoi.unsorted) : aiMapPoi.unsorted != null)
            return false;
        return poiType != null ? poiType.equals(aiMapPoi.poiType) : aiMapPoi.poiType == null;
    }

    /**
     * Uses the usual multiply-by-31 fold over the same twelve fields. Each double becomes its
     * 64-bit pattern, and each long is folded to int by XOR of its high and low halves, so the
     * default distance -1 contributes 0. A field added to equals must also be added here, or equal
     * objects could hash differently.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = poiId != null ? poiId.hashCode() : 0;
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (cityName != null ? cityName.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (destName != null ? destName.hashCode() : 0);
        temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (coordType != null ? coordType.hashCode() : 0);
        result = 31 * result + (telephone != null ? telephone.hashCode() : 0);
        result = 31 * result + (int) (distance ^ (distance >>> 32));
        result = 31 * result + (unsorted != null ? unsorted.hashCode() : 0);
        result = 31 * result + (poiType != null ? poiType.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed sequence that the Parcel constructor reads back one for one.
     * Adding, removing or reordering a field here without the same change there shifts every later
     * read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.poiId);
        dest.writeString(this.address);
        dest.writeString(this.cityName);
        dest.writeString(this.name);
        dest.writeString(this.destName);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.coordType);
        dest.writeString(this.telephone);
        dest.writeLong(this.distance);
        dest.writeString(this.unsorted);
        dest.writeString(this.poiType);
    }

    /**
     * Reads in exactly the writeToParcel order. The no-argument defaults are not applied here, so
     * every field takes the parcelled value.
     */
    protected AIMapPoi(Parcel in) {
        this.poiId = in.readString();
        this.address = in.readString();
        this.cityName = in.readString();
        this.name = in.readString();
        this.destName = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.coordType = in.readString();
        this.telephone = in.readString();
        this.distance = in.readLong();
        this.unsorted = in.readString();
        this.poiType = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a parcel, for example through readParcelable in
     * AIRouteInfo; newArray only allocates an array of nulls.
     */
    public static final Creator<AIMapPoi> CREATOR = new Creator<AIMapPoi>() {
        @Override
        public AIMapPoi createFromParcel(Parcel source) {
            return new AIMapPoi(source);
        }

        @Override
        public AIMapPoi[] newArray(int size) {
            return new AIMapPoi[size];
        }
    };

    /**
     * Joins the hash code and the current time in milliseconds with an underscore, so hash 42 at
     * clock 1000 gives "42_1000". Calls in different milliseconds give different keys even for the
     * same object.
     */
    public String generateCacheKey() {
        return hashCode() + "_" + System.currentTimeMillis();
    }

    /**
     * Removes every character in the class, which holds ASCII and full-width punctuation, then
     * trims the ends. For example, "#Gate 3." becomes "Gate 3": letters, digits and inner spaces
     * stay. The pattern is compiled anew on each call.
     */
    public String filterInvalidName(String name) {
        try {
            String regEx = "[`~!@#$%^&*+=|{}:;\\[\\].<>/?~！@#￥%……&*——+|{}【】‘；：”“’。，、？]"; // 含非法字符的正则表达式
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(name);
            name = m.replaceAll("").trim();
        } catch (Exception e) {
        }

        // If anything in the try throws, the catch discards it and the argument is returned
        // unfiltered, as passed in.
        return name;
    }
}
