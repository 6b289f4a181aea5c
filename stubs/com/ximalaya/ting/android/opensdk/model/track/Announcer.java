// Stand-in for the Ximalaya open SDK model (not served): Gson bean of the app's JSON answers.
package com.ximalaya.ting.android.opensdk.model.track;

public class Announcer {
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
