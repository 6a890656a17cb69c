/*
 * Holds one charging station's listing data and lets it pass between Android components as a
 * Parcelable. That data covers identity, a picture link, AC and DC pile counts by state, opening
 * hours, address, fee text and amount, two coordinate pairs, build status, distance and charge
 * mode. Getters turn a missing text into "" and a missing number into 0, except the total fee,
 * which stays null. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, and CREATOR connects that constructor to Android's unparcelling.
 */
package com.mitero.charge.model;

import android.os.Parcel;
import android.os.Parcelable;

public class M_CityPile implements Parcelable {
    /**
     * All fields are public and boxed, so code that reads them directly sees null for anything
     * never set, while the getters below hide that; use one style consistently when checking for
     * missing values.
     */
    public String       id; // 电站id
    public String       name;  // 电站名
    public String   miniImgUrl;  // 迷你图片
    /**
     * The busy, idle and faulty counts are stored as received; nothing here checks that they add
     * up to the matching total.
     */
    public Integer stubAcCnt;  //充电桩总数(非直流)
    public Integer stubAcUseCnt; //充电桩繁忙数(非直流)
    public Integer stubAcIdleCnt;  //充电桩空闲数(非直流)
    public Integer  stubAcErrorCnt;  //充电桩故障数(非直流)
    public Integer stubDcCnt;  //充电桩总数(直流)
    public Integer stubDcUseCnt; //充电桩繁忙数(直流)
    public Integer stubDcIdleCnt;  //充电桩空闲数(直流)
    public Integer stubDcErrorCnt;  //充电桩故障数(直流)
    public String serviceTime;  //营业时间
    public String address;  //地址
    public String totalFeeInfo;  //总费用说明
    /**
     * Each coordinate is a separate Double that its getter defaults to 0.0 on its own, so a
     * missing pair reads as (0.0, 0.0) rather than as absent.
     */
    public Double    gisBd09Lat;  // BD-09 经纬度
    public Double    gisBd09Lng;
    public Double    gisGcj02Lat; // GCJ-02 经纬度
    public Double    gisGcj02Lng;
    public Integer isBuilded;  // 0否 1是
    public Integer stubBuildingCnt;
    /**
     * Accepts any Number subtype, for example an Integer or a BigDecimal; getTotalFee widens it to
     * Double.
     */
    public Number   totalFee;  // 总费用 数值
    public Integer distance; //距离
    public Integer chargeMode; //0 交流 1 直流

    public M_CityPile() {
    }

