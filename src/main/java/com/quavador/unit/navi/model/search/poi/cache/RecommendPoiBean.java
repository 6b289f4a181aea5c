package com.quavador.unit.navi.model.search.poi.cache;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class RecommendPoiBean {
    @Id(autoincrement = true)
    private Long id;
    private String key;
    private long insertUtc;
    private String poiid;

    public RecommendPoiBean(Long id, String key, long insertUtc, String poiid) {
        this.id = id;
        this.key = key;
        this.insertUtc = insertUtc;
        this.poiid = poiid;
    }

    @Generated(hash = 552117423)
    public RecommendPoiBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getInsertUtc() {
        return insertUtc;
    }

    public void setInsertUtc(long insertUtc) {
        this.insertUtc = insertUtc;
    }

    public String getPoiid() {
        return poiid;
    }

    public void setPoiid(String poiid) {
        this.poiid = poiid;
    }
}
