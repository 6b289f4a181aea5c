/*
 * Wraps the AMap location client to keep one shared LocationBean up to date and push it to
 * registered listeners. The constructor runs createLocation, which records privacy consent and
 * builds a continuous high-accuracy client polling every 5 s with this object as its listener;
 * openLocation then creates a fresh bean and starts updates, while closeLocation and
 * destoryLocation stop or release the client. Each fix reaches onLocationChanged, which either
 * fills the bean and notifies listeners at once or, when address or city is missing, sends an
 * asynchronous reverse-geocode whose result onRegeocodeSearched merges into the same bean. Error
 * code 7 and result codes 1001/1002 call reAuthLocation, which stops updates and reopens them 5 s
 * later.
 */
package com.quavador.ailocation;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

public class GaoDeLocation extends Location implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private static final String TAG = "GaoDeLocation";
    private static final String HF_TAG = "AIHF-GaoDeLocation";
    private Context mContext;
    /**
     * Last fix a reverse-geocode was sent for; its distance to new fixes decides whether to query
     * again, and it is cleared when a geocode fails or ends without notifying.
     */
    private AMapLocation mAMapLocation = null;
    private GeocodeSearch mGeocodeSearch;
    private AMapLocationClient mAMapLocationClient = null;
    private AMapLocationClientOption mAMapLocationClientOption = null;
    /**
     * Null until openLocation runs; each open replaces it with an empty bean, so getLocation
     * returns no data until the next fix is written.
     */
    private AILocation.LocationBean mLocationBean;
    /**
     * Set once by whichever path notifies first and never reset, so the polling interval changes
     * at most once per instance.
     */
    private boolean isLocated = false;

    public GaoDeLocation(Context context) {
        AILog.d(TAG, "GaoDeLocation: start");
        mContext = context;
        // Cleared before createLocation because that method only builds a client while this field
        // is null.
        mAMapLocationClient = null;
        createLocation(context);
        AILog.d(TAG, "GaoDeLocation: end");
    }

    @Override
    protected void createLocation(Context context) {
        AILog.d(TAG, "createLocation: start");
        // Repeated calls do nothing once a client exists; after destoryLocation nulls it, calling
        // again builds a new client.
        if (mAMapLocationClient == null) {
            //隐私合规：定位与逆地理编码前须告知并取得同意
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);
            ServiceSettings.updatePrivacyShow(context, true, true);
            ServiceSettings.updatePrivacyAgree(context, true);
            //初始化定位
            try {
                mAMapLocationClient = new AMapLocationClient(context);
            } catch (Exception e) {
                AILog.e(TAG, "createLocation: new AMapLocationClient failed", e);
                // On failure the client stays null, so open, close and destroy throw
                // NullPointerException until a later createLocation succeeds.
                return;
            }
            //初始化AMapLocationClientOption对象
            mAMapLocationClientOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否只定位一次
            mAMapLocationClientOption.setOnceLocation(false);
            //设置定位请求超时时间
            mAMapLocationClientOption.setHttpTimeOut(5000);
            // 设置定位间隔,单位毫秒
            mAMapLocationClientOption.setInterval(5 * 1000);
            //设置是否返回地址信息
            mAMapLocationClientOption.setNeedAddress(true);
            //设置是否强制刷新WIFI
            mAMapLocationClientOption.setWifiScan(true);
            //设置是否杀死定位进程
            mAMapLocationClientOption.setKillProcess(true);
            //给定位客户端对象设置定位参数
            mAMapLocationClient.setLocationListener(this);
            mAMapLocationClient.setLocationOption(mAMapLocationClientOption);
            AILog.d(TAG, "createLocation: end");
        }
    }

    @Override
    public void openLocation() {
        AILog.d(TAG, "openLocation: start");
        // Requires a live client; after destoryLocation or a failed createLocation this throws
        // instead of doing nothing.
        if (mAMapLocationClient == null) {
            throw new NullPointerException("mAMapLocationClient is null, please init frist");
        }

        // A new bean per open: listeners keep any reference to the old bean, and getLocation
        // returns this empty one until a fix arrives.
        mLocationBean = new AILocation.LocationBean();
        mAMapLocationClient.setLocationListener(this);
        //启动定位
        mAMapLocationClient.startLocation();
        AILog.d(TAG, "openLocation: end");
    }

    @Override
    public void closeLocation() {
        AILog.d(TAG, "closeLocation: start");
        if (mAMapLocationClient == null) {
            throw new NullPointerException("mAMapLocationClient is null, please init frist");
        }

        //停止定位
        mAMapLocationClient.stopLocation();
        AILog.d(TAG, "closeLocation: end");
    }

    @Override
    public void destoryLocation() {
        AILog.d(TAG, "destoryLocation: start");
        if (mAMapLocationClient == null) {
            throw new NullPointerException("mAMapLocationClient is null, please init frist");
        }

        //停止定位
        mAMapLocationClient.stopLocation();
        mAMapLocationClient.unRegisterLocationListener(this);
        //销毁定位客户端
        mAMapLocationClient.onDestroy();
        mAMapLocationClient = null;
        mAMapLocationClientOption = null;
        AILog.d(TAG, "destoryLocation: end");
    }

    @Override
    public AILocation.LocationBean getLocation() {
        return mLocationBean;
    }

    /**
     * 注册定位结果监听器
     *
     * @param onlocateListener
     */
    @Override
    public void setOnLocateListener(AILocation.OnLocateListenner onlocateListener) {
        // Locks the list that callbackListener iterates under the same lock; duplicates are
        // allowed, and a listener added twice is notified twice.
        synchronized (mLocateListenners) {
            mLocateListenners.add(onlocateListener);
        }
    }

    /**
     * 移除定位结果监听器
     *
     * @param onLocateListenner
     */
    @Override
    public void removeLocateListener(AILocation.OnLocateListenner onLocateListenner) {
        synchronized (mLocateListenners) {
            // Walking backwards lets remove(i) run without skipping the element that shifts into
            // slot i, so every copy matching by identity is removed.
            for (int i = mLocateListenners.size() - 1; i >= 0; i--) {
                if (mLocateListenners.get(i) == onLocateListenner) {
                    mLocateListenners.remove(i);
                }
            }
        }
    }

    /**
     * 回调定位结果监听器
     *
     * @param locationBean
     */
    private void callbackListener(AILocation.LocationBean locationBean) {
        // Listeners run while the lock is held, so they must not add or remove listeners from
        // inside onLocated, or the for-each iterator sees the list change.
        synchronized (mLocateListenners) {
            //通知所有定位结果监听器
            for (AILocation.OnLocateListenner locateListenner : mLocateListenners) {
                locateListenner.onLocated(locationBean);
            }
        }
    }

    /**
     * 高德定位结果回调
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        AILog.v(HF_TAG,"onLocationChanged: start");
        int errorCode = -1;
        if (aMapLocation != null) {
            errorCode = aMapLocation.getErrorCode();
        }

        if (aMapLocation != null) {
            // Failures other than code 7 are only logged; the bean keeps its previous values and
            // no listener is told.
            if (errorCode != AMapLocation.LOCATION_SUCCESS) {
                AILog.i(TAG, "onLocationChanged : Location failed : aMapLocation :" + aMapLocation.toString());
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因
                AILog.i(TAG, "onLocationChanged : Location failed : aMapLocation.getErrorCode() :" + errorCode +
                        " ,aMapLocation.getLocationDetail()：" + aMapLocation.getLocationDetail());
                if (errorCode == 7) {
                    //错误码为7时重新认证
                    reAuthLocation();
                    return;
                }
            } else {
                AILog.i(TAG, "onLocationChanged : location succeed : aMapLocation :" + aMapLocation.toString());
                // With an empty city the province stands in, so the city checks below treat such
                // fixes as having a city.
                if (TextUtils.isEmpty(aMapLocation.getCity())) {
                    aMapLocation.setCity(aMapLocation.getProvince());
                }
                // String.valueOf of a double is never empty, so the coordinate tests always pass;
                // the real rule is notify now when offline, or when online with both city and
                // address. Example: online with empty address goes to the reverse-geocode path,
                // offline with empty address notifies now.
                if (!TextUtils.isEmpty(String.valueOf(aMapLocation.getLatitude())) && !TextUtils.isEmpty(String.valueOf(aMapLocation.getLongitude()))
                        && (!NetworkUtil.isNetworkAvailable(mContext) || (!TextUtils.isEmpty(aMapLocation.getCity()) && !TextUtils.isEmpty(aMapLocation.getAddress())))) {

                    AILog.i(TAG, "onLocationChanged : locate back !!! isNetworkAvailable " + NetworkUtil.isNetworkAvailable(mContext));
                    //定位成功回调信息，设置相关消息
                    mLocationBean.setLocationType(aMapLocation.getLocationType());//获取当前定位结果来源，如网络定位结果
                    mLocationBean.setAccuracy(aMapLocation.getAccuracy());//获取精度信息
                    mLocationBean.setTime(aMapLocation.getTime());//获取定位时间
                    mLocationBean.setCountry(aMapLocation.getCountry());//获取国家信息
                    mLocationBean.setProvince(aMapLocation.getProvince());//获取省信息
                    mLocationBean.setDistrict(aMapLocation.getDistrict());//获取城区信息
                    mLocationBean.setRoad(aMapLocation.getRoad());//获取街道信息
                    mLocationBean.setCityCode(aMapLocation.getCityCode());//获取城市编码
                    mLocationBean.setAdCode(aMapLocation.getAdCode());//获取地区编码
                    mLocationBean.setLatitude(aMapLocation.getLatitude());//获取纬度
                    mLocationBean.setLongitude(aMapLocation.getLongitude());//获取经度
                    mLocationBean.setAddress(aMapLocation.getAddress());//获取地址信息
                    mLocationBean.setCity(aMapLocation.getCity());//获取城市信息
                    mLocationBean.setSpeed(aMapLocation.getSpeed());//获取速度信息
                    mLocationBean.setSatellites(aMapLocation.getSatellites());//获取卫星数
                    mLocationBean.setBearing(aMapLocation.getBearing());//获取方向角
                    mLocationBean.setAltitude(aMapLocation.getAltitude());//获取海拔
                    // The name is only replaced when a POI name exists, so an earlier name can
                    // stay in the bean.
                    if (!TextUtils.isEmpty(aMapLocation.getPoiName())) {
                        mLocationBean.setName(aMapLocation.getPoiName());
                    }

                    // The list is created in Location and not reassigned in the shown code, so
                    // this branch runs and the method returns here.
                    if (mLocateListenners != null) {
                        callbackListener(mLocationBean);
                        // The first direct notification shortens polling from 5 s to 2 s;
                        // isLocated then stops onRegeocodeSearched from applying its 30 s
                        // interval.
                        if (!isLocated && mAMapLocationClient != null && mAMapLocationClientOption != null) {
                            isLocated = true;
                            AILog.d(TAG, "onLocationChanged : first location succeed");
                            mAMapLocationClientOption.setInterval(2 * 1000);//首次定位成功，更改时间间隔
                            mAMapLocationClient.setLocationOption(mAMapLocationClientOption);
                        }
                        return;
                    }
                }

                // Only online fixes with an empty address or city get here, so this test holds
                // whenever it is reached.
                if (TextUtils.isEmpty(aMapLocation.getAddress()) || TextUtils.isEmpty(aMapLocation.getCity())) {//地址或城市为空时需要获取地址及城市
                    AILog.i(TAG, "onLocationChanged : gps locate");
                    // The 1000 default forces a query when no earlier geocoded fix exists.
                    double distance = 1000;
                    if (mAMapLocation != null) {
                        distance =
                                calculateLineDistance(mAMapLocation.getLatitude(), mAMapLocation.getLongitude(), aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }
                    AILog.i(TAG, "onLocationChanged : distance : " + distance);

                    // A new reverse-geocode is sent only after moving at least 1000 m from the
                    // last queried point; a fix 400 m away leaves listeners un-notified until the
                    // device moves farther or mAMapLocation is cleared.
                    if (distance >= 1000) {//距上次逆地理编码的位置不少于1000米时，重新获取地址
                        // Recorded before the query so the distance check already applies while
                        // the query is pending.
                        mAMapLocation = aMapLocation;
                        // Created once, with this as listener; if construction fails the fix is
                        // dropped, and because mAMapLocation is already set a retry waits until a
                        // fix is 1000 m away.
                        if (mGeocodeSearch == null) {
                            try {
                                mGeocodeSearch = new GeocodeSearch(mContext);
                            } catch (AMapException e) {
                                AILog.e(TAG, "onLocationChanged: new GeocodeSearch failed", e);
                                return;
                            }
                            mGeocodeSearch.setOnGeocodeSearchListener(this);
                        }
                        AILog.d(TAG, "onLocationChanged : start RegeocodeQuery");
                        // Queries a 200 m radius around the raw fix coordinates in AMap's
                        // coordinate system.
                        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 200, GeocodeSearch.AMAP);
                        mGeocodeSearch.getFromLocationAsyn(query);
                    }
                }
                AILog.i(TAG, "onLocationChanged : location succeed， aMapLocation ： End");
            }
        }
        AILog.i(TAG, "onLocationChanged: end");
    }

    /**
     * 逆地理编码回调
     *
     * @param resultCode resultcode = 1000为成功；1001、1002时重新认证
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        AILog.d(TAG, "onRegeocodeSearched: start");
        // Codes other than 1000, 1001 and 1002 fall through to the end, which only clears
        // mAMapLocation.
        if (resultCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null
                    ) {
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();

                // An empty formatted address clears mAMapLocation so the next fix queries again
                // whatever its distance.
                if (TextUtils.isEmpty(regeocodeAddress.getFormatAddress())) {
                    AILog.i(TAG, "onRegeocodeSearched : RegeocodeResult failed");
                    mAMapLocation = null;
                    return;
                }

                if (TextUtils.isEmpty(regeocodeAddress.getCity())) {
                    regeocodeAddress.setCity(regeocodeAddress.getProvince());
                }

                // As in onLocationChanged, the coordinate tests cannot fail; what decides is a
                // non-empty address and city, with city already backfilled from the province.
                if (!TextUtils.isEmpty(String.valueOf(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude())) &&
                        !TextUtils.isEmpty(String.valueOf(regeocodeResult.getRegeocodeQuery().getPoint().getLongitude())) &&
                        !TextUtils.isEmpty(regeocodeAddress.getFormatAddress()) && !TextUtils.isEmpty(regeocodeAddress.getCity())) {
                    // Coordinates come from the query point, the fix that triggered the query;
                    // only these four fields change, the rest keeps values from the last direct
                    // fix or stays empty.
                    mLocationBean.setLatitude(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude());
                    mLocationBean.setLongitude(regeocodeResult.getRegeocodeQuery().getPoint().getLongitude());
                    mLocationBean.setAddress(regeocodeAddress.getFormatAddress());
                    mLocationBean.setCity(regeocodeAddress.getCity());


                    AILog.i(TAG, "onRegeocodeSearched : regeocodeAddress.getCity() : " + regeocodeAddress.getCity());
                    AILog.i(TAG, "onRegeocodeSearched : mAMapLocation.getAddress() : " + regeocodeAddress.getFormatAddress());
                    AILog.i(TAG, "onRegeocodeSearched : regeocodeResult.getRegeocodeQuery().getPoint().getLatitude() : " + regeocodeResult.getRegeocodeQuery().getPoint().getLatitude());
                    AILog.i(TAG, "onRegeocodeSearched : regeocodeResult.getRegeocodeQuery().getPoint().getLongitude() : " + regeocodeResult.getRegeocodeQuery().getPoint().getLongitude());

                    // Returning keeps mAMapLocation, so later fixes within 1000 m of it do not
                    // query again.
                    if (mLocateListenners != null) {
                        callbackListener(mLocationBean);
                        // If this path notifies first, polling moves to 30 s rather than the 2 s
                        // set on the direct path.
                        if (!isLocated && mAMapLocationClient != null && mAMapLocationClientOption != null) {
                            isLocated = true;
                            AILog.e(TAG, "onRegeocodeSearched : first location succeed");
                            //首次定位成功，改变定位时间
                            mAMapLocationClientOption.setInterval(30 * 1000);
                            mAMapLocationClient.setLocationOption(mAMapLocationClientOption);
                        }
                        return;
                    }
                }
            }
        } else if (resultCode == 1001) {
            reAuthLocation();
        } else if (resultCode == 1002) {
            reAuthLocation();
        }
        AILog.i(TAG, "onRegeocodeSearched : end");
        // Clearing makes the next fix lacking an address query again immediately.
        mAMapLocation = null;
    }

    /**
     * 地理编码结果回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
    }

    /**
     * 重新认证，当鉴权失败时，需要在关闭定位，然后在5秒后尝试重新开始定位
     */
    private void reAuthLocation() {
        AILog.d(TAG, "reAuthLocation: start");
        // closeLocation throws if the client is gone; the delayed reopen re-checks the field
        // because destoryLocation may run during the 5 s wait.
        closeLocation();
        // A no-argument Handler binds to the calling thread's Looper, so this must run on a thread
        // that has one; the reopen also replaces the bean with an empty one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAMapLocationClient != null) {
                    openLocation();
                }
            }
        }, 5 * 1000);
        AILog.d(TAG, "reAuthLocation: end");
    }

    /**
     * 计算直线距离
     *
     * @param sLatitude sLatitude
     * @param sLongitude sLongitude
     * @param eLatitude eLatitude
     * @param eLongitude eLongitude
     * @return double
     */
    private double calculateLineDistance(double sLatitude, double sLongitude, double eLatitude, double eLongitude) {
        // 角度转弧度
        sLatitude *= 0.01745329251994329;
        // Multiplying by π/180 turns degrees into radians.
        sLongitude *= 0.01745329251994329;
        eLatitude *= 0.01745329251994329;
        eLongitude *= 0.01745329251994329;


        double sinLa = Math.sin(sLatitude);
        double sinLb = Math.sin(eLatitude);
        double cosLa = Math.cos(sLatitude);
        double cosLb = Math.cos(eLatitude);

        double sinLoA = Math.sin(sLongitude);
        double sinLoB = Math.sin(eLongitude);
        double cosLoA = Math.cos(sLongitude);
        double cosLoB = Math.cos(eLongitude);

        // 单位球面上的坐标
        double[] PointA = new double[3];
        double[] PointB = new double[3];

        // Each point becomes a unit vector: x = cos lat·cos lon, y = cos lat·sin lon, z = sin lat.
        PointA[0] = cosLa * cosLoA;
        PointA[1] = cosLa * sinLoA;
        PointA[2] = sinLa;

        PointB[0] = cosLb * cosLoB;
        PointB[1] = cosLb * sinLoB;
        PointB[2] = sinLb;

        // Chord length between the vectors, equal to 2·sin(θ/2) for central angle θ; asin(chord/2)
        // gives θ/2, and times Earth's diameter gives arc length in metres. Example: 1° apart on
        // the equator gives chord ≈0.017453, θ/2 ≈0.0087266, times 12 742 002 ≈ 111 195 m.
        double distance = Math.sqrt((PointA[0] - PointB[0]) * (PointA[0] - PointB[0]) + (PointA[1] - PointB[1]) * (PointA[1] - PointB[1])
                + (PointA[2] - PointB[2]) * (PointA[2] - PointB[2]));
        // 乘以地球直径，返回的是米
        return Math.asin(distance / 2.0) * 1.27420015798544E07;
    }

}
