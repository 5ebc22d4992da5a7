package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The infrared code of one remote. type 1 (waveform): every key carries its pulses; type 2
 * (combined): an air conditioner whose codes are built from its state and exts.
 */
public class IrData {
    public int rid;
    public int fre;
    public int type;
    public HashMap<Integer, String> exts;
    public ArrayList<IrKey> keys = new ArrayList<>();

    public static class IrKey {
        public int fid;
        public String fkey;
        public String fname;
        public int format;
        public String scode;
        public String dcode;
        /**
         * Mark and space durations in µs, comma separated.
         */
        public String pulse;
        public HashMap<Integer, String> exts;
    }
}
