package net.zalvelix.signin.country;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.TreeSet;

/**
 * The country table: codes holds the ISO 3166 alpha-2 codes and names the dial code of each, at
 * the same index.
 */
public class CountryData {
    public static final String[] codes;
    public static final String[] names;

    static {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        TreeSet<String> regions = new TreeSet<String>(util.getSupportedRegions());
        codes = regions.toArray(new String[regions.size()]);
        names = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            names[i] = String.valueOf(util.getCountryCodeForRegion(codes[i]));
        }
    }
}
