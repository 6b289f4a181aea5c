package com.quavador.ailocation;

import android.content.Context;

import com.quavador.lyra.ailog.AILog;

/**
 * 定位入口：按 Config 选择定位引擎（默认使用系统定位，GAODE 高德，BAIDU 百度），全局提供当前位置
 */
public class AILocation {

    private static final String TAG = "AILocation";

    private Location mLocation;

    private AILocation() {
    }

    public static AILocation getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context context) {
        init(context, new Config.Builder().build());
    }

    public synchronized void init(Context context, Config config) {
        AILog.d(TAG, "init: type=" + config.getType());
        if (mLocation != null) {
            mLocation.destoryLocation();
        }
        switch (config.getType()) {
            case Config.GAODE:
                mLocation = new GaoDeLocation(context);
                break;
            case Config.BAIDU:
                mLocation = new BaiDuLocation(context);
                break;
            default:
                mLocation = new SystemLocation(context);
                break;
        }
    }

    public void openLocation() {
        if (mLocation != null) {
            mLocation.openLocation();
        }
    }

    public void closeLocation() {
        if (mLocation != null) {
            mLocation.closeLocation();
        }
    }

    /**
     * 当前位置；未初始化或尚未定位时为 null
     */
    public LocationBean getLocation() {
        return mLocation == null ? null : mLocation.getLocation();
    }

    public void setOnLocateListener(OnLocateListenner listener) {
        if (mLocation != null) {
            mLocation.setOnLocateListener(listener);
        }
    }

    public void removeLocateListener(OnLocateListenner listener) {
        if (mLocation != null) {
            mLocation.removeLocateListener(listener);
        }
    }

    private static class Holder {
        private static final AILocation INSTANCE = new AILocation();
    }

    /**
     * 定位结果监听
     */
    public interface OnLocateListenner {
        void onLocated(LocationBean locationBean);
    }

    /**
     * 定位结果
     */
    public static class LocationBean {
        private double latitude;
        private double longitude;
        private double altitude;
        private String name;
        private String address;
        private String city;
        private String province;
        private String district;
        private String road;
        private String country;
        private String cityCode;
        private String adCode;
        private int locationType;
        private int satellites;
        private float accuracy;
        private float speed;
        private float bearing;
        private long time;

        public LocationBean() {
        }

        public LocationBean copy() {
            LocationBean bean = new LocationBean();
            bean.latitude = latitude;
            bean.longitude = longitude;
            bean.altitude = altitude;
            bean.name = name;
            bean.address = address;
            bean.city = city;
            bean.province = province;
            bean.district = district;
            bean.road = road;
            bean.country = country;
            bean.cityCode = cityCode;
            bean.adCode = adCode;
            bean.locationType = locationType;
            bean.satellites = satellites;
            bean.accuracy = accuracy;
            bean.speed = speed;
            bean.bearing = bearing;
            bean.time = time;
            return bean;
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

        public double getAltitude() {
            return altitude;
        }

        public void setAltitude(double altitude) {
            this.altitude = altitude;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getRoad() {
            return road;
        }

        public void setRoad(String road) {
            this.road = road;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getAdCode() {
            return adCode;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public int getLocationType() {
            return locationType;
        }

        public void setLocationType(int locationType) {
            this.locationType = locationType;
        }

        public int getSatellites() {
            return satellites;
        }

        public void setSatellites(int satellites) {
            this.satellites = satellites;
        }

        public float getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(float accuracy) {
            this.accuracy = accuracy;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public float getBearing() {
            return bearing;
        }

        public void setBearing(float bearing) {
            this.bearing = bearing;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        @Override
        public String toString() {
            return "LocationBean{latitude=" + latitude + ", longitude=" + longitude
                    + ", city='" + city + "', address='" + address + "', speed=" + speed + "}";
        }
    }
}
