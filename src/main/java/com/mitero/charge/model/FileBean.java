/*
 * Carries a code, a text and a nested FileUUID between Android components as a Parcelable. getCode
 * and getText turn a null field into an empty string, while getData returns the stored object as
 * is, possibly null. writeToParcel writes code, text, then data, and the Parcel constructor reads
 * them back in that same order, so the two must change together.
 */
package com.mitero.charge.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FileBean implements Parcelable {
    private String code; //编码
    private String text; //描述
    private FileUUID data;


    //region HNC_

    @Override
    public String toString() {
        // Reads the fields directly, so unset values print as null rather than the empty strings
        // the getters give.
        return "FileBean{" +
                "code='" + code + '\'' + '\n' +
                ", text='" + text + '\'' + '\n' +
                ", data=" + data +
                '}';
    }
    //endregion HNC_


    //region Getter&Setter
    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public FileUUID getData() {
        return data;
    }

    public void setData(FileUUID data) {
        this.data = data;
    }
    //endregion Getter&Setter

    //region 序列化
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.text);
        // Delegates to FileUUID's own writeToParcel; a null data is written as a null marker and
        // read back as null.
        dest.writeParcelable(this.data, 0);
    }

    public FileBean() {
    }

    protected FileBean(Parcel in) {
        this.code = in.readString();
        this.text = in.readString();
        this.data = in.readParcelable(FileUUID.class.getClassLoader());
    }

    public static final Creator<FileBean> CREATOR = new Creator<FileBean>() {
        @Override
        public FileBean createFromParcel(Parcel source) {
            return new FileBean(source);
        }

        @Override
        public FileBean[] newArray(int size) {
            return new FileBean[size];
        }
    };
    //endregion 序列化


}
