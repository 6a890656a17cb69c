/*
 * Groups the result of an order request: a refund result, a refund error text, a platform error
 * text and a nested M_OrderInfo. String getters return "" for null, while getOrderInfo returns the
 * nested object as stored, possibly null. For Parcelable transport the three strings come first,
 * then the nested object is written with writeParcelable and read back using M_OrderInfo's class
 * loader, in matching order.
 */
package com.mitero.charge.model;

import android.os.Parcel;
import android.os.Parcelable;

public class M_Order implements Parcelable {
    private String refund;  // 退款结果
    private String refundError;  // 退款失败信息
    private String platformError;  // 平台错误信息
    private M_OrderInfo mOrderInfo;  // 订单信息

    public M_Order() {
    }

    public String getRefund() {
        return refund==null?"":refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getRefundError() {
        return refundError==null?"":refundError;
    }

    public void setRefundError(String refundError) {
        this.refundError = refundError;
    }

    public String getPlatformError() {
        return platformError==null?"":platformError;
    }

    public void setPlatformError(String platformError) {
        this.platformError = platformError;
    }

    public M_OrderInfo getOrderInfo() {
        // There is no default here, so callers must check for null before reading order details,
        // unlike with the string fields.
        return mOrderInfo;
    }

    public void setOrderInfo(M_OrderInfo mOrderInfo) {
        this.mOrderInfo = mOrderInfo;
    }

    @Override
    public String toString() {
        return "M_Order{" +
                "refund='" + refund + '\'' +
                "\n, refundError='" + refundError + '\'' +
                "\n, platformError='" + platformError + '\'' +
                "\n, mOrderInfo=" + mOrderInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.refund);
        dest.writeString(this.refundError);
        dest.writeString(this.platformError);
        // writeParcelable stores the nested object's class name before its contents so the reader
        // can find its CREATOR; flags 0 passes no write options on.
        dest.writeParcelable(this.mOrderInfo, 0);
    }

    protected M_Order(Parcel in) {
        this.refund = in.readString();
        this.refundError = in.readString();
        this.platformError = in.readString();
        // M_OrderInfo's class loader is used to resolve the stored class name; this read must come
        // after the three strings to match the write order.
        this.mOrderInfo = in.readParcelable(M_OrderInfo.class.getClassLoader());
    }

    public static final Creator<M_Order> CREATOR = new Creator<M_Order>() {
        @Override
        public M_Order createFromParcel(Parcel source) {
            return new M_Order(source);
        }

        @Override
        public M_Order[] newArray(int size) {
            return new M_Order[size];
        }
    };
}
