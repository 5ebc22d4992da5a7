/*
 * Converts a microsecond pulse pattern into carrier-cycle counts and passes it to the native
 * IRCore library to encode and send. The steps run in order: convert, log, encode, then transmit.
 */
package com.pelsanix.ircore;

import com.hzy.tvmao.utils.LogUtil;

public class RemoteCore {

	public static native int IRinit();
	public static native byte[] prontoToETcode(int frequency, int[] pattern);
	public static native void sendIRCode(byte[] IROUT,int length);

	public static boolean sendIR(int frequency, int[] pattern){

		int[] et_pattern = convertToEtekPattern(frequency, pattern);
		LogUtil.d("IRCode:"+frequency+","+intArrayToString(et_pattern));

		byte[] IROUT = prontoToETcode(frequency, et_pattern);
		sendIRCode(IROUT, IROUT.length);

		return false;
	}

	public static int[] convertToEtekPattern(int freq,int[] pattern){
		// An odd-length pattern gains one final slot, which keeps the value 0xfe; three entries
		// become four.
		int newlen = pattern.length+(pattern.length%2);
		int[] ret = new int[newlen];
		ret[newlen-1] = 0xfe;

		// At 38000 Hz, n is 26, so 520 us becomes 20 cycles.
		int n = 1000000 / freq; // freq -> us

		for (int i=0;i<pattern.length;i++){
			ret[i] = pattern[i] / n;
		}
		return ret;
	}

	public static String intArrayToString(int[] pattern){
		StringBuilder sb = new StringBuilder();
		for (int i=0;i<pattern.length;i++){
			sb.append(","+pattern[i]);
		}
		return sb.toString();
	}

	static {
		// The library must be loaded before any native method is called.
		System.loadLibrary("IRCore");
	}
}
