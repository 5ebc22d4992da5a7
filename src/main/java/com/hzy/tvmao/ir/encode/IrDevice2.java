/*
 * Wraps the native irdevice2 library, loaded once at class initialization: enc turns key data into
 * a pulse pattern, getTimePattern scales that pattern by the carrier period taken from
 * getFrequency, and getProtocol passes a timing pattern to the native parse to get an IrProtocol.
 */
package com.hzy.tvmao.ir.encode;

import android.content.Context;

import com.hzy.tvmao.utils.LogUtil;

public class IrDevice2 {
	static {
		System.loadLibrary("irdevice2");
	}

	public static synchronized native boolean init(Context context, String path);

	/**
	 * A nonzero native status is only logged, never thrown, so the caller gets no signal of
	 * failure.
	 */
	public synchronized static void createRemote(int id, byte[] data) {
		int status = 0;
		status = IrDevice2.createRemoteImpl(id, data);
		if (status != 0) {
			LogUtil.e("IrDevice.createRemote:" + status);
		}
	}

	public synchronized static native int createRemoteImpl(int id, byte[] data);

	/**
	 * An empty array marks failure; the native call writes its status into the one-element array,
	 * which is logged here.
	 */
	private synchronized static int[] enc(byte[] data) {
		int paserStatus[] = { 0 };
		int[] p = enc(data, paserStatus);
		if (p.length == 0) {
			LogUtil.e("IrDevice.enc error:" + paserStatus[0]);
		}
		return p;
	}

	private synchronized static native int[] enc(byte[] data, int[] paserStatus);

	public static int[] getPulsePattern(byte[] data) {
		return enc(data);
	}

	public static int[] getTimePattern(byte[] data) {
		int[] pulsePattern = enc(data);
		// Integer division: a frequency of 38000 gives a unit of 26, and a frequency of zero
		// throws ArithmeticException.
		int unit = 1000000 / getFrequency();
		for (int i = 0; i < pulsePattern.length; i++) {
			pulsePattern[i] *= unit;
		}
		return pulsePattern;
	}

	public static IrProtocol getProtocol(int[] timePattern) {
		int[] p = timePattern;
		if (timePattern.length % 2 == 1) {// pad odd-length patterns with a trailing gap
			p = new int[timePattern.length + 1];
			System.arraycopy(timePattern, 0, p, 0, timePattern.length);
			p[timePattern.length] = 5000;
		}
		return (IrProtocol) parse(p);
	}

	public native static synchronized int getFrequency();

	public native static Object parse(int[] p);

}
