package com.quavador.dataservice;

import android.content.Context;

import com.quavador.dataservice.request.SampleResponseListener;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

//Wrapper class of ChatServer/VehServer/NavigationServer/...
public class DataServerProxy {

    /**
     * Single shared instance, taken from the nested Hold class when this class is initialized.
     */
    private final static DataServerProxy instance = Hold.instance;

    public static DataServerProxy getInstance() {
        return instance;
    }

    /**
     * Plain delegation; exceptions from ChatServer, such as too few args, reach the caller
     * unchanged.
     */
    public void queryChat(Context context, SampleResponseListener<JSONObject> listener, byte[]... args)
            throws UnsupportedEncodingException, ArrayIndexOutOfBoundsException {
        ChatServer.queryChat(context, listener, args);
    }

    /**
     * query Veh(违章查询)
     * @param context
     * @param listener JSONObject
     * @param args
     * @throws JSONException
     * @throws UnsupportedEncodingException
     * @throws IllegalArgumentException if city not set.
     * @throws ArrayIndexOutOfBoundsException
     */
    public void queryVeh(Context context, SampleResponseListener<JSONObject> listener, byte[]... args)
            throws JSONException, UnsupportedEncodingException, IllegalArgumentException,ArrayIndexOutOfBoundsException {
        // The city may come from the args, area, province or device location; if none of these
        // yields one, IllegalArgumentException is thrown.
        VehServer.queryVeh(context, listener, args);
    }

    /**
     * query Weather(天气查询)
     * @param context
     * @param listener JSONObject
     * @param args
     * @throws JSONException
     * @throws UnsupportedEncodingException
     * @throws IllegalArgumentException
     * @throws ArrayIndexOutOfBoundsException
     */
    public void queryWeather(Context context, SampleResponseListener<JSONObject> listener, byte[]... args)
            throws JSONException, UnsupportedEncodingException, IllegalArgumentException,ArrayIndexOutOfBoundsException {
        // When args carry no place fields, the device's city is used instead.
        WeatherServer.queryWeather(context, listener, args);
    }

    /**
     * query Stock(股票查询)
     * @param context
     * @param listener JSONObject
     * @param args
     * @throws UnsupportedEncodingException
     * @throws IllegalArgumentException if args is null or empty.
     * @throws ArrayIndexOutOfBoundsException
     */
    public void queryStock(Context context, SampleResponseListener<JSONObject> listener, byte[]... args)
            throws UnsupportedEncodingException, IllegalArgumentException, ArrayIndexOutOfBoundsException {
        // An empty keyword falls back to a default index name.
        StockServer.queryStock(context, listener, args);
    }

    /**
     * query  navigation(导航查询)
     * @param context
     * @param keyword
     * @param cordType
     * @param city
     * @param listener JSONObject
     * @throws IllegalArgumentException
     */
    public void queryNavigation(Context context, String keyword, int cordType, String city, SampleResponseListener<JSONObject> listener)
            throws IllegalArgumentException{
        NavigationServer.queryNavigation(context, keyword, cordType, city, listener);
    }

    /**
     * query  nearby/around(附近地点搜索查询)
     * @param context
     * @param queryKeyword
     * @param cordType
     * @param dstName
     * @param listener JSONObject
     * @throws IllegalArgumentException
     */
    public void  queryNearby(Context context, String queryKeyword, int cordType, String dstName, SampleResponseListener<JSONObject> listener)
            throws IllegalArgumentException{
        // The nearby search is centred on the device's current location and uses the default
        // radius.
        NearbyServer.queryNearby(context, queryKeyword, cordType, listener);
    }

    /**
     * query traffic
     * @param context
     * @param listener JSONObject
     * @param args
     * @throws JSONException
     * @throws UnsupportedEncodingException
     * @throws IllegalArgumentException
     * @throws ArrayIndexOutOfBoundsException
     */
    public void queryTraffic(Context context, SampleResponseListener<JSONObject> listener, byte[]... args)
            throws JSONException, UnsupportedEncodingException, IllegalArgumentException,ArrayIndexOutOfBoundsException {
        // When req_type is empty, nothing is sent and IllegalArgumentException is thrown.
        TrafficServer.queryTraffic(context, listener, args);
    }

    /**
     * Holder for the single instance.
     */
    static class Hold {

        static final DataServerProxy instance = new DataServerProxy();
    }

    /**
     * Private, so only Hold creates an instance.
     */
    private DataServerProxy() {

    }
}
