package com.belrimex.teablockchain.utils;

import java.math.BigDecimal;

public class Arith {

    //提供精确的加法运算
    public static String add(double v1, double v2) {
        // Built from the decimal strings, as in div. Every result is then cut to two decimals
        // toward zero, so 1.239 gives "1.23" and -1.239 gives "-1.23".
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).setScale(2, BigDecimal.ROUND_DOWN).toString();
    }

    //提供精确的减法运算
    public static String sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).setScale(2, BigDecimal.ROUND_DOWN).toString();
    }

    //提供精确的乘法运算
    public static String mul(double v1, double v2) {
        // Built from the decimal strings, as in div, so a price of 19.99 is not cut to 19.98.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_DOWN).toString();
    }

    //提供精确的除数运算
    public static String div(double v1, double v2, int scale) throws IllegalAccessException {
        // A negative scale is rejected before any division.
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Truncates toward zero at the given scale: div(10, 3, 2) gives "3.33" and div(-10, 3, 2)
        // gives "-3.33".
        return b1.divide(b2, scale, BigDecimal.ROUND_DOWN).toString();
    }
}
