/*
 * Converts between date strings and Date values and checks whether two date-time strings fall on
 * the same day.
 */
package com.taldenix.pseducation_final_master.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

    /** 将给定日期字符串转化为Date */
    public static Date parseDate(String dateTime,String format){
        // A parse failure is rethrown as an unchecked exception, so an unparseable input ends the
        // caller unless it catches RuntimeException.
        SimpleDateFormat dateFormat=new SimpleDateFormat(format);
        try {
            return dateFormat.parse(dateTime);
        } catch (ParseException e) {
            throw new RuntimeException("日期转化错误");
        }
    }

    public static String dateToString(String dateStr){
        return  dateToString(dateStr,"yyyy-MM-dd");
    }

    public static String dateToString( String dateStr,String formatStr){
        String result = "";
        try{
            // Empty input or a parse failure returns an empty string; parsing and then formatting
            // with one pattern drops any text beyond what the pattern covers.
            if(EmptyUtils.isNotEmpty(dateStr)){
                if (EmptyUtils.isEmpty(formatStr)){
                    formatStr = "yyyy-MM-dd";
                }
                SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
                result = sdf.format(sdf.parse(dateStr));
            }
        }catch (ParseException e){
        }
        return result;
    }


    public static boolean stringTimeDayDiff(String stringDate1, String stringDate2)
    {
        // Dashes, colons and spaces are stripped and the first eight digits, the yyyyMMdd part,
        // are compared, so true means the same day; fewer than eight characters left or a
        // non-digit among them throws.
        stringDate1 = stringDate1.replaceAll("-","").replaceAll(":","");
        stringDate1 = stringDate1.replace(" ","");
        long longDate1 = Long.parseLong(stringDate1.substring(0,8));

        stringDate2 = stringDate2.replaceAll("-","").replaceAll(":","");
        stringDate2 = stringDate2.replace(" ","");
        long longDate2 = Long.parseLong(stringDate2.substring(0,8));

        return longDate1 == longDate2;
    }

}
