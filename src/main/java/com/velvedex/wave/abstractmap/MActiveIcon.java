package com.velvedex.wave.abstractmap;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Display an icon with an entity status indicator and a label below it
 */
public class MActiveIcon  extends MActiveButton
{
  // Localisation
  private String FILL_BACKGROUND;
  private String HIGHLIGHT_BAR;

  private String _iconName = "";

  public static final String ENTITY_STATUS_INDICATOR_PROPERTY = "entity status indicator";
  private String _entityStatusIndicator;

  private Image _imageIcon;
  private int    _imageWidth  = 0;
  private int    _imageHeight = 0;

  /**
   * Constructor
   *
   * @param    pe   a description of the node
   * @param    dc   the display context
   */
  public MActiveIcon(ParsedElement pe,  DisplayContext dc )
  {
    super(pe, dc );
    // Runs after super() because translator comes from the base class. The indicator choice is
    // compared against these translated strings, so a stored value must equal the translated text.
    FILL_BACKGROUND = translator.str( "associations.fill_background", "Fill Background" );
    HIGHLIGHT_BAR = translator.str( "associations.hightlight_bar", "Highlight Bar" );
    _entityStatusIndicator = HIGHLIGHT_BAR;
    // properties is static. Each constructed icon replaces the shared table with its own
    // translated choices.
    properties = new String[][]{ { "image", "image", "r"}
                                ,{ ENTITY_STATUS_INDICATOR_PROPERTY, "choice", "o", FILL_BACKGROUND+"/"+HIGHLIGHT_BAR}
       };

    _iconName = pe.getStringAttrib("image", "");
    // Only requests the image here. getImage later reads it from the cache, and it may still be
    // null or of unknown size then.
    if(_iconName.equals("")) {
      _displayContext.imageRequest("_wvdefault.gif");
    } else {
        _displayContext.imageRequest(_iconName);
    }
    _entityStatusIndicator = pe.getStringAttrib(ENTITY_STATUS_INDICATOR_PROPERTY, HIGHLIGHT_BAR);

    calcRect();
    calcSelectionPoints();
  }

  /**
   * Height stacks the image, the status bar when one is shown (font height + 9), and the label
   * (font height + 6). With a 32px image, a 12px font and both texts present: 32 + 21 + 18 = 71.
   */
  protected void calcRect(Graphics g) {
      if ( _fm == null)
          {
          _fm = g.getFontMetrics( g.getFont());
      }

      int fontHeight = _fm.getHeight();

      // Determine the MINIMUM size of the component based on the selected icon
      w = w < _imageWidth ? _imageWidth : w;
      h = h < _imageHeight ? _imageHeight : h;

      int requiredHeight = _imageHeight;
      if(entity != null && entity.length() != 0 && _entityStatusIndicator.equals(HIGHLIGHT_BAR)) {
          final int elementPadding = 4;
          int entityHeight = fontHeight + 5 + elementPadding;
          requiredHeight = _imageHeight + entityHeight;
      }

      if(label != null && label.length() != 0) {
          int labelHeight = fontHeight + 6;
          requiredHeight += labelHeight;
      }
      h = requiredHeight;

      super.calcRect();
  } // End of calcRect

  /**
   * Get the TAG string
   *
   * @return    String     The TAG used to refrence the element
   */
  static public String getTag()
  {
    return(_tag);
  }

  /**
   * Return a list of the properties to be stored in the map file
   *
   * @return    Vector     All the properties, including these of the base class
   */
  public Vector propertyList()
  {
    Vector v = super.propertyList();

    // Replaces the inherited legend choice with the three values drawLegendLabel recognises.
    // Entries that are not String[] are skipped.
    for(int i = 0; i < v.size(); i++) {
      try {
        String[] prop = (String[])(v.get(i));
        if(prop[0].equals("legend")) {
          String[] legendProp = { "legend", "choice", "o", "None/Count/Metric" };
          v.set(i, legendProp);
        }
      } catch (Exception e) {}
    }
    for(int i = 0; i < properties.length; i++) {
        v.addElement(properties[i]);
    }
    return(v);
  } // End of properties list

