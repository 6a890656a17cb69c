/*
 * Holds one user's profile, balance, counters and pay-password settings as a plain bean that
 * Android can pass between components through a Parcel. Setters store values as given, while most
 * getters replace null with an empty string or zero so callers can display or unbox them without
 * null checks. writeToParcel and the Parcel constructor move every field in one fixed order, and
 * CREATOR calls that constructor when the system rebuilds the object, so the two lists must always
 * change together.
 */
package com.mitero.charge.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class M_User implements Parcelable {
    private String id;//用户id
    private String account;//账号
    private String verify;//token
    private String headImg;//头像
    private String headImgUrl;//头像图片地址
    private String nickName;//昵称
    private String email;//邮箱
    /**
     * Starts as "0.00" rather than null, so a fresh object reports a zero balance; getTotalAmount
     * returns "" only after null is set explicitly.
     */
    private String totalAmount = "0.00";//余额
    private String lvIcon;//用户等级图标
    /**
     * Kept as BigDecimal so the points value stays exact in decimal; the getter gives zero when
     * nothing is stored.
     */
    private BigDecimal integral;//积分
    private Integer voucherCnt;//优惠券数量
    private Integer favouriateCnt;//收藏数量
    private Integer msgCnt;//消息数量
    private Integer msgUnreadCnt;//未读消息数量
    private Integer completedFlag;

    private Integer usePayPassword;//是否使用支付密码
    private Integer hasPayPassword;//是否设置支付密码
    private String formatDate;//注册日期
    private Integer sex;//性别
    private String occupation;//职业
    /**
     * Primitive boolean, so it defaults to false and is parcelled as a single byte rather than a
     * tagged value.
     */
    private boolean isRoleGroup;
    private String cardId;//卡号
    private String pId;//父id
    private String giveAmount;//赠送金额

    /**
     * Builds a multi-line debug string with one field per line; it reads the fields directly, so
     * unset values print as "null" rather than the getter defaults.
     */
    @Override
    public String toString() {
        return "M_User{" +
                "id='" + id + '\'' +
                "\n, account='" + account + '\'' +
                "\n, verify='" + verify + '\'' +
                "\n, headImg='" + headImg + '\'' +
                "\n, headImgUrl='" + headImgUrl + '\'' +
                "\n, nickName='" + nickName + '\'' +
                "\n, email='" + email + '\'' +
                "\n, totalAmount='" + totalAmount + '\'' +
                "\n, lvIcon='" + lvIcon + '\'' +
                "\n, integral=" + integral +
                "\n, voucherCnt=" + voucherCnt +
                "\n, favouriateCnt=" + favouriateCnt +
                "\n, msgCnt=" + msgCnt +
                "\n, msgUnreadCnt=" + msgUnreadCnt +
                "\n, completedFlag=" + completedFlag +
                "\n, usePayPassword=" + usePayPassword +
                "\n, hasPayPassword=" + hasPayPassword +
                "\n, formatDate='" + formatDate + '\'' +
                "\n, sex=" + sex +
                "\n, occupation='" + occupation + '\'' +
                "\n, isRoleGroup=" + isRoleGroup +
                "\n, cardId='" + cardId + '\'' +
                "\n, pId='" + pId + '\'' +
                '}';
    }

    /**
     * Explicit no-arg constructor is required because declaring the Parcel constructor removes the
     * implicit one; fields keep their declaration defaults until setters fill them.
     */
    public M_User() {
    }

    public String getId() {
        // Returns "" for a missing id so string comparisons and concatenation see an empty value
        // instead of null.
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account == null ? "" : account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getVerify() {
        return verify == null ? "" : verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getHeadImg() {
        return headImg == null ? "" : headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadImgUrl() {
        return headImgUrl == null ? "" : headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTotalAmount() {
        return totalAmount == null ? "" : totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getLvIcon() {
        return lvIcon == null ? "" : lvIcon;
    }

    public void setLvIcon(String lvIcon) {
        this.lvIcon = lvIcon;
    }

    public BigDecimal getIntegral() {
        // With nothing stored, each call creates a new zero BigDecimal, so callers can do
        // arithmetic on the result directly; compare results with compareTo, since two zeros need
        // not be the same object.
        return integral == null ? new BigDecimal(0) : integral;
    }

    public void setIntegral(BigDecimal integral) {
        this.integral = integral;
    }

    public Integer getVoucherCnt() {
        // Substitutes 0 for null so auto-unboxing to int cannot throw; the other Integer getters
        // below use the same rule.
        return voucherCnt == null ? new Integer(0) : voucherCnt;
    }

    public void setVoucherCnt(Integer voucherCnt) {
        this.voucherCnt = voucherCnt;
    }

    public Integer getFavouriateCnt() {
        return favouriateCnt == null ? new Integer(0) : favouriateCnt;
    }

    public void setFavouriateCnt(Integer favouriateCnt) {
        this.favouriateCnt = favouriateCnt;
    }

    public Integer getMsgCnt() {
        return msgCnt == null ? new Integer(0) : msgCnt;
    }

    public void setMsgCnt(Integer msgCnt) {
        this.msgCnt = msgCnt;
    }

    public Integer getMsgUnreadCnt() {
        return msgUnreadCnt == null ? new Integer(0) : msgUnreadCnt;
    }

    public void setMsgUnreadCnt(Integer msgUnreadCnt) {
        this.msgUnreadCnt = msgUnreadCnt;
    }

    public Integer getCompletedFlag() {
        return completedFlag == null ? new Integer(0) : completedFlag;
    }

    public void setCompletedFlag(Integer completedFlag) {
        this.completedFlag = completedFlag;
    }

    public Integer getUsePayPassword() {
        return usePayPassword == null ? new Integer(0) : usePayPassword;
    }

    public void setUsePayPassword(Integer usePayPassword) {
        this.usePayPassword = usePayPassword;
    }

    public Integer getHasPayPassword() {
        return hasPayPassword == null ? new Integer(0) : hasPayPassword;
    }

    public void setHasPayPassword(Integer hasPayPassword) {
        this.hasPayPassword = hasPayPassword;
    }

    public String getFormatDate() {
        return formatDate == null ? "" : formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public Integer getSex() {
        return sex == null ? new Integer(0) : sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getOccupation() {
        return occupation == null ? "" : occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public boolean isRoleGroup() {
        return isRoleGroup;
    }

    public void setRoleGroup(boolean roleGroup) {
        isRoleGroup = roleGroup;
    }

    public String getCardId() {
        // Unlike most getters here, returns the stored value as is, so the result can be null;
        // getpId and getGiveAmount behave the same way.
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getpId() {
        return pId;
    }

    public String getGiveAmount() {
        return giveAmount;
    }

    public void setGiveAmount(String giveAmount) {
        this.giveAmount = giveAmount;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed sequence that the Parcel constructor reads back position
        // by position; adding, removing or moving one line without the matching read shifts every
        // later field.
        dest.writeString(this.id);
        dest.writeString(this.account);
        dest.writeString(this.verify);
        dest.writeString(this.headImg);
        dest.writeString(this.headImgUrl);
        dest.writeString(this.nickName);
        dest.writeString(this.email);
        dest.writeString(this.totalAmount);
        dest.writeString(this.lvIcon);
        // BigDecimal has no dedicated Parcel method, so it goes through Java serialization and is
        // read back with readSerializable.
        dest.writeSerializable(this.integral);
        // writeValue stores a type tag before the number, which lets a null Integer come back as
        // null where writeInt would fail on unboxing.
        dest.writeValue(this.voucherCnt);
        dest.writeValue(this.favouriateCnt);
        dest.writeValue(this.msgCnt);
        dest.writeValue(this.msgUnreadCnt);
        dest.writeValue(this.completedFlag);
        dest.writeValue(this.usePayPassword);
        dest.writeValue(this.hasPayPassword);
        dest.writeString(this.formatDate);
        dest.writeValue(this.sex);
        dest.writeString(this.occupation);
        // The boolean is encoded as 1 or 0 with writeByte; the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.isRoleGroup ? (byte) 1 : (byte) 0);
        dest.writeString(this.cardId);
        dest.writeString(this.pId);
        dest.writeString(this.giveAmount);
    }

    /**
     * Rebuilds an object from a Parcel; each read must match the type and position of the
     * corresponding write in writeToParcel.
     */
    protected M_User(Parcel in) {
        this.id = in.readString();
        this.account = in.readString();
        this.verify = in.readString();
        this.headImg = in.readString();
        this.headImgUrl = in.readString();
        this.nickName = in.readString();
        this.email = in.readString();
        this.totalAmount = in.readString();
        this.lvIcon = in.readString();
        // The cast is needed because readSerializable returns a plain Serializable.
        this.integral = (BigDecimal) in.readSerializable();
        // Reads the tagged value written by writeValue and returns null where null was written;
        // the cast restores the Integer type.
        this.voucherCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.favouriateCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.msgCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.msgUnreadCnt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.completedFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        this.usePayPassword = (Integer) in.readValue(Integer.class.getClassLoader());
        this.hasPayPassword = (Integer) in.readValue(Integer.class.getClassLoader());
        this.formatDate = in.readString();
        this.sex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.occupation = in.readString();
        // Any nonzero byte means true, matching the 1 written for true.
        this.isRoleGroup = in.readByte() != 0;
        this.cardId = in.readString();
        this.pId = in.readString();
        this.giveAmount = in.readString();
    }

    /**
     * Android looks up this public static field by name to recreate M_User objects and arrays from
     * a Parcel, for example when one travels in an Intent extra.
     */
    public static final Parcelable.Creator<M_User> CREATOR = new Parcelable.Creator<M_User>() {
        @Override
        public M_User createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which does all the reading.
            return new M_User(source);
        }

        @Override
        public M_User[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new M_User[size];
        }
    };
}
