/*
 * Turns contact and call-record names into text that holds only Chinese characters. Digits become
 * Chinese numerals, every other non-Chinese character is dropped, the result is cut to 14
 * characters, and it is blanked if ChineseRegexUtil flags it as garbled. All public process
 * overloads pass through processInternal; the ContactsInfo variant writes the result back into the
 * record, while the others just return the string. No state is shared, so every method is static.
 */
package com.quavador.unit.phone.binder.assist;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.integrate.contract.phone.CallRecords;
import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.lyra.ailog.AILog;
import com.quavador.util.ChineseRegexUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactsNameProcessor {
    private static final String TAG = "ContactsNameProcessor";
    
    /**
     * Maximum length of a processed name in characters; a longer result keeps only its first 14.
     */
    private static final int LENGTH_LIMIT = 14;

    /**
     * Sets processName on the record passed in and returns that same object, not a copy; a null
     * record gives null.
     */
    public static ContactsInfo process(ContactsInfo contactsRecord) {
        ContactsInfo result = null;
        if (contactsRecord != null) {
            result = contactsRecord;
            String name = contactsRecord.getOriginalName();
            result.setProcessName(processInternal(name));
        }
        return result;
    }

    /**
     * Returns a new list, empty but never null for null input, that holds the non-null input
     * records themselves after their processName has been set.
     */
    public static List<ContactsInfo> processCollections(List<ContactsInfo> contactsRecordList) {
        List<ContactsInfo> copyOfContactsList = new ArrayList<>();
        if (contactsRecordList != null) {
            AILog.i(TAG, "processContactsName: before process " + contactsRecordList.size());
            for (ContactsInfo contactsRecord : contactsRecordList) {
                if (contactsRecord != null) {
                    ContactsInfo copyOfRecord = process(contactsRecord);
                    if (copyOfRecord != null) {
                        copyOfContactsList.add(process(contactsRecord));
                    }
                }
            }
        }
        AILog.i(TAG, "processContactsName: after process " + copyOfContactsList.size());
        return copyOfContactsList;
    }

    public static String process(CallRecords callRecords) {
        String result = null;
        if (callRecords != null) {
            String name = callRecords.getName();
            result = processInternal(name);
        }
        return result;
    }

    public static String process(String originName) {
        return processInternal(originName);
    }

    private static String processInternal(String originName) {
        String replaceName = null;
        // Null or empty input returns null, whereas input that filters down to nothing returns an
        // empty string.
        if (TextUtils.isEmpty(originName)) {
            Log.e(TAG, "filterContact: origin name is null !");
        } else {

            // Digits are mapped before the filter below so that they survive it; for example
            // "Tom2号" becomes "Tom二号" and then "二号".
            String digitsReplaced = originName
                    .replace("0", "零")
                    .replace("1", "一")
                    .replace("2", "二")
                    .replace("3", "三")
                    .replace("4", "四")
                    .replace("5", "五")
                    .replace("6", "六")
                    .replace("7", "七")
                    .replace("8", "八")
                    .replace("9", "九");

            // 只保留中文字符
            String regex = "[^\\u4e00-\\u9fa5]";

            replaceName = digitsReplaced.replaceAll(regex, "");

            if (TextUtils.isEmpty(replaceName)) {
                Log.w(TAG, "===filter name is empty :" + digitsReplaced);
                replaceName = "";
            } else {
                if (replaceName.length() > LENGTH_LIMIT) {
                    Log.w(TAG, "===too long :" + replaceName);
                    replaceName = replaceName.substring(0, LENGTH_LIMIT);
                }
                if (ChineseRegexUtil.isMessyCode(replaceName)) {
                    Log.w(TAG, "===isMessyCode :" + replaceName);
                    replaceName = "";
                }
            }
        }

        return replaceName;
    }

}
