/*
 * Sends IR through the CIRControl library, which reports results back to a Handler on the main
 * looper. initialize starts the control only if it is not already started. transmit converts
 * microsecond durations into carrier-cycle counts and wraps them in HtcIrData. An
 * IllegalArgumentException from the send is logged, not thrown.
 */
package com.hzy.tvmao.ir.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.htc.circontrol.CIRControl;
import com.htc.htcircontrol.HtcIrData;
import com.hzy.tvmao.utils.LogUtil;
import com.seldeno.sdk.KKSDK;

import java.util.Arrays;
import java.util.UUID;

public class HtcIrTransmitter implements  IREngine {


	private final CIRControl cirControl ;

	/**
	 * create the handler to receive the rid from CIRcontrol
	 */
	public final Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Messages with what == 2 carry a "RID" UUID in their data, and that UUID is only
			// logged.
			case 2: {
				final Bundle bundle = msg.getData();
				final UUID rid = (UUID) bundle
						.getSerializable("RID");
				LogUtil.i("Send IR Returned UUID: "+ rid);
				break;
			}
			default:
				super.handleMessage(msg);
			}
		}
	};

	public HtcIrTransmitter() throws NoClassDefFoundError {
		cirControl = new CIRControl(KKSDK.getContext(), handler);
	}

	@Override
	public void initialize() {
		if (!cirControl.isStarted()) {
			cirControl.start();
		}
	}

	@Override
	public void transmit(int freq, int[] codes) {
		// freqT is the length of one carrier cycle in microseconds. For example, at 38000 Hz it is
		// about 26.3, so 1000 µs becomes 38 cycles.
		float freqT = 1000000.0f / freq;
		int[] hcodes = new int[codes.length];
		for (int i = 0; i < codes.length; i++) {
			hcodes[i] = (int) (((float) codes[i]) / freqT);
		}
		try {
            LogUtil.i("sending IR frequency: " + freq + "======== Code: "+ Arrays.toString(codes));
			HtcIrData irData = new HtcIrData(1, freq, hcodes);
			cirControl.transmitIRCmd(irData, false);
		} catch (IllegalArgumentException iae) {
			LogUtil.e("send ir error," + iae);
		}
	}

	@Override
	public String getName() {
		return "HTCIR";
	}

}
