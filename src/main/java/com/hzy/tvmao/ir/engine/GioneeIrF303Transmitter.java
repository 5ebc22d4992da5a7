/*
 * Sends and learns IR codes through a self-learning system service looked up by name. transmit
 * turns microsecond durations into carrier-cycle counts for the service, and initialize runs
 * DeviceInit and PowerOn once. The learnTask Runnable shares stopFlag and learnStartTime with
 * stopLearning: it checks the timeout, sleeps 500 ms and polls the learning status until a capture
 * arrives. The captured cycles are trimmed and converted to microseconds. Every outcome goes
 * through notifyResult, which stops learning before posting success or failure to the listener on
 * the main thread.
 */
package com.hzy.tvmao.ir.engine;

import android.hardware.IrSelflearning;

import com.hzy.tvmao.MainThreadPoster;
import com.hzy.tvmao.utils.LogUtil;
import com.seldeno.sdk.KKSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class GioneeIrF303Transmitter implements IREngine, IrLearner{
	
	private IrSelflearning irService ;
    private boolean initialized;
	
	/**
	 * Starts as true, meaning idle. learnTask runs only while it is false, and stopLearning
	 * returns early when it is already true.
	 */
	private final AtomicBoolean stopFlag = new AtomicBoolean(true);
	private final AtomicLong learnStartTime = new AtomicLong();
	/**
	 * The time limit for a learning session, measured against learnStartTime.
	 */
	private final int timeoutMs = 50 * 1000;// 学习超时时间，单位毫秒
	private final String serviceName = "LatticeIrService";
	private LearnListener listener;
	
	
	/**
	 * 创建学习ir的任务
	 */
	private final Runnable learnTask = new Runnable() {
		@Override
		public void run() {
			try {
				LogUtil.d("start learning! stopFlag is " + stopFlag.get());
				while (!stopFlag.get()) {
                    if (System.currentTimeMillis() - learnStartTime.get() > timeoutMs) {
						notifyResult("Time out !", null);
						stopFlag.set(true);
						return;
					}
                    
                    Thread.sleep(500);
					
					LogUtil.d("I am learning !");
					// The status check comes after the 500 ms sleep. A false status continues
					// polling, and a true one marks the session finished before the code is read.
					if (irService.GetLearningStatus()) {
						stopFlag.set(true);
					}else{
						continue;
					}
				
					// 触发成功，取得键值
					int freq = irService.ReadIRFrequency();
					
					int[] intCodes = irService.ReadIRCode();
					
					List<Integer> list = new ArrayList<Integer>();
					int cnt = 0;
					// Collects values until the second one of at least 1000 has been added. For
					// example, [9000, 4500, 560, 1690, 39000, 9000] yields the first five.
					for (int i = 0; i < intCodes.length; i++) {
						int c = intCodes[i];
						list.add(c);
						if (c >= 1000) {
							cnt++;
							if (cnt == 2)
								break;
						}
					}

					int temp[] = new int[list.size()];
					int sum = 0;
					for (int i = 0; i < list.size(); i++) {
						sum += list.get(i);
						// Cycles become microseconds. For example, 342 cycles at 38000 Hz gives
						// 342 * 1000000 / 38000 = 9000 µs.
						temp[i] = (int) (list.get(i) * 1000000f / freq);
					}

					// Total cycles are turned into milliseconds plus one. A capture of 2000 ms or
					// more, such as 76000 cycles at 38000 Hz, is reported as a failure.
					if (sum * 1000 / Long.valueOf(freq) + 1 >= 2000) {
						notifyResult(
										"Learn IR error = FRUITERRORLEARNHALTED, over 2 secs of IR code, impossilbe!",
										null);
						continue;
					}
					// Strips spaces and brackets so that "[9000, 4500]" becomes "9000,4500".
					String pattern = Arrays.toString(temp);
	                pattern = pattern.replaceAll(" ", "")
	                        .replaceAll("\\[", "").replaceAll("\\]", "");

	                LogUtil.d("LEARNED repeatCount: " + 1);
	                LogUtil.d("LEARNED Freq:" + freq);
	                LogUtil.d("LEARNED pattern:" + pattern);
	                // 返回学习成功结果
	                IrLearner.LearnResult r = new IrLearner.LearnResult();
	            	r.pattern = pattern;
	            	r.frequency = freq;
	                notifyResult("Learnt success !", r);
	                return; // 退出循环
				}
			} catch (Exception e) {
				e.printStackTrace();
				stopFlag.set(true);
				notifyResult(e.toString(), null);
			}
		}
	};
	
	public GioneeIrF303Transmitter() throws NoClassDefFoundError {
		irService = (IrSelflearning)KKSDK.getContext().getSystemService(serviceName);
		if(irService == null) {
			throw new NoClassDefFoundError();
		}
	}
	
	@Override
	public void initialize() {
		try {
			// Returns quietly when the service lacks the feature. Exceptions are only printed, so
			// a failed init leaves initialized false for a later retry.
			if (!irService.hasLatticeIrService()) {
				return;
			}
			if (!initialized) {
				irService.DeviceInit();
				irService.PowerOn();
				initialized = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void transmit(int frequency, int[] pattern) {
		//code need multiply frequency
        final int patternLen = pattern.length;
        int[] converted = new int[patternLen];
        for (int i = 0; i < patternLen; i++) {
            // Converts microseconds to carrier cycles. For example, 9000 µs at 38000 Hz becomes
            // 342 cycles.
            converted[i] = (int) (((float) pattern[i]) / 1000000 * frequency);
        }
		try {
            LogUtil.i("sending IR frequency: " + frequency + "======== Code: "+ Arrays.toString(converted));
			irService.transmit(frequency, converted);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when nothing was in progress. Otherwise it sets the flag, tells the service to
	 * stop and returns false.
	 */
	public boolean stopLearning() {
		if (stopFlag.get()) {
			LogUtil.d("Already canceled learning");
			return true;
		}
		stopFlag.set(true);
		try {
			LogUtil.d("Stopped learning");
			irService.StopLearning();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	private void notifyResult(final String message,
			final LearnResult result) {
		LogUtil.d(message);
		// Stops learning before notifying. The posted Runnable treats a null result as failure and
		// passes the message to onFailed.
		stopLearning();
		if (null != listener) {
			final LearnResult learn_result = result;
			MainThreadPoster.post(new Runnable() {
				@Override
				public void run() {
                    if (learn_result == null) {
                        listener.onFailed(message);
                    } else {
                        listener.onLearned(result);
                    }
				}
			});
		}
	}

	@Override
	public String getName() {
		return "GioneeIRF303";
	}

}
