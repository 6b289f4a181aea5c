/*
 * Describes music playback events. The constructors turn an Action and a MusicPlat into their wire
 * strings and hand them, with an optional description, to BaseEvent under the music event type,
 * while any songs collect in a list. buildJsonObject takes the parent's JSON and, when songs were
 * given, adds them under "songs". Song, Action, MusicType and MusicPlat each serialize to the
 * short strings their toString methods return, not to their constant names.
 */
package com.quavador.aistatistics.event.impl;

import com.quavador.aistatistics.event.EventType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音乐
 */
public class MusicEvent extends BaseEvent {

    protected static final String SONGS = "songs";

    /**
     * Never null. It stays empty when the constructors get no song, and buildJsonObject then
     * leaves out the "songs" key.
     */
    private List<Song> mSongs = new ArrayList<>();

    public MusicEvent(Action action, MusicPlat type) {
        // The platform string goes into the type slot of BaseEvent, e.g. PLAT_KUWO is sent as
        // "kuwo". action and type must be non-null, since toString is called on both.
        super(null, action.toString(), type.toString(), null, EventType.EVENT_TYPE_MUSIC);
    }

    public MusicEvent(Action action, MusicPlat type, Song song) {
        super(null, action.toString(), type.toString(), null, EventType.EVENT_TYPE_MUSIC);
        if (song != null) {
            mSongs.add(song);
        }
    }

    public MusicEvent(Action action, MusicPlat type, String desc) {
        super(null, action.toString(), type.toString(), desc, EventType.EVENT_TYPE_MUSIC);
    }

    public MusicEvent(Action action, MusicPlat type, String desc, Song song) {
        super(null, action.toString(), type.toString(), desc, EventType.EVENT_TYPE_MUSIC);

        if (song != null) {
            mSongs.add(song);
        }
    }

    /**
     * A null or empty list adds nothing, and null entries inside it are kept here but skipped when
     * the JSON is built. The parameter shadows the field, hence this.mSongs.
     */
    public MusicEvent(Action action, MusicPlat type, String desc, List<Song> mSongs) {
        super(null, action.toString(), type.toString(), desc, EventType.EVENT_TYPE_MUSIC);

        if (mSongs != null && mSongs.size() > 0) {
            this.mSongs.addAll(mSongs);
        }
    }

    @Override
    public JSONObject buildJsonObject() {
        // A null from the parent means the base event could not be built, and it is passed on
        // without adding songs.
        JSONObject jsonObject = super.buildJsonObject();
        if (jsonObject == null) {
            return jsonObject;
        }
        try {
            // Null entries are skipped in the loop, so a list holding only nulls still writes an
            // empty array.
            if (mSongs.size() > 0) {
                JSONArray array = new JSONArray();
                for (Song song : mSongs) {
                    if (song != null) {
                        // Each song goes in as a JSON string, not as a nested object, so readers
                        // see an array of escaped strings.
                        array.put(song.toString());
                    }
                }
                jsonObject.put(SONGS, array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static class Song {
        String name;
        String special;
        String singer;

        /**
         * Songs made with the three-argument constructor count as network music.
         */
        MusicType type = MusicType.NET_MUSIC;

        public Song(String name, String special, String singer) {
            this.name = name;
            this.special = special;
            this.singer = singer;
        }

        public Song(String name, String special, String singer, MusicType type) {
            this.name = name;
            this.special = special;
            this.singer = singer;
            this.type = type;
        }

        @Override
        public String toString() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", name);
                jsonObject.put("special", special);
                jsonObject.put("singer", singer);
                // type is dereferenced here, so it must be non-null when the song is serialized.
                jsonObject.put("type", type.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpecial() {
            return special;
        }

        public void setSpecial(String special) {
            this.special = special;
        }

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public MusicType getType() {
            return type;
        }

        public void setType(MusicType type) {
            this.type = type;
        }
    }

    public enum Action {
        DEFAULT("idle"),

        OPEN("open"),
        CLOSE("close"),

        PLAY("play"),
        STOP("stop"),
        PAUSE("pause"),

        NEXT("next"),
        PRE("pre"),

        COLLECT("collect"),            //收藏
        DESCOLLECT("disCollect"),    //取消收藏

        ENTER_CATALOGUE("enterCatalogue"),    //进入音乐目录

        SEARCH("search"),    //搜索
        BY_SEARCHED("bySearched"),//搜索到音乐
        BY_SEARCHED_FAILED("bySearchedfailed");

        private final String name;

        Action(String s) {
            name = s;
        }

        public String toString() {
            return this.name;
        }
    }

    public enum MusicType {
        DEFAULT("idle"),

        NET_MUSIC("netMusic"),//网络音乐
        NET_RADIO("netRadio"),//网络电台
        /**
         * Both network kinds are joined with a pipe into one string.
         */
        NET_ALL("netMusic|netRadio"),

        BLUETOOTH("bluetooth"),//蓝牙音乐

        LOCAL_MUSIC("localMusic");

        private final String name;

        MusicType(String s) {
            name = s;
        }

        public String toString() {
            return this.name;
        }
    }

    public enum MusicPlat {
        PLAT_QQ("QQ"),
        PLAT_KUWO("kuwo"),
        PLAT_XIMALAYA("ximalaya"),
        PLAT_LYRA("lyra");

        private final String name;

        MusicPlat(String s) {
            name = s;
        }

        public String toString() {
            return this.name;
        }
    }

}
