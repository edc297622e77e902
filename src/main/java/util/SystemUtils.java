/*
 * Static helpers. runSafely calls the action directly when the bolts task fails with
 * ExecutorException. toDayKey packs a calendar date into one integer. readTotalMemory parses
 * /proc/meminfo. isSameDay compares the day keys of two timestamps, computed in a GMT-5 zone
 * cached on AnalysisConfig.
 */
package util;

import android.text.TextUtils;

import bolts.ExecutorException;

import com.telrenia.analysis.AnalysisConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.Callable;


public final class SystemUtils {

  public static final Random RANDOM = new Random(System.currentTimeMillis());


  public static String cachedOne;

  public static String cachedTwo;


  public static void runSafely(final Callable<Void> action) {
    try {
      // Runs the action directly when the task executor rejected it.
      if (bolts.Task.call(action).getError() instanceof ExecutorException) {
        action.call();
      }
    } catch (Throwable th) {
      th.printStackTrace();
    }
  }

  public static int toDayKey(Calendar calendar, long j) {
    calendar.setTimeInMillis(j);
    // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based, hence the +1. For
    // example, month index 2 and day 7 give year*10000 + 307.
    return (calendar.get(1) * 10000) + ((calendar.get(2) + 1) * 100) + calendar.get(5);
  }


  public static long readTotalMemory() {
    String arrayOfString;
    long initial_memory = 0;
    try {
      FileReader localFileReader = new FileReader("/proc/meminfo");
      BufferedReader localBufferedReader = new BufferedReader(localFileReader, 2048);
      arrayOfString = localBufferedReader.readLine();
      String memTotal = arrayOfString.substring(arrayOfString.indexOf("MemTotal:"));
      localBufferedReader.close();
      // Keeps only the digits, so a first line of "MemTotal: 3881234 kB" gives 3881234 kilobytes,
      // which the return multiplies by 1024 into bytes. A read failure returns 0.
      initial_memory = Integer.parseInt(memTotal.replaceAll("\\D+", ""));
    } catch (IOException e) {
      e.printStackTrace();
    }
    return initial_memory * 1024L;
  }

  // Compares calendar days in the GMT-5 time zone.
  public static boolean isSameDay(long timestamp, long timestamp2) {
    // The zone is looked up once and stored on the shared AnalysisConfig, and later calls reuse
    // it.
    Calendar calendar = Calendar.getInstance();
    AnalysisConfig config = AnalysisConfig.INSTANCE;
    if (config.timeZone == null) {
      TimeZone timeZone;
      if (TextUtils.isEmpty("GMT-5")) {
        timeZone = null;
      } else {
        try {
          timeZone = TimeZone.getTimeZone("GMT-5");
        } catch (Throwable e) {
          timeZone = null;
        }
      }
      config.timeZone = timeZone;
    }
    calendar.setTimeZone(config.timeZone);
    return toDayKey(calendar, timestamp) == toDayKey(calendar, timestamp2);
  }
}
