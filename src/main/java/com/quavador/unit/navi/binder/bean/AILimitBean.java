/*
 * Holds three strings and a list of URL/name rule entries; every field starts empty rather than
 * null.
 */
package com.quavador.unit.navi.binder.bean;

import java.util.ArrayList;
import java.util.List;

public class AILimitBean {
    public String mCity = "";
    public String mDate = "";
    public String mTtsContent = "";
    public List<AILimitRule> mRules = new ArrayList<>();

    public static class AILimitRule {
        public String mUrl = "";
        public String mName = "";
    }
}
