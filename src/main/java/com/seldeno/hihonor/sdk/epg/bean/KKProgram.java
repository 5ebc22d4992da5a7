/*
 * Bean for a programme and its details.
 */
package com.seldeno.hihonor.sdk.epg.bean;

/**
 * 节目及其详情
 */
public class KKProgram {
    /**
     * DataFormatFactory.item sets this to the resource id alone, without the type suffix that
     * KKEPGItem ids carry.
     */
    private String id;
    private String name;
    /**
     * Director, presenter and content stay null until DataFormatFactory.fromProgramDetailData
     * builds a program from ProgramDetailData.
     */
    private String director;
    private String presenter;
    private String content;
    /**
     * Holds the thumbnail URL, from the thumb field of the source data.
     */
    private String snapShot;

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

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getPresenter() {
        return presenter;
    }

    public void setPresenter(String presenter) {
        this.presenter = presenter;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSnapShot() {
        return snapShot;
    }

    public void setSnapShot(String snapShot) {
        this.snapShot = snapShot;
    }
}
