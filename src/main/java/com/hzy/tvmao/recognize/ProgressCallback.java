/*
 * Declares the callback that reports upload progress as progress, total and a message.
 */
package com.hzy.tvmao.recognize;

public interface ProgressCallback {
    public void onProgressUpdate(int progress, int total, String message);
}
