/*
 * A QukuList whose name, passed to the base, is "Songlist".
 */
package cn.zenrevik.autosdk;

/**
 * 歌单对象
 */
public final class SonglistItem extends QukuList {

    public SonglistItem() {
        super("Songlist");
    }

}
