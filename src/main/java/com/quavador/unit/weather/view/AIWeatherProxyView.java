/*
 * Display side of the weather unit that forwards results to a remote UI over Binder. The
 * constructor publishes an AIWeatherServerImpl under the key ui.weather, and a remote client
 * registers its callback through it. The callback is held in mRemoteView until it is unregistered
 * or its process dies. showWeather converts beans to Weather objects and serializes them to a JSON
 * array string through WeatherAdapter. It then sends that string to the callback, and does nothing
 * while no callback is registered.
 */
package com.quavador.unit.weather.view;

import android.os.IBinder;
import android.os.RemoteException;

import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.weather.AiWeatherUIClientInterface;
import com.quavador.uiintegrate.uicontract.weather.adapter.WeatherAdapter;
import com.quavador.uiintegrate.uicontract.weather.bean.Weather;
import com.quavador.unit.weather.binder.bean.AIWeatherBean;
import com.quavador.unit.weather.binder.ubsview.WeatherViewUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AIWeatherProxyView extends WeatherViewUnit {

    private String TAG = AIWeatherProxyView.class.getSimpleName();
    AiWeatherUIClientInterface mRemoteView;

    public AIWeatherProxyView(LyraContext content) {
        super(content);
        AIWeatherServerImpl aiWeatherServer = new AIWeatherServerImpl(this);
        // The server holds this view, so register and unregister calls made on it end up in
        // registerView and unRegisterView here.
        AccessorBinderPoolService.addAccessor("ui.weather", aiWeatherServer);
    }

    public void registerView(String moduleName, String packageName, AiWeatherUIClientInterface cb) {
        AILog.d(TAG, "registerView: moduleName=%s,packageName=%s,cb=%s", moduleName, packageName, cb);
        // A null callback is ignored and leaves any current registration in place.
        if (cb != null) {
            mRemoteView = cb;
            try {
                // linkToDeath throws if the remote process is already dead, and the catch then
                // drops the registration.
                mRemoteView.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        // Clears the field only if this callback is still the current one, so an
                        // older view dying does not wipe a later registration.
                        if (mRemoteView == cb) {
                            mRemoteView = null;
                        }
                    }
                }, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
                mRemoteView = null;
            }
        }
    }

    public void unRegisterView(String moduleName, String packageName, AiWeatherUIClientInterface cb) {
        // A cb that is not the registered view is ignored, so a stale view cannot clear a newer one.
        AiWeatherUIClientInterface current = mRemoteView;
        // Comparing asBinder() matches the same remote callback even when it arrives through a
        // different proxy object. A null cb always clears the registration.
        if (cb != null && current != null && cb.asBinder() != current.asBinder()) {
            return;
        }
        mRemoteView = null;
    }

    /**
     * Copies each bean field by field into the UI contract Weather type; null or empty input gives
     * an empty list.
     */
    private List<Weather> covertWeather(List<AIWeatherBean> beans) {
        List<Weather> weathers = new ArrayList<>();
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                AIWeatherBean weatherBean = beans.get(i);
                Weather weather = new Weather();
                weather.setAirIndex(weatherBean.getAirIndex());
                weather.setCity(weatherBean.getCity());
                weather.setDate(weatherBean.getDate());
                weather.setTemperature(weatherBean.getTemperature());
                weather.setWeather(weatherBean.getWeather());
                weather.setWind(weatherBean.getWind());
                weather.setForecastTemperature(weatherBean.getForecastTemperature());
                weathers.add(weather);
            }
        }
        return weathers;
    }

    @Override
    public void init() {

    }

    @Override
    public void showWeather(List<AIWeatherBean> beans) {
        // Results that arrive before registration, or after the remote side died, are dropped.
        if (mRemoteView != null) {
            try {
                WeatherAdapter adapter = new WeatherAdapter();
                JSONArray weatherArray = adapter.toJsonArray(covertWeather(beans));
                mRemoteView.showWeather(weatherArray.toString());
                AILog.d(TAG, "showWeather callback[%s] is invoked", mRemoteView);
            } catch (Exception e) {
                // A RemoteException or a serialization failure is logged and not rethrown.
                e.printStackTrace();
            }
        }
    }
}
