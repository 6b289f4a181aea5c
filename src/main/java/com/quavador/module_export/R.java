package com.quavador.module_export;

public final class R {
    public static final class array {
        public static final int week=0x7f07000d;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
    }
    public static final class drawable {
        public static final int icon=0x7f020004;
    }
    public static final class string {
        public static final int action_settings=0x7f0a000b;
        public static final int app_name=0x7f0a002a;
        public static final int hello_world=0x7f0a005b;
    }
    public static final class xml {
        public static final int accessibilityservice=0x7f050000;
    }
}
