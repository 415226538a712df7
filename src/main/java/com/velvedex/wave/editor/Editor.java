/*
 * Shows a map fetched from the server and draws each of its elements. editMap asks the glue from
 * StandardCommunication for the map text and builds an MActiveIcon from each non-blank line. It
 * then swaps the finished list in and repaints. The panel is also the DisplayContext for those
 * icons: imageRequest fetches an image from the server and caches it by name, getCacheImage reads
 * that cache, and fireMVChange repaints. A communication must be registered with
 * StandardCommunication before a map is loaded by name or an image is requested, since getServer
 * calls through it.
 */
package com.velvedex.wave.editor;

import com.velvedex.ncw.i18n.NCWTranslator;
import com.velvedex.wave.abstractmap.DisplayContext;
import com.velvedex.wave.abstractmap.MActiveButton;
import com.velvedex.wave.abstractmap.MActiveIcon;
import com.velvedex.wave.abstractmap.ParsedElement;
import com.velvedex.wave.glue.HttpReply;
import com.velvedex.wave.utility.LogFile;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * Shows a map from the server: an icon for each element of its text.
 */
public class Editor extends JPanel implements DisplayContext {

    /**
     * Copied into MActiveButton only when an Editor is constructed, so it must be set before then
     * to reach the icons.
     */
    public static NCWTranslator translator = null;

    private ContainingFrame _frame;
    /**
     * Icons in the order of the map's lines; editMap replaces the whole vector rather than
     * changing it in place.
     */
    private Vector _elements = new Vector();
    /**
     * Image name to decoded Image. Only images that decoded are stored, so a failed name is
     * fetched again on each request.
     */
    private Hashtable _images = new Hashtable();

    public Editor(ContainingFrame frame) {
        _frame = frame;
        setBackground(Color.white);
        if (translator != null)
            MActiveButton.translator = translator;
    }

    public void newMap() {
        // A null name skips the server and installs an empty list, which clears the panel.
        editMap(null);
    }

    /*
    * Loads the named map from the server; null gives an empty map.
    */
    public void editMap(String mapName) {
        // The list is built apart from _elements. On a read error, the lines parsed so far are
        // still installed.
        Vector elements = new Vector();
        if (mapName != null) {
            // The server's glue returns a null reply when it gets no answer, and also for a map it
            // does not have; the map is then left empty.
            HttpReply reply = StandardCommunication.getServer().getHttpGlue().doGet("maps/" + mapName, null, null);
            if (reply == null) {
                LogFile.println("Editor.editMap(): unable to load map " + mapName);
            } else {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(
                        new ByteArrayInputStream(reply.getData()), "UTF-8"));
                    for (String line = in.readLine(); line != null; line = in.readLine()) {
                        // Blank lines are skipped. Any other line goes to ParsedElement, which
                        // reads the text between its first '(' and its last ')'.
                        if (line.trim().length() > 0)
                            elements.addElement(new MActiveIcon(new ParsedElement(line), this));
                    }
                } catch (IOException ioe) {
                    LogFile.println("Editor.editMap(): unable to read map " + mapName);
                }
            }
        }
        // Installed in one assignment, so painting sees either the old list or the new one
        // complete.
        _elements = elements;
        repaint();
    }

    public void doExit() {
        _frame.doEditorClose();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Painting holds its own reference, so a swap made by editMap during the loop does not
        // change the list being drawn.
        Vector elements = _elements;
        for (int i = 0; i < elements.size(); i++)
            ((MActiveIcon) elements.elementAt(i)).conditionalDraw(g, g.getClipBounds());
    }

    public void imageRequest(String name) {
        // A cached name returns at once without a request.
        if (_images.get(name) != null)
            return;
        HttpReply reply = StandardCommunication.getServer().getHttpGlue().doGet("images/" + name, null, null);
        try {
            // ImageIO.read returns null for bytes that no reader recognises, so such an image
            // stays out of the cache.
            Image image = reply == null ? null : ImageIO.read(new ByteArrayInputStream(reply.getData()));
            if (image != null)
                _images.put(name, image);
        } catch (IOException ioe) {
            LogFile.println("Editor.imageRequest(): unable to read image " + name);
        }
    }

    public Image getCacheImage(String name) {
        return (Image) _images.get(name);
    }

    public void fireMVChange(MActiveButton source, int changeType, String property) {
        // Any change, whatever its type or property, repaints the whole panel.
        repaint();
    }
}
