/*
 * Holds one cart line as Gson maps it from the cart reply: product and variation ids, name,
 * attribute, sale price, quantity, GST and image URLs, each read through a getter.
 */
package com.dorranor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One cart line as getCartList gives it.
 */
public class Check_out_detail {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("varId")
    @Expose
    private String varId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("attributeName")
    @Expose
    private String attributeName;

    /**
     * Price, quantity and GST are kept as the strings the JSON carries, and nothing in this class
     * parses them.
     */
    @SerializedName("sale_price")
    @Expose
    private String sale_price;

    @SerializedName("quantity")
    @Expose
    private String quantity;

    @SerializedName("gst")
    @Expose
    private String gst;

    /**
     * Starts as an empty list, so a line whose JSON has no "images" key gives an empty list rather
     * than null.
     */
    @SerializedName("images")
    @Expose
    private List<String> images = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getVarId() {
        return varId;
    }

    public String getName() {
        return name;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getGst() {
        return gst;
    }

    public List<String> getImages() {
        return images;
    }
}
