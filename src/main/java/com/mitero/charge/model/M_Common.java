/*
 * Wraps a generic reply made of a numeric status code, a message, a data payload and paging
 * information, and can be passed between Android components as a Parcelable. Every part except the
 * code is carried as a string, and string getters return "" for null. writeToParcel and the Parcel
 * constructor share one field order.
 */
package com.mitero.charge.model;

import android.os.Parcel;
import android.os.Parcelable;

public class M_Common implements Parcelable {
    /**
     * A primitive int, so an unset code is 0 and can never be null.
     */
    private int code; // 状态码
    private String text; // 提示或解释
    private String data; // 数据
    private String pageLimit; // 分页信息

    public M_Common() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getText() {
        return text==null?"":text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getData() {
        return data==null?"":data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPageLimit() {
        return pageLimit==null?"":pageLimit;
    }

    public void setPageLimit(String pageLimit) {
        this.pageLimit = pageLimit;
    }

    @Override
    public String toString() {
        // Puts each field on its own line and prints the raw values, so nulls appear as "null"
        // rather than the "" the getters give.
        return "M_Common{" +
                "code=" + code +
                "\n, text='" + text + '\'' +
                "\n, data='" + data + '\'' +
                "\n, pageLimit='" + pageLimit + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // code, text, data and pageLimit are written in this order to match the constructor's
        // reads; changing one side alone shifts every field after it.
        dest.writeInt(this.code);
        dest.writeString(this.text);
        dest.writeString(this.data);
        dest.writeString(this.pageLimit);
    }

    protected M_Common(Parcel in) {
        this.code = in.readInt();
        this.text = in.readString();
        this.data = in.readString();
        this.pageLimit = in.readString();
    }

    public static final Creator<M_Common> CREATOR = new Creator<M_Common>() {
        @Override
        public M_Common createFromParcel(Parcel source) {
            return new M_Common(source);
        }

        @Override
        public M_Common[] newArray(int size) {
            return new M_Common[size];
        }
    };
}
