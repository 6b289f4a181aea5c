/*
 * greenDAO entity with one table row per search key, holding the chosen poiId and a utc time in
 * seconds. toString prints all four fields.
 */
package com.quavador.unit.navi.presenter.internal.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 热门推荐缓存：搜索关键字(关键字_城市) -> 选中的 POI id，utc 为秒
 */
@Entity
public class RecommendBean {
    /**
     * A null id lets the database assign the next autoincrement value on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * key carries a UNIQUE constraint, so inserting a second row with an existing key fails the
     * constraint rather than adding a duplicate, keeping one row per key.
     */
    @Unique
    private String key;
    private long utc;
    private String poiId;

    public RecommendBean(Long id, String key, long utc, String poiId) {
        this.id = id;
        this.key = key;
        this.utc = utc;
        this.poiId = poiId;
    }

    public RecommendBean() {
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

    public long getUtc() {
        return utc;
    }

    public void setUtc(long utc) {
        this.utc = utc;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    @Override
    public String toString() {
        return "RecommendBean{" +
                "id=" + id +
                ", key='" + key + '\'' +
                ", utc=" + utc +
                ", poiId='" + poiId + '\'' +
                '}';
    }
}
