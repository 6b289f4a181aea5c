/*
 * Static helpers that move contact data between JSON text and ContactsInfo lists, pick contacts by
 * name and reshape those lists. parseContacts and parseContactsSingle read the fields
 * originalName, name, phone, location, operator, type and flag from an extra object.
 * encodeContacts and encodeSingleContacts write those same keys back out. resolverFuzzy and
 * resolverPrecise filter by originalName, combineDuplicate folds entries that share a name into
 * one, and separateContacts splits each contact into one entry per phone. No state is kept between
 * calls.
 */
package com.quavador.unit.phone.presenter.internal.assist;

import android.text.TextUtils;

import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.integrate.contract.phone.ContactsInfo.PhoneInfo;
import com.quavador.lyra.ailog.AILog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description:设计通讯录的所有操作。类似android的cursor，将数据处理成标准的数据结构 </p>
 */
public class ContactsResolver {

    private static final String TAG = "ContactsResolver";

    /**
     * 使用模糊匹配
     */
    public static List<ContactsInfo> resolverFuzzy(String matchName, List<ContactsInfo> arrayOfContacts) {
        AILog.d(TAG, "resolverFuzzy with: matchName = " + matchName);
        // The result stays null when matchName is empty or null. A non-empty name with no match,
        // or with a null list, yields an empty list, so callers can tell the two cases apart.
        List<ContactsInfo> lstOfContact = null;
        if (!TextUtils.isEmpty(matchName)) {
            lstOfContact = new ArrayList<>();
            AILog.d(TAG, "resolverFuzzy: array size is " + (arrayOfContacts == null ? 0 : arrayOfContacts.size()));
            if (arrayOfContacts != null) {
                for (ContactsInfo contactsInfo : arrayOfContacts) {
                    // Matching is a case-sensitive substring test on originalName: matchName "Li"
                    // keeps "Li Ming" and "Xiao Li" but not "li ming". Contacts with an empty name
                    // are skipped.
                    if (!TextUtils.isEmpty(contactsInfo.getOriginalName())
                            && contactsInfo.getOriginalName().contains(matchName)) {
                        AILog.d(TAG, "match contacts: " + contactsInfo);
                        lstOfContact.add(contactsInfo);
                    }
                }
            }
            AILog.d(TAG, "total size:" + lstOfContact.size());
        }
        return lstOfContact;
    }

    /**
     * 使用精确匹配
     */
    public static List<ContactsInfo> resolverPrecise(String matchName, List<ContactsInfo> arrayOfContacts) {
        AILog.d(TAG, "resolverPrecise with: matchName = " + matchName);
        // Same rule as resolverFuzzy: null for an empty matchName, an empty list when nothing
        // matches.
        List<ContactsInfo> lstOfContact = null;
        if (!TextUtils.isEmpty(matchName)) {
            lstOfContact = new ArrayList<>();
            AILog.d(TAG, "resolverFuzzy: array size is " + (arrayOfContacts == null ? 0 : arrayOfContacts.size()));
            if (arrayOfContacts != null) {
                for (ContactsInfo contactsInfo : arrayOfContacts) {
                    // Whole-name equality: "Li" keeps only a contact named exactly "Li", not "Li
                    // Ming".
                    if (!TextUtils.isEmpty(contactsInfo.getOriginalName())
                            && TextUtils.equals(contactsInfo.getOriginalName(), matchName)) {
                        AILog.d(TAG, "match contacts: " + contactsInfo);
                        lstOfContact.add(contactsInfo);
                    }
                }
            }
            AILog.d(TAG, "total size:" + lstOfContact.size());
        }
        return lstOfContact;
    }

