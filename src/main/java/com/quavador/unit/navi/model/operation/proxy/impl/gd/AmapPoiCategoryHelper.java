/*
 * Loads a fixed asset text file of category words into a set once, when the singleton is first
 * requested, and answers membership queries against that set. Each non-empty line becomes one
 * trimmed entry. If the file cannot be read, the set keeps whatever was read before the failure,
 * so lookups may always return false.
 */
package com.quavador.unit.navi.model.operation.proxy.impl.gd;

import android.text.TextUtils;

import com.quavador.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;

public class AmapPoiCategoryHelper {

    private static final String path = "navi/AMapPoiCategory.txt";
    private HashSet mAMapPoiCategory = null;

    /**
     * The JVM builds INSTANCE on first access to Holder, which gives lazy and thread-safe creation
     * without locking.
     */
    private static class Holder {
        private static final AmapPoiCategoryHelper INSTANCE = new AmapPoiCategoryHelper();
    }

    private AmapPoiCategoryHelper() {
        if (mAMapPoiCategory == null) {
            mAMapPoiCategory = readPoiCategory(path);
        }
    }

    public static final AmapPoiCategoryHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * isEmpty is checked before trimming, so a line of only spaces is stored as an empty string.
     * An IOException is printed, and the lines read so far are returned.
     */
    private HashSet readPoiCategory(String path) {
        HashSet set = new HashSet();
        String line;
        try (BufferedReader br = new BufferedReader(new InputStreamReader(Utils.getContext().getAssets().open(path)))) {
            while ((line = br.readLine()) != null ) {
                if (!TextUtils.isEmpty(line))
                    set.add(line.trim());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return set;
    }

    /**
     * Exact, case-sensitive match against the trimmed lines; the argument itself is not trimmed.
     */
    public boolean optCategory(String word) {
        if (!mAMapPoiCategory.isEmpty() && mAMapPoiCategory.contains(word)) {
            return true;
        }
        return false;
    }

}
