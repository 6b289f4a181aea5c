/*
 * Combines twelve ability interfaces into one contract, so a caller can reach paging, text
 * reading, listener registration, intent triggering, vocabulary, command, subscription, feedback,
 * notification and audio-focus operations through a single reference. Its only own member,
 * getHawk, returns the speech-chain status object.
 */
package com.quavador.speech.inputer;

import com.quavador.speech.inputer.ability.AudioFocusControllable;
import com.quavador.speech.inputer.ability.CommandManageable;
import com.quavador.speech.inputer.ability.Feedbackable;
import com.quavador.speech.inputer.ability.IntentTriggerable;
import com.quavador.speech.inputer.ability.InteractionControllable;
import com.quavador.speech.inputer.ability.NotificationReportable;
import com.quavador.speech.inputer.ability.Pageable;
import com.quavador.speech.inputer.ability.SpeechReadyListenable;
import com.quavador.speech.inputer.ability.SpeechStateListenable;
import com.quavador.speech.inputer.ability.TextReadable;
import com.quavador.speech.inputer.ability.TopicSubscribable;
import com.quavador.speech.inputer.ability.VocabUpdatable;

public interface IInputer extends Pageable, TextReadable, InteractionControllable
        , SpeechStateListenable, SpeechReadyListenable, IntentTriggerable
        , VocabUpdatable, CommandManageable, TopicSubscribable
        , Feedbackable, NotificationReportable, AudioFocusControllable {
    SpeechHawk getHawk();
}
