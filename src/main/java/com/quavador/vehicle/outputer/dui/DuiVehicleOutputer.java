/*
 * Receives voice commands under vehicle.* keys, turns each key and its JSON parameters into one
 * presenter call, and speaks the text the presenter returns. Control runs onCall → onCommand,
 * which picks a family handler by key prefix; window and chair handlers first map a location word
 * to a module id, and the value setters turn absolute, relative and offset fields into a SET, PLUS
 * or LESS tip plus a value. The shared instance holds the presenter, which setPresenter must
 * supply before onCall acts; onReady registers the keys.
 */
package com.quavador.vehicle.outputer.dui;

import android.text.TextUtils;

import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.lyra.ailog.AILog;
import com.quavador.router.core.MaActionResult;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.impl.dui.observer.FullFeaturedObserver;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.vehicle.binder.presenter.IVehicleIOPresenter;
import com.quavador.vehicle.outputer.IVehicleInputerOutputer;

import java.security.InvalidParameterException;

import org.json.JSONException;
import org.json.JSONObject;

public class DuiVehicleOutputer extends FullFeaturedObserver implements IVehicleInputerOutputer {

    private static final String TAG = "DuiVehicleOutputer";

    /**
     * Target of every command; null until setPresenter supplies one, and onCall drops commands
     * while it is null, so the private handlers use it without checks.
     */
    private IVehicleIOPresenter vehiclePresenter;
    private static DuiVehicleOutputer instance;

    private DuiVehicleOutputer() {
    }

    /**
     * The constructor is private, so this lazily created instance is the only outputer.
     */
    public static DuiVehicleOutputer getInstance() {
        if (instance == null) {
            instance = new DuiVehicleOutputer();
        }
        return instance;
    }

    /**
     * Returns the text to speak, or an empty string when no family matches or its handler yields
     * nothing. Unparsable JSON is printed and leaves jsonObj null; the convertible and sky-window
     * handlers never read it, and the others test for null.
     */
    private String onCommand(String key, String json) {

        String defaultAnswer = "";
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // First matching prefix wins; none of these prefixes overlap, so their order does not
        // change the result.
        if (key.startsWith("vehicle.convertible.")) {
            defaultAnswer = onConvertibleCommand(key);
        } else if (key.startsWith("vehicle.window.")) {
            defaultAnswer = onWindowCommand(key, jsonObj);
        } else if (key.startsWith("vehicle.skywindow.")) {
            defaultAnswer = onSkyWindowCommand(key);
        } else if (key.startsWith("vehicle.airconditioner.")) {
            defaultAnswer = onAirConditionerCommand(key, jsonObj);
        } else if (key.startsWith("vehicle.chair.")) {
            defaultAnswer = onChairCommand(key, jsonObj);
        }
        return defaultAnswer;
    }

    /**
     * 车窗DUI协议处理:
     */
    private String onWindowCommand(String key, JSONObject jsonObj) {
        String defaultAnswer = "";
        String location = "";
        // Location is optional and stays empty when absent or when the JSON failed to parse.
        if (jsonObj != null && jsonObj.has("location")) {
            location = jsonObj.optString("location");
        }

        // Any other window key leaves the answer empty, so nothing is spoken.
        if (TextUtils.equals(key, "vehicle.window.open")) {
            defaultAnswer = vehiclePresenter.onVehicleModuleOpen(getWindowModuleByLocation(location));
        } else if (TextUtils.equals(key, "vehicle.window.close")) {
            defaultAnswer = vehiclePresenter.onVehicleModuleClose(getWindowModuleByLocation(location));
        }
        return defaultAnswer;
    }

    private String onSkyWindowCommand(String key) {
        String defaultAnswer = "";
        if (TextUtils.equals(key, "vehicle.skywindow.open")) {
            // The sky window and the convertible each have one fixed module, so no location is
            // read.
            defaultAnswer = vehiclePresenter.onVehicleModuleOpen("window_sunroof");
        } else if (TextUtils.equals(key, "vehicle.skywindow.close")) {
            defaultAnswer = vehiclePresenter.onVehicleModuleClose("window_sunroof");
        }
        return defaultAnswer;
    }

