package com.hzy.tvmao.model.legacy.api.data;

import com.hzy.tvmao.model.db.bean.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite channels found in the lineup, and whether their numbers are shown.
 */
public class FavChannelInfo {
    private final List<ChannelInfo> mDataList = new ArrayList<>();
    private boolean mShowNum;

    public List<ChannelInfo> getDataList() {
        return mDataList;
    }

    public void setShowNum(boolean showNum) {
        mShowNum = showNum;
    }
}
