/*
 * Represents one programme guide entry: id, name, next programme name, start and end times, a
 * property string, a booking state, and links to a Channel, ProgramType and Program. As a
 * Parcelable, writeToParcel flattens the linked objects into their key fields and readFromParcel
 * rebuilds them, so both methods must keep the same field order. Missing links are written as -1
 * or empty-string placeholders. On reading, only the channel placeholder turns back into null;
 * program type and program are always rebuilt as objects.
 */
package com.hihonor.remotecontroller.appfeature;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 *  epg message
 */
public class EpgItem implements Parcelable {

    /**
     * Booking states stored in mBespeakState. That int defaults to 0, so an entry not built from a
     * parcel starts as NOT_BESPEAKED.
     */
    public static final int NOT_BESPEAKED = 0;

    public static final int BESPEAKED = 1;

    public static final int PENDDING = 2;

    /**
     * Placeholders written when a linked object is null. readFromParcel treats a channel id equal
     * to INVALID_NUM as no channel.
     */
    private static final int INVALID_NUM = -1;

    private static final String INVALID_VALUE = "";

    /**
     * message ID
     */
    private String mId;

    /**
     * next program name
     */
    private String mNextProgramName;

    /**
     * message name
     */
    private String mName;

    /**
     * message start play time
     */
    private long mStartTime;

    /**
     * message stop play time
     */
    private long mEndTime;

    /**
     * property of msg
     */
    private String mProperty;

    /**
     * message type
     */
    private ProgramType mProgramType;

    /**
     * TV station information, such as:ID, name, logo. etc
     */
    private Channel mChannel;

    /**
     * message part
     */
    private Program mProgram;

    /**
     * state of bespeak
     */
    private int mBespeakState;

    public EpgItem(Parcel parcel) {
        readFromParcel(parcel);
    }

    public EpgItem() {

    }

    /**
     * Sets only the name and times; id, channel, program type and program stay null.
     */
    public EpgItem(String name, long start, long end) {
        this.mName = name;
        this.mStartTime = start;
        this.mEndTime = end;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getNextProgramName() {
        return mNextProgramName;
    }

    public void setNextProgramName(String nextProgramName) {
        this.mNextProgramName = nextProgramName;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }

    public Program getProgram() {
        return mProgram;
    }

    public void setProgram(Program program) {
        this.mProgram = program;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getProperty() {
        return mProperty;
    }

    public void setProperty(String property) {
        this.mProperty = property;
    }

    public ProgramType getProgramType() {
        return mProgramType;
    }

    public void setProgramType(ProgramType mProgramType) {
        this.mProgramType = mProgramType;
    }

    public Channel getChannel() {
        return mChannel;
    }

    public void setChannel(Channel channel) {
        this.mChannel = channel;
    }

    public int getBespeakState() {
        return mBespeakState;
    }

    public void setBespeakState(int bespeakState) {
        this.mBespeakState = bespeakState;
    }

    public static final Creator<EpgItem> CREATOR = new Creator<EpgItem>() {
        @Override
        public EpgItem createFromParcel(Parcel parcel) {
            return new EpgItem(parcel);
        }

        @Override
        public EpgItem[] newArray(int size) {
            return new EpgItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel par, int index) {
        // A null parcel is ignored and nothing is written.
        if (null == par) {
            return;
        }
        // Layout: id, name, next name, start, end, property, booking state, then four channel
        // fields, two program-type fields and two program fields. readFromParcel must read the
        // same sequence.
        par.writeString(mId);
        par.writeString(mName);
        par.writeString(mNextProgramName);
        par.writeLong(mStartTime);
        par.writeLong(mEndTime);
        par.writeString(mProperty);
        par.writeInt(mBespeakState);
        // The channel always takes two ints and two strings, placeholders included, so the
        // reader's position stays aligned. A real channel whose id is -1 looks the same as no
        // channel and reads back as null.
        if (null != mChannel) {
            par.writeInt(mChannel.getId());
            par.writeInt(mChannel.getTvId());
            par.writeString(mChannel.getName());
            par.writeString(mChannel.getLogoUrl());
        } else {
            // default value of channel is -1
            par.writeInt(INVALID_NUM);
            par.writeInt(INVALID_NUM);
            par.writeString(INVALID_VALUE);
            par.writeString(INVALID_VALUE);
        }
        // The program type keeps only its id and name, and the program below keeps only its id and
        // snapshot.
        if (null != getProgramType()) {
            par.writeInt(getProgramType().getProgramTypeId());
            par.writeString(getProgramType().getName());
        } else {
            // default value of program type is -1
            par.writeInt(INVALID_NUM);
            par.writeString(INVALID_VALUE);
        }
        if (null != mProgram) {
            par.writeString(mProgram.getId());
            par.writeString(mProgram.getSnapshot());
        } else {
            par.writeString(INVALID_VALUE);
            par.writeString(INVALID_VALUE);
        }
    }

    private void readFromParcel(Parcel par) {
        mId = par.readString();
        mName = par.readString();
        mNextProgramName = par.readString();
        mStartTime = par.readLong();
        mEndTime = par.readLong();
        mProperty = par.readString();
        mBespeakState = par.readInt();
        // All four channel values are read before the check, so the parcel moves past them even
        // when they are placeholders.
        int id = par.readInt();
        int tvId = par.readInt();
        String name = par.readString();
        String logoUrl = par.readString();
        // check if valid channel readed form parcel
        if (id != INVALID_NUM) {
            Channel mChannel1 = new Channel();
            mChannel1.setId(id);
            mChannel1.setTvId(tvId);
            mChannel1.setName(name);
            mChannel1.setLogoUrl(logoUrl);
            setChannel(mChannel1);
        } else {
            setChannel(null);
        }
        // Program type and program are always created. A null type written earlier comes back as a
        // ProgramType with id -1 and an empty name, and a null program comes back as a Program
        // with an empty id and snapshot.
        ProgramType type = new ProgramType();
        type.setProgramTypeId(par.readInt());
        type.setName(par.readString());
        Program program = new Program();
        program.setId(par.readString());
        program.setSnapshot(par.readString());
        setProgram(program);
        setProgramType(type);
    }

    @Override
    public String toString() {
        // Returns the message id, which is null when it was never set.
        return mId;
    }
}
