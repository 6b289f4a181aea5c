package com.quavador.integrate.contract.phone.adapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavador.integrate.contract.phone.ContactsInfo;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON form of {@link ContactsInfo} used between the daemon, the Bluetooth phone app and the UI app:
 * {"originalName":..,"processName":..,"phoneInfos":[{"number","flag","type","attribution","operator"}]}.
 * A null or empty text gives null.
 */
public class ContactsInfoAdapter {
    private static final Type LIST_TYPE = new TypeToken<List<ContactsInfo>>() {
    }.getType();
    private final Gson gson = new Gson();

    public String toJsonString(ContactsInfo contactsInfo) {
        return gson.toJson(contactsInfo);
    }

    public String toJsonArrayString(List<ContactsInfo> lstOfContacts) {
        return gson.toJson(lstOfContacts, LIST_TYPE);
    }

    public ContactsInfo fromJson(String json) {
        return gson.fromJson(json, ContactsInfo.class);
    }

    public List<ContactsInfo> fromJsonArray(String json) {
        return gson.fromJson(json, LIST_TYPE);
    }
}
