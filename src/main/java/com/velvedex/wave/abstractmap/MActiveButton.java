/*
 * Models one map element built from a ParsedElement: its geometry, label, entity name, shape type
 * and legend choice, plus a bounding rectangle and eight resize handles derived from the geometry.
 * getProperty and setProperty read and write these by the names in the property table. Each
 * accepted set recomputes the bounds and the handles. The drawing helpers fill a shape in a colour
 * and outline it in black, pick a colour from the entity's highest severity, and fit a label
 * inside a rectangle.
 */
package com.velvedex.wave.abstractmap;

import com.velvedex.ncw.i18n.NCWTranslator;
import com.velvedex.wave.utility.ResourceBundleSource;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * A map element: a box at x,y of size w,h with a label, the entity whose
 * state it shows, and the handles drawn round it when it is selected.
 */
public class MActiveButton {

  /**
   * This is shared by all instances and built when the class loads, by copying the uiresources
   * bundle; if that bundle is missing, getBundle throws and the class fails to load.
   */
  public static NCWTranslator translator =
      new ResourceBundleSource(ResourceBundle.getBundle("com.velvedex.wave.editor.uiresources"));

  /**
   * Missing attributes fall back to defaults, so text with no geometry gives a zero-size box at
   * 0,0. A non-numeric x, y, width or height throws NumberFormatException. The handles stay null
   * until calcSelectionPoints runs, which setProperty does.
   */
  public MActiveButton(ParsedElement pe, DisplayContext dc) {
    _displayContext = dc;
    x = Integer.parseInt(pe.getStringAttrib("x", "0"));
    y = Integer.parseInt(pe.getStringAttrib("y", "0"));
    w = Integer.parseInt(pe.getStringAttrib("width", "0"));
    h = Integer.parseInt(pe.getStringAttrib("height", "0"));
    label = pe.getStringAttrib("label", "");
    entity = pe.getStringAttrib("entity", "");
    _type = pe.getStringAttrib("type", "rect");
    _legendSelection = pe.getStringAttrib("legend", "None");
    calcRect();
  }

  protected void calcRect() {
    _bounds = new Rectangle(x, y, w, h);
  }

  public Rectangle getBounds() {
    return _bounds;
  }

  /** The resize handles: small squares on the corners and the middle of the edges. */
  protected void calcSelectionPoints() {
    // s centres each handle on its point. With s = 3, a box at 10,20 of size 40x30 puts its
    // top-left handle at 7,17, and the middle handles start at mx = 10+20-3 = 27 and my = 20+15-3
    // = 32.
    int s = HANDLE_SIZE / 2, mx = x + w / 2 - s, my = y + h / 2 - s;
    _tl = new Rectangle(x - s, y - s, HANDLE_SIZE, HANDLE_SIZE);
    _tr = new Rectangle(x + w - s, y - s, HANDLE_SIZE, HANDLE_SIZE);
    _br = new Rectangle(x + w - s, y + h - s, HANDLE_SIZE, HANDLE_SIZE);
    _bl = new Rectangle(x - s, y + h - s, HANDLE_SIZE, HANDLE_SIZE);
    _t = new Rectangle(mx, y - s, HANDLE_SIZE, HANDLE_SIZE);
    _l = new Rectangle(x - s, my, HANDLE_SIZE, HANDLE_SIZE);
    _r = new Rectangle(x + w - s, my, HANDLE_SIZE, HANDLE_SIZE);
    _b = new Rectangle(mx, y + h - s, HANDLE_SIZE, HANDLE_SIZE);
  }

  /** Each property as { name, type, "r"equired or "o"ptional, choices }. */
  public Vector propertyList() {
    // Each call makes a new Vector, so callers may reorder or remove entries without changing the
    // table; the inner arrays are shared with it.
    return new Vector(Arrays.asList(_properties));
  }

  /**
   * Produces the name=value list that ParsedElement reads, with label and entity quoted so that
   * commas inside them survive.
   */
  protected String propertyValues() {
    return "x=" + x + ",y=" + y + ",width=" + w + ",height=" + h
           + ",label=\"" + label + "\",entity=\"" + entity + "\",type=" + _type
           + ",legend=" + _legendSelection;
  }

  /**
   * Integer fields come back boxed; an unknown name gives null rather than throwing.
   */
  public Object getProperty(String name) {
    if (name.equals("x")) return new Integer(x);
    if (name.equals("y")) return new Integer(y);
    if (name.equals("width")) return new Integer(w);
    if (name.equals("height")) return new Integer(h);
    if (name.equals("label")) return label;
    if (name.equals("entity")) return entity;
    if (name.equals("type")) return _type;
    if (name.equals("legend")) return _legendSelection;
    return null;
  }

