/*
 * Gson model for one named area: the JSON keys Name, Lat and Lng fill string fields.
 */
package com.dorranor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Map_area {
    @SerializedName("Name")
    @Expose
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Lat and Lng stay strings; callers parse them with Double.valueOf, which throws on
     * non-numeric text.
     */
    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    @SerializedName("Lat")
    @Expose
    private String Lat;

    @SerializedName("Lng")
    @Expose
    private String Lng;
}
