/*
 * Holds one product variation as Gson maps it from JSON: its id, attribute name, regular and sale
 * price and SKU, all kept as strings and exposed read-only.
 */
package com.dorranor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductVariation {
    @SerializedName("varId")
    @Expose
    private String varId;

    @SerializedName("attributeName")
    @Expose
    private String attributeName;

    /**
     * Both prices stay strings as sent, and nothing here compares or parses them.
     */
    @SerializedName("regular_price")
    @Expose
    private String regular_price;

    @SerializedName("sale_price")
    @Expose
    private String sale_price;

    @SerializedName("SKU")
    @Expose
    private String SKU;

    public String getVarId() {
        return varId;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getRegular_price() {
        return regular_price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getSKU() {
        return SKU;
    }
}
