/*
 * Acts as the DisplayContext of the icons it tests. Each image it hands out is a transparent 32x32
 * square, and each change report is recorded by property name. The tests check that an icon's text
 * comes back unchanged, that the severity colour and selection handles are drawn at known pixels,
 * and which property settings are accepted and reported.
 */
package com.velvedex.wave.abstractmap;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MActiveIconTest implements DisplayContext {

  private static final String ESI = MActiveIcon.ENTITY_STATUS_INDICATOR_PROPERTY;
  /**
   * Property names from fireMVChange, in the order the icon reported them.
   */
  private Vector _changes = new Vector();

  // every image is a transparent 32x32 square
  public void imageRequest(String name) {}
  public Image getCacheImage(String name) {
    return new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
  }
  public void fireMVChange(MActiveButton source, int changeType, String property) {
    _changes.addElement(property);
  }

  private MActiveIcon icon(String text) {
    return new MActiveIcon(new ParsedElement(text), this);
  }

  /**
   * Draws on a white 100x100 canvas with a clip covering all of it, so nothing drawn is cut off.
   */
  private BufferedImage draw(MActiveIcon icon) {
    BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, 100, 100);
    icon.conditionalDraw(g, new Rectangle(0, 0, 100, 100));
    return img;
  }

  @Test
  public void entityTextParsesBack() {
    // The label holds a comma inside quotes, and the whole text must come back character for
    // character, including attribute order and quoting.
    String text = "icon(x=10,y=20,width=40,height=50,label=\"North, East\",entity=\"router1\","
                  + "type=rounded,legend=Count,image=\"router.gif\"," + ESI + "=\"Fill Background\")";
    assertEquals(text, icon(text).entityText());
  }

  @Test
  public void drawsStateColourAndHandles() {
    // The 32x32 image sits at 10..42 on both axes. Pixel (26,48) lies just below it, where the
    // severity-5 bar is red, and (8,8) lies just outside the top-left corner, where a selection
    // handle is drawn.
    MActiveIcon icon = icon("icon(x=10,y=10,entity=\"router1\")");
    icon.severity.setState("5,0,3,0,1,2");
    icon.selected = true;
    BufferedImage img = draw(icon);
    assertEquals(Color.red.getRGB(), img.getRGB(26, 48));     // bar below the 32x32 image
    assertEquals(Color.black.getRGB(), img.getRGB(8, 8));     // top left handle

    // With "Fill Background", severity 3 paints yellow behind the transparent image at (26,26).
    // Clearing the selection leaves (8,8) white.
    icon.setProperty(ESI, "Fill Background");
    icon.severity.setState("3,0,3,0,1,2");
    icon.selected = false;
    img = draw(icon);
    assertEquals(Color.yellow.getRGB(), img.getRGB(26, 26));  // behind the image
    assertEquals(Color.white.getRGB(), img.getRGB(8, 8));
  }

  @Test
  public void setsProperties() {
    MActiveIcon icon = icon("icon(x=1)");
    // Known properties return true and are reported; the unknown "colour" returns false and is not
    // reported, so _changes holds only the two names.
    assertTrue(icon.setProperty("image", "router.gif"));
    assertTrue(icon.setProperty(ESI, "Fill Background"));
    assertFalse(icon.setProperty("colour", "red"));
    assertEquals("router.gif", icon.getProperty("image"));
    assertEquals("Fill Background", icon.getProperty(ESI));
    assertTrue(icon.entityText().endsWith(",image=\"router.gif\"," + ESI + "=\"Fill Background\")"));
    assertEquals(Arrays.asList("image", ESI), _changes);
    // Entry 7 of the property list holds the legend choices, joined by slashes, at index 3.
    assertEquals("None/Count/Metric", ((String[])icon.propertyList().get(7))[3]);
  }
}
