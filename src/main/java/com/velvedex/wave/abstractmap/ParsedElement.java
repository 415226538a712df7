package com.velvedex.wave.abstractmap;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The attributes of one map element, parsed from its text
 * tag(name=value,name="value",...).
 */
public class ParsedElement {

  // name=value or name="value, with commas"
  private static final Pattern ATTRIB = Pattern.compile("([^=,]+)=(\"([^\"]*)\"|[^,]*)");

  public ParsedElement(String text) {
    _attribs = new Hashtable();
    Matcher m = ATTRIB.matcher(text.substring(text.indexOf('(') + 1, text.lastIndexOf(')')));
    while (m.find()) {
      _attribs.put(m.group(1).trim(), m.group(3) != null ? m.group(3) : m.group(2));
    }
  }

  public String getStringAttrib(String name, String defaultValue) {
    String value = (String)_attribs.get(name);
    return value == null ? defaultValue : value;
  }

  private Hashtable _attribs;
}
