package com.quavador.unit.navi.model.search.poi.cache;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class PoiDbBean {
    @Id(autoincrement = true)
    private Long id;
    private String key;
    private String poiResult;
    private long insertUtc;

    public PoiDbBean(Long id, String key, String poiResult, long insertUtc) {
        this.id = id;
        this.key = key;
        this.poiResult = poiResult;
        this.insertUtc = insertUtc;
    }

    @Generated(hash = 1106925524)
    public PoiDbBean() {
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

    public String getPoiResult() {
        return poiResult;
    }

    public void setPoiResult(String poiResult) {
        this.poiResult = poiResult;
    }

    public long getInsertUtc() {
        return insertUtc;
    }

    public void setInsertUtc(long insertUtc) {
        this.insertUtc = insertUtc;
    }
}
