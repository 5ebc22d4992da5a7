/*
 * Bean for one programme-guide entry. It links the programme, its channel and its type, and
 * carries a bespeak flag. DataFormatFactory builds it, marks it against a bespeak list, and later
 * enriches its KKProgram with details.
 */
package com.seldeno.hihonor.sdk.epg.bean;

/**
 * 节目单中的一项；id 由节目资源id和节目类型id组成（见 DataFormatFactory），不含“|”
 */
public class KKEPGItem {
    private String id;
    private String name;
    /**
     * Epoch milliseconds, taken from Date.getTime() in DataFormatFactory.item. checkProgramIsSpeak
     * matches on this value exactly.
     */
    private long start;
    /**
     * Epoch milliseconds of the programme end, from the same conversion as start.
     */
    private long end;
    private String nextProgramName;
    private String property;
    /** 0: 未预约 1: 已预约 */
    private int bespeakState;
    private KKChannel kkChannel;
    private KKProgram kkProgram;
    private KKProgramType kkProgramType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public String getNextProgramName() {
        return nextProgramName;
    }

    public void setNextProgramName(String nextProgramName) {
        this.nextProgramName = nextProgramName;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public int getBespeakState() {
        return bespeakState;
    }

    public void setBespeakState(int bespeakState) {
        this.bespeakState = bespeakState;
    }

    /**
     * The channel's id here is the one compared against bespeak items, so a null channel keeps the
     * item from ever being marked.
     */
    public KKChannel getKKChannel() {
        return kkChannel;
    }

    public void setKKChannel(KKChannel kkChannel) {
        this.kkChannel = kkChannel;
    }

    public KKProgram getKKProgram() {
        return kkProgram;
    }

    /**
     * DataFormatFactory.fromProgramDetailData replaces this with a new KKProgram that carries the
     * detail fields.
     */
    public void setKKProgram(KKProgram kkProgram) {
        this.kkProgram = kkProgram;
    }

    public KKProgramType getKKProgramType() {
        return kkProgramType;
    }

    public void setKKProgramType(KKProgramType kkProgramType) {
        this.kkProgramType = kkProgramType;
    }
}
