/*
 * Carries a routing request across processes, both as a Parcelable and as JSON text. It holds the
 * sender process, the target domain, provider and action, and string key/value data. A request
 * starts with only its sender set, and the chainable setters fill in the rest. writeToParcel and
 * the Parcel constructor mirror each other field by field.
 */
package com.quavador.router.core;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A request for the action {@code action} of provider {@code provider} in the process
 * {@code domain}, with string data. Built by chaining from {@link RouterRequestUtil#obtain}.
 *
 * @param <T> type of the value the target action answers with
 */
public class RouterRequest<T> implements Parcelable {
    private String from;
    private String domain;
    private String provider;
    private String action;
    private HashMap<String, String> data = new HashMap<>();

    /**
     * Package-private, so requests start through RouterRequestUtil.obtain, which supplies the
     * caller's process name as from.
     */
    RouterRequest(String from) {
        this.from = from;
    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings, a count, then that many
     * key/value string pairs. A change on one side must be matched on the other, or every later
     * field is misread.
     */
    protected RouterRequest(Parcel in) {
        from = in.readString();
        domain = in.readString();
        provider = in.readString();
        action = in.readString();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            data.put(in.readString(), in.readString());
        }
    }

    public RouterRequest<T> domain(String domain) {
        this.domain = domain;
        return this;
    }

    public RouterRequest<T> provider(String provider) {
        this.provider = provider;
        return this;
    }

    public RouterRequest<T> action(String action) {
        this.action = action;
        return this;
    }

    /**
     * A repeated key replaces the earlier value, so the data never holds two entries for one key.
     */
    public RouterRequest<T> data(String key, String value) {
        data.put(key, value);
        return this;
    }

    public RouterRequest<T> destination(String domain, String provider, String action) {
        return domain(domain).provider(provider).action(action);
    }

    public String getFrom() {
        return from;
    }

    public String getDomain() {
        return domain;
    }

    public String getProvider() {
        return provider;
    }

    public String getAction() {
        return action;
    }

    /**
     * Returns the backing map itself, so changes made by the caller alter this request.
     */
    public Map<String, String> getData() {
        return data;
    }

    /**
     * JSONObject.put with a null value drops the key, so unset fields such as a missing action are
     * left out of the text. A JSONException is printed and swallowed, and the result then holds
     * only the keys put before it.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("from", from);
            json.put("domain", domain);
            json.put("provider", provider);
            json.put("action", action);
            json.put("data", new JSONObject(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
        dest.writeString(domain);
        dest.writeString(provider);
        dest.writeString(action);
        // The count goes first so the reader knows how many pairs follow. For example, data {a=1,
        // b=2} is written as 2, a, 1, b, 2, with pair order following HashMap iteration.
        dest.writeInt(data.size());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RouterRequest> CREATOR = new Creator<RouterRequest>() {
        @Override
        public RouterRequest createFromParcel(Parcel in) {
            return new RouterRequest(in);
        }

        @Override
        public RouterRequest[] newArray(int size) {
            return new RouterRequest[size];
        }
    };
}
