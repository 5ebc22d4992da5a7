package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The brands of a device type; the first hotCount are the most used.
 */
public class BrandHonorList {
    public List<Brand> brandList = new ArrayList<>();
    public int hotCount;

    public static class Brand {
        public int brandId;
        /**
         * The name in the user's language; simName, engName and traName are the simplified
         * Chinese, English and traditional Chinese names.
         */
        public String name;
        public String simName;
        public String engName;
        public String traName;
        public String pinyin;
        public String initial;
    }
}
