/*
 * Loads the wake-word table from assets once into two static maps guarded by the class lock: word
 * rows keyed by normalized pinyin, and per-character readings for rows of type letter. load must
 * succeed before any lookup; until then getRow, getRows and getFirstThreshold find nothing.
 * getFormattedWord combines the character readings with pinyin4j to spell out every pronunciation
 * of a mixed word.
 */
package com.quavador.aiwakethresh;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the wake-up word table (assets/wake_thresh.csv: type,word,pinyin,thresholds) and answers
 * threshold and pronunciation questions from it.
 */
public class CsvLoader {
    private static final String TAG = "CsvLoader";
    static final String FILE_NAME = "wake_thresh.csv";
    static final String TYPE_MAIN = "main";
    static final String TYPE_GLOBAL = "global";
    static final String TYPE_CUSTOM = "custom";
    private static final String TYPE_LETTER = "letter";

    /**
     * One word row of the table.
     */
    static class Row {
        final String type;
        final String word;
        final String pinyin;
        /**
         * Split from the fourth cell on '|'; index 0 is the default threshold. The parsed array is
         * kept as is, not copied.
         */
        final String[] thresholds;

        Row(String type, String word, String pinyin, String[] thresholds) {
            this.type = type;
            this.word = word;
            this.pinyin = pinyin;
            this.thresholds = thresholds;
        }
    }

    /**
     * Volatile so isLoaded can read it without the class lock; set only after the whole file was
     * read.
     */
    private static volatile boolean sLoaded = false;
    /**
     * Keys are normalize()d pinyin, so lookups must normalize too. A later row with the same
     * pinyin replaces the earlier one but keeps its place in file order.
     */
    private static final Map<String, Row> sPinyinMappingRow = new LinkedHashMap<>();
    /**
     * Upper-cased single character to its readings, e.g. a row "letter,a,x|y" stores 'A' -> [x,
     * y].
     */
    private static final Map<Character, String[]> sLetterMappingReadings = new LinkedHashMap<>();

    private CsvLoader() {
    }

    /**
     * Loads the table once; later calls do nothing.
     */
    static synchronized void load(Context context) {
        // A null context returns without marking the table loaded, so a later call with a context
        // still loads it.
        if (sLoaded || context == null) {
            return;
        }
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // String.split drops trailing empty cells, so "main,w,p," has three cells and is
                // logged as a wrong line.
                String[] cells = line.split(",");
                // A letter row whose second cell is longer than one character falls through and,
                // with four cells, is stored as a word row of type letter.
                if (TYPE_LETTER.equals(cells[0]) && cells.length >= 3 && cells[1].length() == 1) {
                    sLetterMappingReadings.put(Character.toUpperCase(cells[1].charAt(0)), cells[2].split("\\|"));
                } else if (cells.length >= 4) {
                    String pinyin = normalize(cells[2]);
                    sPinyinMappingRow.put(pinyin, new Row(cells[0], cells[1], pinyin, cells[3].split("\\|")));
                } else {
                    AILog.w(TAG, "load: wrong line[%s]", line);
                }
            }
            sLoaded = true;
            AILog.i(TAG, "load: %d words, %d letters", sPinyinMappingRow.size(), sLetterMappingReadings.size());
        } catch (IOException e) {
            // sLoaded stays false here, so later load calls, such as the one in
            // DynamicThresh.getInstance, read the file again; rows read before the failure stay in
            // the maps.
            AILog.e(TAG, "load: " + FILE_NAME + " unreadable", e);
        }
    }

    static boolean isLoaded() {
        return sLoaded;
    }

    static synchronized Row getRow(String pinyin) {
        // Normalizes the query like the stored keys, so case and extra spaces do not matter; null
        // gives null.
        return pinyin == null ? null : sPinyinMappingRow.get(normalize(pinyin));
    }

    /**
     * New list, in file order, of the rows with the given type; empty for an unknown or null type
     * or before loading.
     */
    static synchronized List<Row> getRows(String type) {
        List<Row> rows = new ArrayList<>();
        for (Row row : sPinyinMappingRow.values()) {
            if (row.type.equals(type)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The default (first) threshold of the pinyin, or "" when the table does not hold it.
     */
    public static String getFirstThreshold(String pinyin) {
        Row row = getRow(pinyin);
        // Empty string rather than null for an unknown pinyin, so callers test with isEmpty.
        return row != null && row.thresholds.length > 0 ? row.thresholds[0] : "";
    }

    /**
     * Pinyins for a word holding letters or digits ("打开WiFi"): Chinese characters are read
     * with their pinyin, each letter or digit with each of its readings from the table, so every
     * way of saying the word gets one entry. Null when a character cannot be read.
     */
    public static List<String> getFormattedWord(String word, String pinyin) {
        if (TextUtils.isEmpty(word)) {
            return null;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        // Starts from one empty prefix so the first character's readings become the first entries;
        // each later character multiplies the count.
        List<String> results = Collections.singletonList("");
        for (char c : word.toCharArray()) {
            String[] readings;
            if (Character.isWhitespace(c)) {
                continue;
            }
            synchronized (CsvLoader.class) {
                // The table wins over pinyin4j: any single character listed in a letter row,
                // Chinese or not, uses the table's readings.
                readings = sLetterMappingReadings.get(Character.toUpperCase(c));
            }
            if (readings == null) {
                try {
                    String[] hanyu = PinyinHelper.toHanyuPinyinStringArray(c, format);
                    // Only the first pinyin4j reading of a character with several is kept, so such
                    // characters add no extra entries.
                    readings = hanyu != null && hanyu.length > 0 ? new String[]{hanyu[0]} : null;
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    readings = null;
                }
            }
            if (readings == null) {
                AILog.w(TAG, "getFormattedWord: unknown char[%s] in %s(%s)", String.valueOf(c), word, pinyin);
                return null;
            }
            List<String> next = new ArrayList<>();
            for (String result : results) {
                for (String reading : readings) {
                    // If 'W' has two readings and every other character one, "打开W" gives two
                    // entries, joined by single spaces with no leading space.
                    next.add(result.isEmpty() ? reading : result + " " + reading);
                }
            }
            results = next;
        }
        return results;
    }

    /**
     * Trims, lowercases and folds whitespace runs to one space: "  Ni  Hao " becomes "ni hao".
     */
    static String normalize(String pinyin) {
        return pinyin.trim().toLowerCase().replaceAll("\\s+", " ");
    }
}
