/*
 * Copies each key of a bundle into its own table at construction, so later lookups do not touch
 * the bundle. str falls back to the key or to a given default, and format uses that lookup as a
 * MessageFormat pattern.
 */
package com.velvedex.wave.utility;

import com.velvedex.ncw.i18n.NCWTranslator;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * A translator holding the entries of a resource bundle, so that it can be
 * serialised and sent to an applet.
 */
public class ResourceBundleSource extends NCWTranslator {

  private Hashtable _entries = new Hashtable();

  public ResourceBundleSource(ResourceBundle bundle) {
    _locale = bundle.getLocale();
    for (Enumeration keys = bundle.getKeys(); keys.hasMoreElements(); ) {
      String key = (String)keys.nextElement();
      // getString throws ClassCastException for an entry that is not a String.
      _entries.put(key, bundle.getString(key));
    }
  }

  public String str(String key) {
    return str(key, key);
  }

  public String str(String key, String defaultValue) {
    String value = (String)_entries.get(key);
    return value == null ? defaultValue : value;
  }

  public String format(String key, Object[] args) {
    return format(key, key, args);
  }

  public String format(String key, String defaultValue, Object[] args) {
    // Builds a new MessageFormat on each call, e.g. an entry "Open {0}" with args {"map"} gives
    // "Open map"; a missing key uses the key itself as the pattern.
    return new MessageFormat(str(key, defaultValue), getLocale()).format(args);
  }

}