    public String getId() {
        // Null becomes "", so an unset id and an empty id look the same to callers.
        return id==null?"":id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name==null?"":name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMiniImgUrl() {
        return miniImgUrl==null?"":miniImgUrl;
    }

    public void setMiniImgUrl(String miniImgUrl) {
        this.miniImgUrl = miniImgUrl;
    }

    public Integer getStubAcCnt() {
        // A null count comes back as a new boxed 0, so a station with no AC data shows 0 piles;
        // since the result can be a fresh object, compare with equals or after unboxing, not with
        // ==.
        return stubAcCnt==null?new Integer(0):stubAcCnt;
    }

    public void setStubAcCnt(Integer stubAcCnt) {
        this.stubAcCnt = stubAcCnt;
    }

    public Integer getStubAcUseCnt() {
        return stubAcUseCnt==null?new Integer(0):stubAcUseCnt;
    }

    public void setStubAcUseCnt(Integer stubAcUseCnt) {
        this.stubAcUseCnt = stubAcUseCnt;
    }

    public Integer getStubAcIdleCnt() {
        return stubAcIdleCnt==null?new Integer(0):stubAcIdleCnt;
    }

    public void setStubAcIdleCnt(Integer stubAcIdleCnt) {
        this.stubAcIdleCnt = stubAcIdleCnt;
    }

    public Integer getStubAcErrorCnt() {
        return stubAcErrorCnt==null?new Integer(0):stubAcErrorCnt;
    }

    public void setStubAcErrorCnt(Integer stubAcErrorCnt) {
        this.stubAcErrorCnt = stubAcErrorCnt;
    }

    public Integer getStubDcCnt() {
        return stubDcCnt==null?new Integer(0):stubDcCnt;
    }

    public void setStubDcCnt(Integer stubDcCnt) {
        this.stubDcCnt = stubDcCnt;
    }

    public Integer getStubDcUseCnt() {
        return stubDcUseCnt==null?new Integer(0):stubDcUseCnt;
    }

    public void setStubDcUseCnt(Integer stubDcUseCnt) {
        this.stubDcUseCnt = stubDcUseCnt;
    }

    public Integer getStubDcIdleCnt() {
        return stubDcIdleCnt==null?new Integer(0):stubDcIdleCnt;
    }

    public void setStubDcIdleCnt(Integer stubDcIdleCnt) {
        this.stubDcIdleCnt = stubDcIdleCnt;
    }

    public Integer getStubDcErrorCnt() {
        return stubDcErrorCnt==null?new Integer(0):stubDcErrorCnt;
    }

    public void setStubDcErrorCnt(Integer stubDcErrorCnt) {
        this.stubDcErrorCnt = stubDcErrorCnt;
    }

    public String getServiceTime() {
        return serviceTime==null?"":serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getAddress() {
        return address==null?"":address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getGisBd09Lat() {
        // A missing latitude is returned as 0.0, which is a real point on the equator, so callers
        // placing markers cannot tell it from a true value.
        return gisBd09Lat==null?new Double(0):gisBd09Lat;
    }

    public void setGisBd09Lat(Double gisBd09Lat) {
        this.gisBd09Lat = gisBd09Lat;
    }

    public Double getGisBd09Lng() {
        return gisBd09Lng==null?new Double(0):gisBd09Lng;
    }

    public void setGisBd09Lng(Double gisBd09Lng) {
        this.gisBd09Lng = gisBd09Lng;
    }

    public Double getGisGcj02Lat() {
        return gisGcj02Lat==null?new Double(0):gisGcj02Lat;
    }

    public void setGisGcj02Lat(Double gisGcj02Lat) {
        this.gisGcj02Lat = gisGcj02Lat;
    }

    public Double getGisGcj02Lng() {
        return gisGcj02Lng==null?new Double(0):gisGcj02Lng;
    }

    public void setGisGcj02Lng(Double gisGcj02Lng) {
        this.gisGcj02Lng = gisGcj02Lng;
    }

    public Integer getIsBuilded() {
        // A missing flag reads as 0, the value the field note gives for "no".
        return isBuilded==null?new Integer(0):isBuilded;
    }

    public void setIsBuilded(Integer isBuilded) {
        this.isBuilded = isBuilded;
    }

    public Integer getStubBuildingCnt() {
        return stubBuildingCnt==null?new Integer(0):stubBuildingCnt;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so unset values show as "null" here even though the getters would
        // report "" or 0.
        return "M_CityPile{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", miniImgUrl='" + miniImgUrl + '\'' +
                ", stubAcCnt=" + stubAcCnt +
                ", stubAcUseCnt=" + stubAcUseCnt +
                ", stubAcIdleCnt=" + stubAcIdleCnt +
                ", stubAcErrorCnt=" + stubAcErrorCnt +
                ", stubDcCnt=" + stubDcCnt +
                ", stubDcUseCnt=" + stubDcUseCnt +
                ", stubDcIdleCnt=" + stubDcIdleCnt +
                ", stubDcErrorCnt=" + stubDcErrorCnt +
                ", serviceTime='" + serviceTime + '\'' +
                ", address='" + address + '\'' +
                ", totalFeeInfo='" + totalFeeInfo + '\'' +
                ", gisBd09Lat=" + gisBd09Lat +
                ", gisBd09Lng=" + gisBd09Lng +
                ", gisGcj02Lat=" + gisGcj02Lat +
                ", gisGcj02Lng=" + gisGcj02Lng +
                ", isBuilded=" + isBuilded +
                ", stubBuildingCnt=" + stubBuildingCnt +
                ", totalFee=" + totalFee +
                ", distance=" + distance +
                ", chargeMode=" + chargeMode +
                '}';
    }

    public String getTotalFeeInfo() {
        return totalFeeInfo==null?"":totalFeeInfo;
    }

    public void setTotalFeeInfo(String totalFeeInfo) {
        this.totalFeeInfo = totalFeeInfo;
    }

    public void setStubBuildingCnt(Integer stubBuildingCnt) {
        this.stubBuildingCnt = stubBuildingCnt;
    }

    public Double getTotalFee() {
        // Unlike the other getters, a missing fee stays null instead of 0; a stored Integer 25
        // comes back as 25.0, and a BigDecimal keeps only what fits in a double.
        return totalFee == null ? null : totalFee.doubleValue();
    }

    public void setTotalFee(Number totalFee) {
        this.totalFee = totalFee;
    }

    public Integer getDistance() {
        return distance==null?new Integer(0):distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Integer getChargeMode() {
        // A missing mode reads as 0, the value the field note gives for AC, so a station with no
        // mode is treated as AC by callers of this getter.
        return chargeMode==null?new Integer(0):chargeMode;
    }

    public void setChargeMode(Integer chargeMode) {
        this.chargeMode = chargeMode;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order below is the wire format: the Parcel constructor reads the same 23
        // fields in exactly this order, so adding, removing or moving a field needs the same
        // change in both places, or every later field lands in the wrong slot.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.miniImgUrl);
        // writeValue records a type tag before the value, which lets a null Integer survive the
        // round trip as null instead of becoming 0.
        dest.writeValue(this.stubAcCnt);
        dest.writeValue(this.stubAcUseCnt);
        dest.writeValue(this.stubAcIdleCnt);
        dest.writeValue(this.stubAcErrorCnt);
        dest.writeValue(this.stubDcCnt);
        dest.writeValue(this.stubDcUseCnt);
        dest.writeValue(this.stubDcIdleCnt);
        dest.writeValue(this.stubDcErrorCnt);
        dest.writeString(this.serviceTime);
        dest.writeString(this.address);
        dest.writeString(this.totalFeeInfo);
        dest.writeValue(this.gisBd09Lat);
        dest.writeValue(this.gisBd09Lng);
        dest.writeValue(this.gisGcj02Lat);
        dest.writeValue(this.gisGcj02Lng);
        dest.writeValue(this.isBuilded);
        dest.writeValue(this.stubBuildingCnt);
        // totalFee goes through Java serialization because it is typed as Number; the concrete
        // subclass, such as Integer or BigDecimal, comes back on read.
        dest.writeSerializable(this.totalFee);
        dest.writeValue(this.distance);
        dest.writeValue(this.chargeMode);
    }

    /**
     * Rebuilds the object by reading fields in the order writeToParcel wrote them; each readValue
     * result is cast to the type written, so an order mismatch shows up as a ClassCastException or
     * as two same-typed fields silently swapped.
     */
    protected M_CityPile(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.miniImgUrl = in.readString();
        this.stubAcCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.stubAcUseCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.stubAcIdleCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.stubAcErrorCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.stubDcCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.stubDcUseCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.stubDcIdleCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.stubDcErrorCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.serviceTime = in.readString();
        this.address = in.readString();
        this.totalFeeInfo = in.readString();
        this.gisBd09Lat = (Double) in.readValue(Double.class.getClassLoader());
        this.gisBd09Lng = (Double) in.readValue(Double.class.getClassLoader());
        this.gisGcj02Lat = (Double) in.readValue(Double.class.getClassLoader());
        this.gisGcj02Lng = (Double) in.readValue(Double.class.getClassLoader());
        this.isBuilded = (Integer) in.readValue(Integer.class.getClassLoader());
        this.stubBuildingCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalFee = (Number) in.readSerializable();
        this.distance = (Integer) in.readValue(Integer.class.getClassLoader());
        this.chargeMode = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild one station through the protected constructor, and
     * newArray to size typed arrays when unparcelling several stations.
     */
    public static final Creator<M_CityPile> CREATOR = new Creator<M_CityPile>() {
        @Override
        public M_CityPile createFromParcel(Parcel source) {
            return new M_CityPile(source);
        }

        @Override
        public M_CityPile[] newArray(int size) {
            return new M_CityPile[size];
        }
    };
}
