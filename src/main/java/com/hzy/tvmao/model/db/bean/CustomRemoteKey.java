/*
 * Maps one row of the custom_remote_key table through xUtils annotations, linking a device id to a
 * key position, a key value and a display name, with id as the row key.
 */
package com.hzy.tvmao.model.db.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "custom_remote_key")
public class CustomRemoteKey {

    @Id(column = "id")
    private int id;
    @Column(column = "deviceid")
    private int deviceid;
    @Column(column = "keyposition")
    private String keyposition;
    @Column(column = "remotekey")
    private String remotekey;
    @Column(column = "remotekeyname")
    private String remotekeyname;

    /**
     * A public no-argument constructor lets the ORM create this bean when it reads rows back.
     */
    public CustomRemoteKey() {
    }

    /**
     * Fills every column except id, which stays at its default 0 here until setId is called or the
     * row is given one.
     */
    public CustomRemoteKey(int deviceid, String keyposition, String remotekey, String remotekeyname) {
        this.deviceid = deviceid;
        this.keyposition = keyposition;
        this.remotekey = remotekey;
        this.remotekeyname = remotekeyname;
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
    public String getKeyposition() {
        return keyposition;
    }
    public void setKeyposition(String keyposition) {
        this.keyposition = keyposition;
    }
    public String getRemotekey() {
        return remotekey;
    }
    public void setRemotekey(String remotekey) {
        this.remotekey = remotekey;
    }
    public String getRemotekeyname() {
        return remotekeyname;
    }
    public void setRemotekeyname(String remotekeyname) {
        this.remotekeyname = remotekeyname;
    }

    @Override
    public String toString() {
        // Prints deviceid under the shorter label "did", the same label StbOperator uses, so log
        // lines from both beans read alike.
        return "CustomRemoteKey [id=" + id + ", did=" + deviceid + ", keyposition=" + keyposition + ", remotekey=" + remotekey + ", remotekeyname=" + remotekeyname
                + "]";
    }
}
