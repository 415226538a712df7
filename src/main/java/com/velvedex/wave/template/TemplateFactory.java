/*
 * Turns template text into Template objects. Input qualifies only when its first line starts with
 * the "<!-- ENABLE:SMARTPAGE -->" marker. After that, every line, the marker line included, is
 * scanned by processLine for NCO_V tags. Each tag becomes a TemplateParameter built by
 * ParameterFactory from the tag's type and is added to the template. The File overload derives the
 * name and URL from the file name and closes its reader.
 */
package com.velvedex.wave.template;

import com.velvedex.wave.utility.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TemplateFactory {

    protected ParameterFactory _paramFactory;

    public TemplateFactory () {
        _paramFactory = ParameterFactory.getInstance();
    }

    /**
     * The stream is read to its end; an exception from processLine is printed and the scan goes on
     * with the next line.
     */
    public Template loadTemplate (
        Reader rawIn,
        String name,
        String URL)
        throws IllegalArgumentException, IOException {
        Template template = null;
        BufferedReader in = new BufferedReader(rawIn);

        String line = in.readLine();
        List paramList = null;

        // Input whose first line lacks the marker is rejected before any parameter is read.
        if (line.startsWith("<!-- ENABLE:SMARTPAGE -->")) {
            template = new Template(name, URL);
            while (line != null) {

                try {

                    paramList = processLine(line);
                } catch (Exception e) {
                    Utility.printStackTrace(e);
                }

                if (paramList != null && paramList.size() > 0) {

                    Iterator iterator = paramList.iterator();
                    while (iterator.hasNext()) {

                        template.addTemplateParameter( (TemplateParameter) iterator.
                            next());
                    }

                }

                line = in.readLine();
            }
        } else {

            //This is not template file
            throw new IllegalArgumentException("Invalid template data");
        }

        return template;
    }

    /**
     * The name drops only the last extension while the URL keeps the full file name, e.g.
     * "a.b.html" gives name "a.b" and URL "$(SERVER)/Template/a.b.html".
     */
    public Template loadTemplate (File templateFile)
        throws IllegalArgumentException, IOException {
        Reader in = null;
        Template template = null;

        try {
            in = new FileReader(templateFile);
            String name = templateFile.getName();
            String URL = "$(SERVER)/Template/" + name;
            int lastDot = name.lastIndexOf(".");

            if (lastDot != -1)
                name = name.substring(0, lastDot);

            template = loadTemplate(in, name, URL);
        } finally {
            if (in != null)
                in.close();
        }

        return template;
    }

    /**
     * Parses tags like <NCO_V type="t" default="d">name</NCO_V> on a single line and returns null
     * if the line has no tag, otherwise a list that may be empty. A tag not closed on the same
     * line stops the scan of that line.
     */
    protected List processLine (String line) {
        int startTag;
        int endTag = 0;
        TemplateParameter param;
        startTag = line.indexOf("<NCO_V");
        if (startTag == -1)
            return null;

        ArrayList templateList = new ArrayList();

        while (startTag != -1) {
            String varName = null;
            String varValue = "";
            String varType = null;
            endTag = line.indexOf("</NCO_V>", startTag);
            if (endTag != -1) {
                // endValue follows the furthest closing quote of type and default, so the '>' that
                // starts the name is searched after any quoted value, e.g. default="a>b" does not
                // end the tag early.
                int endValue = startTag;

                //get type
                int index = line.indexOf("type=\"", startTag);
                // Attributes found past the closing tag belong to a later tag and are ignored.
                if (index != -1 && index < endTag) {
                    index += 6;
                    int index2 = line.indexOf("\"", index);
                    if (index2 != -1 && index2 < endTag) {
                        endValue = (index2 > endValue ? index2 : endValue);
                        varType = line.substring(index, index2);
                    }
                }

                //get variables default value
                index = line.indexOf("default=\"", startTag);
                if (index != -1 && index < endTag) {
                    index += 9;

					// varvalue can be an empty string
                    int index2 = line.indexOf("\"", index);

                    if (index2 != -1 && index2 < endTag) {
                        endValue = (index2 > endValue ? index2 : endValue);
                        varValue = line.substring(index, index2);
                    }
                }

                //get variable name
                index = line.indexOf('>', endValue);
                if (index != -1 && index < endTag) {
                    varName = line.substring(index + 1, endTag);

                }

                // Tags missing a type or a name produce no parameter, and a missing default leaves
                // value and default as "".
                if (varName != null && varType != null) {
                    try {

                        // Types for which the factory throws IllegalArgumentException are skipped.
                        param = _paramFactory.loadTemplateParameter(varType);
                        param.setProperty("name", varName);
                        param.setProperty("value", varValue);
                        param.setProperty("default", varValue);
                        templateList.add(param);

                    } catch (IllegalArgumentException iae) {
                        //skip parameters that cannot be created
                    }
                }
            } else {
                // tag not closed on this line
                break;
            }
            // The next search starts at the closing tag and, unlike the first one, requires a
            // space after "<NCO_V".
            startTag = line.indexOf("<NCO_V ", endTag);
        }

        return templateList;
    }

}
