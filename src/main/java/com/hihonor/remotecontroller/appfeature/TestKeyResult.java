package com.hihonor.remotecontroller.appfeature;

/**
 * Result of one key test: 0 matched (the remote is set), 501 a next key to test, 502 failed.
 */
public class TestKeyResult {
    private final int mResult;

    private final KeyFunction mNextKeyFunction;

    private final RemoteControllerDevice mRemote;

    /**
     * 0, or -1 when no answer came from the SDK.
     */
    private final int mErrorCode;

    /**
     * A failed result.
     */
    public TestKeyResult() {
        this(502, null, null, -1);
    }

    public TestKeyResult(int result, KeyFunction nextKeyFunction, RemoteControllerDevice remote, int errorCode) {
        this.mResult = result;
        this.mNextKeyFunction = nextKeyFunction;
        this.mRemote = remote;
        this.mErrorCode = errorCode;
    }

    public int getResult() {
        return mResult;
    }

    public KeyFunction getNextKeyFunction() {
        return mNextKeyFunction;
    }

    public RemoteControllerDevice getRemote() {
        return mRemote;
    }
}
