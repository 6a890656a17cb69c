/*
 * A Parcelable pair of id and name, so an entry can travel in an Intent or Bundle. writeToParcel
 * writes id then name, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.mitero.charge.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Car category entry (power type, brand or series, as the carBrand call returns them).
 */
public class M_CarBrand implements Parcelable {
    public String id;
    public String name;

    public M_CarBrand() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static final Parcelable.Creator<M_CarBrand> CREATOR = new Parcelable.Creator<M_CarBrand>() {
        @Override
        public M_CarBrand createFromParcel(Parcel source) {
            return new M_CarBrand(source);
        }

        @Override
        public M_CarBrand[] newArray(int size) {
            return new M_CarBrand[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in M_CarBrand(Parcel); swapping either side would
        // put the name into id.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected M_CarBrand(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }
}
