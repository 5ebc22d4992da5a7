/*
 * Maps one row of the stb_operator table through xUtils annotations, tying a device id to an
 * operator id (spid), a subtype and an operator name, with id as the row key.
 */
package com.hzy.tvmao.model.db.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "stb_operator")
public class StbOperator {

    @Id(column = "id")
    private int id;
    @Column(column = "deviceid")
    private int deviceid;
    @Column(column = "spid")
    private int spid;
    @Column(column = "subtype")
    private int subtype;
    @Column(column = "spname")
    private String spname;
    /**
     * Fills every column but id, which keeps its default 0 until setId is called or the row is
     * given one.
     */
    public StbOperator(int deviceid, int spid, int subtype, String spname) {
        super();
        this.deviceid = deviceid;
        this.spid = spid;
        this.subtype = subtype;
        this.spname = spname;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getDeviceid() {
        return deviceid;
    }
    public void setDeviceid(int deviceid) {
        this.deviceid = deviceid;
    }
    public int getSpid() {
        return spid;
    }
    public void setSpid(int spid) {
        this.spid = spid;
    }
    public int getSubtype() {
        return subtype;
    }
    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }
    public String getSpname() {
        return spname;
    }
    public void setSpname(String spname) {
        this.spname = spname;
    }
    @Override
    public String toString() {
        return "StbOperator [id=" + id + ", did=" + deviceid + ", spid=" + spid + ", subtype=" + subtype + ", spname=" + spname + "]";
    }
    /**
     * No-argument constructor for building the bean reflectively when rows are read.
     */
    public StbOperator() {
        super();
    }
}
