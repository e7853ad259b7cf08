package com.sylalin.epos.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * A member category (t_bd_member_category), downloaded from client/clientmember/membercategories.
 * It travels inside a MemberInfo, hence Parcelable.
 */
@Table("t_bd_member_category")
public class MemberCategory implements Parcelable {
    @Column
    @SerializedName("Id")
    public int ID;

    @Column
    @SerializedName("Code")
    public String code;

    @Column
    @SerializedName("Name")
    public String name;

    /** "P" for member prices, "D" for a discount of discountRate. */
    @Column
    @SerializedName("Scheme")
    public String scheme;

    /** Discount in tenths, e.g. 9.5 for 95%. */
    @Column
    @SerializedName("DiscountRate")
    public double discountRate;

    /** "Y" when members of this category may keep savings. */
    @Column
    @SerializedName("IsSaving")
    public String isSaving;

    /** "Y" when sales to members of this category earn score. */
    @Column
    @SerializedName("IsCountScore")
    public String isCountScore;

    public MemberCategory() {
    }

    protected MemberCategory(Parcel in) {
        ID = in.readInt();
        code = in.readString();
        name = in.readString();
        scheme = in.readString();
        discountRate = in.readDouble();
        isSaving = in.readString();
        isCountScore = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ID);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(scheme);
        dest.writeDouble(discountRate);
        dest.writeString(isSaving);
        dest.writeString(isCountScore);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemberCategory> CREATOR = new Creator<MemberCategory>() {
        @Override
        public MemberCategory createFromParcel(Parcel in) {
            return new MemberCategory(in);
        }

        @Override
        public MemberCategory[] newArray(int size) {
            return new MemberCategory[size];
        }
    };
}