    private String onConvertibleCommand(String key) {
        String defaultAnswer = "";
        if (TextUtils.equals(key, "vehicle.convertible.open")) {
            defaultAnswer = vehiclePresenter.onVehicleModuleOpen("window_convertible");
        } else if (TextUtils.equals(key, "vehicle.convertible.close")) {
            defaultAnswer = vehiclePresenter.onVehicleModuleClose("window_convertible");
        }
        return defaultAnswer;
    }

    /**
     * 空调DUI协议处理:
     */
    private String onAirConditionerCommand(String key, JSONObject jsonObj) {
        String defaultAnswer = "";
        if (TextUtils.equals(key, "vehicle.airconditioner.open")) {
            defaultAnswer = vehiclePresenter.onVehicleModuleOpen("air_conditioner");
        } else if (TextUtils.equals(key, "vehicle.airconditioner.close")) {
            defaultAnswer = vehiclePresenter.onVehicleModuleClose("air_conditioner");
        } else if (jsonObj == null) {
            defaultAnswer = "";
            AILog.e(TAG,"[onSetModules] -> result data jsonObj is null. NullPointerException");
        } else {
            // The mode command key ends in model, the same word setAirConditionMode reads as its
            // field.
            if (TextUtils.equals(key, "vehicle.airconditioner.model")) {
                defaultAnswer = setAirConditionMode(jsonObj);
            } else if (TextUtils.equals(key, "vehicle.airconditioner.temperature")) {
                defaultAnswer = setAirConditionTemperature(jsonObj);
            } else if (TextUtils.equals(key, "vehicle.airconditioner.wind")) {
                defaultAnswer = setAirConditionWind(jsonObj);
            }
        }
        return defaultAnswer;
    }

    /**
     * 座椅DUI协议处理:
     */
    private String onChairCommand(String key, JSONObject jsonObj) {
        String defaultAnswer = "";
        String location = "";
        if (jsonObj != null && jsonObj.has("location")) {
            location = jsonObj.optString("location");
        }
        if (TextUtils.equals(key, "vehicle.chair.openhot")) {
            defaultAnswer = vehiclePresenter.onVehicleModuleOpen(getChairHotModuleByLocation(location));
        } else if (TextUtils.equals(key, "vehicle.chair.closehot")) {
            defaultAnswer = vehiclePresenter.onVehicleModuleClose(getChairHotModuleByLocation(location));
        } else if (TextUtils.equals(key, "vehicle.chair.temperature") && jsonObj != null) {
            defaultAnswer = setChairTemperature(jsonObj);
        }
        return defaultAnswer;
    }

    private String setAirConditionTemperature(JSONObject jsonObj) {
        String defaultAnswer = "";
        // absolute wins when both fields exist. Example: {"absolute":"24"} gives ("SET","24");
        // {"relative":"+","offset":"2"} gives ("PLUS","2"); neither field gives an empty answer.
        if (jsonObj.has("absolute")) {
            String temperature = jsonObj.optString("absolute");
            defaultAnswer = vehiclePresenter.onAirConditionerTemperatureSet("SET", temperature);
        } else if (jsonObj.has("relative")) {
            // Any relative value other than "+" counts as LESS, and a missing offset is sent as
            // "0".
            String tip = TextUtils.equals(jsonObj.optString("relative"), "+") ? "PLUS" : "LESS";
            String offset = "0";
            if (jsonObj.has("offset")) {
                offset = jsonObj.optString("offset");
            }
            defaultAnswer = vehiclePresenter.onAirConditionerTemperatureSet(tip, offset);
        }
        return defaultAnswer;
    }

