/*
 * Holds a TTS voice's name, speed, volume and two greeting arrays, and offers several ways to
 * build one: shared defaults, a name lookup in loadSpeaker, JSON parsing in fromJson and copying.
 * isValid checks the ranges a usable speaker needs, so instances left with sentinel values by the
 * no-arg constructor or by partial JSON can be detected before use. The greeting arrays come from
 * the two private nested classes and are chosen by whether the speaker name ends in "f".
 */
package com.quavador.speech.tts;

import android.text.TextUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeakerInfo {

    private static final String TAG = "SpeakerInfo";

    private static final String SPEAKER_FEMALE_LUCY = "lucyf";
    private static final String SPEAKER_FEMALE_LUCY2 = "lucy2f";
    private static final String SPEAKER_FEMALE_HYANI = "hyanif";
    public static final String SPEAKER_FEMALE_LZL = "zhilingf";
    public static final String SPEAKER_FEMALE_LZLA = "zhilingfa";

    public static final String SPEAKER_MAN_GDG = "gdgm";
    public static final String SPEAKER_MAN_XIJUN = "xijunm";
    private static final String SPEAKER_MAN_GEYOU = "geyou";
    private static final String SPEAKER_FEMALE_QIANRAN = "qianranf";

    public static final String SPEAKER_RANDOM_CHANGE = null;
    /**
     * The DEFAULT_* fields are public, mutable and shared. loadSpeaker hands back these very
     * objects, so a setter called on its result changes the default for every later caller.
     */
    public static SpeakerInfo DEFAULT_MAN =
            new SpeakerInfo(SPEAKER_MAN_GDG, 1.0f, 100, GreetingsOnManSpeaker.MAN_GREETINGS, GreetingsOnManSpeaker.FEMALE_GREETINGS);
    public static SpeakerInfo DEFAULT_FEMALE =
            new SpeakerInfo(SPEAKER_FEMALE_LZL, 0.75f, 90, GreetingsOnFemaleSpeaker.MAN_GREETINGS, GreetingsOnFemaleSpeaker.FEMALE_GREETINGS);
    public static SpeakerInfo DEFAULT_MANA =
            new SpeakerInfo(SPEAKER_MAN_XIJUN, 0.833f, 100, GreetingsOnManSpeaker.MAN_GREETINGS, GreetingsOnManSpeaker.FEMALE_GREETINGS);
    /**
     * Alternate female default with its own speaker name, returned by loadSpeaker for that name.
     */
    public static SpeakerInfo DEFAULT_FEMALEA =
            new SpeakerInfo(SPEAKER_FEMALE_LZLA, 0.8f, 90, GreetingsOnFemaleSpeaker.MAN_GREETINGS, GreetingsOnFemaleSpeaker.FEMALE_GREETINGS);
    private String speakerName;
    private float speed;
    private int volume;

    private String[] manGreetings;
    private String[] femaleGreetings;

    /**
     * Sentinel values: the empty name and the speed of -1 make isValid return false for an unset
     * instance.
     */
    public SpeakerInfo() {
        speakerName = "";
        speed = -1;
        volume = -1;
    }

    /**
     * Copies the scalar fields but passes the same greeting array references, so both instances
     * share the arrays.
     */
    public SpeakerInfo(SpeakerInfo sourceOne) {
        this(sourceOne.speakerName, sourceOne.speed, sourceOne.volume, sourceOne.manGreetings, sourceOne.femaleGreetings);
    }

    /**
     * Leaves both greeting arrays null; setGreetings can fill them later.
     */
    public SpeakerInfo(String speakerName, float speed, int volume) {
        this.speakerName = speakerName;
        this.speed = speed;
        this.volume = volume;
        this.manGreetings = null;
        this.femaleGreetings = null;
    }

    private SpeakerInfo(String speakerName, float speed, int volume, String[] manGreetings, String[] femaleGreetings) {
        this.speakerName = speakerName;
        this.speed = speed;
        this.volume = volume;
        this.manGreetings = manGreetings;
        this.femaleGreetings = femaleGreetings;
    }

    /**
     * Missing keys fall back to org.json defaults: voiceId gives "", speed gives NaN and volume
     * gives 0. For example, {"voiceId":"gdgm","speed":1.0} yields volume 0 and passes isValid,
     * while a missing speed leaves NaN, which fails every range comparison. Malformed JSON is
     * caught, and the sentinel values from the no-arg constructor are returned.
     */
    public static SpeakerInfo fromJson(String data) {
        SpeakerInfo speakerInfo = new SpeakerInfo();
        try {
            JSONObject dataObj = new JSONObject(data);
            speakerInfo.setSpeakerName(dataObj.optString("voiceId"));
            speakerInfo.setSpeed((float) dataObj.optDouble("speed") * 1.0f);
            speakerInfo.setVolume(dataObj.optInt("volume"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return speakerInfo;
    }

    /**
     * The DEFAULT_MAN, DEFAULT_FEMALE and DEFAULT_FEMALEA names return the shared instances; null
     * or empty returns null; any other
     * name gets speed 0.833 and volume 100. A name ending in "f", such as "qianranf", gets the
     * female-speaker greetings, while "geyou" gets the man-speaker ones.
     */
    public static SpeakerInfo loadSpeaker(String speaker) {
        SpeakerInfo info = null;
        // TextUtils.equals is null-safe, so a null speaker falls through to the isEmpty check and
        // yields null.
        if (TextUtils.equals(speaker, DEFAULT_MAN.getSpeakerName())) {
            info = DEFAULT_MAN;
        } else if (TextUtils.equals(speaker, DEFAULT_FEMALE.getSpeakerName())) {
            info = DEFAULT_FEMALE;
        } else if (TextUtils.equals(speaker, DEFAULT_FEMALEA.getSpeakerName())) {
            info = DEFAULT_FEMALEA;
        } else if (TextUtils.isEmpty(speaker)) {
            // unknown
        } else {
            // The name xijunm used by DEFAULT_MANA is not matched above. It therefore reaches this
            // branch and gets a new instance with speed 0.833, volume 100 and man-speaker
            // greetings.
            boolean isFemale = speaker.endsWith("f");
            info = new SpeakerInfo(speaker, 0.833f, 100,
                    isFemale ? GreetingsOnFemaleSpeaker.MAN_GREETINGS : GreetingsOnManSpeaker.MAN_GREETINGS,
                    isFemale ? GreetingsOnFemaleSpeaker.FEMALE_GREETINGS : GreetingsOnManSpeaker.FEMALE_GREETINGS);
        }
        return info;
    }

    public static boolean isValid(SpeakerInfo speakerInfo) {
        // Speed must lie in [0.7, 2.0] and volume in [0, 100], with inclusive bounds. For example,
        // DEFAULT_FEMALE with 0.75 and 90 passes, while a speed of 0.6 fails.
        return null != speakerInfo
                && !TextUtils.isEmpty(speakerInfo.getSpeakerName())
                && speakerInfo.getSpeed() >= 0.7 && speakerInfo.getSpeed() <= 2.0
                && speakerInfo.getVolume() >= 0 && speakerInfo.getVolume() <= 100;
    }

    public static boolean isSameSpeaker(String curName, String localName, String cloudName) {
        // Returns true when the current name matches either the local name or the cloud name; two
        // nulls count as equal.
        return TextUtils.equals(curName, localName) || TextUtils.equals(curName, cloudName);
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * Replaces both arrays at once and stores the references given.
     */
    public void setGreetings(String[] manGreetings, String[] femaleGreetings) {
        this.manGreetings = manGreetings;
        this.femaleGreetings = femaleGreetings;
    }

    public String[] getManGreetings() {
        return manGreetings;
    }

    public void setManGreetings(String[] manGreetings) {
        this.manGreetings = manGreetings;
    }

    public String[] getFemaleGreetings() {
        return femaleGreetings;
    }

    public void setFemaleGreetings(String[] femaleGreetings) {
        this.femaleGreetings = femaleGreetings;
    }

    @Override
    public String toString() {
        // Arrays.toString prints null for unset greeting arrays rather than throwing.
        return "SpeakerInfo{" +
                "speakerName='" + speakerName + '\'' +
                ", speed=" + speed +
                ", volume=" + volume +
                ", manGreetings=" + Arrays.toString(manGreetings) +
                ", femaleGreetings=" + Arrays.toString(femaleGreetings) +
                '}';
    }

    /**
     * Greetings for man-voiced speakers: MAN_GREETINGS always goes to manGreetings and
     * FEMALE_GREETINGS goes to femaleGreetings.
     */
    private static class GreetingsOnManSpeaker {
        private static final String[] MAN_GREETINGS = new String[]{"老兄，啥事", "大兄弟，什么事"};
        private static final String[] FEMALE_GREETINGS = new String[]{"美女你好"};
    }

    /**
     * This set is given to DEFAULT_FEMALE, to DEFAULT_FEMALEA and to any other loaded name ending
     * in "f".
     */
    private static class GreetingsOnFemaleSpeaker {
        private static final String[] MAN_GREETINGS = new String[]{"小哥哥你好", "帅哥，什么事呀"};
        private static final String[] FEMALE_GREETINGS = new String[]{"小姐姐你好", "美女，什么事呀"};
    }
}