  /**
   * Obtain an image or use the default
   *
   */
    private void getImage()
    {
        // The default image is fetched only while _imageIcon is null. A named image is refetched
        // on every call, so a freshly loaded copy replaces it.
        if(_iconName.equals("")) {
            if( _imageIcon == null) {
                _imageIcon = _displayContext.getCacheImage( "_wvdefault.gif" );
            }
        }
        else {
            _imageIcon = _displayContext.getCacheImage( _iconName );
        }
        // Image.getWidth/getHeight return -1 while the size is still unknown.
        // drawEntityStatusIndicator treats widths that are not positive as 32.
        if(_imageIcon != null ) {
            _imageWidth = _imageIcon.getWidth(null);
            _imageHeight = _imageIcon.getHeight(null);
        }
        calcSelectionPoints();
    } // End of getImage

  /**
   * Draw the icon and the textual description
   *
   * @param    g   The context on which the drawing is to occur
   */
  public void  draw( Graphics g )
  {
    Color origColor = g.getColor();
    if ( _fnt == null)
    {
      _fnt = getFont(g);
      _fm = g.getFontMetrics(_fnt);
    }
    g.setFont(_fnt);

    // The size is computed from the image dimensions recorded by the previous getImage call.
    calcRect(g);
    calcSelectionPoints();
    getImage();

    // Centres the image horizontally and never shifts it left of x.
    int dx = (w - _imageWidth)/2 < 0 ? 0 :(w - _imageWidth)/2;

    Color color = getHighestSeverityColor();
    g.setColor(color);
    if(_entityStatusIndicator.equals(HIGHLIGHT_BAR)) {
        if(_imageIcon != null) {
            g.drawImage(_imageIcon, x+dx, y, Color.white, null);
        }
        drawEntityStatusIndicator(g, color);
    } else {
        // In fill mode the severity colour is the drawImage background, so it shows through the
        // image's transparent pixels.
        g.drawImage(_imageIcon, x+dx, y, color, null);
        Rectangle imageBounds = new Rectangle(x+dx, y, _imageWidth, _imageHeight);
        drawLegendLabel(g, imageBounds);
    }
    drawLabel(g);

    // If the item is selected then fill the handle rect's with a solid colour.
    if ( selected ) {
      g.setColor( Color.black );
      g.fillRect(_tl.x, _tl.y, _tl.width,_tl.height);       // Top Left handle selector
      g.fillRect(_tr.x, _tr.y, _tr.width,_tr.height);       // Top Right handle selector
      g.fillRect(_br.x, _br.y, _br.width,_br.height);       // Bottom Right handle selector
      g.fillRect(_bl.x, _bl.y, _bl.width,_bl.height);       // Bottom Left handle selector
      g.fillRect(_t.x, _t.y, _t.width,_t.height);           // Top handle selector
      g.fillRect(_l.x, _l.y, _l.width,_l.height);           // Left handle selector
      g.fillRect(_r.x, _r.y, _r.width,_r.height);           // Right handle selector
      g.fillRect(_b.x, _b.y, _b.width,_b.height);           // Bottom handle selector
    }
    g.setColor(origColor);
  } // End of draw

  protected int _entityHeight = 0;
  protected void drawEntityStatusIndicator(Graphics g, Color c) {
      // Reset so that drawLabel puts the label straight under the image when no bar is drawn.
      // drawLabel must run after this method in the same draw.
      _entityHeight = 0;
      if(entity == null || entity.length() == 0) return;

      if ( _fm == null)
      {
          _fm = g.getFontMetrics( g.getFont());
      }

      final int elementPadding = 4;
      // The bar is 4px narrower than the image. A 40px image gives a 36px bar centred by dx.
      int width = _imageWidth - elementPadding;
      if(width <= 0) {
          width = 32;
          _imageWidth = width;
          w = width + elementPadding;
      }
      int dx = (w - width)/2 <= 0 ? 0 : (w - width)/2;
      int dy = _imageHeight + 4;
      _entityHeight = _fm.getHeight() + 4;
      Rectangle entityBounds = new Rectangle(x + dx, y + dy, width, _entityHeight);

      if(_type.equals("ellipse"))
          drawElipse(g, c, entityBounds);
      else if(_type.equals("rounded"))
          drawRoundRect(g, c, entityBounds);
      else
          drawRect(g, c, entityBounds);

      drawLegendLabel(g, entityBounds);
  } // End of drawEntityStatusIndicator

