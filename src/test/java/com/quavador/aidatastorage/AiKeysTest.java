/*
 * Checks that AiKeys stores string, boolean and int values in the storage initialised for the test
 * application, reports every write to the data-change listener passed to setSubscriber, and asks
 * the subscriber to watch a key only for the write that came with an OnKeyChangedListener.
 */
package com.quavador.aidatastorage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quavador.aidatastorage.keys.AiKeys;
import com.quavador.aidatastorage.keys.IKeyChangeSubscriber;
import com.quavador.aidatastorage.keys.OnKeyChangedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiKeysTest {

    @Test
    public void setKeyIsStoredAndSubscriberIsTold() {
        // Storage is initialised first because AiKeys reads and writes through it.
        BaseStorage.initialize(RuntimeEnvironment.getApplication());
        final List<String> changed = new ArrayList<>();
        final List<String[]> subscribed = new ArrayList<>();
        AiKeys.setSubscriber(new IKeyChangeSubscriber() {
            @Override
            public boolean subscribeKeyChange(OnKeyChangedListener listener, String... keys) {
                subscribed.add(keys);
                return true;
            }
        }, new IDataStorage.OnDataChangeListener() {
            @Override
            public void onDataChanged(IDataStorage storage, String key) {
                // The value is read back from the storage passed in, so each entry records what
                // was stored when the change was reported.
                changed.add(key + "=" + storage.getString(key, null));
            }
        });

        AiKeys.setString("view_setting_enable", "enable");
        // The only write with a key listener, which is why the subscriber receives exactly this
        // one key.
        AiKeys.setBoolean("speech.is.reverse.audio.channel", true, new OnKeyChangedListener() {
            @Override
            public void onKeyChanged(String key, String value) {
            }
        });
        AiKeys.setInt("speech.volume", 7);

        assertEquals("enable", AiKeys.getString("view_setting_enable", null));
        assertTrue(AiKeys.getBoolean("speech.is.reverse.audio.channel", false));
        assertEquals(7, AiKeys.getInt("speech.volume", 0));
        // A key that was never written yields the given default.
        assertEquals(3, AiKeys.getInt("missing.key", 3));
        // Three writes give three change reports, in call order.
        assertEquals(3, changed.size());
        assertEquals("view_setting_enable=enable", changed.get(0));
        assertEquals("speech.is.reverse.audio.channel=true", changed.get(1));
        assertEquals(1, subscribed.size());
        assertArrayEquals(new String[]{"speech.is.reverse.audio.channel"}, subscribed.get(0));
    }
}
