/*
 * Holds one city's region code and name, its position in both BD09 and GCJ02 coordinates, and
 * counts of charge stubs by state. The fields are public, and most getters replace null with a
 * default: an empty string for city and name, 0 for coordinates and counts; getCode alone returns
 * the raw field. Parceling writes and reads the fields in declaration order, using writeValue for
 * the boxed numbers. Null therefore stays distinct from 0 across a Parcel, even though the getters
 * hide it.
 */
package com.mitero.charge.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reading a public field directly bypasses the getter defaults, so field access can see null where
 * the getter gives 0.
 */
public class M_City implements Parcelable {
    /**
     * 开通城市(需要加密). NOT NULL
     */
    public String city;
    /**
     * 区域代码(与行政区划代码规则一致). NOT NULL
     */
    public String code;
    /**
     * 区域名称. NOT NULL
     */
    public String name;
    /**
     * BD09坐标,纬度. NOT NULL
     */
    public Double gisBd09Lat;
    /**
     * BD09坐标,经度. NOT NULL
     */
    public Double gisBd09Lng;
    /**
     * GCJ02坐标,纬度. NOT NULL
     */
    public Double gisGcj02Lat;
    /**
     * GCJ02坐标,经度. NOT NULL
     */
    public Double gisGcj02Lng;
    /**
     * 充电桩总数 NOT NULL
     */
    public Integer stubCnt;
    /**
     * 建设中充电桩个数 NOT NULL
     */
    public Integer stubBuildingCnt;
    /**
     * 充电群数 NOT NULL
     */
    public Integer stubGroupCnt;
    /**
     * 空闲充电桩个数(查询时间外的) NOT NULL
     */
    public Integer stubIdleCnt;
    /**
     * 故障充电桩个数(查询时间外的) NOT NULL
     */
    public Integer stubErrorCnt;
    /**
     * 使用中充电桩个数(查询时间外的) NOT NULL
     */
    public Integer stubUseCnt;
    /**
     * 已建成充电桩总数 NOT NULL
     */
    public Integer stubBuildedCnt;


    //region Getter&Setter
    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        // Unlike its neighbours, returns null when unset, so callers must check it themselves.
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getGisBd09Lat() {
        // new Double(0) builds a fresh boxed 0.0 on every call, so compare results with equals or
        // by unboxing, not with ==.
        return gisBd09Lat == null ? new Double(0) : gisBd09Lat;
    }

    public void setGisBd09Lat(Double gisBd09Lat) {
        this.gisBd09Lat = gisBd09Lat;
    }

    public Double getGisBd09Lng() {
        return gisBd09Lng == null ? new Double(0) : gisBd09Lng;
    }

    public void setGisBd09Lng(Double gisBd09Lng) {
        this.gisBd09Lng = gisBd09Lng;
    }

    public Double getGisGcj02Lat() {
        return gisGcj02Lat == null ? new Double(0) : gisGcj02Lat;
    }

    public void setGisGcj02Lat(Double gisGcj02Lat) {
        this.gisGcj02Lat = gisGcj02Lat;
    }

    public Double getGisGcj02Lng() {
        return gisGcj02Lng == null ? new Double(0) : gisGcj02Lng;
    }

    public void setGisGcj02Lng(Double gisGcj02Lng) {
        this.gisGcj02Lng = gisGcj02Lng;
    }

    public Integer getStubCnt() {
        // An unset count reads as 0, so summing counts needs no null checks: with 3 idle and the
        // error count unset, getStubIdleCnt() + getStubErrorCnt() gives 3 rather than a
        // NullPointerException.
        return stubCnt == null ? new Integer(0) : stubCnt;
    }

    public void setStubCnt(Integer stubCnt) {
        this.stubCnt = stubCnt;
    }

    public Integer getStubBuildingCnt() {
        return stubBuildingCnt == null ? new Integer(0) : stubBuildingCnt;
    }

    public void setStubBuildingCnt(Integer stubBuildingCnt) {
        this.stubBuildingCnt = stubBuildingCnt;
    }

    public Integer getStubGroupCnt() {
        return stubGroupCnt == null ? new Integer(0) : stubGroupCnt;
    }

    public void setStubGroupCnt(Integer stubGroupCnt) {
        this.stubGroupCnt = stubGroupCnt;
    }

    public Integer getStubIdleCnt() {
        return stubIdleCnt == null ? new Integer(0) : stubIdleCnt;
    }

