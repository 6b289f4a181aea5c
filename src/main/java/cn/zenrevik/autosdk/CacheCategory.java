/*
 * Defines six cache kinds, each a constant that overrides two abstract getters to return a fixed
 * lifetime in seconds and a count. Six string constants beside them hold cache names, each ending
 * in "_CACHE".
 */
package cn.zenrevik.autosdk;

/**
 * 缓存分类
 * 
 */
public enum CacheCategory {
    /**
     * 曲库缓存
     */
    CATEGORY_QUKU_TYPE {
        @Override
        public int getLifeSeconds() {
            return 60 * 60 * 24; // 缓存一天
        }

        @Override
        public int getLifeCount() {
            return 1;
        }
    },
    /**
     * 歌词缓存
     */
    CATEGORY_LYRICS_TYPE {
        @Override
        public int getLifeSeconds() {
            // 60 * 60 * 24 * 30 = 2,592,000 seconds, or thirty days.
            return 60 * 60 * 24 * 30;
        }

        @Override
        public int getLifeCount() {
            return 2;
        }
    },
    /**
     * 歌手图片缓存
     */
    CATEGORY_ARTISTPIC_TYPE {
        @Override
        public int getLifeSeconds() {
            return 60 * 60 * 24 * 30;
        }

        @Override
        public int getLifeCount() {
            return 2;
        }
    },
    /**
     * 配置缓存
     */
    CATEGORY_CONFIG_TYPE {
        @Override
        public int getLifeSeconds() {
            // 60 * 60 = 3,600 seconds, one hour, the shortest lifetime of the six kinds.
            return 60 * 60;
        }

        @Override
        public int getLifeCount() {
            // Paired with the one-hour lifetime, 24 covers a day.
            return 24;
        }
    },
    /**
     * 小图片缓存
     */
    CATEGORY_SMALLPIC_TYPE {
        @Override
        public int getLifeSeconds() {
            return 60 * 60 * 24;
        }

        @Override
        public int getLifeCount() {
            return 7;
        }
    },
    /**
     * MV图片缓存
     */
    CATEGORY_MVPIC_TYPE {
        @Override
        public int getLifeSeconds() {
            return 60 * 60 * 24 * 30;
        }

        @Override
        public int getLifeCount() {
            return 6;
        }
    };

    /**
     * QUKU缓存
     */
    public static final String CATEGORY_QUKU = "QUKU_CACHE";
    /**
     * CONFIG缓存
     */
    public static final String CATEGORY_CONFIG = "CONFIG_CACHE";
    /**
     * 图片缓存
     */
    public static final String CATEGORY_SMALLPIC = "SMALLPIC_CACHE";
    /**
     * 歌词缓存
     */
    public static final String CATEGORY_LYRICS = "LYRICS_CACHE";
    /**
     * 歌手图片缓存
     */
    public static final String CATEGORY_ARTISTPIC = "ARTISTPIC_CACHE";
    /**
     * MV图片缓存
     */
    public static final String CATEGORY_MVPIC = "MVPIC_CACHE";

    /**
     * Every constant supplies its own body, so there is no shared default.
     */
    public abstract int getLifeSeconds();

    public abstract int getLifeCount();

}
