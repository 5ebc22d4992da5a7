/*
 * xUtils-mapped row. The no-argument constructor lets the ORM instantiate rows, and the
 * two-argument one builds a new row for a device, leaving id at 0.
 */
package com.hzy.tvmao.model.db.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Row of ac_remotestate: the JSON of a device's ACStateV2.
 */
@Table(name = "ac_remotestate")
public class ACRemoteState {

    @Id(column = "id")
    private int id;
    @Column(column = "deviceid")
    private int deviceid;
    @Column(column = "state")
    private String state;

    public ACRemoteState() {
    }

    public ACRemoteState(int deviceid, String state) {
        this.deviceid = deviceid;
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
