/*
 * Describes one place from a list: title, address, distance, cost, rating and imageUrl as unparsed
 * strings, a selected flag set once by the constructor, and float coordinates that setLocation
 * fills from a "lng,lat" string. Both coordinates read 0 before that.
 */
package com.quavador.unit.hotel.binder.bean;

/**
 * One place of a list that the dialog engine sent ("context.widget.list" / select command).
 */
public class Shop {

    private final boolean selected;
    private String title;
    private String address;
    private String distance;
    private String cost;
    private String rating;
    private String imageUrl;
    private float lat;
    private float lng;

    public Shop(boolean selected) {
        this.selected = selected;
    }

    /**
     * @param location "lng,lat", e.g. "116.40,39.90"
     * @throws NumberFormatException when location is not two numbers
     */
    public void setLocation(String location) {
        String[] parts = location.split(",");
        // The part count must be exactly two: "1,2,3" throws, and because split discards trailing
        // empty strings, so does "116.40,".
        if (parts.length != 2) {
            throw new NumberFormatException("location: " + location);
        }
        // The first part is longitude and the second latitude. lng is assigned before lat is
        // parsed, so a bad second number throws after lng has already changed. Spaces around each
        // number are trimmed.
        lng = Float.parseFloat(parts[0].trim());
        lat = Float.parseFloat(parts[1].trim());
    }

    public float getlat() {
        return lat;
    }

    public float getlng() {
        return lng;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
