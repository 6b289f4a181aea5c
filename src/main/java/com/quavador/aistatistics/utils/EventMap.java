/*
 * Keeps a map from each key to a list of string values, where put appends to the key's list and
 * putUniqKV replaces the list with a single value.
 */
package com.quavador.aistatistics.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * map包含两种类型，
 * 1、仅KV，all Val only 1 for each key
 * 2、K-V list，相同K，多个v
 */
public class EventMap {
    //如果key相同，则保存到value的list中
    private Map<String, List<String>> map = new HashMap<>();

    /**
     * Appends: put("a","1") then put("a","2") leaves a → [1, 2]; a key that maps to null gets a
     * fresh one-element list.
     */
    public void put(String key, String val) {
        if (!map.containsKey(key)) {
            List<String> lstOfVal = new ArrayList<>();
            lstOfVal.add(val);
            map.put(key, lstOfVal);
        } else {
            List<String> lstOfVal = map.get(key);
            if (lstOfVal != null) {
                lstOfVal.add(val);
            } else {
                List<String> lstOfVal1 = new ArrayList<>();
                lstOfVal1.add(val);
                map.put(key, lstOfVal1);
            }
        }
    }

    /**
     * Discards any earlier values: after the example above, putUniqKV("a","3") leaves a → [3].
     */
    public void putUniqKV(String key, String val) {
        List<String> lstOfVal = new ArrayList<>();
        lstOfVal.add(val);
        map.put(key, lstOfVal);
    }

    public List<String> get(String key) {
        return map.get(key);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    /**
     * Returns HashMap's live view, so changes made through it alter this map.
     */
    public Set<Map.Entry<String, List<String>>> entrySet() {
        return map.entrySet();
    }

    public void clean() {
        map.clear();
    }

}
