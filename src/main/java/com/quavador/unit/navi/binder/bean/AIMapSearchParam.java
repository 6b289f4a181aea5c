/*
 * Collects the inputs of a map search and turns them into a cache key: text, category, city, mode,
 * radius, page size, center point and offline flag. generateCacheKey picks fields according to
 * searchType, hashes the joined text with MD5 and returns the digest as Base64. toString lists all
 * the fields, including pageSize.
 */
package com.quavador.unit.navi.binder.bean;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Description : 地图搜索参数 <br/>
 */
public class AIMapSearchParam {
    public String keyword;
    public String category;

    /**
     * 城市切换功能使用
     */
    public String city;

    /**
     * 1：周边搜索,0：关键字搜索
     */
    public int searchType;
    /**
     * 搜索区域半径
     */
    public int radius = 0;
    public int pageSize = 5;
    // 查询中心点
    public AIMapLocationInfo center = new AIMapLocationInfo();

    /**
     * Part of the key in all three generateCacheKey branches.
     */
    public boolean isOffline;

    /**
     * Unlike AISearchDestParam, center starts as a fresh non-null AIMapLocationInfo, so the
     * "noLocate" paths in generateCacheKey run only if a caller sets it to null.
     */
    public AIMapSearchParam() {
        keyword = "";
        category = "";
        city = "";
        radius = 0;
        pageSize = 5;
        center = new AIMapLocationInfo();
        searchType = 0;
        isOffline = false;
    }

    @Override
    public String toString() {
        return "AIMapSearchParam{" +
                "keyword='" + keyword + '\'' +
                ", category='" + category + '\'' +
                ", city='" + city + '\'' +
                ", radius=" + radius +
                ", pageSize=" + pageSize +
                ", center=" + center +
                ", searchType=" + searchType +
                ", isOffline=" + isOffline +
                '}';
    }

    /**
     * searchType 0 and 1 each build their own source string. Any other value, such as
     * SearchType.ALONG_SEARCH (2), keys on the search fields, center coordinates, radius and city.
     * pageSize never enters the key.
     */
    public String generateCacheKey() {
        String cacheKey = "";
        String sourceString = "";

        if (searchType == 0) {
            // Keyword mode keys on the center's city name, not its coordinates. For example,
            // keyword "gas" with empty category and city, center city "X" and online gives
            // "0_gas__X_false_".
            sourceString = searchType + "_" + keyword + "_" + category + "_" + (center == null ? "noLocate" : center.cityName)
                    + "_" + isOffline + "_" + city;
        } else if(searchType == 1){
            // Nearby mode keys on coordinates and radius and leaves city out; a null center puts
            // "noLocate" in both coordinate slots.
            sourceString = searchType + "_" + keyword + "_" + category + "_" + (center == null ? "noLocate" : center.getLongitude())
                    + "_" + (center == null ? "noLocate" : center.getLatitude()) + "_" + radius + "_" + isOffline;
        } else {
            sourceString = searchType + "_" + keyword + "_" + category + "_" + (center == null ? "noLocate" : center.getLongitude())
                    + "_" + (center == null ? "noLocate" : center.getLatitude()) + "_" + radius + "_" + isOffline + "_" + city;
        }
        try {
            MessageDigest mesDgt = MessageDigest.getInstance("MD5");

            // The text is encoded as UTF-8 before hashing, so the digest does not depend on the
            // platform default charset.
            byte[] mesDgtByte = mesDgt.digest(sourceString.getBytes("utf-8"));

            // The 16-byte MD5 digest becomes 24 Base64 characters, and the DEFAULT flag also
            // appends a line terminator.
            cacheKey = Base64.encodeToString(mesDgtByte, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // If MD5 or UTF-8 is unavailable, the exception is printed and the empty string set at the
        // start is returned.
        return cacheKey;
    }
}
