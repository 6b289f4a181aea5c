/*
 * Checks that a weather result command from the engine reaches a client registered under
 * "ui.weather" as a JSON list of days, and that a result without a forecast produces an empty
 * list. The block is initialised and the engine is booted for "lyra.weather.result". A fake client
 * is then registered through the accessor, and idle runs before any command is sent. The client
 * records each call in ui, and the test awaits those records.
 */
package com.quavador.unit.weather;

import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.weather.AiWeatherUIClientInterface;
import com.quavador.uiintegrate.uicontract.weather.AiWeatherUIServerInterface;
import com.quavador.unit.SkillUi;
import com.quavador.unit.weather.binder.WeatherBlock;
import com.quavador.unit.weather.model.AIWeatherModel;
import com.quavador.unit.weather.presenter.WeatherPresenter;
import com.quavador.unit.weather.view.AIWeatherProxyView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/**
 * Weather: the engine's weather result reaches the UI app's "ui.weather" client.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherJobTest {

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    @Test
    public void weatherResultIsShownAndBadResultShowsEmptyList() throws Exception {
        LyraContext context = SkillUi.context();
        // The presenter, model and proxy view all share the one context, and the block is
        // initialised with them before boot is called.
        new WeatherBlock().init(context, new WeatherPresenter(context), new AIWeatherModel(context), new AIWeatherProxyView(context));
        SkillUi.boot("command://lyra.weather.result");
        final SkillUi ui = new SkillUi();
        // The client registers as "weather", and each showWeather payload is recorded in ui under
        // the key "showWeather".
        AiWeatherUIServerInterface.Stub.asInterface(SkillUi.accessor("ui.weather")).registerView("weather", "com.quavador.lyra.view",
                new AiWeatherUIClientInterface.Stub() {
                    @Override
                    public void showWeather(String json) {
                        ui.add("showWeather", json);
                    }
                });
        SkillUi.idle();

        // The outer result and its single forecast entry both carry today's date, formatted with
        // the same year-month-day pattern.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // future is serialised to a string, so the command's "future" field holds an array as
        // text, not a nested array; "aqi" likewise holds an object as text.
        String future = new JSONArray().put(new JSONObject().put("date", today).put("lowTemp", "3").put("highTemp", "12")
                .put("weather", "晴").put("windDirCompass", "北风")).toString();
        Engine.command("lyra.weather.result", new JSONObject().put("date", today).put("city", "北京").put("area", "海淀区")
                .put("aqi", "{\"value\":75}").put("future", future).toString());
        // await gives the record as "showWeather <payload>", so that prefix is cut off before the
        // payload is parsed as an array and its first day is taken.
        JSONObject day = new JSONArray(ui.await("showWeather").substring("showWeather ".length())).getJSONObject(0);
        // The expected day takes its city from "area", not "city"; it joins lowTemp 3 and highTemp
        // 12 as "3~12", and writes aqi value 75 followed by two spaces and "良".
        assertEquals("海淀区", day.getString("city"));
        assertEquals("3~12", day.getString("temperature"));
        assertEquals("75  良", day.getString("airIndex"));
        assertEquals("晴", day.getString("weather"));

        // Clearing the records keeps the next await from matching the first showWeather call.
        ui.calls.clear();
        // The payload has only a city, with no date or future, and is expected to give
        // "showWeather []".
        Engine.command("lyra.weather.result", "{\"city\":\"北京\"}");
        assertEquals("showWeather []", ui.await("showWeather"));
    }
}
