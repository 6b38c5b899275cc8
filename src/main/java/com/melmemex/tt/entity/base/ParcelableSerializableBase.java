/*
 * Gives subclasses an empty base that is both Serializable and Parcelable; the Parcel constructor
 * reads nothing and writeToParcel writes nothing, so subclasses must write and read their own
 * fields in the same order.
 */
package com.melmemex.tt.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ParcelableSerializableBase implements Serializable, Parcelable {

    public ParcelableSerializableBase() {
    }

    protected ParcelableSerializableBase(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * CREATOR rebuilds only this base type, so each subclass needs its own CREATOR to be
     * unparcelled as itself.
     */
    public static final Creator<ParcelableSerializableBase> CREATOR = new Creator<ParcelableSerializableBase>() {
        @Override
        public ParcelableSerializableBase createFromParcel(Parcel in) {
            return new ParcelableSerializableBase(in);
        }

        @Override
        public ParcelableSerializableBase[] newArray(int size) {
            return new ParcelableSerializableBase[size];
        }
    };
}
