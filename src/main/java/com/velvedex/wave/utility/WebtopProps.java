/*
 * Loaded lazily on the first getInstance; synchronized so that concurrent first callers share one
 * instance.
 */
package com.velvedex.wave.utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The server's settings from webtop.properties; a system property of the
 * same name takes precedence.
 */
public class WebtopProps {

  private static WebtopProps _instance = null;

  private Properties _props = new Properties();

  private WebtopProps() {
    try {
      InputStream in = WebtopProps.class.getResourceAsStream("/webtop.properties");
      _props.load(in);
      in.close();
    } catch (IOException ioe) {
      // After a read error the instance keeps whatever was loaded, possibly nothing.
      Utility.printStackTrace(ioe);
    }
  }

  public static synchronized WebtopProps getInstance() {
    if (_instance == null) {
      _instance = new WebtopProps();
    }
    return _instance;
  }

  public String getFileProperty(String name) {
    // The file value is only the default, so a system property with the same name wins; a name in
    // neither gives null.
    return System.getProperty(name, _props.getProperty(name));
  }

}
