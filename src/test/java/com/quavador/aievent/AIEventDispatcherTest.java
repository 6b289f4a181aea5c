/*
 * Checks that AIEventDispatcher hands a fired event only to listeners registered under that
 * event's id, that fireEvent returns true when such a listener returned true, and false for an id
 * with no listener.
 */
package com.quavador.aievent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavador.aievent.dispatcher.impl.AIEventDispatcher;
import com.quavador.aievent.listener.IAIEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AIEventDispatcherTest {

    @Test
    public void firedEventReachesOnlyListenersOfItsId() {
        final List<Object> delays = new ArrayList<>();
        final List<String> ends = new ArrayList<>();
        AIEventDispatcher.getInstance().registerEvent("window_dismiss_delay", new IAIEventListener() {
            @Override
            public boolean handleEvent(AIEvent event) {
                delays.add(event.getEventData());
                return true;
            }
        });
        // Registered under another id to show that it receives nothing from the fired event.
        AIEventDispatcher.getInstance().registerEvent("quavador.navi.end", new IAIEventListener() {
            @Override
            public boolean handleEvent(AIEvent event) {
                ends.add(event.getEventId());
                return true;
            }
        });

        AIEvent delay = new AIEvent();
        delay.setEventId("window_dismiss_delay");
        // The listener records this data, and the assertion below expects a value equal to 3000L.
        delay.setEventData(3000L);
        assertTrue(AIEventDispatcher.getInstance().fireEvent(delay));
        AIEvent other = new AIEvent();
        other.setEventId("nobody.listens");
        // No listener is registered for this id, so fireEvent returns false.
        assertFalse(AIEventDispatcher.getInstance().fireEvent(other));

        assertEquals(1, delays.size());
        assertEquals(3000L, delays.get(0));
        assertEquals(0, ends.size());
    }
}
