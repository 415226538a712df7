/*
 * Keeps a parameter's type, name, default and value in one table and offers a text field bound to
 * the value, so typing or deleting writes the field's text back as the value.
 */
package com.velvedex.wave.template;

import java.awt.Component;
import java.io.Serializable;
import java.util.Hashtable;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A parameter of a template: its name, value, default and type, and a field
 * to edit the value.
 */
public class TemplateParameter
implements Serializable
{
	private Hashtable _properties = new Hashtable();

	/**
	 * Because the field is transient, a deserialised parameter has it null, and getCustomEditor
	 * builds a new one.
	 */
	private transient JTextField _editor = null;



	public TemplateParameter (String type) {
		_properties.put("type", type);
	}



	public Object getProperty (String name) {
		return _properties.get(name);
	}



	public void setProperty (String name, Object value) {
		_properties.put(name, value);
	}



	public Component getCustomEditor () {
		if ( _editor == null ) {
			// The field is built once from the value at that moment, and a missing value throws
			// NullPointerException; later setProperty calls do not update the field.
			_editor = new JTextField(getProperty("value").toString());
			_editor.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate (DocumentEvent e) {
					// The value becomes a String even if it started as another type.
					setProperty("value", _editor.getText());
				}

				public void removeUpdate (DocumentEvent e) {
					setProperty("value", _editor.getText());
				}

				// Attribute changes leave the text the same, so there is nothing to copy.
				public void changedUpdate (DocumentEvent e) {
				}
			});
		}

		return _editor;
	}



	public String toString () {
		return getProperty("type") + " " + getProperty("name") + "="
		  + getProperty("value");
	}

}
