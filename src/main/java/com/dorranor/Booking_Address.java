/*
 * Plain data holder for one address record, which Gson reads from and writes to JSON using the key
 * named in each SerializedName. Every field is text, and each getter or setter only reads or
 * replaces its field, with no checks.
 */
package com.dorranor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Booking_Address {
    @SerializedName("Id")
    @Expose
    private String Id;

    /**
     * The JSON key here is UserId, so getCustomerId and setCustomerId carry that key's value under
     * a different name.
     */
    @SerializedName("UserId")
    @Expose
    private String CustomerId;

    @SerializedName("Type")
    @Expose
    private String Type;

    @SerializedName("Title")
    @Expose
    private String Title;

    @SerializedName("Address")
    @Expose
    private String Address;

    /**
     * Coordinates stay as text; nothing here parses them or checks their range.
     */
    @SerializedName("Lat")
    @Expose
    private String Lat;

    @SerializedName("Lng")
    @Expose
    private String Lng;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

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
}
