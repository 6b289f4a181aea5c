/*
 * Abstract base for the professional speech accessor: an AccessUnit that must implement the
 * SpeechAccessCallbackPro events.
 */
package com.quavador.unit.speech.binder.accessor.professional;

import com.quavador.ubs.block.AccessUnit;
import com.quavador.ubs.content.LyraContext;

public abstract class AbsSpeechThirdPartyAccessorPro extends AccessUnit implements SpeechAccessCallbackPro {

    public AbsSpeechThirdPartyAccessorPro(LyraContext context) {
        super(context);

    }

}
