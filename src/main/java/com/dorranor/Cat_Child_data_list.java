/*
 * Data holder for one catalog product as Gson maps it from JSON: scalar values kept as text, plus
 * a list of image strings and a list of ProductVariation entries. Accessors do no checking or
 * copying. The class is package-private, so only code in com.dorranor can use it directly.
 */
package com.dorranor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

class Cat_Child_data_list {

    /**
     * The JSON key is lowercase id, stored in the field named Id.
     */
    @SerializedName("id")

    @Expose

    private String Id;

    @SerializedName("name")

    @Expose

    private String name;

    @SerializedName("vendor")

    @Expose

    private String vendor;

    @SerializedName("isVariable")

    @Expose

    private String isVariable;

    @SerializedName("brand")

    @Expose

    private String brand;

    @SerializedName("AvgRating")

    @Expose

    private String AvgRating;

    /**
     * Starts as an empty list, which Gson keeps when the key is absent; an explicit JSON null
     * replaces it with null.
     */
    @SerializedName("images")

    @Expose

    private List<String> images = new ArrayList<>();


    @SerializedName("variation")

    @Expose

    private List<ProductVariation> variation = new ArrayList<>();


    public String getAvgRating() {

        return AvgRating;

    }


    public void setAvgRating(String avgRating) {

        AvgRating = avgRating;

    }


    public String getId() {
        return Id;
    }


    public void setId(String id) {

        this.Id = id;

    }


    public String getName() {

        return name;

    }


    public void setName(String name) {

        this.name = name;

    }


    public String getVendor() {

        return vendor;

    }


    public void setVendor(String vendor) {

        this.vendor = vendor;

    }


    public String getIsVariable() {

        return isVariable;

    }


    public void setIsVariable(String isVariable) {

        this.isVariable = isVariable;

    }


    public String getBrand() {

        return brand;

    }


    public void setBrand(String brand) {

        this.brand = brand;

    }


    public List<String> getImages() {

        return images;

    }


    /**
     * Stores the given list itself, so later changes by the caller show through getImages.
     */
    public void setImages(List<String> images) {

        this.images = images;

    }


    public List<ProductVariation> getVariation() {

        return variation;

    }


    public void setVariation(List<ProductVariation> variation) {

        this.variation = variation;

    }
}
