// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): picture load kinds, results and states.
package cn.zenrevik.autosdk;

public final class PicLoadTypes {

    public enum Kind {
        HEADPIC, BACKGROUNDPIC
    }

    public static final class Result {
        public byte[] data;
        public boolean cached;
    }

    public static final class Status {
        public static final int NONE = 0;
        public static final int BEGIN = 1;
        public static final int SUCCESS = 2;
        public static final int FAILED = 3;
    }
}
