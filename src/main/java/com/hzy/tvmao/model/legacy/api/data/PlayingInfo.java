/*
 * Pairs a channel with the programme it is showing. It can be built empty and filled through the
 * setters, or built with both values at once.
 */
package com.hzy.tvmao.model.legacy.api.data;

import com.hzy.tvmao.model.db.bean.ChannelInfo;
import com.seldeno.app.data.ProgramData;

/**
 * 频道与其正在播放的节目
 */
public class PlayingInfo {
    private ChannelInfo channelInfo;
    private ProgramData.PairProgram programInfo;

    /**
     * Leaves both fields null until the setters are called.
     */
    public PlayingInfo() {
    }

    /**
     * Keeps the given references as they are, including null.
     */
    public PlayingInfo(ChannelInfo channelInfo, ProgramData.PairProgram programInfo) {
        this.channelInfo = channelInfo;
        this.programInfo = programInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ProgramData.PairProgram getProgramInfo() {
        return programInfo;
    }

    public void setProgramInfo(ProgramData.PairProgram programInfo) {
        this.programInfo = programInfo;
    }
}
