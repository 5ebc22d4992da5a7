/*
 * Holds one programme's details, found by resid: name, director, presenter, content and thumbnail.
 */
package com.seldeno.app.data;

/**
 * 节目详情
 */
public class ProgramDetailData {
    public String resid;
    public String name;
    public String director;
    public String presenter;
    public String content;
    /** 截图地址 */
    public String thumb;
}