    /**
     * Merges contacts that share an originalName into the first one kept. Any phone from a later
     * entry that the kept list does not already contain, by PhoneInfo equality, is added to it.
     * The kept ContactsInfo's phone list is changed in place, so the caller's objects are altered.
     * Returns null for a null or empty list. Example: A(111), A(222), A(111) give one A with
     * phones 111 and 222.
     */
    public static List<ContactsInfo> combineDuplicate(List<ContactsInfo> lstOfContacts) {
        AILog.d(TAG, "combineDuplicate with: lstOfContacts = " + lstOfContacts);
        List<ContactsInfo> newLstOfContacts = null;
        if (lstOfContacts != null && lstOfContacts.size() > 0) {
            // Output order follows the HashMap, so it need not match the input order; a null
            // originalName is a valid key, so unnamed contacts can merge too.
            Map<String, ContactsInfo> mapOfUnique = new HashMap<>();
            for (ContactsInfo sourceInfo : lstOfContacts) {
                // 重复的name合并,拿第一个号码
                if (mapOfUnique.containsKey(sourceInfo.getOriginalName())) {
                    AILog.d(TAG, "combineDuplicate: duplicate contacts " + sourceInfo);
                    // 合并号码
                    ContactsInfo uniqueInfo = mapOfUnique.get(sourceInfo.getOriginalName());
                    List<PhoneInfo> lstOfOthers = sourceInfo.getPhoneInfos();
                    for (PhoneInfo phoneInfo : lstOfOthers) {
                        if (!uniqueInfo.getPhoneInfos().contains(phoneInfo)) {
                            AILog.d(TAG, "combineDuplicate: no contains");
                            uniqueInfo.getPhoneInfos().add(phoneInfo);
                        }
                    }
                } else if (!TextUtils.isEmpty(sourceInfo.getTopNumber())) {
                    // Reached only when an entry's name is not yet in the map and it has a
                    // non-empty top number. An earlier entry without one is dropped with its
                    // phones, and a later entry of that name can still become the kept one.
                    mapOfUnique.put(sourceInfo.getOriginalName(), sourceInfo);
                }
            }
            // 去重，因为可能是一个people对象但是号码不同
            newLstOfContacts = new ArrayList<>(mapOfUnique.values());
        }
        return newLstOfContacts;
    }

