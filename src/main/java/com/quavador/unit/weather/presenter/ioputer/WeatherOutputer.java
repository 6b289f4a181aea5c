/*
 * Turns weather results from the speech observer into display beans for the presenter. onReady
 * subscribes to the lyra.weather.result command, and onCall parses each matching payload into
 * AIWeatherBean items and passes them to the presenter stored by setPresenter. A single
 * process-wide instance holds that presenter, so setPresenter must run before a result arrives.
 * initialize does no setup and only returns the instance for chaining.
 */
package com.quavador.unit.weather.presenter.ioputer;

import android.text.TextUtils;

import com.quavador.ailocation.AILocation;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.inputer.impl.dui.observer.FullFeaturedObserver;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.weather.binder.bean.AIWeatherBean;
import com.quavador.unit.weather.presenter.WeatherPresenter;
import com.quavador.util.DateUtils;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherOutputer extends FullFeaturedObserver implements IOutputer{
    private final static String TAG = WeatherOutputer.class.getSimpleName();

    private WeatherPresenter weatherPresenter;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * keeps it single across threads.
     */
    private static class SingletonHolder {
        private static final WeatherOutputer sInstance = new WeatherOutputer();
    }

    public static WeatherOutputer getInstance() {
        return WeatherOutputer.SingletonHolder.sInstance;
    }

    @Override
    public void onMessage(String s, String s1) {

    }

    @Override
    public void onCall(String command, String data) {
        AILog.d(TAG, "onCall with: s = " + command + ", s1 = " + data);
        if ("lyra.weather.result".equals(command)) {
            // weatherPresenter is null until setPresenter runs, so a result that arrives earlier
            // throws here.
            weatherPresenter.showWeather(parseWeatherParts(data));
        }
    }

    @Override
    public void onQuery(String s, String s1) {

    }

    @Override
    public void onReady() {
        // Subscribes to the same command string that onCall tests for; the two strings must match.
        subscribeCmd("lyra.weather.result");
    }

    @Override
    public IOutputer initialize() {
        return this;
    }

    @Override
    public IOutputer setPresenter(IPresenter presenter) {
        // null is accepted and clears the presenter; any other type that is not a WeatherPresenter
        // is rejected, so the cast below cannot fail.
        if (!(presenter instanceof WeatherPresenter) && presenter != null) {
            throw new InvalidParameterException("WeatherOutputer expects RadioPresenter instance");
        }
        weatherPresenter = (WeatherPresenter) presenter;
        return this;
    }

    /**
     * Builds one bean for each future entry dated on or after the requested date. Any exception
     * ends parsing, and the beans built so far are returned, possibly none.
     */
    private List<AIWeatherBean> parseWeatherParts(String parts) {
         List<AIWeatherBean> aiWeatherBeanList = new ArrayList<>();
         try {
             JSONObject rootObj = new JSONObject(parts);

             String date = rootObj.optString("date");
             // Spaces are stripped so the value fits the yyyy-MM-dd pattern. A missing date reads
             // as empty, which keeps every future entry.
             date = date.replace(" ", "");
             AILog.d(TAG, "date " + date);
             String city = rootObj.optString("city");
             if(TextUtils.isEmpty(city)){
                 city = AILocation.getInstance().getLocation().getCity();
             }
             AILog.d(TAG, "before city " + city);
             String subCity = rootObj.optString("area");
             if (subCity != null) {
                 subCity = subCity.trim();
                 // A district name ending in 县, 市 or 区 replaces the city; for example, area 海淀区
                 // overrides city 北京.
                 if (!TextUtils.isEmpty(subCity) && (subCity.endsWith("县") || subCity.endsWith("市") || subCity.endsWith("区"))) {
                     city = subCity;
                 }
             }
             AILog.d(TAG, "after city " + city);

             String futureString = rootObj.optString("future");
             // future is a JSON array held as a string. When it is absent it reads as empty, this
             // constructor throws, and the result is empty.
             JSONArray future = new JSONArray(futureString);
             int count = future.length();
             for (int i = 0; i < count; i++) {
                 // A non-object entry yields null here, and the NullPointerException on the next
                 // line ends the loop through the catch.
                 JSONObject item = future.optJSONObject(i);
                 String tempDate = item.optString("date").replace(" ", "");
                 AILog.d(TAG, "city " + city );
                 // 按 date 过滤 future
                 if (null == date || date.equals("")
                         || !DateUtils.isBefore(date, tempDate,"yyyy-MM-dd")){
                     // An entry is kept when no date was requested or when tempDate is not before
                     // the requested date. For a requested day D, entries for D and later stay,
                     // and earlier ones are logged and dropped.
                     AIWeatherBean bean = new AIWeatherBean();

                     // 星期几
                     if (null != tempDate && !tempDate.equals("")) {
                         bean.setDate(DateUtils.getWeekDate(tempDate));
                     }
                     //城市
                     bean.setCity(city);

                     // 空气质量
                     if (null != date && !date.equals("")
                             && DateUtils.isToday(DateUtils.parse(date,"yyyy-MM-dd"))) {
                         // The aqi block sits at the root, not in each item, so when the requested
                         // date is today every kept bean gets the same air index.
                         String aqiStr = rootObj.optString("aqi");
                         if (!TextUtils.isEmpty(aqiStr)) {
                             JSONObject aqi = new JSONObject(aqiStr);
                             // A missing value reads as 0 and is labelled 优.
                             int airVaule = aqi.optInt("value");
                             bean.setAirIndex(appendAirIndex(airVaule));
                         }
                     }

                     // 温度
                     String lowTemp = item.optString("lowTemp");
                     String highTemp = item.optString("highTemp");
                     // Missing bounds leave empty halves: lowTemp 12 and highTemp 20 give 12~20,
                     // and neither gives ~.
                     bean.setTemperature(lowTemp + "~" + highTemp);

                     // 天气
                     bean.setWeather(item.optString("weather"));

                     // 风向
                     bean.setWind(item.optString("windDirCompass"));

                     aiWeatherBeanList.add(bean);
                 } else {
                     AILog.d(TAG, "skip and drop tempDate = " + tempDate);
                 }



             }

         } catch (Exception e) {
             e.printStackTrace();
         }
         AILog.d(TAG, "weather bean size is " + aiWeatherBeanList.size());
         return aiWeatherBeanList;
    }

    /**
     * Formats an AQI as the value, two spaces and a band label; for example, 120 gives 120  轻度污染,
     * and a negative value gets no label.
     */
    public String appendAirIndex(int airvalue) {

        StringBuilder airIndex = new StringBuilder( airvalue + "  ");

        if (airvalue >= 0 && airvalue <= 50) {
            airIndex.append("优");
        } else if (airvalue >= 51 && airvalue <= 100) {
            airIndex.append("良");
        } else if (airvalue >= 101 && airvalue <= 150) {
            airIndex.append("轻度污染");
        } else if (airvalue >= 151 && airvalue <= 200) {
            airIndex.append("中度污染");
        } else if (airvalue >= 201 && airvalue <= 300) {
            airIndex.append("重度污染");
        } else if (airvalue > 300){
            airIndex.append("严重污染");
        }
        return airIndex.toString();
    }
}
