/*
 * Carries one payment request: an id, a price as text, an order number, the parameter strings for
 * Alipay and WeChat Pay, and a flag for whether it has been paid. Strings start as "" and getters
 * return "" for null, while the flag starts false. It is Parcelable, with writeToParcel and the
 * Parcel constructor sharing one field order.
 */
package com.mitero.charge.model;

import android.os.Parcel;
import android.os.Parcelable;

public class M_MoneyCharge implements Parcelable {
    private String    id = "";
    /**
     * The price is kept as text exactly as supplied; nothing here parses or checks it, so callers
     * must convert it before any arithmetic.
     */
    private String    price = "";
    private String    tradeNo=""; // 订单号
    private String    ali=""; // 支付宝支付参数
    private String    weixinParam=""; // 微信支付参数
    /**
     * Public alongside isPayed and setPayed, so code can also change the payment state directly
     * without the setter.
     */
    public boolean isPayed = false; // 是否已支付

    public M_MoneyCharge() {
    }

    @Override
    public String toString() {
        return "M_MoneyCharge{" +
                "id='" + id + '\'' +
                "\n, price='" + price + '\'' +
                "\n, tradeNo='" + tradeNo + '\'' +
                "\n, ali='" + ali + '\'' +
                "\n, weixinParam='" + weixinParam + '\'' +
                "\n, isPayed=" + isPayed +
                '}';
    }

    public String getId() {
        return id==null?"":id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price==null?"":price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTradeNo() {
        return tradeNo==null?"":tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getAli() {
        return ali==null?"":ali;
    }

    public void setAli(String ali) {
        this.ali = ali;
    }

    public String getWeixinParam() {
        return weixinParam==null?"":weixinParam;
    }

    public void setWeixinParam(String weixinParam) {
        this.weixinParam = weixinParam;
    }

    public boolean isPayed() {
        return isPayed;
    }

    public void setPayed(boolean payed) {
        isPayed = payed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.price);
        dest.writeString(this.tradeNo);
        dest.writeString(this.ali);
        dest.writeString(this.weixinParam);
        // The flag is stored as one byte, 1 for true and 0 for false; the constructor treats any
        // nonzero byte as true.
        dest.writeByte(this.isPayed ? (byte) 1 : (byte) 0);
    }

    protected M_MoneyCharge(Parcel in) {
        // Reads the five strings and then the flag byte, in the order writeToParcel wrote them.
        this.id = in.readString();
        this.price = in.readString();
        this.tradeNo = in.readString();
        this.ali = in.readString();
        this.weixinParam = in.readString();
        this.isPayed = in.readByte() != 0;
    }

    public static final Creator<M_MoneyCharge> CREATOR = new Creator<M_MoneyCharge>() {
        @Override
        public M_MoneyCharge createFromParcel(Parcel source) {
            return new M_MoneyCharge(source);
        }

        @Override
        public M_MoneyCharge[] newArray(int size) {
            return new M_MoneyCharge[size];
        }
    };
}
