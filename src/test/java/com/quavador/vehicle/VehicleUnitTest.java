/*
 * Sends vehicle and radio commands through Engine.command and waits for each spoken answer. setUp
 * builds the units before every test, and tearDown shuts the engine host after it. The vehicle
 * test first sends a command with nothing registered and expects the unsupported prompt. It then
 * registers apps and expects each command echoed with its parsed arguments.
 */
package com.quavador.vehicle;

import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.unit.system.SystemUnits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quavador.unit.system.SystemUnits.awaitSpoken;

/**
 * Vehicle and radio commands of the engine, with the units built as WrapperMain builds them: they
 * reach the system app registered for them through the "system" accessor, whose answer is spoken.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleUnitTest {

    @Before
    public void setUp() throws Exception {
        SystemUnits.build();
    }

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    @Test
    public void vehicleCommandsGoToTheRegisteredVehicleAppOrAreNotSupported() throws Exception {
        // No app is registered yet, so the expected answer is "暂不支持该功能".
        Engine.command("vehicle.airconditioner.open", "{}");
        awaitSpoken("暂不支持该功能");

        // One call registers three modules, and each of the following vehicle commands is answered
        // by one of them.
        SystemUnits.register("system.airConditioner", "system.window", "system.chairHot");
        Engine.command("vehicle.airconditioner.open", "{}");
        awaitSpoken("onModuleOpen air_conditioner");
        // The expected echoes show how arguments map: absolute 26 becomes "SET 26", location 右后
        // becomes window_right_rear, and relative "+" at 左前 becomes PLUS 0 for
        // chair_hot_left_front.
        Engine.command("vehicle.airconditioner.temperature", "{\"absolute\":\"26\"}");
        awaitSpoken("onAirConditionerTemperatureSet SET 26");
        Engine.command("vehicle.window.open", "{\"location\":\"右后\"}");
        awaitSpoken("onModuleOpen window_right_rear");
        Engine.command("vehicle.chair.temperature", "{\"location\":\"左前\",\"relative\":\"+\"}");
        awaitSpoken("onChairTemperatureSet PLUS 0 chair_hot_left_front");
    }

    @Test
    public void radioTunerCommandsGoToTheRegisteredRadioApp() throws Exception {
        SystemUnits.register("system.radio");
        // The frequency string 97.5 is expected back unchanged, and the collection command is
        // expected to report true.
        Engine.command("native.fm.frequency", "{\"fm\":\"97.5\"}");
        awaitSpoken("onRadioFrequencySet fm 97.5");
        Engine.command("native.fm.next", "{}");
        awaitSpoken("onRadioNext");
        Engine.command("native.fm.previous", "{}");
        awaitSpoken("onRadioPrevious");
        Engine.command("native.fm.collection", "{}");
        awaitSpoken("onRadioCollectionSet true");
    }
}
