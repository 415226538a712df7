/*
 * Writes leveled log messages to a shared, replaceable PrintWriter, checking each call against the
 * debug level read from Utility on every call. A message prints only when its level is at or below
 * that debug level, so DEBUG output needs the most verbose setting. The public methods each build
 * a message string (a method entry with its arguments, a class and method prefix, or a stack
 * trace) and pass it to printMsg, which applies MessageFormat when arguments are given and
 * prefixes the level name.
 */
package com.velvedex.ncw.applet.utility;

import com.velvedex.wave.utility.Utility;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;

public class ClientLogger {

  public final static int DEBUG   = 3;
  public final static int INFO    = 2;
  public final static int WARNING = 1;
  public final static int ERROR   = 0;

  /**
   * Indexed by the level constants, so the order must stay ERROR, WARNING, INFO, DEBUG to match
   * values 0 through 3.
   */
  private static final String[] levelStr =
     {
        "ERROR",
        "WARNING",
        "INFO",
        "DEBUG"
     };

  private final static int ERROR_STACK_DEPTH = 2;

  /**
   * Shared by all callers; autoflush is on, so each println is flushed at once.
   */
  private static PrintWriter _writer = new PrintWriter(System.out, true);

  public static void setWriter(PrintWriter writer) {
    _writer = writer;
  }

  public static void logEntry(String className, String methodName,
                                Object[] args) {
    // Entry messages appear only at DEBUG level, and a null class or method name suppresses them.
    if (getDebugLevel() < DEBUG ||
        className  == null ||
        methodName == null ) {
      return;
    }

    StringBuffer logBuffer = new StringBuffer();
    logBuffer.append("Entered ");
    logBuffer.append(className);
    logBuffer.append(".");
    logBuffer.append(methodName);
    logBuffer.append("(");

    if (args != null) {
      for (int i = 0; i < args.length; i++) {
        // For example, args {1, "a"} on class C, method m gives "Entered C.m(1, a)".
        logBuffer.append(args[i]);
        if (i < args.length-1)
          logBuffer.append(", ");
      }
    }
    logBuffer.append(")");
    printMsg(DEBUG, logBuffer.toString(), null);
  }

  public static void log(int level, String className, String methodName,
                         String message) {
    log(level, className, methodName, message, null);
  }

  public static void log(int level, String className, String methodName,
                         String message, Object[] elems) {
    if (getDebugLevel() < level   ||
        className  == null ||
        methodName == null ||
        message    == null ) {
      return;
    }

    StringBuffer fullMsg = new StringBuffer("[ ");
    fullMsg.append(className);
    fullMsg.append(".");
    fullMsg.append(methodName);
    fullMsg.append("() ] ");
    fullMsg.append(message);
    log(level, fullMsg.toString(), elems);
  }

  public static void log(int level, String message) {
    log(level, message, null);
  }

  public static void log(int level, String message, Object[] elems) {
    if (getDebugLevel() < level) return;
    if (message == null) return;
    // Clamps levels above DEBUG to DEBUG so the levelStr lookup in printMsg stays within the
    // array.
    if (level > levelStr.length - 1 )
      level = levelStr.length - 1;
    printMsg(level, message, elems);
  }

  public static void logException(Exception exception) {
    if (exception == null) return;
    // Any debug level above ERROR gets the full trace; at level 0 only the header and a few frames
    // are kept.
    if (getDebugLevel() > ERROR ) {
      StringWriter strWriter = new StringWriter();
      PrintWriter prtWriter = new PrintWriter(strWriter, true);
      exception.printStackTrace(prtWriter);
      printMsg(ERROR,strWriter.toString(), null);
    } else {
      StringWriter strWriter = new StringWriter();
      PrintWriter prtWriter = new PrintWriter(strWriter, true);
      exception.printStackTrace(prtWriter);
      String[] elements = strWriter.toString().split("\n");
      // header line plus at most ERROR_STACK_DEPTH frames
      int depth = ERROR_STACK_DEPTH > elements.length - 1 ? elements.length - 1 :
                                                            ERROR_STACK_DEPTH;

      StringBuffer stackBuffer = new StringBuffer();
      for (int i=0; i < depth + 1; i++) {
        stackBuffer.append(elements[i]).append("\n");
      }
      stackBuffer.append("\t... truncated ...\n");
      printMsg(ERROR,stackBuffer.toString(),null);
    }
  }

  private static void printMsg(int debugLevel, String msg, Object[] msgArgs) {
    String outMsg = msg;

    if (msgArgs != null) {
      try {
        outMsg = MessageFormat.format(msg,msgArgs);
      }
      catch (IllegalArgumentException iae) {
        StringBuffer buffer = new StringBuffer(levelStr[ERROR]);
        buffer.append(": Bad error message format: ").append(msg);
        _writer.println(buffer.toString());
      }
    }
    StringBuffer outBuffer = new StringBuffer(levelStr[debugLevel]);
    outBuffer.append(": ").append(outMsg);
    _writer.println(outBuffer.toString());
  }

  private static int getDebugLevel() {
    int debugLevel = Utility.getAppletDebug();
    // A negative setting is treated as 0, so only ERROR messages print.
    return debugLevel < 0 ? 0: debugLevel;
  }

}
