/*
 * Groups a list of channels under a category id and name, with a favourite flag that starts false
 * and changes only through setIsFavourite.
 */
package com.hihonor.remotecontroller.appfeature;

import java.util.List;

/**
 * category of channel
 */

public class ChannelType {
    /**
     * ID
     */
    private int mId;

    /**
     * name
     */
    private String mName;

    /**
     * channel list
     */
    private List<Channel> mChannels;

    /**
     * Neither constructor sets this, so a newly built category is never a favourite.
     */
    private boolean mIsFavourite =  false;

    public ChannelType() {

    }

    public ChannelType(int id, String name, List<Channel> channels) {
        this.mId = id;
        this.mName = name;
        this.mChannels = channels;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Returns the held list itself, so a caller that edits it changes this category's channels.
     */
    public List<Channel> getChannels() {
        return mChannels;
    }

    public void setChannels(List<Channel> channels) {
        this.mChannels = channels;
    }

    public boolean isFavourite() {
        return mIsFavourite;
    }

    public void setIsFavourite(boolean isFavourite) {
        mIsFavourite = isFavourite;
    }
}
