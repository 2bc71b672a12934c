/*
 * Formats numbers for display: amounts without trailing zeros, and second counts as hours, minutes
 * and seconds.
 */
package com.taldenix.pseducation_final_master.utils;

import java.text.DecimalFormat;

public class MyUtils {
    public static String removeZeros(double count){
        DecimalFormat format = new DecimalFormat("0.00");
        String money = format.format(count);
        // Only text with a decimal point is trimmed, and rounding to two places first bounds it:
        // 3.50 becomes 3.5, while 2.00 loses both zeros and then the point, giving 2.
        if(money.indexOf(".")>0){
            money = money.replaceAll("0+?$", "");//去掉后面无用的零
            money = money.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }
        return  money;
    }


    /**
     * Takes a count of seconds: 3725 gives 1 hour, the remaining 125 seconds make 2 minutes, and 5
     * seconds are left, so the result is 01:02:05.
     */
    public static String getDuration2(long duration) {
        try {
            return  String.format("%02d:%02d:%02d", duration / 3600, (duration - duration / 3600 * 3600) / 60,
                    duration % 60);
        }catch (Exception e){
            e.printStackTrace();
        }
        return  "";
    }

}
