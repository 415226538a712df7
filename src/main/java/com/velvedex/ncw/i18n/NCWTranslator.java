/*
 * Supplies localized text through abstract lookups and lazily settles a shared locale and number
 * formatter. getLocale falls back to en_US when none was set, and formatNum builds its formatter
 * from that locale on first use.
 */
package com.velvedex.ncw.i18n;

import com.velvedex.wave.utility.LogFile;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Locale;

public abstract class NCWTranslator implements Serializable {

  protected static final Locale DEFAULT_LOCALE = new Locale("en", "US");

  protected Locale _locale;

  protected NumberFormat _numFormat;

  public abstract String str(String key);

  public abstract String str(String key, String defaultValue);

  public abstract String format(String key, Object[] args);

  public abstract String format(String key, String defaultValue, Object[] args);

  public Locale getLocale() {
    // Stores the default, so later calls skip the log line and return en_US.
    if (_locale == null) {
      LogFile.println(
              "NCWTranslator.getLocale(): locale not set. Using default default locale: " +
              DEFAULT_LOCALE);
      _locale = DEFAULT_LOCALE;
    }
    return _locale;
  }

  public String formatNum(int intNum) {
    // Cached after first use, so a later change to _locale leaves this formatter unchanged.
    if (_numFormat == null) {
      _numFormat = NumberFormat.getNumberInstance(getLocale());
    }
    return _numFormat.format(intNum);
  }

} // end of class NCWTranslator
