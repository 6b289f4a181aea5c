/*
 * Drives the phone unit from input to output: each test gets the shared unit from
 * PhoneFixture.start(), feeds it either engine commands and native-API queries or host binder
 * calls, and then waits for what the host app, the UI client, the Engine's spoken and published
 * records or system broadcasts receive. Most tests call connectAndSync() first so the three
 * fixture contacts are stored. Because the Block and its data outlive a single test, the sync test
 * clears contacts before syncing.
 */
package com.quavador.unit.phone;

import static com.quavador.unit.phone.PhoneFixture.awaitCall;
import static com.quavador.unit.phone.PhoneFixture.connectAndSync;
import static com.quavador.unit.phone.PhoneFixture.host;
import static com.quavador.unit.phone.PhoneFixture.ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavador.dui.standin.Engine;
import com.quavador.integrate.contract.phone.PhoneServerInterface;
import com.quavador.speech.SpeechEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The jobs of the Bluetooth phone unit, each from the engine's or a host's input to what the user,
 * the phone app or the UI app gets.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneJobsTest {
    /**
     * The native-API action used for every contact lookup by name.
     */
    private static final String QUERY = "com.dorbevan.phone.contacts.query";
    private PhoneServerInterface phone;

    @Before
    public void setUp() throws Exception {
        phone = PhoneFixture.start();
    }

    /**
     * Builds a JSON object with the name and its pinyin and returns the unit's answer as text.
     */
    private static String query(String name, String pinyin) throws Exception {
        return Engine.nativeApi(QUERY, "{\"contact_name\":\"" + name + "\",\"contact_py\":\"" + pinyin + "\"}");
    }

    /**
     * Searches Robolectric's record of every broadcast the application has sent; only the action
     * is compared, and extras and order are ignored.
     */
    private static boolean broadcast(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : sent) {
            if (action.equals(intent.getAction())) return true;
        }
        return false;
    }

    @Test
    public void contactsSyncStoresContactsAndUploadsNames() throws Exception {
        // Contacts are cleared first so the vocabulary upload and the lookups reflect only this
        // sync.
        phone.clearContacts();
        connectAndSync();
        assertTrue(Engine.awaitSpoken("联系人同步完成", 5000));
        // Waits for the vocabulary upload that mentions the first contact, then checks that all
        // three names are in it.
        String vocab = Engine.awaitPublished("upload.vocab", "张三", 5000).part(0);
        assertTrue(vocab, vocab.contains("张三") && vocab.contains("李四") && vocab.contains("张三丰"));
        // A reverse lookup by the second contact's second number finds that contact, so every
        // number of a multi-number contact is indexed.
        assertTrue(Engine.nativeApi("com.dorbevan.phone.number.query", "{\"phone\":\"13700137000\"}").contains("李四"));
        String zhang = Engine.nativeApi("com.dorbevan.phone.number.query", "{\"phone\":\"13800138000\"}");
        // The number lookup also reports location and operator fields.
        assertTrue(zhang, zhang.contains("\"location\":\"北京\"") && zhang.contains("\"operator\":\"中国移动\""));

        // the phone disconnects: the phone window goes, contacts are not offered, a dial is refused aloud
        host.connected = false;
        // The host's flag and the unit's state both go false, so the unit and the host agree.
        phone.setBluetoothState(false);
        awaitCall(ui.calls, "DismissPhoneWindow");
        String answer = query("张三", "zhang san");
        // While disconnected, the answer carries a btstate marker and no stored number.
        assertTrue(answer, answer.contains("btstate") && !answer.contains("13800138000"));
        // The dial confirmation is sent only once speech is awake, so it arrives within an active
        // dialogue.
        Engine.wakeup();
        PhoneFixture.await(() -> SpeechEngine.getInputer().isSpeechAwakened());
        Engine.command("com.dorbevan.phone.dial_confirm", "{\"name\":\"张三\",\"phone\":\"13800138000\"}");
        assertTrue(Engine.awaitSpoken("蓝牙电话已断开，请先连接手机蓝牙", 5000));
        // The refusal must not have reached the host as a dial.
        assertFalse(host.calls.toString(), host.calls.toString().contains("dial"));
    }

    @Test
    public void callContactByNameDialsOnThePhone() throws Exception {
        connectAndSync();
        String answer = query("张三", "zhang san");
        int exact = answer.indexOf("13800138000");
        // The exact name match must come before the contact whose name only begins with it.
        assertTrue(answer, exact >= 0 && exact < answer.indexOf("13600136000"));
        awaitCall(ui.calls, "LoadingAnimation");
        answer = query("李四", "li si");
        assertTrue(answer, answer.contains("13900139000") && answer.contains("13700137000"));
        answer = query("王五", "wang wu");
        // An unknown name must yield none of the three stored number prefixes.
        assertFalse(answer, answer.contains("1390") || answer.contains("1380") || answer.contains("1360"));

        // The same payload, with its extra block, is used both to select the contact and to
        // confirm the dial.
        String chosen = "{\"name\":\"张三\",\"phone\":\"13800138000\",\"extra\":{\"originalName\":\"张三\",\"name\":\"张三\",\"phone\":\"13800138000\"}}";
        Engine.command("com.dorbevan.phone.contacts.select", chosen);
        assertTrue(awaitCall(ui.calls, "OutgoingRing").contains("13800138000"));
        Engine.command("com.dorbevan.phone.dial_confirm", chosen);
        assertEquals("dial 张三 13800138000", awaitCall(host.calls, "dial"));
        assertTrue(awaitCall(ui.calls, "Dialing").contains("13800138000"));
    }

    @Test
    public void callNumberKnownUnknownAndCorrected() throws Exception {
        connectAndSync();
        assertTrue(Engine.nativeApi("com.dorbevan.phone.number.query", "{\"phone\":\"13800138000\"}").contains("张三"));
        String unknown = Engine.nativeApi("com.dorbevan.phone.number.query", "{\"phone\":\"13512345678\"}");
        assertTrue(unknown, unknown.contains("btstate") && !unknown.contains("13512345678"));

        // An empty name with a number that is not stored, which gives an outgoing call to an
        // unknown number.
        Engine.command("com.dorbevan.phone.number.select", "{\"name\":\"\",\"phone\":\"13512345678\"}");
        awaitCall(ui.calls, "OutgoingRing");
        // Replaces the old digit with the new one: the number ending in 8 becomes one ending in 9,
        // which the redial must then use.
        String corrected = Engine.nativeApi("com.dorbevan.phone.number.correct.query",
                "{\"newNumber\":\"9\",\"oldNumber\":\"8\"}");
        assertTrue(corrected, corrected.contains("13512345679"));
        Engine.command("com.dorbevan.phone.redial", "{}");
        assertTrue(awaitCall(host.calls, "dial").endsWith(" 13512345679"));
    }

    @Test
    public void incomingCallAnsweredHungUpAndRejectedByVoice() throws Exception {
        connectAndSync();
        // Only the number is given, so the unit must find the name from the synced contacts for
        // the announcement and the UI.
        phone.incomingCallRing("", "13800138000");
        String ring = Engine.awaitPublished("input.intent", null, 5000).part(0);
        assertTrue(ring, ring.contains("来电播报") && ring.contains("张三") && ring.contains("13800138000"));
        assertTrue(awaitCall(ui.calls, "IncomingRing").contains("张三"));
        assertTrue(broadcast("com.quavador.action.phone.START"));

        // The order follows a real call: the voice accept reaches the host, the host reports
        // off-hook, the voice hangup reaches the host, and the host reports the end.
        Engine.command("com.dorbevan.phone.incoming.accept", "{}");
        awaitCall(host.calls, "accept");
        phone.callOffHook();
        awaitCall(ui.calls, "OnThePhone");
        Engine.command("com.dorbevan.phone.hangup", "{}");
        awaitCall(host.calls, "hangup");
        phone.callEnd();
        awaitCall(ui.calls, "PhoneEnd");
        assertTrue(broadcast("com.quavador.action.phone.END"));
        String answerWords = null;
        // Keeps the second part of the last fix-word update whose first part names the answer
        // word; after the call it must be "remove".
        for (Engine.Message m : Engine.published("command://sys.action.update_fixword")) {
            if (m.part(0).contains("接听")) answerWords = m.part(1);
        }
        assertEquals("remove", answerWords);

        // Cleared so the awaits below match the second ring, not the records of the first.
        ui.calls.clear();
        phone.incomingCallRing("", "13900139000");
        assertTrue(awaitCall(ui.calls, "IncomingRing").contains("李四"));
        Engine.command("com.dorbevan.phone.incoming.reject", "{}");
        awaitCall(host.calls, "reject");
        assertTrue(awaitCall(ui.calls, "IncomingReject").contains("13900139000"));
    }

    @Test
    public void whoCalledMeAnswersSyncedRecords() throws Exception {
        connectAndSync();
        // Two records; the unnamed one has the later time, so it must be listed first.
        phone.syncCallRecords("[{\"name\":\"张三\",\"number\":\"13800138000\",\"type\":\"1\",\"count\":2,"
                + "\"time\":\"2024-01-01 10:00:00\"},{\"number\":\"13512345678\",\"type\":\"3\",\"count\":1,"
                + "\"time\":\"2024-01-02 09:00:00\"}]", false);
        final String[] answer = new String[1];
        // Records are stored asynchronously, so the query itself is polled; the assignment inside
        // the lambda keeps the last answer for the asserts.
        PhoneFixture.await(() -> (answer[0] = Engine.nativeApi("com.dorbevan.phone.records.query", "{}"))
                .contains("13512345678"));
        int latest = answer[0].indexOf("13512345678");
        int older = answer[0].indexOf("13800138000");
        assertTrue(answer[0], latest < older && answer[0].contains("张三") && answer[0].contains("isHistory"));
    }

    @Test
    public void uiClientDialsHangsUpAndPages() throws Exception {
        connectAndSync();
        // The UI client confirms a contact with a single number, and the host must be asked to
        // dial exactly that name and number.
        PhoneFixture.uiServer().confirmOutgoingCall(
                "{\"originalName\":\"李四\",\"phoneInfos\":[{\"number\":\"13700137000\"}]}");
        assertEquals("dial 李四 13700137000", awaitCall(host.calls, "dial"));
        awaitCall(ui.calls, "Dialing");
        PhoneFixture.uiServer().hangUp();
        awaitCall(host.calls, "hangup");
        // A page change from the UI must publish a dialogue sync carrying the given id.
        PhoneFixture.uiServer().updatePage(false, 0, 1);
        String sync = Engine.awaitPublished("input.dm.sync", null, 5000).part(0);
        assertTrue(sync, sync.contains("2018091100000037"));
    }
}
