/*
 * Holds one card record: id, card number and code, creation time, merchant, and three Integer
 * flags for activation, pay password and status. Every getter returns the raw field, so any of
 * them may be null. Parceling writes hasPayPassword right after cardCode and payStatus after
 * cardMerchantId, not in declaration order, and the Parcel constructor reads in that same order.
 * writeValue and readValue keep the flags null when unset.
 */
package com.mitero.charge.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 卡
 */

public class M_CardInfo implements Parcelable {
    /**
     * id
     */
    private String id;
    /**
     * 卡号
     */
    private String cardno;
    /**
     * 卡密
     */
    private String cardCode;
    /**
     * 0:卡未激活,1:卡激活
     */
    private Integer payStatus;
    /**
     * 1:有支付密码,0:没有支付密码
     */
    private Integer hasPayPassword;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 商家id
     */
    private String cardMerchantId;
    /**
     * 商家名称
     */
    private String merchantName;
    /**
     * 1:启动，-1:注销
     */
    private Integer status;


    /**
     * id
     */
    public String getId() {
        return id;
    }

    /**
     * id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 卡号
     */
    public String getCardno() {
        return cardno;
    }

    /**
     * 卡号
     */
    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    /**
     * 卡密
     */
    public String getCardCode() {
        return cardCode;
    }

    /**
     * 卡密
     */
    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    /**
     * 1:有支付密码,0:没有支付密码
     */
    public Integer getHasPayPassword() {
        // May be null; a check like getHasPayPassword() == 1 unboxes and throws
        // NullPointerException when the flag was never set.
        return hasPayPassword;
    }

    /**
     * 1:有支付密码,0:没有支付密码
     */
    public void setHasPayPassword(Integer hasPayPassword) {
        this.hasPayPassword = hasPayPassword;
    }

    /**
     * 创建时间
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * 创建时间
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 商家id
     */
    public String getCardMerchantId() {
        return cardMerchantId;
    }

    /**
     * 商家id
     */
    public void setCardMerchantId(String cardMerchantId) {
        this.cardMerchantId = cardMerchantId;
    }

    /**
     * 0:卡未激活,1:卡激活
     */
    public Integer getPayStatus() {
        // May be null like the other flags, so check before unboxing.
        return payStatus;
    }

    /**
     * 0:卡未激活,1:卡激活
     */
    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * 商家名称
     */
    public String getMerchantName() {
        return merchantName;
    }

    /**
     * 商家名称
     */
    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * 1:启动，-1:注销
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * 1:启动，-1:注销
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    //region Hand Write

    @Override
    public String toString() {
        // Puts a newline after every field but the last, so the output spans nine lines; null
        // fields print as null.
        return "M_CardInfo{" +
                "id='" + id + '\'' + '\n' +
                ", cardno='" + cardno + '\'' + '\n' +
                ", cardCode='" + cardCode + '\'' + '\n' +
                ", payStatus=" + payStatus + '\n' +
                ", hasPayPassword=" + hasPayPassword + '\n' +
                ", createTime='" + createTime + '\'' + '\n' +
                ", cardMerchantId='" + cardMerchantId + '\'' + '\n' +
                ", merchantName='" + merchantName + '\'' + '\n' +
                ", status=" + status +
                '}';
    }
    //endregion Hand Write


    //region Parcelable
    private static final long serialVersionUID = 1L;

    public M_CardInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; moving one line in either method shifts
     * every later field onto the wrong value.
     */
    protected M_CardInfo(Parcel in) {
        this.id = in.readString();
        this.cardno = in.readString();
        this.cardCode = in.readString();
        // readValue returns the boxed Integer or null that writeValue stored, so an unset flag
        // stays null instead of becoming 0.
        this.hasPayPassword = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createTime = in.readString();
        this.cardMerchantId = in.readString();
        this.payStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.merchantName = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the layout shared with the Parcel constructor: id, cardno, cardCode,
        // hasPayPassword, createTime, cardMerchantId, payStatus, merchantName, status.
        dest.writeString(this.id);
        dest.writeString(this.cardno);
        dest.writeString(this.cardCode);
        // writeValue stores a type tag with the value, so null is allowed; writeInt would unbox
        // and throw on a null flag.
        dest.writeValue(this.hasPayPassword);
        dest.writeString(this.createTime);
        dest.writeString(this.cardMerchantId);
        dest.writeValue(this.payStatus);
        dest.writeString(this.merchantName);
        dest.writeValue(this.status);
    }

    /**
     * Lets Android rebuild cards from a Parcel through the protected constructor and size arrays
     * of them.
     */
    public static final Creator<M_CardInfo> CREATOR = new Creator<M_CardInfo>() {
        @Override
        public M_CardInfo createFromParcel(Parcel source) {
            return new M_CardInfo(source);
        }

        @Override
        public M_CardInfo[] newArray(int size) {
            return new M_CardInfo[size];
        }
    };
    //endregion Parcelable
}