    /**
     * Builds one JSON object for the phone of contactsInfo whose number equals number. If several
     * phones match, the last one's values overwrite the earlier ones. If none match, or
     * contactsInfo is null, an empty object is returned.
     */
    public static JSONObject encodeSingleContacts(ContactsInfo contactsInfo, String number) {
        AILog.d(TAG, "encodeSingleContacts with: contactsInfo = " + contactsInfo +
                ", number = " + number);
        JSONObject contentObj = new JSONObject();
        if (contactsInfo != null) {
            List<PhoneInfo> lstOfPhone = contactsInfo.getPhoneInfos();
            for (PhoneInfo phoneInfo : lstOfPhone) {
                AILog.d(TAG, "encodeSingleContacts: " + phoneInfo);
                // TextUtils.equals also counts two nulls as equal, so a null number selects a
                // phone whose number is null.
                if (phoneInfo != null && TextUtils.equals(number, phoneInfo.getNumber())) {
                    try {
                        contentObj.put("originalName", contactsInfo.getOriginalName());
                        contentObj.put("name", contactsInfo.getProcessName());
                        contentObj.put("phone", phoneInfo.getNumber());
                        contentObj.put("location", phoneInfo.getAttribution());
                        contentObj.put("operator", phoneInfo.getOperator());
                        contentObj.put("type", phoneInfo.getType());
                        contentObj.put("flag", phoneInfo.getFlag());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return contentObj;
    }

    /**
     * Produces one JSON object per non-null phone, not per contact: two contacts with two and
     * three phones give five elements. A JSONException stops the loop and keeps the elements
     * written so far.
     */
    public static JSONArray encodeContacts(List<ContactsInfo> lstOfContacts) {
        AILog.d(TAG, "encodeContacts with: lstOfContacts = " + lstOfContacts);
        JSONArray contentArray = new JSONArray();
        if (lstOfContacts != null && lstOfContacts.size() > 0) {
            try {
                for (ContactsInfo contactInfo : lstOfContacts) {
                    AILog.d(TAG, "encodeContacts: " + contactInfo);
                    List<PhoneInfo> lstOfPhone = contactInfo.getPhoneInfos();
                    for (PhoneInfo phoneInfo : lstOfPhone) {
                        if (phoneInfo != null) {
                            JSONObject contentObj = new JSONObject();
                            contentObj.put("originalName", contactInfo.getOriginalName());
                            contentObj.put("name", contactInfo.getProcessName());
                            contentObj.put("phone", phoneInfo.getNumber());
                            contentObj.put("location", phoneInfo.getAttribution());
                            contentObj.put("operator", phoneInfo.getOperator());
                            contentObj.put("type", phoneInfo.getType());
                            contentObj.put("flag", phoneInfo.getFlag());
                            contentArray.put(contentObj);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AILog.d(TAG, "encodeContacts: " + contentArray.length());
        }
        AILog.d(TAG, "encodeContacts: " + contentArray);
        return contentArray;
    }

    /**
     * Emits one element per phone in the shape {title, name, phone, phoneInfo:{callerLoc,
     * operator, num}}, with title and name both set to originalName. The nested phoneInfo uses the
     * keys parsePhoneInfo reads. contactInfo must not be null, since its phone list is read before
     * any check.
     */
    public static JSONArray encodePhones(ContactsInfo contactInfo) {
        AILog.d(TAG, "encodePhones with: contactInfo = " + contactInfo);
        JSONArray phoneArray = new JSONArray();
        if (contactInfo.getPhoneInfos() != null) {
            try {
                for (PhoneInfo phoneInfo : contactInfo.getPhoneInfos()) {
                    AILog.d(TAG, "encodePhones: " + phoneInfo);
                    JSONObject contactObj = new JSONObject();
                    contactObj.put("title", contactInfo.getOriginalName());
                    contactObj.put("name", contactInfo.getOriginalName());
                    contactObj.put("phone", phoneInfo.getNumber());

                    JSONObject phoneInfoJson = new JSONObject();
                    phoneInfoJson.put("callerLoc", phoneInfo.getAttribution());
                    phoneInfoJson.put("operator", phoneInfo.getOperator());
                    phoneInfoJson.put("num", phoneInfo.getNumber());
                    contactObj.put("phoneInfo", phoneInfoJson);

                    phoneArray.put(contactObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AILog.d(TAG, "encodeContacts: " + phoneArray.length());
        }
        AILog.d(TAG, "encodeContacts: " + phoneArray);
        return phoneArray;
    }

    public static PhoneInfo parsePhoneInfo(String phone) {
        AILog.d(TAG, "parsePhoneInfo with: phone = " + phone);
        // A fresh PhoneInfo is returned even when phone is not valid JSON. optString gives an
        // empty string for any missing key.
        PhoneInfo phoneInfo = new PhoneInfo();
        try {
            JSONObject phoneObj = new JSONObject(phone);
            phoneInfo.setNumber(phoneObj.optString("num"));
            phoneInfo.setAttribution(phoneObj.optString("callerLoc"));
            phoneInfo.setOperator(phoneObj.optString("operator"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phoneInfo;
    }

    /**
     * Splits each contact into one single-phone ContactsInfo per phone, carrying only the source's
     * originalName. For example, A with phones 111 and 222 becomes A(111) and A(222). Returns null
     * for a null or empty list.
     */
    public static List<ContactsInfo> separateContacts(List<ContactsInfo> lstOfContacts) {
        AILog.d(TAG, "separateContacts with: lstOfContacts = " + lstOfContacts);
        List<ContactsInfo> newLstContacts = null;
        if (lstOfContacts != null && lstOfContacts.size() > 0) {
            AILog.d(TAG, "size before separate: " + lstOfContacts.size());
            newLstContacts = new ArrayList<ContactsInfo>();
            for (ContactsInfo sourceInfo : lstOfContacts) {
                List<PhoneInfo> lstOfPhone = sourceInfo.getPhoneInfos();
                for (PhoneInfo phoneInfo : lstOfPhone) {
                    ContactsInfo contactInfo = new ContactsInfo(sourceInfo.getOriginalName());
                    PhoneInfo newPhoneInfo = null;
                    try {
                        // The phone goes through clone() rather than being shared directly with
                        // the source contact.
                        newPhoneInfo = (PhoneInfo) phoneInfo.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    contactInfo.addPhoneInfo(newPhoneInfo);
                    newLstContacts.add(contactInfo);
                }
            }
            AILog.d(TAG, "size after separate: " + newLstContacts.size());
        }
        return newLstContacts;
    }

    /**
     * Expects an object whose content field holds a JSON array, either nested or as text, since
     * optString returns JSON text either way. Each element carries an extra object and becomes a
     * contact with one phone. Missing or malformed content yields an empty list.
     */
    public static List<ContactsInfo> parseContacts(String contactsData) {
        List<ContactsInfo> lstOfContacts = new ArrayList<>();
        try {
            JSONObject duiObj = new JSONObject(contactsData);
            JSONArray contactsArray = new JSONArray(duiObj.optString("content"));
            AILog.d(TAG, "parseContacts: " + contactsArray);
            for (int index = 0; index < contactsArray.length(); index++) {
                // getJSONObject throws when an element lacks extra, which ends the loop; contacts
                // parsed before that element are still returned.
                JSONObject extraObj = contactsArray.getJSONObject(index).getJSONObject("extra");
                if (extraObj != null) {
                    ContactsInfo contactInfo = new ContactsInfo();
                    contactInfo.setOriginalName(extraObj.optString("originalName"));
                    contactInfo.setProcessName(extraObj.optString("name"));
                    PhoneInfo phoneInfo = new PhoneInfo();
                    phoneInfo.setNumber(extraObj.optString("phone"));
                    phoneInfo.setAttribution(extraObj.optString("location"));
                    phoneInfo.setOperator(extraObj.optString("operator"));
                    phoneInfo.setType(extraObj.optString("type"));
                    phoneInfo.setFlag(extraObj.optString("flag"));
                    contactInfo.addPhoneInfo(phoneInfo);
                    lstOfContacts.add(contactInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lstOfContacts;
    }

    /**
     * Reads one result object with a top-level name and phone and an optional extra. When phone is
     * empty or contains "$", or the JSON is malformed, an empty ContactsInfo is returned.
     */
    public static ContactsInfo parseContactsSingle(String parts) {
        AILog.d(TAG, "parseContactsSingle with: parts = " + parts);
        ContactsInfo parsedContacts = new ContactsInfo();
        try {
            JSONObject contentObj = new JSONObject(parts);

                String name = contentObj.optString("name");
                String phone = contentObj.optString("phone");
                if (!TextUtils.isEmpty(phone) && !phone.contains("$")) {
                    parsedContacts.setProcessName(name);
                    parsedContacts.setTopNumber(phone);
                    if (contentObj.has("extra")) {
                        // 解析预处理数据
                        String extra = contentObj.optString("extra");
                        JSONObject extraObj = new JSONObject(extra);
                        AILog.d(TAG, "parseCache: %s %s", name, phone);
                        // An empty top-level name falls back to the extra's name. For example,
                        // {"name":"","phone":"111","extra":{"name":"Li"}} ends with process name
                        // Li.
                        if (TextUtils.isEmpty(name)) {
                            name = extraObj.optString("name");
                        }
                        if (TextUtils.isEmpty(phone)) {
                            phone = extraObj.optString("phone");
                        }
                        parsedContacts.setProcessName(name);
                        parsedContacts.setOriginalName(extraObj.optString("originalName"));

                        PhoneInfo phoneInfo = new PhoneInfo();
                        phoneInfo.setNumber(phone);
                        phoneInfo.setAttribution(extraObj.optString("location"));
                        phoneInfo.setOperator(extraObj.optString("operator"));
                        phoneInfo.setType(extraObj.optString("type"));
                        phoneInfo.setFlag(extraObj.optString("flag"));
                        parsedContacts.addPhoneInfo(phoneInfo);
                    } else {
                        AILog.d(TAG, "extra data no found");

                        // Without extra no PhoneInfo is added; the contact carries only the name,
                        // the top number and an empty top attribution.
                        parsedContacts.setTopAttribution("");
                    }
                } else {
                    AILog.i(TAG, "wrong number, throw it");
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parsedContacts;
    }

}
