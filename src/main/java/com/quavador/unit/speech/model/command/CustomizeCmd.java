package com.quavador.unit.speech.model.command;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CustomizeCmd {
    @Id
    private String word;

    private String command;

    private String source;

    private String type;

    private String token;

    @Generated(hash = 1604227512)
    public CustomizeCmd(String word, String command, String source, String type,
            String token) {
        this.word = word;
        this.command = command;
        this.source = source;
        this.type = type;
        this.token = token;
    }

    @Generated(hash = 1350409384)
    public CustomizeCmd() {
    }

    public String getWord() {
        return this.word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getCommand() {
        return this.command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
