/*
 * Builds a list of two interstitial triggers, serializes and parses it, and checks what each
 * parsed trigger keeps and how ActivityFilter matches it. Index 0 has kind 2 and carries an
 * activity class pattern with a flag; index 1 has kind 1 and carries a timer of 300000. Because
 * the list goes through toByteArray and parseFrom, the assertions test the wire form rather than
 * the builder objects.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import messages.EventDetails;
import messages.EventList;
import messages.EventMessage;
import messages.TimerConfig;

import org.junit.Test;

import protolite.AbstractProtoList;
import protolite.MessageBuilder;
import protolite.ProtoMessage;

/** Interstitial triggers of the remote config ("actintevts"), serialized, parsed and matched to activities. */
public class InterstitialTriggersTest {
    /**
     * Builds one trigger from a kind, a config message and its config case; the tests read the
     * kind back through getKind.
     */
    private static EventMessage trigger(int kind, ProtoMessage config, int configCase) {
        MessageBuilder builder = EventMessage.DEFAULT_INSTANCE.createBuilder();
        EventMessage event = (EventMessage) builder.instance;
        event.d |= 1;
        event.g = kind;
        event.f = config;
        event.e = configCase;
        return (EventMessage) builder.build();
    }

    private static EventList parsedList() throws Exception {
        // The pattern accepts "com.example.MainActivity" and rejects "com.example.OtherActivity",
        // as the first test shows.
        MessageBuilder details = EventDetails.DEFAULT_INSTANCE.createBuilder();
        ((EventDetails) details.instance).d |= 3;
        ((EventDetails) details.instance).e = ".*\\.MainActivity";
        ((EventDetails) details.instance).f = true;
        MessageBuilder timer = TimerConfig.DEFAULT_INSTANCE.createBuilder();
        ((TimerConfig) timer.instance).d |= 1;
        ((TimerConfig) timer.instance).e = 300000L;
        MessageBuilder list = EventList.DEFAULT_INSTANCE.createBuilder();
        EventList events = (EventList) list.instance;
        events.d = ProtoMessage.mutableCopy(events.d);
        ((AbstractProtoList) events.d).add(trigger(2, details.build(), 7));
        ((AbstractProtoList) events.d).add(trigger(1, timer.build(), 2));
        return (EventList) ProtoMessage.parseFrom(EventList.DEFAULT_INSTANCE, list.build().toByteArray());
    }

    @Test
    public void activityTriggerMatchesClassAndFlag() throws Exception {
        EventMessage started = (EventMessage) parsedList().d.get(0);
        assertEquals(2, started.getKind());
        // A match needs both the class pattern and the filter's flag to agree with the trigger, so
        // the same class with false is rejected.
        assertTrue(new ActivityFilter("com.example.MainActivity", true).matches(started));
        assertFalse(new ActivityFilter("com.example.OtherActivity", true).matches(started));
        assertFalse(new ActivityFilter("com.example.MainActivity", false).matches(started));
    }

    @Test
    public void timerTriggerKeepsItsIntervalAndMatchesNoActivity() throws Exception {
        EventMessage comeback = (EventMessage) parsedList().d.get(1);
        assertEquals(1, comeback.getKind());
        assertEquals(2, comeback.e);
        assertEquals(300000L, ((TimerConfig) comeback.f).e);
        // Even the class the activity trigger accepts is rejected for the timer trigger.
        assertFalse(new ActivityFilter("com.example.MainActivity", false).matches(comeback));
    }
}
