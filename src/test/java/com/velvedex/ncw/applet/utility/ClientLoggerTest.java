/*
 * Sends ClientLogger's output to a StringWriter and checks what reaches it. The checks cover the
 * threshold set through Utility.setAppletDebug, the level prefix, {n} argument formatting,
 * method-entry lines, and how much of an exception's trace is printed at the ERROR threshold.
 */
package com.velvedex.ncw.applet.utility;

import com.velvedex.wave.utility.Utility;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ClientLoggerTest {

  private StringWriter _out;

  @Before
  public void capture() {
    _out = new StringWriter();
    // The writer flushes on each line, and the assertions strip '\r' so the expected text holds
    // whatever the line separator is.
    ClientLogger.setWriter(new PrintWriter(_out, true));
  }

  @Test
  public void levelsAndFormat() {
    // With an INFO threshold, the DEBUG message, the entry line and level 7 all print nothing;
    // only the WARNING and ERROR lines appear.
    Utility.setAppletDebug(ClientLogger.INFO);
    ClientLogger.log(ClientLogger.DEBUG, "Editor", "init", "hidden");
    ClientLogger.logEntry("Editor", "init", new Object[] { "a" });
    ClientLogger.log(ClientLogger.WARNING, "Editor", "init", "map {0} of {1}", new Object[] { "m1", "2" });
    ClientLogger.log(7, "too high");
    // The unclosed "{0" makes the logger first print a format error and then the raw text.
    ClientLogger.log(ClientLogger.ERROR, "bad {0", new Object[] { "x" });
    assertEquals("WARNING: [ Editor.init() ] map m1 of 2\n"
                 + "ERROR: Bad error message format: bad {0\nERROR: bad {0\n",
                 _out.toString().replace("\r", ""));

    // A threshold of 9 lets level 7 through with the DEBUG prefix, and the entry line lists its
    // arguments as "a, b".
    Utility.setAppletDebug(9);
    _out.getBuffer().setLength(0);
    ClientLogger.logEntry("Editor", "init", new Object[] { "a", "b" });
    ClientLogger.log(7, "top");
    assertEquals("DEBUG: Entered Editor.init(a, b)\nDEBUG: top\n", _out.toString().replace("\r", ""));
  }

  @Test
  public void exceptionTruncatedAtErrorLevel() {
    Exception e = new Exception("boom");
    // At the ERROR threshold the trace is four lines: the exception line, two more, and the
    // truncation marker.
    Utility.setAppletDebug(ClientLogger.ERROR);
    ClientLogger.logException(e);
    String[] lines = _out.toString().replace("\r", "").split("\n");
    assertEquals(4, lines.length);
    assertEquals("ERROR: java.lang.Exception: boom", lines[0]);
    assertEquals("\t... truncated ...", lines[3]);

    // At WARNING the full trace is printed, with no marker.
    Utility.setAppletDebug(ClientLogger.WARNING);
    _out.getBuffer().setLength(0);
    ClientLogger.logException(e);
    assertTrue(_out.toString().split("\n").length > 4);
    assertTrue(_out.toString().indexOf("truncated") < 0);
  }
}
