/*
 * Describes one image by its link plus a reference to another item (id and type), ready to be
 * parcelled between Android components. String fields start as "" and the getters also map a later
 * null to "", while a missing refType reads as 0. writeToParcel and the Parcel constructor keep
 * one field order.
 */
package com.mitero.charge.model;

import android.os.Parcel;
import android.os.Parcelable;

public class M_FocusImg implements Parcelable {
    /**
     * The "" start values only cover a freshly built object; a setter or the Parcel constructor
     * can still store null, which is why the getters check again.
     */
    public String    id = "";
    public String    imgUrl = "";
    public String    refId = "";
    public Integer    refType;  // 关联类型

    public M_FocusImg() {
    }

    public String getId() {
        return id==null?"":id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl==null?"":imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRefId() {
        return refId==null?"":refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public Integer getRefType() {
        // A missing reference type returns a new boxed 0, so compare the result with equals rather
        // than ==.
        return refType==null?new Integer(0):refType;
    }

    public void setRefType(Integer refType) {
        this.refType = refType;
    }

    @Override
    public String toString() {
        return "M_FocusImg{" +
                "id='" + id + '\'' +
                "\n, imgUrl='" + imgUrl + '\'' +
                "\n, refId='" + refId + '\'' +
                "\n, refType=" + refType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.imgUrl);
        dest.writeString(this.refId);
        // refType goes through writeValue so that a null survives; together with the three strings
        // before it, this must match the constructor's read order.
        dest.writeValue(this.refType);
    }

    protected M_FocusImg(Parcel in) {
        this.id = in.readString();
        this.imgUrl = in.readString();
        this.refId = in.readString();
        this.refType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<M_FocusImg> CREATOR = new Creator<M_FocusImg>() {
        @Override
        public M_FocusImg createFromParcel(Parcel source) {
            return new M_FocusImg(source);
        }

        @Override
        public M_FocusImg[] newArray(int size) {
            return new M_FocusImg[size];
        }
    };
}
