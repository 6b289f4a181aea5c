/*
 * Checks MultiProcessStorage: a value put in the public pool is read back by a later getPublic
 * call, a subclass's private pool holds the same data as getStorageByName with the subclass's
 * simple name, and that data sits in a preferences file named "MultiProcess-" plus that name. A
 * listener on the named storage hears the subclass's write but not the public one.
 */
package com.quavador.aidatastorage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiProcessStorageTest {

    /** A class-named pool, as units subclass MultiProcessStorage. */
    static class DeviceStore extends MultiProcessStorage {
    }

    @Test
    public void valuesAreSharedAcrossInstancesAndTheFile() {
        Context context = RuntimeEnvironment.getApplication();
        BaseStorage.initialize(context);
        final List<String> changed = new ArrayList<>();
        // Looked up by name before any DeviceStore exists, so the name alone selects the pool.
        IDataStorage byName = new MultiProcessStorage().getStorageByName("DeviceStore");
        byName.registerOnDataChangeListener(new IDataStorage.OnDataChangeListener() {
            @Override
            public void onDataChanged(IDataStorage storage, String key) {
                changed.add(key);
            }
        });

        // DDSService writes the public pool, DaemonApplication reads it.
        MultiProcessStorage.getPublic().edit().putString("device/deviceId", "D1").apply();
        // commit() writes synchronously, so the reads below see the value without waiting.
        new DeviceStore().getPrivate().edit().putString("device/deviceType", "mirror").commit();

        assertEquals("D1", MultiProcessStorage.getPublic().getString("device/deviceId", null));
        assertEquals("mirror", byName.getString("device/deviceType", null));
        // Reading the raw preferences file shows where the pool's data is kept.
        assertEquals("mirror", context.getSharedPreferences("MultiProcess-DeviceStore",
                Context.MODE_MULTI_PROCESS).getString("device/deviceType", null));
        assertEquals(1, changed.size());
        assertEquals("device/deviceType", changed.get(0));
    }
}
