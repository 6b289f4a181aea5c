package com.quavador.speech.wakeup;

import com.quavador.speech.wakeup.ability.CmdWakeUpManageable;
import com.quavador.speech.wakeup.ability.GlobalExitWakeUpManageable;
import com.quavador.speech.wakeup.ability.MajorWakeUpManageable;
import com.quavador.speech.wakeup.ability.MinorWakeUpManageable;
import com.quavador.speech.wakeup.ability.ShortcutWakeUpManageable;
import com.quavador.speech.wakeup.ability.ThresholdCoefficientSettable;
import com.quavador.speech.wakeup.ability.WakeUpSwitchable;

/**
 * Wake-up engine
 */
public interface WakeUpEngine extends CmdWakeUpManageable, ShortcutWakeUpManageable, WakeUpSwitchable,
        MajorWakeUpManageable, MinorWakeUpManageable, ThresholdCoefficientSettable, GlobalExitWakeUpManageable {

}
