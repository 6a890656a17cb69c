/*
 * Holds one order record as nullable fields and exposes them through getters that replace null
 * with a default. It also flattens the record into an Android Parcel so the object can be passed
 * between components. A Parcel carries no field names, so writeToParcel and the Parcel constructor
 * must visit the fields in the same sequence, with matching write and read calls. CREATOR is the
 * entry point the platform uses to reach that constructor. Setters store values as given,
 * including null, so the null-to-default rule lives only in the getters; toString and
 * writeToParcel read the raw fields.
 */
package com.mitero.charge.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class M_OrderInfo implements Parcelable {

    /**
     * Android looks up this static field by name when unmarshalling. createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an array of the requested length with
     * every slot null.
     */
    public static final Creator<M_OrderInfo> CREATOR = new Creator<M_OrderInfo>() {
        @Override
        public M_OrderInfo createFromParcel(Parcel parcel) {
            return new M_OrderInfo(parcel);
        }

        @Override
        public M_OrderInfo[] newArray(int i) {
            return new M_OrderInfo[i];
        }
    };

    /**
     * Every field may be null, meaning "not set". Null survives a parcel round trip because the
     * write and read calls used below encode it, so the getter defaults are never written into the
     * parcel.
     */
    private String id;
    private String stubId;
    private String timeStart;
    private String timeEnd;
    private String outOrderId;
    private String userId;
    private Long timeCharge;
    private BigDecimal feeTotal;
    private Integer chargeType;
    private BigDecimal power;
    private BigDecimal voltage;
    private BigDecimal current;
    private BigDecimal soc;
    private BigDecimal serviceFeePrePower;
    private BigDecimal electricFeePrePower;
    private Integer status;
    private String endInfo;
    private Integer score;
    private String refundError;
    private String platformError;
    private String refund;
    private String stubGroupName;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStubId() {
        return stubId == null ? "" : stubId;
    }

    public void setStubId(String stubId) {
        this.stubId = stubId;
    }

    public String getTimeStart() {
        return timeStart == null ? "" : timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd == null ? "" : timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getOutOrderId() {
        return outOrderId == null ? "" : outOrderId;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Boxed getters return a new zero object when the field is unset, so callers never unbox null.
     * As a result, a caller cannot tell an unset value from a real zero.
     */
    public Long getTimeCharge() {
        return timeCharge == null ? new Long(0) : timeCharge;
    }

    public void setTimeCharge(Long timeCharge) {
        this.timeCharge = timeCharge;
    }

    /**
     * The zero returned here has scale 0 and prints as "0", so it may format differently from real
     * amounts that carry a scale such as "12.50".
     */
    public BigDecimal getFeeTotal() {
        return feeTotal == null ? new BigDecimal(0) : feeTotal;
    }

    public void setFeeTotal(BigDecimal feeTotal) {
        this.feeTotal = feeTotal;
    }

    public Integer getChargeType() {
        return chargeType == null ? new Integer(0) : chargeType;
    }

    public void setChargeType(Integer chargeType) {
        this.chargeType = chargeType;
    }

    public BigDecimal getPower() {
        return power == null ? new BigDecimal(0) : power;
    }

    public void setPower(BigDecimal power) {
        this.power = power;
    }

    public BigDecimal getVoltage() {
        return voltage == null ? new BigDecimal(0) : voltage;
    }

    public void setVoltage(BigDecimal voltage) {
        this.voltage = voltage;
    }

    public BigDecimal getCurrent() {
        return current == null ? new BigDecimal(0) : current;
    }

    public void setCurrent(BigDecimal current) {
        this.current = current;
    }

    public BigDecimal getSoc() {
        return soc == null ? new BigDecimal(0) : soc;
    }

    public void setSoc(BigDecimal soc) {
        this.soc = soc;
    }

    public BigDecimal getServiceFeePrePower() {
        return serviceFeePrePower == null ? new BigDecimal(0) : serviceFeePrePower;
    }

    public void setServiceFeePrePower(BigDecimal serviceFeePrePower) {
        this.serviceFeePrePower = serviceFeePrePower;
    }

    public BigDecimal getElectricFeePrePower() {
        return electricFeePrePower == null ? new BigDecimal(0) : electricFeePrePower;
    }

    public void setElectricFeePrePower(BigDecimal electricFeePrePower) {
        this.electricFeePrePower = electricFeePrePower;
    }

    public Integer getStatus() {
        return status == null ? new Integer(0) : status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getEndInfo() {
        return endInfo == null ? "" : endInfo;
    }

    public void setEndInfo(String endInfo) {
        this.endInfo = endInfo;
    }

    public Integer getScore() {
        return score == null ? new Integer(0) : score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getRefundError() {
        return refundError == null ? "" : refundError;
    }

    public void setRefundError(String refundError) {
        this.refundError = refundError;
    }

    public String getPlatformError() {
        return platformError == null ? "" : platformError;
    }

    public void setPlatformError(String platformError) {
        this.platformError = platformError;
    }

    /**
     * Unlike the other String getters, an unset refund reads as "0" rather than "". Code that
     * parses it as a number therefore gets zero instead of a parse failure.
     */
    public String getRefund() {
        return refund == null ? "0" : refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getStubGroupName() {
        return stubGroupName == null ? "" : stubGroupName;
    }

    public void setStubGroupName(String stubGroupName) {
        this.stubGroupName = stubGroupName;
    }

    @Override
    public String toString() {
        // Reads the raw fields, so unset values print as null rather than the getter defaults.
        // Each field after id starts on a new line.
        return "M_OrderInfo{" +
                "id='" + id + '\'' +
                "\n, stubId='" + stubId + '\'' +
                "\n, timeStart='" + timeStart + '\'' +
                "\n, timeEnd='" + timeEnd + '\'' +
                "\n, outOrderId='" + outOrderId + '\'' +
                "\n, userId='" + userId + '\'' +
                "\n, timeCharge=" + timeCharge +
                "\n, feeTotal=" + feeTotal +
                "\n, chargeType=" + chargeType +
                "\n, power=" + power +
                "\n, voltage=" + voltage +
                "\n, current=" + current +
                "\n, soc=" + soc +
                "\n, serviceFeePrePower=" + serviceFeePrePower +
                "\n, electricFeePrePower=" + electricFeePrePower +
                "\n, status=" + status +
                "\n, endInfo='" + endInfo + '\'' +
                "\n, score=" + score +
                "\n, refundError='" + refundError + '\'' +
                "\n, platformError='" + platformError + '\'' +
                "\n, refund='" + refund + '\'' +
                "\n, stubGroupName='" + stubGroupName + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract with the Parcel constructor. Adding, removing or reordering a
     * write without the matching read shifts every later field, so reads misinterpret the data or
     * fail on a cast.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.stubId);
        parcel.writeString(this.timeStart);
        parcel.writeString(this.timeEnd);
        parcel.writeString(this.outOrderId);
        parcel.writeString(this.userId);
        // writeValue tags the value with its type and can encode null, which a plain writeLong or
        // writeInt could not.
        parcel.writeValue(this.timeCharge);
        // BigDecimal values go through Java serialization, which keeps their exact unscaled value
        // and scale and also handles null.
        parcel.writeSerializable(this.feeTotal);
        parcel.writeValue(this.chargeType);
        parcel.writeSerializable(this.power);
        parcel.writeSerializable(this.voltage);
        parcel.writeSerializable(this.current);
        parcel.writeSerializable(this.soc);
        parcel.writeSerializable(this.serviceFeePrePower);
        parcel.writeSerializable(this.electricFeePrePower);
        parcel.writeValue(this.status);
        parcel.writeString(this.endInfo);
        parcel.writeValue(this.score);
        parcel.writeString(this.refundError);
        parcel.writeString(this.platformError);
        parcel.writeString(this.refund);
        parcel.writeString(this.stubGroupName);
    }

    /**
     * Leaves every field null; callers fill the object through the setters.
     */
    public M_OrderInfo() {
    }

    /**
     * Rebuilds the object by reading fields in the order writeToParcel wrote them. Each cast
     * matches the type written for that field, for example Long for timeCharge and BigDecimal for
     * feeTotal.
     */
    protected M_OrderInfo(Parcel in) {
        this.id = in.readString();
        this.stubId = in.readString();
        this.timeStart = in.readString();
        this.timeEnd = in.readString();
        this.outOrderId = in.readString();
        this.userId = in.readString();
        // Boxed primitives are recognised by their type tag, so the class loader of the boxed type
        // is enough to read them back.
        this.timeCharge = (Long) in.readValue(Long.class.getClassLoader());
        this.feeTotal = (BigDecimal) in.readSerializable();
        this.chargeType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.power = (BigDecimal) in.readSerializable();
        this.voltage = (BigDecimal) in.readSerializable();
        this.current = (BigDecimal) in.readSerializable();
        this.soc = (BigDecimal) in.readSerializable();
        this.serviceFeePrePower = (BigDecimal) in.readSerializable();
        this.electricFeePrePower = (BigDecimal) in.readSerializable();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.endInfo = in.readString();
        this.score = (Integer) in.readValue(Integer.class.getClassLoader());
        this.refundError = in.readString();
        this.platformError = in.readString();
        this.refund = in.readString();
        this.stubGroupName = in.readString();
    }
}
