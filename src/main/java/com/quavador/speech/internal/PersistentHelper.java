/*
 * Persists speech settings in the private storage obtained from BaseStorage. These are a
 * first-ready flag, the major wake-up word list, the single minor wake-up word and float
 * coefficients stored under caller-supplied keys. The wake-up words are stored as JSON built by
 * GeneralWakeUpAdapter. The single instance is reached through getInstance. Every getter supplies
 * a default, so a read before any write still returns a value, and writes go through edit()
 * followed by apply().
 */
package com.quavador.speech.internal;

import android.text.TextUtils;

import com.quavador.aidatastorage.BaseStorage;
import com.quavador.aidatastorage.IDataStorage;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.integrate.contract.speech.adapter.GeneralWakeUpAdapter;
import com.quavador.lyra.ailog.AILog;

import java.util.ArrayList;
import java.util.List;

public class PersistentHelper extends BaseStorage {

    private static final String TAG = "PersistentHelper";

    private static final String KEY_IS_FIRST_READY = "key_is_first_ready";
    private static final String KEY_MAJOR_WAKEUP_WORD = "key_major_wakeup_word";
    private static final String KEY_MINOR_WAKEUP_WORD = "key_minor_wakeup_word";
    public static final String KEY_COEFFICIENT_MAJOR = "key_coefficient_major";
    public static final String KEY_COEFFICIENT_MINOR = "key_coefficient_minor";
    public static final String KEY_COEFFICIENT_COMMAND = "key_coefficient_command";
    public static final String KEY_COEFFICIENT_SHORTCUT = "key_coefficient_shortcut";
    public static final String KEY_COEFFICIENT_CUSTOMIZE = "key_coefficient_customize";

    private IDataStorage iDataStorage;

    /**
     * The constructor is private so that only the holder below creates the instance. getPrivate is
     * called once here, and all methods reuse its storage.
     */
    private PersistentHelper() {
        iDataStorage = getPrivate();
    }

    /**
     * The JVM initialises this holder on the first getInstance call, and class initialisation runs
     * only once, so INSTANCE is built lazily and only once.
     */
    private static class SingletonHolder {
        private static final PersistentHelper INSTANCE = new PersistentHelper();
    }

    public static PersistentHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isFirstReady() {
        // Defaults to true, so storage that has never been written reports first ready until
        // setFirstReady(false) is stored.
        boolean ret = iDataStorage.getBoolean(KEY_IS_FIRST_READY, true);
        AILog.d(TAG, "isFirstReady: " + ret);
        return ret;
    }

    public void setFirstReady(boolean isFirstReady) {
        AILog.d(TAG, "setFirstReady with: isFirstReady = " + isFirstReady);
        iDataStorage.edit()
                .putBoolean(KEY_IS_FIRST_READY, isFirstReady)
                .apply();
    }

    public List<GeneralWakeUp> getMajorWakeUps() {
        String majorWakeUps = iDataStorage.getString(KEY_MAJOR_WAKEUP_WORD, "[]");
        AILog.d(TAG, "getMajorWakeUps: " + majorWakeUps);
        // A missing key yields "[]", which the adapter parses. Only a stored empty string skips
        // parsing and returns a new empty list.
        return TextUtils.isEmpty(majorWakeUps) ?
                new ArrayList<GeneralWakeUp>() : new GeneralWakeUpAdapter().fromJsonArray(majorWakeUps);
    }

    public void setMajorWakeUps(List<GeneralWakeUp> lstOfMajorWords) {
        AILog.d(TAG, "setMajorWakeUps with: lstOfMajorWords = " + lstOfMajorWords);
        // Null removes the key, so the next getMajorWakeUps falls back to "[]".
        if (lstOfMajorWords == null) {
            iDataStorage.edit().remove(KEY_MAJOR_WAKEUP_WORD).apply();
        } else {
            iDataStorage.edit()
                    .putString(KEY_MAJOR_WAKEUP_WORD,
                            new GeneralWakeUpAdapter().toJsonArrayString(lstOfMajorWords))
                    .apply();
        }
    }

    public GeneralWakeUp getMinorWakeUps() {
        String minorWord = iDataStorage.getString(KEY_MINOR_WAKEUP_WORD, "{}");
        AILog.d(TAG, "getMinorWakeUps: " + minorWord);
        // A missing key yields "{}", which still goes to the adapter. Only an empty stored string
        // returns null.
        return TextUtils.isEmpty(minorWord) ? null : new GeneralWakeUpAdapter().fromJson(minorWord);
    }

    public void setMinorWakeUps(GeneralWakeUp minorWord) {
        AILog.d(TAG, "setMinorWakeUps with: minorWord = " + minorWord);
        // A null word, or one whose getWord() is empty, removes the key instead of being stored,
        // so later reads fall back to "{}".
        if (minorWord == null || TextUtils.isEmpty(minorWord.getWord())) {
            iDataStorage.edit().remove(KEY_MINOR_WAKEUP_WORD).apply();
        } else {
            if (!TextUtils.isEmpty(minorWord.getWord())) {
                iDataStorage.edit()
                        .putString(KEY_MINOR_WAKEUP_WORD,
                                new GeneralWakeUpAdapter().toJsonString(minorWord))
                        .apply();
            } else {
                AILog.e(TAG, "setMinorWakeUps: empty minor wakeup word.");
            }
        }
    }

    public void setCoefficient(String key, float coefficient) {
        AILog.d(TAG, "setCoefficient with: key = " + key + ", coefficient = " + coefficient);
        iDataStorage.edit().putFloat(key, coefficient).apply();
    }

    public float getCoefficient(String key) {
        // Defaults to 1.0. For example, getCoefficient(KEY_COEFFICIENT_MAJOR) returns 1.0 before
        // any setCoefficient call with that key. The key can be any string, and the public
        // KEY_COEFFICIENT_* constants are the ones defined here.
        float coefficient = iDataStorage.getFloat(key, 1.0f);
        AILog.d(TAG, "getCoefficient: " + coefficient);
        return coefficient;
    }
}
