/*
 * Holds one member's card, contact, score, savings and bill data, mapped both to t_rm_member_info
 * columns and to the server's JSON keys. The Parcel constructor and writeToParcel must handle the
 * same fields in the same order, so a new field needs the same position in both. Booleans travel
 * as ints and the category as a nested MemberCategory parcelable. statusString turns the status
 * code into the text the member dialogs show.
 */
package com.sylalin.epos.dao;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * A member as the member queries answer it. The member put on a bill is kept in
 * t_rm_member_info under that bill's number. The member dialogs receive it as a Parcelable.
 */
@Table("t_rm_member_info")
public class MemberInfo implements Parcelable {
    @Column
    @SerializedName("Id")
    public int ID;

    @Column
    @SerializedName("Code")
    public String code;

    @Column
    @SerializedName("CardNo")
    public String cardNo;

    @Column
    @SerializedName("Name")
    public String name;

    @Column
    @SerializedName("PinYin9Code")
    public String pinYin9Code;

    @Column
    @SerializedName("FirstPinYin9Code")
    public String firstPinYin9Code;

    /**
     * The category's id; categoryCode below is the key used to find the category itself.
     */
    @Column
    @SerializedName("MemberCategoryId")
    public int memberCategoryId;

    @Column
    @SerializedName("Sex")
    public String sex;

    @Column
    @SerializedName("Birthday")
    public String birthday;

    @Column
    @SerializedName("Phone")
    public String phone;

    @Column
    @SerializedName("Email")
    public String email;

    @Column
    @SerializedName("AccountScore")
    public double accountScore;

    @Column
    @SerializedName("RemainScore")
    public double remainScore;

    /** Savings balance as text, as the member table stores it. */
    @Column
    @SerializedName("SavingRemainAmt")
    public String savingRemainAmt;

    /** "0" for a card in normal use. */
    @Column
    @SerializedName("Status")
    public String status;

    @Column
    @SerializedName("HasPassword")
    public boolean hasPassword;

    @Column
    @SerializedName("IsWriteCard")
    public String isWriteCard;

    @Column
    @SerializedName("CustomProperty1")
    public String customProperty1;

    @Column
    @SerializedName("CustomProperty2")
    public String customProperty2;

    @Column
    @SerializedName("CustomProperty3")
    public String customProperty3;

    @Column
    @SerializedName("CustomProperty4")
    public String customProperty4;

    @Column
    @SerializedName("CustomProperty5")
    public String customProperty5;

    @Column
    @SerializedName("CustomProperty6")
    public String customProperty6;

    /** The bill this member is on (t_rm_member_info keeps one row per bill). */
    @Column
    public String billNo;

    @Column
    @SerializedName("CategoryCode")
    public String categoryCode;

    @Column
    @SerializedName("IsPaidByScore")
    public boolean isPaidByScore;

    @Column
    @SerializedName("ExchangeScoreForPaying")
    public double exchangeScoreForPaying;

    @Column
    @SerializedName("ExchangeScoreWorthAmount")
    public double exchangeScoreWorthAmount;

    /** The member's category, looked up by categoryCode when first needed; not stored. */
    @SerializedName("Category")
    public MemberCategory category;

    /**
     * Gson builds members through this constructor, so any field missing from the JSON keeps its
     * Java default, e.g. 0 for ID or null for cardNo.
     */
    public MemberInfo() {
    }

    /**
     * A Parcel carries values without names, so each read must match the write at the same
     * position in writeToParcel; reading sex before memberCategoryId, for example, would take the
     * int's bytes as a string and shift every later field.
     */
    protected MemberInfo(Parcel in) {
        ID = in.readInt();
        code = in.readString();
        cardNo = in.readString();
        name = in.readString();
        pinYin9Code = in.readString();
        firstPinYin9Code = in.readString();
        memberCategoryId = in.readInt();
        sex = in.readString();
        birthday = in.readString();
        phone = in.readString();
        email = in.readString();
        accountScore = in.readDouble();
        remainScore = in.readDouble();
        savingRemainAmt = in.readString();
        status = in.readString();
        // writeToParcel stores the flag as 1 or 0, and any nonzero value reads back as true.
        hasPassword = in.readInt() != 0;
        isWriteCard = in.readString();
        customProperty1 = in.readString();
        customProperty2 = in.readString();
        customProperty3 = in.readString();
        customProperty4 = in.readString();
        customProperty5 = in.readString();
        customProperty6 = in.readString();
        billNo = in.readString();
        categoryCode = in.readString();
        isPaidByScore = in.readInt() != 0;
        exchangeScoreForPaying = in.readDouble();
        exchangeScoreWorthAmount = in.readDouble();
        // The category is read last, matching its write, and comes back null when null was
        // written; the MemberCategory class loader is passed so its CREATOR can be found.
        category = in.readParcelable(MemberCategory.class.getClassLoader());
    }

    /**
     * Status shown on the member dialogs: "正常" for status "0", "非正常" for any other status.
     */
    public String statusString() {
        // Null and empty status both give "", so a member without a status shows no text rather
        // than 非正常.
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        return status.equals("0") ? "正常" : "非正常";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ID);
        dest.writeString(code);
        dest.writeString(cardNo);
        dest.writeString(name);
        dest.writeString(pinYin9Code);
        dest.writeString(firstPinYin9Code);
        dest.writeInt(memberCategoryId);
        dest.writeString(sex);
        dest.writeString(birthday);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeDouble(accountScore);
        dest.writeDouble(remainScore);
        dest.writeString(savingRemainAmt);
        dest.writeString(status);
        // Written as 1 or 0 because the constructor reads it back with readInt.
        dest.writeInt(hasPassword ? 1 : 0);
        dest.writeString(isWriteCard);
        dest.writeString(customProperty1);
        dest.writeString(customProperty2);
        dest.writeString(customProperty3);
        dest.writeString(customProperty4);
        dest.writeString(customProperty5);
        dest.writeString(customProperty6);
        dest.writeString(billNo);
        dest.writeString(categoryCode);
        dest.writeInt(isPaidByScore ? 1 : 0);
        dest.writeDouble(exchangeScoreForPaying);
        dest.writeDouble(exchangeScoreWorthAmount);
        // A null category is allowed here; writeParcelable marks it so that readParcelable returns
        // null.
        dest.writeParcelable(category, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this field by its name CREATOR when it rebuilds a member from a Parcel, e.g.
     * when a member dialog receives one in its arguments.
     */
    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel in) {
            return new MemberInfo(in);
        }

        @Override
        public MemberInfo[] newArray(int size) {
            // The array starts as nulls, which the Parcel fills when it reads a list of members.
            return new MemberInfo[size];
        }
    };
}
