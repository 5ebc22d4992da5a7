/*
 * Holds the data for one help action: its ID, key, logo and title values, and a page count kept as
 * a String. The fields are public and are also readable through getters.
 */
package com.hihonor.android.remotecontroller.helpcenter.entity;

public class ActionBean {

    public int id;

    public String key;

    public int logo;

    public int title;

    /**
     * Stored as text, unlike the int page count HelpActivity reads from its Intent.
     */
    public String totalPage;

    public ActionBean(int id, String key, int logo, int title, String totalPage) {
        this.id = id;
        this.key = key;
        this.logo = logo;
        this.title = title;
        this.totalPage = totalPage;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public int getLogo() {
        return logo;
    }

    public int getTitle() {
        return title;
    }

    public String getTotalPage() {
        return totalPage;
    }
}
