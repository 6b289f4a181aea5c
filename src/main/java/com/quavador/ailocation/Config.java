/*
 * Records which location engine to use, set through the Builder; an unset builder leaves type at
 * 0, which equals DEFAULT.
 */
package com.quavador.ailocation;

public class Config {
    //AILOcation use default Locationer if locationEnginer not set
    public static final int DEFAULT = 0;
    // 使用高德
    public static final int GAODE = 1;
    //使用百度
    public static final int BAIDU = 2;
    private int type;

    public int getType() {
        return type;
    }

    public Config(Builder builder) {
        this.type = builder.type;
    }

    public static class Builder {
        private int type;
        /**
         * Any int is stored as given; the value is not checked against DEFAULT, GAODE or BAIDU.
         */
        public Builder locationEnginer(int type) {
            this.type = type;
            return this;
        }
        public Config build() {
            return new Config(this);
        }
    }
}
