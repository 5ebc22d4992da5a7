/*
 * Sends IR through the IRBlaster SDK when the device supports it. The blaster is created in the
 * constructor, or lazily on the first transmit if it was not created then, and its callback
 * methods are all empty. After each send the calling thread sleeps for about the remaining length
 * of the pattern.
 */
package com.hzy.tvmao.ir.engine;

import com.hzy.tvmao.utils.LogUtil;
import com.seldeno.sdk.KKSDK;
import com.lge.hardware.IRBlaster.IRBlaster;
import com.lge.hardware.IRBlaster.IRBlasterCallback;

public class LgeIrTransmitter implements IREngine {
	private IRBlaster blaster;
	public IRBlasterCallback callback = new IRBlasterCallback(){
	
		@Override
		public void IRBlasterReady() {
		
		}

		@Override
		public void failure(int failureCode) {
		
		}

		@Override
		public void learnIRCompleted(int deviceID) {
			
		}

		@Override
		public void newDeviceId(int newDeviceId) {
			
		}
	};
	
	public LgeIrTransmitter() {
        if (IRBlaster.isSdkSupported(KKSDK.getContext())) {
            blaster = IRBlaster.getIRBlaster(KKSDK.getContext(), callback);
        }
	}

	@Override
	public void transmit(int frequency, int[] pattern) {
        // Retries creating the blaster on each send while it is still null. If SDK support is
        // still missing, the send is silently skipped.
        if (blaster == null) {
            if (IRBlaster.isSdkSupported(KKSDK.getContext())) {
                blaster = IRBlaster.getIRBlaster(KKSDK.getContext(), callback);
            }
        }
		if (blaster == null) {
			return;
		}
		long startTime = System.currentTimeMillis();
		blaster.sendIRPattern(frequency, pattern);
		
		long endTime = System.currentTimeMillis();
		long inTime = endTime-startTime;
		int sumTime = 0;
		for(int i=0;i<pattern.length;i++){
			sumTime += pattern[i];
		}
		 try {
			// The summed durations divided by 1000 give milliseconds, minus the time the call
			// took. For example, a 67500 total with a 5 ms call sleeps 62 ms, never less than
			// zero.
			Thread.sleep(Math.max(0, sumTime/1000-inTime));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		LogUtil.d("sendIR spend time " +sumTime);
	}

	@Override
	public void initialize() {
			
	}

	@Override
	public String getName() {
		return "LGEIR";
	}

}