    public void setStubIdleCnt(Integer stubIdleCnt) {
        this.stubIdleCnt = stubIdleCnt;
    }

    public Integer getStubErrorCnt() {
        return stubErrorCnt == null ? new Integer(0) : stubErrorCnt;
    }

    public void setStubErrorCnt(Integer stubErrorCnt) {
        this.stubErrorCnt = stubErrorCnt;
    }

    public Integer getStubUseCnt() {
        return stubUseCnt == null ? new Integer(0) : stubUseCnt;
    }

    public void setStubUseCnt(Integer stubUseCnt) {
        this.stubUseCnt = stubUseCnt;
    }

    public Integer getStubBuildedCnt() {
        return stubBuildedCnt == null ? new Integer(0) : stubBuildedCnt;
    }

    public void setStubBuildedCnt(Integer stubBuildedCnt) {
        this.stubBuildedCnt = stubBuildedCnt;
    }
    //endregion Getter&Setter

    //region Parcelable
    public static final Parcelable.Creator<M_City> CREATOR = new Parcelable.Creator<M_City>() {
        // Rebuilds a city through the protected Parcel constructor.
        @Override
        public M_City createFromParcel(Parcel source) {
            return new M_City(source);
        }

        @Override
        public M_City[] newArray(int size) {
            return new M_City[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes three strings, then eleven boxed values, in declaration order; the Parcel
        // constructor must read the same sequence.
        dest.writeString(this.city);
        dest.writeString(this.code);
        dest.writeString(this.name);
        // writeValue tags each value with its type, so a null coordinate or count is written as
        // null rather than unboxed, which would throw.
        dest.writeValue(this.gisBd09Lat);
        dest.writeValue(this.gisBd09Lng);
        dest.writeValue(this.gisGcj02Lat);
        dest.writeValue(this.gisGcj02Lng);
        dest.writeValue(this.stubCnt);
        dest.writeValue(this.stubBuildingCnt);
        dest.writeValue(this.stubGroupCnt);
        dest.writeValue(this.stubIdleCnt);
        dest.writeValue(this.stubErrorCnt);
        dest.writeValue(this.stubUseCnt);
        dest.writeValue(this.stubBuildedCnt);
    }

    public M_City() {
    }

    /**
     * Mirrors writeToParcel field for field; reordering either side puts values into the wrong
     * fields, for example a latitude into a longitude.
     */
    protected M_City(Parcel in) {
        this.city = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        // The cast matches the Double written for this slot; readValue returns null when null was
        // written there.
        this.gisBd09Lat = (Double) in.readValue(Double.class.getClassLoader());
        this.gisBd09Lng = (Double) in.readValue(Double.class.getClassLoader());
        this.gisGcj02Lat = (Double) in.readValue(Double.class.getClassLoader());
        this.gisGcj02Lng = (Double) in.readValue(Double.class.getClassLoader());
        // Counts come back as Integer or null and are not defaulted here; only the getters turn
        // null into 0.
        this.stubCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.stubBuildingCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.stubGroupCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.stubIdleCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.stubErrorCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.stubUseCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.stubBuildedCnt = (Integer) in.readValue(Integer.class.getClassLoader());
    }
    //endregion Parcelable

    @Override
    public String toString() {
        // Reads the fields directly, so unset values show as null rather than the getters' 0 or
        // empty string; each field but the last ends with a newline.
        return "M_City{" +
                "city='" + city + '\'' + '\n' +
                ", code='" + code + '\'' + '\n' +
                ", name='" + name + '\'' + '\n' +
                ", gisBd09Lat=" + gisBd09Lat + '\n' +
                ", gisBd09Lng=" + gisBd09Lng + '\n' +
                ", gisGcj02Lat=" + gisGcj02Lat + '\n' +
                ", gisGcj02Lng=" + gisGcj02Lng + '\n' +
                ", stubCnt=" + stubCnt + '\n' +
                ", stubBuildingCnt=" + stubBuildingCnt + '\n' +
                ", stubGroupCnt=" + stubGroupCnt + '\n' +
                ", stubIdleCnt=" + stubIdleCnt + '\n' +
                ", stubErrorCnt=" + stubErrorCnt + '\n' +
                ", stubUseCnt=" + stubUseCnt + '\n' +
                ", stubBuildedCnt=" + stubBuildedCnt +
                '}';
    }
}
