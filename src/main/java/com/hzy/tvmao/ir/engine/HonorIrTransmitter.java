/*
 * Sends IR through a remote service reached by binding. The constructor fails with
 * NoClassDefFoundError unless the service's package is installed, and initialize starts the bind.
 * onServiceConnected wraps the returned binder in IControlProxy, which is stored in proxy.
 * transmit does nothing until that callback has run, and once connected it blocks the caller for
 * roughly the length of the pattern.
 */
package com.hzy.tvmao.ir.engine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.hzy.tvmao.utils.LogUtil;
import com.hzy.tvmao.utils.SystemUtil;
import com.seldeno.sdk.KKSDK;

public class HonorIrTransmitter implements IREngine {

	/**
	 * Stays null until onServiceConnected runs. onServiceDisconnected does not clear it.
	 */
	private IControlProxy proxy;
	
	public ServiceConnection connection = new ServiceConnection() {    
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) { 
			System.out.println("Honor.onServiceConnected");
			proxy = new IControlProxy(service);   
	    }    
		@Override
	    public void onServiceDisconnected(ComponentName className) {    
	    	System.out.println("Honor.onServiceDisconnected");
	    }    
	};
	
	public HonorIrTransmitter() {
    	if(!SystemUtil.isAppInstalled(KKSDK.getContext(), "com.uei.quicksetsdk.honor")) {
    		throw new NoClassDefFoundError();
    	}
	}
	
	@Override
	public void transmit(int freq, int[] codes) {
		if(proxy != null) {
			try {
				long startTime = System.currentTimeMillis();
				proxy.transmit(freq,codes);
				long endTime = System.currentTimeMillis();
				long inTime = endTime-startTime;
				int sumTime = 0;
				for(int i=0;i<codes.length;i++)
					sumTime += codes[i];
				// Sleeps for the pattern's total length in milliseconds minus the time the call
				// took. For example, durations summing to 67500 give 67 ms, and if transact took
				// 10 ms the sleep is 57 ms. Math.max keeps the sleep from going negative.
				Thread.sleep(Math.max(0, sumTime/1000 - inTime));
				LogUtil.d("sendIR spend time " +sumTime);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initialize() {
		// Binding is asynchronous, so proxy is set only later, in onServiceConnected.
		Intent intentService = new Intent("com.uei.control.IControl");     
		intentService.setClassName("com.uei.quicksetsdk.honor", "com.uei.control.Service");     
		KKSDK.getContext().bindService(intentService, connection, Context.BIND_AUTO_CREATE); 
	}

	@Override
	public String getName() {
		return "Honor";
	}
	
    public class IControlProxy
    {
        private IBinder remote;
        
        public IControlProxy(IBinder remote)
        {
            this.remote = remote;
        }

        /**
         * Marshals a raw binder call and returns the int read from the reply, or -1 if any
         * exception occurs. The token, frequency and array are written in the order the remote
         * side reads them.
         */
        public int transmit(int freq, int[] code) throws RemoteException
        {
        	Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            int result = -1;
            try
            {
                _data.writeInterfaceToken("com.uei.control.IControl");
                _data.writeInt(freq);
                _data.writeIntArray(code);
                remote.transact(18, _data, _reply, 0);
                _reply.readException();
                result = _reply.readInt();
            }catch (Exception ex){
                ex.printStackTrace();
            } finally {
                // Recycled in finally so that the pooled parcels are returned whether or not the
                // call throws.
                _reply.recycle();
                _data.recycle();
            }

            return result;
        }
    }
}