    /**
     * Same absolute, relative and offset rules as setAirConditionTemperature, sent to the wind
     * setter.
     */
    private String setAirConditionWind(JSONObject jsonObj) {
        String defaultAnswer = "";
        if (jsonObj.has("absolute")) {
            String WindLevel = jsonObj.optString("absolute");
            defaultAnswer = vehiclePresenter.onAirConditionerWindSet("SET", WindLevel);
        } else if (jsonObj.has("relative")) {
            String tip = TextUtils.equals(jsonObj.optString("relative"), "+") ? "PLUS" : "LESS";
            String offset = "0";
            if (jsonObj.has("offset")) {
                offset = jsonObj.optString("offset");
            }
            defaultAnswer = vehiclePresenter.onAirConditionerWindSet(tip, offset);
        }
        return defaultAnswer;
    }

    /**
     * Without a model field nothing is sent and the answer stays empty.
     */
    private String setAirConditionMode(JSONObject jsonObj) {
        String defaultAnswer = "";
        if (jsonObj.has("model")) {
            String mode = jsonObj.optString("model");
            defaultAnswer = vehiclePresenter.onAirConditionerModeSet(mode);
        }
        return defaultAnswer;
    }

    private String setChairTemperature(JSONObject jsonObj) {
        String defaultAnswer = "";
        // The seat module is resolved before either branch and passed as the third argument; a
        // missing location is read through optString rather than rejected.
        String chairs = getChairHotModuleByLocation(jsonObj.optString("location"));
        if (jsonObj.has("absolute")) {
            String temperature = jsonObj.optString("absolute");
            defaultAnswer = vehiclePresenter.onChairTemperatureSet("SET", temperature, chairs);
        } else if (jsonObj.has("relative")) {
            String tip = TextUtils.equals(jsonObj.optString("relative"), "+") ? "PLUS" : "LESS";
            String offset = "0";
            if (jsonObj.has("offset")) {
                offset = jsonObj.optString("offset");
            }
            defaultAnswer = vehiclePresenter.onChairTemperatureSet(tip, offset, chairs);
        }
        return defaultAnswer;
    }

    /**
     * Both wrappers share one mapping and differ only in the trait prefix passed in.
     */
    private String getWindowModuleByLocation(String location) {
        return getLocationByLocation(location, "window");
    }

    private String getChairHotModuleByLocation(String location) {
        return getLocationByLocation(location,"chair_hot");
    }

    /**
     * Turns a location word and a trait into a module id such as window_left_front or
     * chair_hot_rear_row. The first four tests ask whether the fixed text contains location, so a
     * fragment of it matches too; the last five need exact equality. The first matching branch
     * wins, so reordering changes results. A location matching no branch, or a trait other than
     * window or chair_hot, comes back as the trait unchanged, e.g. "window".
     */
    private String getLocationByLocation(String location,String trait){
        if ("\u5de6\u524d".contains(location)) {
            if (trait.equals("window")) {
                trait = "window_left_front";
            } else if (trait.equals("chair_hot")) {
                trait = "chair_hot_left_front";
            }
        } else if ("\u9a7e\u9a76\u4f4d".contains(location)) {
            if (trait.equals("window")) {
                trait = "window_master_driver";
            } else if (trait.equals("chair_hot")) {
                trait = "chair_hot_master_driver";
            }
        } else if ("\u53f3\u524d".contains(location)) {
            if (trait.equals("window")) {
                trait = "window_right_front";
            } else if (trait.equals("chair_hot")) {
                trait = "chair_hot_right_front";
            }
        } else if ("\u526f\u9a7e\u9a76\u4f4d".contains(location)) {
            if (trait.equals("window")) {
                trait = "window_deputy_driver";
            } else if (trait.equals("chair_hot")) {
                trait = "chair_hot_deputy_driver";
            }
        } else if (TextUtils.equals(location, "\u5de6\u540e")) {
            if (trait.equals("window")) {
                trait = "window_left_rear";
            } else if (trait.equals("chair_hot")) {
                trait = "chair_hot_left_rear";
            }
        } else if (TextUtils.equals(location, "\u53f3\u540e")) {
            if (trait.equals("window")) {
                trait = "window_right_rear";
            } else if (trait.equals("chair_hot")) {
                trait = "chair_hot_right_rear";
            }
        } else if (TextUtils.equals(location, "\u524d\u6392")) {
            if (trait.equals("window")) {
                trait = "window_front_row";
            } else if (trait.equals("chair_hot")) {
                trait = "chair_hot_front_row";
            }
        } else if (TextUtils.equals(location, "\u540e\u6392")) {
            if (trait.equals("window")) {
                trait = "window_rear_row";
            } else if (trait.equals("chair_hot")) {
                trait = "chair_hot_rear_row";
            }
        } else if (TextUtils.equals(location, "\u7b2c\u4e09\u6392")) {
            if (trait.equals("window")) {
                trait = "window_third_row";
            } else if (trait.equals("chair_hot")) {
                trait = "chair_hot_third_row";
            }
        }
        return trait;
    }


