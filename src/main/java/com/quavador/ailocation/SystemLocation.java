package com.quavador.ailocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;

import com.quavador.lyra.ailog.AILog;

import java.util.List;
import java.util.Locale;

/**
 * 默认定位引擎（Config.DEFAULT）：系统 LocationManager 的 GPS/网络定位，城市与地址由系统 Geocoder 逆地理编码补全
 */
public class SystemLocation extends Location implements LocationListener {

    private static final String TAG = "SystemLocation";
    private static final long INTERVAL = 2 * 1000;

    private Context mContext;
    private LocationManager mLocationManager;
    /**
     * Updates arrive on this thread, as the geocoder lookup in onLocationChanged may block.
     */
    private HandlerThread mLocationThread;
    /**
     * Replaced on every openLocation, as GaoDeLocation does: null before the first open, an empty
     * bean until a fix arrives.
     */
    private AILocation.LocationBean mLocationBean;

    public SystemLocation(Context context) {
        createLocation(context);
    }

    @Override
    void createLocation(Context context) {
        mContext = context;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mLocationThread = new HandlerThread(TAG);
        mLocationThread.start();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void openLocation() {
        if (mLocationManager == null) {
            return;
        }
        mLocationBean = new AILocation.LocationBean();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                android.location.Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null && mLocationBean.getTime() == 0) {
                    onLocationChanged(last);
                }
                mLocationManager.requestLocationUpdates(provider, INTERVAL, 0, this, mLocationThread.getLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                AILog.e(TAG, "openLocation failed", e);
            }
        }
    }

    @Override
    public void closeLocation() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
    }

    @Override
    public void destoryLocation() {
        closeLocation();
        mLocationManager = null;
        mLocationThread.quitSafely();
    }

    @Override
    public AILocation.LocationBean getLocation() {
        return mLocationBean;
    }

    @Override
    public void setOnLocateListener(AILocation.OnLocateListenner onlocateListener) {
        synchronized (mLocateListenners) {
            mLocateListenners.add(onlocateListener);
        }
    }

    @Override
    public void removeLocateListener(AILocation.OnLocateListenner onLocateListenner) {
        synchronized (mLocateListenners) {
            mLocateListenners.remove(onLocateListenner);
        }
    }

    @Override
    public void onLocationChanged(android.location.Location location) {
        AILocation.LocationBean bean = mLocationBean.copy();
        bean.setLatitude(location.getLatitude());
        bean.setLongitude(location.getLongitude());
        bean.setAltitude(location.getAltitude());
        bean.setAccuracy(location.getAccuracy());
        bean.setSpeed(location.getSpeed());
        bean.setBearing(location.getBearing());
        bean.setTime(location.getTime());
        if (location.getExtras() != null) {
            bean.setSatellites(location.getExtras().getInt("satellites"));
        }
        reverseGeocode(bean);
        mLocationBean = bean;
        synchronized (mLocateListenners) {
            for (AILocation.OnLocateListenner listenner : mLocateListenners) {
                listenner.onLocated(bean);
            }
        }
    }

    /**
     * Fills country, province, city, district, road and address when the system geocoder knows
     * the position; the previous values stay otherwise.
     */
    private void reverseGeocode(AILocation.LocationBean bean) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> list = new Geocoder(mContext, Locale.CHINA).getFromLocation(bean.getLatitude(), bean.getLongitude(), 1);
            if (list == null || list.isEmpty()) {
                return;
            }
            Address address = list.get(0);
            bean.setCountry(address.getCountryName());
            bean.setProvince(address.getAdminArea());
            bean.setCity(address.getLocality() != null ? address.getLocality() : address.getAdminArea());
            bean.setDistrict(address.getSubLocality());
            bean.setRoad(address.getThoroughfare());
            bean.setName(address.getFeatureName());
            bean.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
        } catch (Exception e) {
            AILog.e(TAG, "reverseGeocode failed", e);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
