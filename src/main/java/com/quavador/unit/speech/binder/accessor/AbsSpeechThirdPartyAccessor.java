/*
 * Abstract base for a speech accessor: an AccessUnit that must also answer every
 * SpeechAccessCallback event and hand out its matching professional accessor through
 * getProfessional.
 */
package com.quavador.unit.speech.binder.accessor;

import com.quavador.ubs.block.AccessUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.speech.binder.accessor.professional.AbsSpeechThirdPartyAccessorPro;

public abstract class AbsSpeechThirdPartyAccessor extends AccessUnit implements SpeechAccessCallback {


    public AbsSpeechThirdPartyAccessor(LyraContext lyraContext) {
        super(lyraContext);
    }

    public abstract AbsSpeechThirdPartyAccessorPro getProfessional();


}
