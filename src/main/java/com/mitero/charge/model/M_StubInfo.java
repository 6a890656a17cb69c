/*
 * Holds one record as nullable fields with getters that substitute defaults, and flattens it into
 * an Android Parcel so it can be passed between components. Every numeric field is an Integer
 * written with writeValue, and text fields, including soc and ratedVoltage, are Strings.
 * writeToParcel and the Parcel constructor must list the fields in the same order. There are no
 * BigDecimal fields, so unlike M_OrderInfo no Java serialization is involved, and toString is not
 * overridden.
 */
package com.mitero.charge.model;

import android.os.Parcel;
import android.os.Parcelable;

public class M_StubInfo implements Parcelable {
    /**
     * The platform looks up this static field by name to rebuild instances. createFromParcel
     * defers to the Parcel constructor, and newArray only allocates an array whose slots are all
     * null.
     */
    public static final Creator<M_StubInfo> CREATOR = new Creator<M_StubInfo>() {
        @Override
        public M_StubInfo createFromParcel(Parcel parcel) {
            return new M_StubInfo(parcel);
        }

        @Override
        public M_StubInfo[] newArray(int i) {
            return new M_StubInfo[i];
        }
    };


    /**
     * Every field may be null. The getters report an unset Integer as 0 and an unset String as "",
     * while the parcel keeps the real null.
     */
    private Integer kw;
    private String totalFeeInfo;
    private Integer equipmentType;
    private String ratedVoltage;
    private String parkingNo;
    private String status;
    private Integer voltageLowerLimit;
    private Integer type;
    private String stubGroupId;
    private String id;
    private Integer parkingStatus;
    private Integer ratedCurrent;
    private Integer existsGun;
    private Integer voltageUpperLimit;
    private String name;
    private String soc;
    private Integer voltageAuxiliary;


    /**
     * Returns a new Integer zero when the field is unset, so an unset value and a real zero look
     * the same to callers.
     */
    public Integer getKw() {
        return kw == null ? new Integer(0) : kw;
    }

    public void setKw(Integer kw) {
        this.kw = kw;
    }

    public String getTotalFeeInfo() {
        return totalFeeInfo == null ? "" : totalFeeInfo;
    }

    public void setTotalFeeInfo(String totalFeeInfo) {
        this.totalFeeInfo = totalFeeInfo;
    }

    public Integer getEquipmentType() {
        return equipmentType == null ? new Integer(0) : equipmentType;
    }

    public void setEquipmentType(Integer equipmentType) {
        this.equipmentType = equipmentType;
    }

    public String getRatedVoltage() {
        return ratedVoltage == null ? "" : ratedVoltage;
    }

    public void setRatedVoltage(String ratedVoltage) {
        this.ratedVoltage = ratedVoltage;
    }

    public String getParkingNo() {
        return parkingNo == null ? "" : parkingNo;
    }

    public void setParkingNo(String parkingNo) {
        this.parkingNo = parkingNo;
    }

    /**
     * status is text here, while parkingStatus is an Integer. Comparisons on it must therefore use
     * string equality, and an unset status reads as "".
     */
    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getVoltageLowerLimit() {
        return voltageLowerLimit == null ? new Integer(0) : voltageLowerLimit;
    }

    public void setVoltageLowerLimit(Integer voltageLowerLimit) {
        this.voltageLowerLimit = voltageLowerLimit;
    }

    public Integer getType() {
        return type == null ? new Integer(0) : type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getStubGroupId() {
        return stubGroupId == null ? "" : stubGroupId;
    }

    public void setStubGroupId(String stubGroupId) {
        this.stubGroupId = stubGroupId;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getParkingStatus() {
        return parkingStatus == null ? new Integer(0) : parkingStatus;
    }

    public void setParkingStatus(Integer parkingStatus) {
        this.parkingStatus = parkingStatus;
    }

    public Integer getRatedCurrent() {
        return ratedCurrent == null ? new Integer(0) : ratedCurrent;
    }

    public void setRatedCurrent(Integer ratedCurrent) {
        this.ratedCurrent = ratedCurrent;
    }

    public Integer getExistsGun() {
        return existsGun == null ? new Integer(0) : existsGun;
    }

    public void setExistsGun(Integer existsGun) {
        this.existsGun = existsGun;
    }

    public Integer getVoltageUpperLimit() {
        return voltageUpperLimit == null ? new Integer(0) : voltageUpperLimit;
    }

    public void setVoltageUpperLimit(Integer voltageUpperLimit) {
        this.voltageUpperLimit = voltageUpperLimit;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * soc is kept as a String here, unlike the BigDecimal soc in M_OrderInfo. An unset value reads
     * as "", so a caller must check for that before parsing it as a number.
     */
    public String getSoc() {
        return soc == null ? "" : soc;
    }

    public void setSoc(String soc) {
        this.soc = soc;
    }

    public Integer getVoltageAuxiliary() {
        return voltageAuxiliary == null ? new Integer(0) : voltageAuxiliary;
    }

    public void setVoltageAuxiliary(Integer voltageAuxiliary) {
        this.voltageAuxiliary = voltageAuxiliary;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order must match the read order in the Parcel constructor exactly. Any change to
     * one side without the same change to the other shifts every later field and breaks the casts.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue records a type tag and can encode null, so an unset kw comes back as null
        // rather than 0.
        parcel.writeValue(this.kw);
        parcel.writeString(this.totalFeeInfo);
        parcel.writeValue(this.equipmentType);
        parcel.writeString(this.ratedVoltage);
        parcel.writeString(this.parkingNo);
        parcel.writeString(this.status);
        parcel.writeValue(this.voltageLowerLimit);
        parcel.writeValue(this.type);
        parcel.writeString(this.stubGroupId);
        parcel.writeString(this.id);
        parcel.writeValue(this.parkingStatus);
        parcel.writeValue(this.ratedCurrent);
        parcel.writeValue(this.existsGun);
        parcel.writeValue(this.voltageUpperLimit);
        parcel.writeString(this.name);
        parcel.writeString(this.soc);
        parcel.writeValue(this.voltageAuxiliary);
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public M_StubInfo() {
    }

    /**
     * Reads fields back in the order writeToParcel wrote them. Each Integer is cast from
     * readValue, and a null that was written comes back as null.
     */
    protected M_StubInfo(Parcel in) {
        this.kw = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalFeeInfo = in.readString();
        this.equipmentType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ratedVoltage = in.readString();
        this.parkingNo = in.readString();
        this.status = in.readString();
        this.voltageLowerLimit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.stubGroupId = in.readString();
        this.id = in.readString();
        this.parkingStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ratedCurrent = (Integer) in.readValue(Integer.class.getClassLoader());
        this.existsGun = (Integer) in.readValue(Integer.class.getClassLoader());
        this.voltageUpperLimit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.soc = in.readString();
        this.voltageAuxiliary = (Integer) in.readValue(Integer.class.getClassLoader());
    }

}
