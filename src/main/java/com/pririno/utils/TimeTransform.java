/*
 * Converts between Unix timestamps and formatted date or time strings, using the device's default
 * time zone and locale. The transForm methods take seconds, multiply by 1000 and return "" for
 * null. The timeConversion methods parse a string and return milliseconds, or 0 if parsing fails.
 * A new SimpleDateFormat is made on each call, so no formatter is shared.
 */
package com.pririno.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 时间戳转换工具类
 */
public class TimeTransform {

  /**
   * 时间戳转换成日期并且精确到日
   */
  public static String transFormDay(Long date) {
    String dateStr = "";
    if (date != null) {
      // Seconds become milliseconds, for example 1500000000 becomes 1500000000000. A value that is
      // already in milliseconds would be scaled 1000 times too far.
      long msl = date * 1000;
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      try {
        if (date != null) {
          dateStr = sdf.format(msl);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return dateStr;
  }

  /**
   * 时间戳转换成日期并且精确到分
   */
  public static String transFormMin(Long date) {
    String dateStr = "";
    if (date != null) {
      long msl = date * 1000;
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      try {
        if (date != null) {
          dateStr = sdf.format(msl);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return dateStr;
  }

  /**
   * 时间戳转换成月日并且精确到分
   */
  public static String transFormmm(Long date) {
    String dateStr = "";
    if (date != null) {
      long msl = date * 1000;
      SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
      try {
        if (date != null) {
          dateStr = sdf.format(msl);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return dateStr;
  }

  /**
   * 时间戳转换成时分，非正数返回空串
   */
  public static String transFormmmMs(Long date) {
    String dateStr = "";
    if (date != null) {
      // Zero and negative timestamps give "" here, unlike the other transForm methods, which
      // format them.
      if (date > 0) {
        long msl = date * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
          if (date != null) {
            dateStr = sdf.format(msl);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        dateStr = "";
      }
    }
    return dateStr;
  }

  /**
   * 把日期转换成时间戳
   */
  public static long timeConversion(String dateStr) {
    // The result is in milliseconds, so divide it by 1000 before passing it to a transForm method.
    // A string that does not parse returns 0.
    long date = 0;
    SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
    try {
      date = formatter1.parse(dateStr).getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date;
  }

  /**
   * 把日期转换成时间戳
   */
  public static long timeConversionMs(String dateStr) {
    long date = 0;
    SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try {
      date = formatter1.parse(dateStr).getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date;
  }

  /**
   * 把日期转换成时间戳
   */
  public static long timeConversionM(String dateStr) {
    long date = 0;
    SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    try {
      date = formatter1.parse(dateStr).getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date;
  }

  /**
   * 把时分转换成时间戳
   */
  public static long timeConversionDay(String dateStr) {
    long date = 0;
    // Only hours and minutes are parsed, so the result counts from the start of the epoch day in
    // the default zone: in UTC, "01:30" gives 5400000.
    SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm");
    try {
      date = formatter1.parse(dateStr).getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date;
  }
  //获取当前时间的前一天日期
  public static String getBeforeTime() {
    Date dt = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    try {
      // Formatting and then parsing again drops the time of day, leaving local midnight.
      dt=sdf.parse(sdf.format(dt));
    } catch (Exception e) {
      e.printStackTrace();
    }
    Calendar calendar = GregorianCalendar.getInstance();
    calendar.setTime(dt);
    int day=calendar.get(Calendar.DAY_OF_MONTH);
    // On the first of the month this sets day 0, and the lenient calendar rolls back to the last
    // day of the previous month.
    calendar.set(Calendar.DAY_OF_MONTH, day-1); //把日期往前减少一天
    String str = sdf.format(calendar.getTime());
    return str;
  }

}
