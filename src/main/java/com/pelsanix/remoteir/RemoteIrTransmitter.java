/*
 * Builds and sends an IR frame through RemoteIrService. sendPattern scales the high and low
 * durations, and buildFrame packs the frequency and values into big-endian bytes. The frame is
 * then logged and transmitted. Without a service, transmit returns -1, which isAvailable lets
 * callers check first.
 */
package com.pelsanix.remoteir;

import android.content.Context;

public class RemoteIrTransmitter {
    public RemoteIrService service = null;

    /**
     * A null context makes create throw NullPointerException.
     */
    public RemoteIrTransmitter(Context context) throws NullPointerException{
        service = RemoteIrService.create(context);
    }

    public boolean isAvailable(){
        if(service==null || service.service==null)
            return false;
        return true;
    }

    public int sendPattern(int freq, int[] high, int[] low, boolean isExtended, boolean isUs) {
        double n=1;
        if (isUs){
            // With isUs, microseconds become carrier cycles: 1000 us at 38000 Hz gives 38, and the
            // int cast drops any fraction.
            n=(double)freq/1000000;
        }
        int[] highFactory = new int[high.length];
        int[] lowFactory = null;
        for (int i=0;i<high.length;i++)
            highFactory[i]= (int) (high[i]*n);
        if (low!=null){
            lowFactory = new int[low.length];
            for (int i=0;i<low.length;i++)
                lowFactory[i] = (int) (low[i]*n);
        }
        byte[] by = buildFrame(freq, highFactory,lowFactory,isExtended);
        IrLogger.logBytes("RemoteIr", by);
        int rc = service.transmit(by, by.length);
        return rc;
    }

    /**
     * The frame starts with a flag byte (0x80 when extended, else 0) and three frequency bytes.
     * When extended, two total-length bytes follow. Then come two big-endian bytes per high value
     * and, only when extended, per low value.
     */
    public final byte[] buildFrame(int freq, int[] high, int[] low, boolean isExtended){
        int highLen = high.length, lowLen = 0;
        if (low != null) {
            lowLen = low.length;
        }
        // 包头部数据
        int buffered = FRAME_HEADER_LEN + (2*highLen);
        // 扩展数据包
        if (isExtended) {
            buffered += EXT_TRANS_HEADER_LEN;
        }
        // 启用扩展时，尾部追加 lowLen 数据
        if (isExtended && (lowLen > 0)){
            buffered += 2*lowLen;
        }
        byte[] bytes = new byte[buffered];
        int offset = 0;
        // Only the low byte of freqh is written, so the frequency keeps 24 bits: 38000 (0x9470)
        // gives 0x00, 0x94, 0x70.
        int freqh = (freq>>16)&0xffff;
        int freqv = freq&0xffff;
        // This counts the bytes of the high data only. It is written only when the frame is
        // extended and the low array is nonempty.
        int total_time = (2*highLen);

        // set byte 0-3
        if(isExtended) bytes[offset++] = (byte)0x80;
        else bytes[offset++] = 0;
        bytes[offset++] = (byte) (freqh&0xff);
        bytes[offset++] = (byte) ((freqv>>8)&0xff);
        bytes[offset++] = (byte) (freqv&0xff);
        if (isExtended) {
            if(lowLen > 0){
                bytes[offset++] = (byte)((total_time>>8)&0xff);
                bytes[offset++] = (byte)(total_time&0xff);
            }
            else{
                bytes[offset++] = 0;
                bytes[offset++] = 0;
            }
        }
        // high
        for (int i : high) {
            // Values above 65535 lose their upper bits.
            bytes[offset++] = (byte) ((i >> 8) & 0xff);
            bytes[offset++] = (byte) (i & 0xff);
        }
        // low
        if (isExtended && (low != null)) {
            for (int i : low) {
                bytes[offset++] = (byte) ((i >> 8) & 0xff);
                bytes[offset++] = (byte) (i & 0xff);
            }
        }
        return bytes;
    }

    final int FRAME_HEADER_LEN = 4;
    final int EXT_TRANS_HEADER_LEN = 2;
}
