/*
 * Holds one hotel of a list sent to the UI app, with each field name as its JSON key. It can be
 * restored from that JSON through HotelAdapter.
 */
package com.quavador.uiintegrate.uicontract.hotel.bean;

import com.quavador.uiintegrate.uicontract.hotel.bean.adapter.HotelAdapter;

/**
 * 列表中的一家酒店，发给界面；界面选中后以同样的 JSON 回传（startNavi）
 */
public class Hotel {

    private String title;
    private String address;
    private String distance;
    private String cost;
    private String rating;
    private String imageUrl;
    /**
     * Stored as floats, so Gson reads JSON numbers into them; a missing key leaves 0.
     */
    private float lat;
    private float lng;

    public Hotel() {
    }

    /**
     * @param json the JSON that HotelAdapter wrote for one item
     */
    public Hotel(String json) {
        // Parses into a second Hotel and copies every field across. A null or empty string gives a
        // null result, leaving all defaults: null strings and 0 coordinates. Malformed text throws
        // from Gson to the caller.
        Hotel item = new HotelAdapter().fromJson(json);
        if (item != null) {
            title = item.title;
            address = item.address;
            distance = item.distance;
            cost = item.cost;
            rating = item.rating;
            imageUrl = item.imageUrl;
            lat = item.lat;
            lng = item.lng;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public float getLng() {
        return lng;
    }

    public void setLng(float lng) {
        this.lng = lng;
    }
}
