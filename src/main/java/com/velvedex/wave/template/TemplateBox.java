/*
 * Loads HTML page templates from the configured template directory into one shared group held by a
 * singleton. Each getTemplates call rescans the directory and adds every loadable file to that
 * same group. Files that fail to load are logged and skipped.
 */
package com.velvedex.wave.template;

import com.velvedex.wave.utility.LogFile;
import com.velvedex.wave.utility.WebtopProps;

import java.io.File;
import java.io.FilenameFilter;

public class TemplateBox {

    /**
     * Created eagerly, and the protected constructor limits creation to the package and
     * subclasses.
     */
    protected static TemplateBox _instance = new TemplateBox();

    protected TemplateFactory _templateFactory;
    protected TemplateGroup _templateGroup;

    protected TemplateBox () {
        _templateFactory = new TemplateFactory();
        _templateGroup = new TemplateGroup();
    }

    protected void scanTemplates () {

        File templateDir =
            new File (WebtopProps.getInstance().getFileProperty("template.directory"));
        // A missing path or a path that is not a directory leaves the group as it was.
        if ((!templateDir.exists()) || (!templateDir.isDirectory()))
            return;

        File[] templateFiles = templateDir.listFiles(new HTMLFileFilter());
        for (int i = 0; i < templateFiles.length; i++) {
            try {
                Template template = _templateFactory.loadTemplate(templateFiles[i]);

                // Adds to the existing group, so each rescan passes the same files to it again.
                _templateGroup.addTemplate(template);
            } catch (Exception e) {
                // Any exception for one file is logged, and the loop continues with the next file.
                LogFile.println ("Invalid template file :" + templateFiles[i]);
            }
        }
    }

    public TemplateGroup getTemplates () {
        scanTemplates();

        return _templateGroup;
    }

    private class HTMLFileFilter implements FilenameFilter {
        HTMLFileFilter () {
        }

        public boolean accept (File dir, String name) {
            // The suffix match is case-sensitive, so "page.HTML" and "page.htm" are not accepted.
            return name.endsWith(".html");
        }
    }

    public static TemplateBox getInstance () {
        return _instance;
    }
}
