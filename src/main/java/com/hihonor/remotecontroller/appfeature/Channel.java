/*
 * Holds one TV channel's id, TV id, name and logo URL so it can be passed between Android
 * components as a Parcelable. writeToParcel writes the four fields in a fixed order.
 * readFromParcel, reached through CREATOR and the Parcel constructor, reads them back in that same
 * order.
 */
package com.hihonor.remotecontroller.appfeature;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * channel entity
 */
public class Channel implements Parcelable {
    private int mId;

    private int mTvId;

    private String mName;

    private String mLogoUrl;

    /**
     * Fills every field straight from the parcel, so the parcel must be positioned at data written
     * by writeToParcel.
     */
    public Channel(Parcel parcel) {
        readFromParcel(parcel);
    }

    public Channel() {

    }

    public Channel(int id, int tvId, String name, String logoUrl) {
        this.mId = id;
        this.mTvId = tvId;
        this.mName = name;
        this.mLogoUrl = logoUrl;
    }
    public int getId() {
        return this.mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public int getTvId() {
        return this.mTvId;
    }

    public void setTvId(int tvId) {
        this.mTvId = tvId;
    }

    public String getName() {
        return this.mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getLogoUrl() {
        return this.mLogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.mLogoUrl = logoUrl;
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel parcel) {
            return new Channel(parcel);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel par, int index) {
        // A null parcel makes this a no-op rather than an exception.
        if (null == par) {
            return;
        }
        // The order is int id, int TV id, name, then logo URL. readFromParcel depends on it, and
        // reordering either side would silently swap values.
        par.writeInt(this.mId);
        par.writeInt(mTvId);
        par.writeString(mName);
        par.writeString(mLogoUrl);
    }

    private void readFromParcel(Parcel par) {
        this.mId = par.readInt();
        this.mTvId = par.readInt();
        this.mName = par.readString();
        this.mLogoUrl = par.readString();
    }
}
