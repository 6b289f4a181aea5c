/*
 * Builds the setting Block by hand, boots the skill UI host, and acts as two parties on the
 * "setting" accessor binder: one subscribes to a key and the other reads and writes it. The test
 * checks the default read and the read-back after a set, then polls until the subscriber has
 * recorded the new value. EngineHost is shut down after each test.
 */
package com.quavador.unit.setting;

import com.quavador.dui.standin.EngineHost;
import com.quavador.integrate.contract.business.setting.KeysChangedInterface;
import com.quavador.integrate.contract.business.setting.SettingServerInterface;
import com.quavador.speech.SpeechBoot;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.SkillUi;
import com.quavador.unit.setting.accessor.SettingThirdPartyAccessor;
import com.quavador.unit.setting.binder.SettingBlock;
import com.quavador.unit.setting.presenter.SettingPresenterImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

/**
 * Setting unit as WrapperMain builds it: an app sets and reads a key through the
 * "setting" accessor, and an app that subscribed to the key is told of the change.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {

    @After
    public void tearDown() {
        // As an @After method, this runs even when the test fails.
        EngineHost.shutdown();
    }

    @Test
    public void keySetByOneAppIsReadBackAndSubscriberIsToldOfTheChange() throws Exception {
        LyraContext context = SkillUi.context();
        SettingThirdPartyAccessor settingAccessor = new SettingThirdPartyAccessor(context);
        SettingPresenterImpl settingPresenter = new SettingPresenterImpl(context);
        // The Block is initialised before SkillUi.boot(), and the accessor is requested only after
        // the boot.
        new SettingBlock().init(context, settingAccessor, settingPresenter);
        SkillUi.boot();

        SettingServerInterface setting = SettingServerInterface.Stub.asInterface(SkillUi.accessor("setting"));
        final List<String> changes = new CopyOnWriteArrayList<>();
        // The callback records "key=newValue"; the old value is dropped.
        setting.subscribeKeyChange(new KeysChangedInterface.Stub() {
            @Override
            public void onKeyChanged(String key, String oldValue, String newValue) {
                changes.add(key + "=" + newValue);
            }
        }, Collections.singletonList("car.theme"));
        // The subscription and this settle come before setKey, so the change happens after the
        // subscriber is in place.
        SpeechBoot.settle();

        // With nothing stored yet, the given default comes back.
        assertEquals("day", setting.getKey("car.theme", "day"));
        setting.setKey("car.theme", "night");
        assertEquals("night", setting.getKey("car.theme", "day"));
        // The change callback may arrive on another thread, so the test polls the thread-safe list
        // instead of checking it once.
        SpeechBoot.awaitTrue(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return changes.contains("car.theme=night");
            }
        });
    }
}
