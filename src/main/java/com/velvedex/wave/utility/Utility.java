/*
 * Holds a shared debug level and writes stack traces through LogFile.
 */
package com.velvedex.wave.utility;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Utility {

  private static int _appletDebug = 0;

  public static int getAppletDebug() {
    return _appletDebug;
  }

  public static void setAppletDebug(int level) {
    _appletDebug = level;
  }

  public static void printStackTrace(Throwable t) {
    StringWriter strWriter = new StringWriter();
    // The trace is collected in a string first, so the whole trace reaches LogFile's current
    // stream in one println.
    t.printStackTrace(new PrintWriter(strWriter, true));
    LogFile.println(strWriter.toString());
  }

}
