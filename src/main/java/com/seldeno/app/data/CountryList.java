/*
 * Holds countries as pairs of code and display name. The list starts empty, not null.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;

public class CountryList {
    public List<Country> countryList = new ArrayList<>();

    public static class Country {
        public String countryCode;
        public String countryName;
    }
}
