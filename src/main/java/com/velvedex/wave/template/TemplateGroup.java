/*
 * Keeps templates by name; adding a name already held replaces that template, and an unknown name
 * gives null.
 */
package com.velvedex.wave.template;

import java.util.Hashtable;

/**
 * The templates found, by name.
 */
public class TemplateGroup
{
	private Hashtable _templates = new Hashtable();



	public void addTemplate (Template template) {
		_templates.put(template.getName(), template);
	}



	public Template getTemplate (String name) {
		return (Template) _templates.get(name);
	}

}