  /**
   * A non-numeric value for an integer field throws NumberFormatException and leaves the field
   * unchanged, and a null value throws NullPointerException. An unknown name returns false without
   * recomputing anything.
   */
  public boolean setProperty(String name, Object value) {
    String s = value.toString();
    if (name.equals("x")) x = Integer.parseInt(s);
    else if (name.equals("y")) y = Integer.parseInt(s);
    else if (name.equals("width")) w = Integer.parseInt(s);
    else if (name.equals("height")) h = Integer.parseInt(s);
    else if (name.equals("label")) label = s;
    else if (name.equals("entity")) entity = s;
    else if (name.equals("type")) _type = s;
    else if (name.equals("legend")) _legendSelection = s;
    else return false;
    // Bounds and handles are recomputed after every accepted change, so they track changes made
    // through this method.
    calcRect();
    calcSelectionPoints();
    return true;
  }

  protected void fireMVChange(MActiveButton source, int changeType, String property) {
    _displayContext.fireMVChange(source, changeType, property);
  }

  protected Font getFont(Graphics g) {
    return g.getFont().deriveFont(Font.PLAIN, 10f);
  }

  /** The colour of the entity's highest severity, grey when it has no state. */
  protected Color getHighestSeverityColor() {
    // Indexes SEVERITY_COLORS by the maximum severity, so 0 gives green and 5 gives red; any value
    // outside 0..5 gives grey.
    int s = severity.getMaxSeverity();
    return s >= 0 && s < SEVERITY_COLORS.length ? SEVERITY_COLORS[s] : Color.gray;
  }

  protected void drawRect(Graphics g, Color c, Rectangle r) {
    g.setColor(c);
    g.fillRect(r.x, r.y, r.width, r.height);
    g.setColor(Color.black);
    g.drawRect(r.x, r.y, r.width, r.height);
  }

  protected void drawRoundRect(Graphics g, Color c, Rectangle r) {
    g.setColor(c);
    g.fillRoundRect(r.x, r.y, r.width, r.height, 8, 8);
    g.setColor(Color.black);
    g.drawRoundRect(r.x, r.y, r.width, r.height, 8, 8);
  }

  protected void drawElipse(Graphics g, Color c, Rectangle r) {
    g.setColor(c);
    g.fillOval(r.x, r.y, r.width, r.height);
    g.setColor(Color.black);
    g.drawOval(r.x, r.y, r.width, r.height);
  }

  /** Draw the text centred in r, cut short to fit its width. */
  protected void drawAdjustedLabel(Graphics g, Rectangle r, String text) {
    FontMetrics fm = g.getFontMetrics();
    // Drops one trailing character per pass until the text fits; if even one character is too
    // wide, the text ends up empty.
    while (text.length() > 0 && fm.stringWidth(text) > r.width) {
      text = text.substring(0, text.length() - 1);
    }
    g.setColor(Color.black);
    // The baseline sits at half of height plus ascent minus descent, e.g. r.y 0, height 20, ascent
    // 10 and descent 2 give y = 14.
    g.drawString(text, r.x + (r.width - fm.stringWidth(text)) / 2,
                 r.y + (r.height + fm.getAscent() - fm.getDescent()) / 2);
  }

  protected int x, y, w, h;
  protected String label, entity, _type, _legendSelection;
  protected EntityState severity = new EntityState();
  protected boolean selected;
  protected Rectangle _tl, _tr, _br, _bl, _t, _l, _r, _b;
  protected Font _fnt;
  protected FontMetrics _fm;
  protected DisplayContext _displayContext;
  private Rectangle _bounds;

  /**
   * Because this is even, HANDLE_SIZE / 2 centres each handle exactly on its point.
   */
  static private final int HANDLE_SIZE = 6;
  // clear, indeterminate, warning, minor, major, critical
  static private final Color[] SEVERITY_COLORS = { Color.green, new Color(128, 0, 128), Color.blue,
                                                   Color.yellow, Color.orange, Color.red };
  /**
   * Names must match getProperty and setProperty. Only the choice rows carry a fourth element: the
   * allowed values, separated by slashes.
   */
  static private final String[][] _properties = {
      { "x", "int", "r" }, { "y", "int", "r" }, { "width", "int", "r" }, { "height", "int", "r" },
      { "label", "string", "o" }, { "entity", "string", "o" },
      { "type", "choice", "o", "rect/ellipse/rounded" }, { "legend", "choice", "o", "None/Count" } };
}
