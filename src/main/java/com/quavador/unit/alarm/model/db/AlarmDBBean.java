package com.quavador.unit.alarm.model.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class AlarmDBBean {
    @Id(autoincrement = true)
    private Long id;

    private String key;

    private long insertUtc;

    private String utc;

    private String event;

    @Generated(hash = 2140987912)
    public AlarmDBBean(Long id, String key, long insertUtc, String utc,
            String event) {
        this.id = id;
        this.key = key;
        this.insertUtc = insertUtc;
        this.utc = utc;
        this.event = event;
    }

    @Generated(hash = 267275645)
    public AlarmDBBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getInsertUtc() {
        return this.insertUtc;
    }

    public void setInsertUtc(long insertUtc) {
        this.insertUtc = insertUtc;
    }

    public String getUtc() {
        return this.utc;
    }

    public void setUtc(String utc) {
        this.utc = utc;
    }

    public String getEvent() {
        return this.event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
