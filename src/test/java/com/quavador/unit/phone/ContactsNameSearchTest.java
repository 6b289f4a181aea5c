/*
 * Checks contact search in PhoneModelImpl. The model is built on a LyraContext that returns the
 * Robolectric application, initialised, and loaded with four contacts through updateContacts.
 * Lookups are then made by the name alone or by pinyin, and each result list is compared as
 * "name:number" strings, so the test checks both which contacts are found and their numbers.
 */
package com.quavador.unit.phone;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.phone.model.PhoneModelImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Contact search in phone.db as the contacts query uses it: by the spoken name alone, and by the
 * recognised pinyin (several readings of a character, "v" spellings).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsNameSearchTest {

    private static ContactsInfo contact(String name, String number) {
        // Only the name and the top number are set; the search results are compared on these two
        // fields alone.
        ContactsInfo info = new ContactsInfo(name);
        info.setTopNumber(number);
        return info;
    }

    private static List<String> names(List<ContactsInfo> found) {
        List<String> names = new ArrayList<>();
        for (ContactsInfo info : found) {
            names.add(info.getOriginalName() + ":" + info.getTopNumber());
        }
        return names;
    }

    @Test
    public void nameOrPinyinFindsStoredContacts() {
        // Only getContext is overridden, returning the Robolectric application.
        PhoneModelImpl model = new PhoneModelImpl(new LyraContext() {
            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }
        });
        model.initialize(null);
        model.updateContacts(true, new ArrayList<>(Arrays.asList(
                contact("张三", "13800138000"), contact("单田芳", "13900000001"),
                contact("许晴", "13700000002"), contact("李四", "13600000003"))));

        assertEquals(Arrays.asList("张三:13800138000"), names(model.queryContactsByName("张三", null)));
        assertEquals(Arrays.asList("单田芳:13900000001"), names(model.queryContactsByName("单田芳", null)));
        // The name is empty, so only the pinyin can select 单田芳. Here the first character must be
        // read as "shan".
        assertEquals(Arrays.asList("单田芳:13900000001"), names(model.queryContactsByName("", "shan tian fang")));
        // Looks up 许晴 through the pinyin "xv qing", which uses "v" in place of "ü".
        assertEquals(Arrays.asList("许晴:13700000002"), names(model.queryContactsByName("", "xv qing")));
        // A name that matches no stored contact yields an empty list.
        assertEquals(Arrays.asList(), names(model.queryContactsByName("王五", null)));
    }
}
