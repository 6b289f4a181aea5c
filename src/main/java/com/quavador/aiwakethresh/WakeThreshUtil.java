/*
 * Turns rows of the wake-word table into GeneralWakeUp objects tagged with SOURCE, either one row
 * found by pinyin or every row of type main, global or custom. The table must have been loaded
 * first, through initLoad or DynamicThresh; before that the lookups give null or empty lists.
 */
package com.quavador.aiwakethresh;

import android.content.Context;

import com.quavador.integrate.contract.speech.GeneralWakeUp;

import java.util.ArrayList;
import java.util.List;

/**
 * Wake-up words of the word table (assets/wake_thresh.csv) with their thresholds.
 */
public class WakeThreshUtil {
    public static final String SOURCE = "wake_thresh.csv";

    private WakeThreshUtil() {
    }

    public static void initLoad(Context context) {
        // Repeat calls are cheap: once a load has succeeded, load returns at once.
        CsvLoader.load(context);
    }

    /**
     * The table's word for the pinyin with its default threshold; null when the table does not
     * hold the pinyin.
     */
    public static GeneralWakeUp getWakeWordByPinyin(String pinyin) {
        CsvLoader.Row row = CsvLoader.getRow(pinyin);
        return row != null ? toWakeUp(row) : null;
    }

    public static List<GeneralWakeUp> getAllMainWakeupWord() {
        return getAll(CsvLoader.TYPE_MAIN);
    }

    public static List<GeneralWakeUp> getAllGlobalWakeWord() {
        return getAll(CsvLoader.TYPE_GLOBAL);
    }

    public static List<GeneralWakeUp> getAllCustomWakeWord() {
        return getAll(CsvLoader.TYPE_CUSTOM);
    }

    private static List<GeneralWakeUp> getAll(String type) {
        List<GeneralWakeUp> lstOfWakeUp = new ArrayList<>();
        for (CsvLoader.Row row : CsvLoader.getRows(type)) {
            lstOfWakeUp.add(toWakeUp(row));
        }
        return lstOfWakeUp;
    }

    private static GeneralWakeUp toWakeUp(CsvLoader.Row row) {
        // Passes the row's normalized pinyin and its first threshold, or "" when the row holds
        // none.
        GeneralWakeUp wakeUp = new GeneralWakeUp(row.word, row.pinyin, row.thresholds.length > 0 ? row.thresholds[0] : "");
        wakeUp.setSource(SOURCE);
        return wakeUp;
    }
}
