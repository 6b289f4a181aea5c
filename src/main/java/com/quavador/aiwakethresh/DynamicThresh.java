package com.quavador.aiwakethresh;

import android.content.Context;
import android.text.TextUtils;

/**
 * Wake-up threshold for any pinyin: the table's default threshold when it holds the pinyin,
 * otherwise one from the number of syllables (short words need a stricter threshold to avoid
 * false wake-ups).
 */
public class DynamicThresh {
    private static volatile DynamicThresh sInstance;

    private DynamicThresh(Context context) {
        CsvLoader.load(context);
    }

    public static DynamicThresh getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DynamicThresh.class) {
                if (sInstance == null) {
                    sInstance = new DynamicThresh(context);
                }
            }
        }
        if (!CsvLoader.isLoaded()) {
            CsvLoader.load(context);
        }
        return sInstance;
    }

    public float getConfidence(String pinyin) {
        String first = CsvLoader.getFirstThreshold(pinyin != null ? pinyin : "");
        if (!TextUtils.isEmpty(first)) {
            try {
                return Float.parseFloat(first);
            } catch (NumberFormatException ignored) {
                // falls back to the syllable rule
            }
        }
        int syllables = TextUtils.isEmpty(pinyin) ? 0 : CsvLoader.normalize(pinyin).split(" ").length;
        if (syllables <= 2) {
            return 0.25f;
        } else if (syllables == 3) {
            return 0.18f;
        } else if (syllables == 4) {
            return 0.14f;
        }
        return 0.12f;
    }
}
