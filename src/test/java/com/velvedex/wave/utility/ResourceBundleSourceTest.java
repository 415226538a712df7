/*
 * Checks that a ResourceBundleSource wrapping an in-memory bundle still translates after a Java
 * serialisation round trip, testing its lookups, fallbacks, message and number formatting, and
 * locale.
 */
package com.velvedex.wave.utility;

import com.velvedex.ncw.i18n.NCWTranslator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ListResourceBundle;
import java.util.Locale;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ResourceBundleSourceTest {

  static class Bundle extends ListResourceBundle {
    protected Object[][] getContents() {
      return new Object[][] { { "greeting", "Hello" }, { "count", "{0} maps of {1}" } };
    }
    /**
     * A bundle built with new rather than ResourceBundle.getBundle has no locale set, so UK is
     * fixed here; the comma grouping in the expected numbers relies on it.
     */
    public Locale getLocale() {
      return Locale.UK;
    }
  }

  @Test
  public void translatesAfterSerialisation() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    // writeObject throws NotSerializableException unless the wrapper and what it holds are
    // serialisable.
    out.writeObject(new ResourceBundleSource(new Bundle()));
    out.close();
    NCWTranslator translator = (NCWTranslator)new ObjectInputStream(
        new ByteArrayInputStream(bytes.toByteArray())).readObject();

    assertEquals("Hello", translator.str("greeting"));
    assertEquals("Hi", translator.str("missing", "Hi"));
    // With no default given, the test expects a missing key to come back as the key itself.
    assertEquals("missing", translator.str("missing"));
    // The Integer 1200 fills {1} with UK grouping and gives "1,200"; the String "3" is inserted as
    // it is.
    assertEquals("3 maps of 1,200", translator.format("count", new Object[] { "3", new Integer(1200) }));
    assertEquals("none: x", translator.format("missing", "none: {0}", new Object[] { "x" }));
    assertEquals("12,345", translator.formatNum(12345));
    assertEquals(Locale.UK, translator.getLocale());
  }
}
