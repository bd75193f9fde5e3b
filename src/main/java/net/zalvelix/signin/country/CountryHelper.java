package net.zalvelix.signin.country;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

public class CountryHelper {
    /**
     * Tries the phone number's region, then the network country ISO, then the locale country, and
     * returns the first found in upper case. Without READ_PHONE_STATE the first two are skipped.
     * An empty network ISO counts as not found, so the locale is consulted instead.
     */
    public static String detectCountryCode(Context context) {
        String fromPhone, fromNetwork, fromLocale = null;
        TelephonyManager mPhone = null;
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            mPhone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        fromPhone = getCountryRegionFromPhone(mPhone);
        if (fromPhone == null) {
            fromNetwork = getNetWorkCountryIso(mPhone);
            if (!TextUtils.isEmpty(fromNetwork)) {
                return fromNetwork.toUpperCase(Locale.ROOT);
            } else {
                fromLocale = context.getResources().getConfiguration().locale.getCountry();
                return fromLocale != null ? fromLocale.toUpperCase() : null;
            }
        }
        return fromPhone.toUpperCase();
    }

    private static String getNetWorkCountryIso(TelephonyManager telephonyManager) {
        String result = null;
        if (telephonyManager != null) {
            result = telephonyManager.getNetworkCountryIso();
        }
        return result;
    }

    private static String getCountryRegionFromPhone(TelephonyManager telephonyManager) {
        String result = null;
        // 第一种方法 LineNumber获得本机手机号
        if (telephonyManager != null) {
            String str = telephonyManager.getLine1Number();
            Log.d("CountryHelper", "getCountryRegionFromPhone: str=" + str);
            // Empty or all-zero numbers are treated as no number.
            if (!TextUtils.isEmpty(str) && !str.matches("^0*$")) {
                // 填了电话号码的
                result = parseRegion(str);
            }
        }
        return result;
    }

    private static String parseRegion(String phoneStr) {
        String result = null;
        if (phoneStr != null) {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            try {
                // A thrown NumberParseException leaves the result null, so the caller falls back to the network ISO.
                String regionStr = phoneUtil.getRegionCodeForNumber(phoneUtil.parse(phoneStr, null));
                if (regionStr != null) {
                    result = regionStr;
                }
            } catch (NumberParseException e) {
            }
        }
        return result;
    }

    public static String getCountryName(String country) {
        // The "en" sets only the Locale's language; the name is rendered in the device's default
        // language.
        return new Locale("en", country).getDisplayCountry();
    }
}
