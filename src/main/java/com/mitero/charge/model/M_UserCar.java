/*
 * Describes one of a user's cars, with its licence plate and the names and ids of its brand,
 * series and power, as a bean Android can carry between components in a Parcel. Getters turn a
 * null field into an empty string. writeToParcel and the Parcel constructor move all nine strings
 * in the same order, so CREATOR can rebuild an object with the same values.
 */
package com.mitero.charge.model;

import android.os.Parcel;
import android.os.Parcelable;

public class M_UserCar implements Parcelable {
    private String id;
    private String name;
    private String licencePlate;
    private String brandName;
    private String seriesName;
    private String powerName;
    private String brandId;
    private String seriesId;
    private String powerId;

    @Override
    public String toString() {
        // Debug text reads the fields directly, so unset values print as "null" rather than the
        // empty strings the getters return.
        return "M_UserCar{" +
                "id='" + id + '\'' +
                "\n, name='" + name + '\'' +
                "\n, licencePlate='" + licencePlate + '\'' +
                "\n, brandName='" + brandName + '\'' +
                "\n, seriesName='" + seriesName + '\'' +
                "\n, powerName='" + powerName + '\'' +
                "\n, brandId='" + brandId + '\'' +
                "\n, seriesId='" + seriesId + '\'' +
                "\n, powerId='" + powerId + '\'' +
                '}';
    }

    public String getId() {
        // An empty string in place of null lets callers show the value without a null check; each
        // getter in this class follows the same rule.
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLicencePlate() {
        return licencePlate == null ? "" : licencePlate;
    }

    public void setLicencePlate(String licencePlate) {
        this.licencePlate = licencePlate;
    }

    public String getBrandName() {
        return brandName == null ? "" : brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName == null ? "" : seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getPowerName() {
        return powerName == null ? "" : powerName;
    }

    public void setPowerName(String powerName) {
        this.powerName = powerName;
    }

    public String getBrandId() {
        return brandId == null ? "" : brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSeriesId() {
        return seriesId == null ? "" : seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getPowerId() {
        return powerId == null ? "" : powerId;
    }

    public void setPowerId(String powerId) {
        this.powerId = powerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nine strings in declaration order; the Parcel constructor must read them in
        // exactly this order, or values land in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.licencePlate);
        dest.writeString(this.brandName);
        dest.writeString(this.seriesName);
        dest.writeString(this.powerName);
        dest.writeString(this.brandId);
        dest.writeString(this.seriesId);
        dest.writeString(this.powerId);
    }

    /**
     * Explicit no-arg constructor is required because declaring the Parcel constructor removes the
     * implicit one.
     */
    public M_UserCar() {
    }

    /**
     * Mirrors writeToParcel read for read; writeString and readString carry null through
     * unchanged, so unset fields stay null until a getter maps them to "".
     */
    protected M_UserCar(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.licencePlate = in.readString();
        this.brandName = in.readString();
        this.seriesName = in.readString();
        this.powerName = in.readString();
        this.brandId = in.readString();
        this.seriesId = in.readString();
        this.powerId = in.readString();
    }

    /**
     * Android looks up this static field to recreate objects and arrays of this class from a
     * Parcel.
     */
    public static final Parcelable.Creator<M_UserCar> CREATOR = new Parcelable.Creator<M_UserCar>() {
        @Override
        public M_UserCar createFromParcel(Parcel source) {
            return new M_UserCar(source);
        }

        @Override
        public M_UserCar[] newArray(int size) {
            return new M_UserCar[size];
        }
    };
}
