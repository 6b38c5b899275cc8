package com.belrebex.qoffice.biz.invoice.model;

import android.os.Parcel;
import android.os.Parcelable;

/** An invoice title: a company's (public to its members) or the user's own (personal). Equal by title id. */
public class InvoiceVo implements Parcelable {
    private long titleId;
    private String orgName;
    private String taxNumber;
    private boolean isPersonal;
    private String address;
    private String mobile;
    private String bankName;
    private String bankAccount;

    public InvoiceVo() {
    }

    public InvoiceVo(long titleId) {
        this.titleId = titleId;
    }

    public InvoiceVo(long titleId, boolean isPersonal, String orgName, String taxNumber, String address, String mobile, String bankName, String bankAccount) {
        this.titleId = titleId;
        this.isPersonal = isPersonal;
        this.orgName = orgName;
        this.taxNumber = taxNumber;
        this.address = address;
        this.mobile = mobile;
        this.bankName = bankName;
        this.bankAccount = bankAccount;
    }

    public long getTitleId() {
        return titleId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public boolean getIsPersonal() {
        return isPersonal;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InvoiceVo && ((InvoiceVo) o).titleId == titleId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(titleId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(titleId);
        dest.writeInt(isPersonal ? 1 : 0);
        dest.writeString(orgName);
        dest.writeString(taxNumber);
        dest.writeString(address);
        dest.writeString(mobile);
        dest.writeString(bankName);
        dest.writeString(bankAccount);
    }

    public static final Creator<InvoiceVo> CREATOR = new Creator<InvoiceVo>() {
        @Override
        public InvoiceVo createFromParcel(Parcel in) {
            return new InvoiceVo(in.readLong(), in.readInt() == 1, in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString());
        }

        @Override
        public InvoiceVo[] newArray(int size) {
            return new InvoiceVo[size];
        }
    };
}
