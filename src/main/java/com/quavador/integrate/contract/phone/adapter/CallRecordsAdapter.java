package com.quavador.integrate.contract.phone.adapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavador.integrate.contract.phone.CallRecords;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON form of a list of {@link CallRecords}:
 * [{"name","number","type","count","time","attribution","operator"}]. A null or empty text gives null.
 */
public class CallRecordsAdapter {
    private static final Type LIST_TYPE = new TypeToken<List<CallRecords>>() {
    }.getType();
    private final Gson gson = new Gson();

    public String toJsonArrayString(List<CallRecords> lstOfRecords) {
        return gson.toJson(lstOfRecords, LIST_TYPE);
    }

    public List<CallRecords> fromJsonArray(String json) {
        return gson.fromJson(json, LIST_TYPE);
    }
}
