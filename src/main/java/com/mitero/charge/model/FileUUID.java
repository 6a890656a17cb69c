/*
 * Wraps a list of file id strings so it can be parceled, here nested inside FileBean. The list is
 * stored and returned as passed in, without copying or null checks.
 */
package com.mitero.charge.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FileUUID implements Parcelable {
   List<String> fileIdList;


    //region Getter&Setter
    public List<String> getFileIdList() {
        return fileIdList;
    }

    public void setFileIdList(List<String> fileIdList) {
        this.fileIdList = fileIdList;
    }
   //endregion Getter&Setter


    //region HNC_

    @Override
    public String toString() {
        return "FileUUID{" +
                "fileIdList=" + fileIdList +
                '}';
    }
    //endregion HNC_

    //region 序列化


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as length -1, which createStringArrayList reads back as null
        // rather than an empty list.
        dest.writeStringList(this.fileIdList);
    }

    public FileUUID() {
    }

    protected FileUUID(Parcel in) {
        // Builds a new ArrayList when the written list was non-null, whatever List type the sender
        // held.
        this.fileIdList = in.createStringArrayList();
    }

    public static final Creator<FileUUID> CREATOR = new Creator<FileUUID>() {
        @Override
        public FileUUID createFromParcel(Parcel source) {
            return new FileUUID(source);
        }

        @Override
        public FileUUID[] newArray(int size) {
            return new FileUUID[size];
        }
    };
    //endregion 序列化



}
