/*
 * Log lines go to standard error only when the destination is exactly stderr; any other value,
 * null included, selects standard output.
 */
package com.velvedex.wave.utility;

import java.io.PrintStream;

public class LogFile {

  private static PrintStream _out = System.out;

  public static void setDestination(String destination) {
    _out = "stderr".equals(destination) ? System.err : System.out;
  }

  public static void println(String line) {
    _out.println(line);
  }

}