  protected void drawLegendLabel(Graphics g, Rectangle entityBounds) {
      String entityLabel = "";
      // Any selection other than "Count" or "Metric" draws no legend.
      if (_legendSelection.equals("Count")) {
          entityLabel = String.valueOf(severity.getTotal());
      } else if (_legendSelection.equals("Metric")) {
          entityLabel = String.valueOf(severity.getMetric());
      } else {
          return;
      }
      drawAdjustedLabel(g, entityBounds, entityLabel);
  } // End of drawLegendLabel

  /**
   * Draw the label below the icon and the entity
   */
  protected void drawLabel(Graphics g) {
      if(label == null || label.length() == 0) return;

      int dx = 2, dy = _imageHeight;
      // Starts the label just below the bar, which begins 4px under the image.
      if(entity != null && entity.length() != 0 && _entityStatusIndicator.equals(HIGHLIGHT_BAR))
          dy += 4 + _entityHeight;

      if ( _fm == null) {
          _fm = g.getFontMetrics();
      }

      Rectangle labelBounds = new Rectangle(x + dx, y + dy, w - 4, _fm.getHeight() + 4);
      drawAdjustedLabel(g, labelBounds, label);
  } // End of drawLabel

  /**
   * Return a string representation of this class
   *
   * @return     String    All the properties encoded in a String
   */
  public String  entityText()
  {

    return("icon(" + propertyValues() + ")");
  }

  /**
   * Return the property values as text
   *
   * @return    String     Text representation of properties.
   */
  protected String propertyValues()
  {
    String upperProps = super.propertyValues();
    return(upperProps + ","
                      +"image"
                      + "=\"" + _iconName
                      + "\"," +ENTITY_STATUS_INDICATOR_PROPERTY
                      + "=\"" + _entityStatusIndicator
                      + "\"");
  }

  /**
   * Override Entity getProperty method to retrieve named property
   *
   * @param     pname       Name of property to retrieve.
   * @return    Object      Value of named property
   */
  public Object getProperty(String pname)
  {
    // Base class properties are checked first and take precedence over same-named ones here.
    Object  tmp = super.getProperty(pname);              // Check base class

    if ( tmp != null ) {
      return(tmp);
    }

    if ( pname.equals(properties[0][0]) ) {
      return(_iconName);
    }

    if ( pname.equals(properties[1][0]) ) {
      return(_entityStatusIndicator);
    }

    return(null);
  }

  /**
   * Given a property name and value remeber the value associated with
   * the named property.
   *
   * @param    pname      Name of the property to set.
   * @param    value      Corresponding value.
   */
  public boolean setProperty(String pname, Object value)
  {
    if (!(super.setProperty(pname, value))) {
        if ( pname.equals(properties[0][0]) ) {
            // Reloads the image at once so that its dimensions follow the new name.
            _iconName = value.toString();
            getImage();
            fireMVChange( this, 3, properties[0][0]);
            return(true);
        }
        if ( pname.equals(properties[1][0]) ) {
            try {
                _entityStatusIndicator = value.toString();
            } catch (Exception e) {
                _entityStatusIndicator = HIGHLIGHT_BAR;
            }
            fireMVChange( this, 3, properties[1][0]);
            return(true);
        }
    } else {
        // Any property accepted by the base class is announced with the image property name.
        fireMVChange( this, 3, properties[0][0]);
        return(true);
    }
    return(false);

  } // End of setProperties

  /**
   * Refresh only if the area overlaps
   *
   * @param        g      Graph object to paint on.
   * @param        area   Area to be refreshed.
   */
  public void conditionalDraw(Graphics g, Rectangle area)
  {
    // Image and bounds are refreshed before the overlap test so it uses the current size.
    getImage();
    calcRect(g);
    if ( area.intersects( getBounds() ) ) {

      draw(g);
    }
  }

  static private String[][]   properties;
  static private final String _tag = "activeicon";


}
