/*
 * Destination search request holding text fields, search type and intent codes from
 * AINaviProperty, a route strategy code, an optional center point and an offline flag. equals and
 * hashCode use all nine fields, so two requests built from the same values compare equal and hash
 * alike. toString lists the same fields.
 */
package com.quavador.unit.navi.binder.bean;

/**
 * Description : 目的地搜索的请求参数 <br/>
 */
public class AISearchDestParam {

    /**
     * Poi 关键字
     */
    public String keyword;
    /**
     * Poi的类型，地图相关的分类
     */
    public String category;
    /** 目的地名称 */
    public String destName;
    public String city;

    /**
     * 目的地搜索的类型，see {@link AINaviProperty.SearchType}
     */
    public int searchType;

    /**
     * 目的地搜索的意图，see {@link AINaviProperty.SearchIntent}
     */
    public int searchIntent;

    // 路线策略，see AINaviProperty.RouteStrategy
    public int strategy;
    /**
     * 搜索中心点, 当类型为周边搜索时，必传
     */
    public AIMapLocationInfo center;
    /**
     * 是否需要离线地图
     */
    public boolean isOffline;

    /**
     * center starts null, unlike in AIMapSearchParam, so any dereference of it needs a null check.
     * The other defaults are keyword search, the set-destination intent and strategy -1.
     */
    public AISearchDestParam() {
        keyword = "";
        category = "";
        destName = "";
        city = "";
        searchType = AINaviProperty.SearchType.KEYWORD_SEARCH;
        searchIntent = AINaviProperty.SearchIntent.TO_SET_DESTINATION;
        strategy = AINaviProperty.RouteStrategy.DEFAULT;
        center = null;
        isOffline = false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AISearchDestParam that = (AISearchDestParam) o;

        if (searchType != that.searchType) return false;
        if (searchIntent != that.searchIntent) return false;
        if (strategy != that.strategy) return false;
        if (isOffline != that.isOffline) return false;
        if (keyword != null ? !keyword.equals(that.keyword) : that.keyword != null) return false;
        if (category != null ? !category.equals(that.category) : that.category != null)
            return false;
        if (destName != null ? !destName.equals(that.destName) : that.destName != null)
            return false;
        if (city != null ? !city.equals(that.city) : that.city != null)
            return false;
        // Center equality is left to AIMapLocationInfo's equals, and a null center equals only a
        // null center.
        return center != null ? center.equals(that.center) : that.center == null;
    }

    @Override
    public int hashCode() {
        // All-default values give -961. The four empty strings hash to 0 and searchType and
        // searchIntent add 0. Strategy -1 makes -1, the null center makes -31, and a false offline
        // flag makes 31 × -31 = -961.
        int result = keyword != null ? keyword.hashCode() : 0;
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (destName != null ? destName.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + searchType;
        result = 31 * result + searchIntent;
        result = 31 * result + strategy;
        result = 31 * result + (center != null ? center.hashCode() : 0);
        result = 31 * result + (isOffline ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AISearchDestParam{" +
                "keyword='" + keyword + '\'' +
                ", category='" + category + '\'' +
                ", destName='" + destName + '\'' +
                ", city='" + city + '\'' +
                ", searchType=" + searchType +
                ", searchIntent=" + searchIntent +
                ", strategy=" + strategy +
                ", center=" + center +
                ", isOffline=" + isOffline +
                '}';
    }
}
