/*
 * A mutable holder for six string attributes of a program: name, id, director, presenter, content
 * and snapshot. It has no constructor arguments, so every field starts null until its setter runs.
 * Setters store values as given, with no checks.
 */
package com.hihonor.remotecontroller.appfeature;

public class Program {
    private String mName;

    private String mId;

    private String mDirector;

    private String mPresenter;

    private String mContent;

    private String mSnapshot;

    /**
     * Returns null if setName was never called.
     */
    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getDirector() {
        return mDirector;
    }

    public void setDirector(String mDirector) {
        this.mDirector = mDirector;
    }

    public String getPresenter() {
        return mPresenter;
    }

    public void setPresenter(String mPresenter) {
        this.mPresenter = mPresenter;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public String getSnapshot() {
        return mSnapshot;
    }

    public void setSnapshot(String mSnapshot) {
        this.mSnapshot = mSnapshot;
    }
}