    /**
     * Logs every answer but speaks only non-empty ones, at normal priority, which is why handlers
     * use an empty string for nothing to say.
     */
    private void speakUseReserved(String tts) {
        AILog.d(TAG,"speakUseReserved with: text = " + tts);
        if (!TextUtils.isEmpty(tts)) {
            SpeakInfo speakInfo = new SpeakInfo.Builder(tts, SpeakInfo.PRIORITY_NORMAL).build();
            SpeechEngine.getTtsEngine().speak(speakInfo);

        }
    }

    @Override
    public IOutputer initialize() {
        return this;
    }

    /**
     * Null detaches the presenter, after which onCall ignores commands; any other non-vehicle
     * presenter throws InvalidParameterException and keeps the current one.
     */
    @Override
    public IOutputer setPresenter(IPresenter iPresenter) {
        if (iPresenter instanceof IVehicleIOPresenter || iPresenter == null) {
            this.vehiclePresenter = (IVehicleIOPresenter) iPresenter;
        } else {
            throw new InvalidParameterException("VehicleOutputer expects IVehicleIOPresenter instance");
        }
        return this;
    }

    @Override
    public void onMessage(String topic, String message) {

    }

    /**
     * key:命令 cmd (控制逻辑)
     * json:参数 params
     */
    @Override
    public void onCall(String key, String json) {
        AILog.d(TAG, "onCall: topic:" + key + ",parts:" + json);
        new MaActionResult.Builder<>().SuccessResult();
        // Without a presenter or with an empty key the command is only logged; keys outside
        // vehicle.* are ignored silently.
        if (vehiclePresenter == null) {
            AILog.d(TAG, "onCall: present is null");
        } else if (TextUtils.isEmpty(key)) {
            AILog.d(TAG, "onCall: topic is null");
        } else if (key.startsWith("vehicle.")) {
            String defaultAnswer = onCommand(key, json);
            // The presenter's returned text is what gets spoken, so presenter methods decide the
            // reply.
            speakUseReserved(defaultAnswer);
        }
    }

    @Override
    public void onQuery(String key, String callback) {

    }

    /**
     * Lists exactly the fourteen keys the handlers above recognise; a key added to a handler must
     * also be listed here if it is to be subscribed.
     */
    @Override
    public void onReady() {
        //订阅指令:
        subscribeCmd(
                "vehicle.airconditioner.close",
                "vehicle.airconditioner.open",
                "vehicle.airconditioner.model",
                "vehicle.airconditioner.temperature",
                "vehicle.airconditioner.wind",
                "vehicle.skywindow.close",
                "vehicle.skywindow.open",
                "vehicle.convertible.close",
                "vehicle.convertible.open",
                "vehicle.window.close",
                "vehicle.window.open",
                "vehicle.chair.closehot",
                "vehicle.chair.openhot",
                "vehicle.chair.temperature"
        );
    }
}
