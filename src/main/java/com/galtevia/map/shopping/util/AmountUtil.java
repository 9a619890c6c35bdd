package com.galtevia.map.shopping.util;

import java.util.Locale;

public class AmountUtil {

    /**
     * The amount with two decimals, e.g. 12.5 gives "12.50".
     */
    public static String get2Double(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
