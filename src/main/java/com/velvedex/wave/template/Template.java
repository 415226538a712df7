/*
 * Holds a named page template: a base URL plus a map of named parameters. Parameters come from a
 * Nova configuration of type "template" or from callers of addTemplateParameter. setProperty and
 * setURL write each parameter's "value" property, and getURL reads those values back as a UTF-8
 * encoded query string. getCustomEditor builds a Swing grid with a label and an editor for each
 * parameter on first use and caches it. The editor, panel and factory fields are transient, so
 * they are not written when the object is serialized.
 */
package com.velvedex.wave.template;

import com.velvedex.ncoweb.nova.NoSuchItemException;
import com.velvedex.ncoweb.nova.Nova;
import com.velvedex.wave.utility.Utility;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Template
implements Serializable
{
	private transient Container _templateEditor = null;

	private transient JPanel _templatePanel = null;

	private String _templateName;

	private String _templateURL;

	/**
	 * Maps each parameter's "name" property to its TemplateParameter; the first parameter added
	 * under a name is kept and later ones with that name are ignored.
	 */
	private HashMap _parameters;

	private transient ParameterFactory _paramFactory;

	static final String NOVA_TEMPLATE_TYPE = "template";

	static final String TEMPLATE_NAME = "name";



	/**
	 * Starts with no parameters; the URL is stored as given and serves as the base that getURL
	 * extends.
	 */
	public Template (String templateName, String URL) {
		_paramFactory = ParameterFactory.getInstance();

		this._templateName = templateName;
		this._templateURL = URL;
		_parameters = new HashMap(89);
	}



	/**
	 * The Nova node's type must be "template", its "name" and "url" properties are required, and
	 * each child node is turned into a parameter through ParameterFactory.
	 */
	public Template (Nova config) throws IllegalArgumentException
	{

		if ( !config.getType().equals(NOVA_TEMPLATE_TYPE) )
			throw new IllegalArgumentException(
			  "Invalid configuration type: " + config.getType());

		_paramFactory = ParameterFactory.getInstance();
		_parameters = new HashMap(89);
		// A missing property leaves its field null, so the check below reports it as
		// IllegalArgumentException.
		try {
			_templateName = (String) config.getProperty(TEMPLATE_NAME);
			_templateURL = (String) config.getProperty("url");
		} catch (NoSuchItemException nsie) {
		}

		if ( _templateName == null || _templateURL == null )
			throw new IllegalArgumentException(
			  "Invalid template configuration parameters");

		Enumeration param_enumerator = config.getNova();
		Nova paramConfig = null;

		while ( param_enumerator.hasMoreElements() ) {

			paramConfig = (Nova) param_enumerator.nextElement();
			addTemplateParameter(paramConfig);
		}
	}



	public String getName () {
		return _templateName;
	}



	/**
	 * Unknown names are ignored without error, so setURL can pass any query key through here.
	 */
	public void setProperty (String name, Object value) {
		TemplateParameter param = (TemplateParameter) _parameters.get(name);

		if ( param != null )
			param.setProperty("value", value);
	}



	/**
	 * Without parameters the bare URL is returned; otherwise each name=value pair is appended in
	 * HashMap iteration order, not insertion order, and only values are encoded, e.g. base "x"
	 * with q = "a b" gives "x?q=a+b".
	 */
	public String getURL () {

		if ( _parameters.size() == 0 )
			return _templateURL;

		StringBuffer result = new StringBuffer();
		result.append(_templateURL);
		result.append("?");

		Iterator params = _parameters.keySet().iterator();

		while ( params.hasNext() ) {

			String name = (String) params.next();
			TemplateParameter templateParam = (TemplateParameter) _parameters.get(
			  name);

			String property;

			try {
				property = URLEncoder.encode(templateParam.getProperty("value")
				  .toString(), "UTF-8");
			} catch (UnsupportedEncodingException uee) {
				// If encoding fails, the raw value is used unencoded.
				Utility.printStackTrace(uee);
				property = (String) templateParam.getProperty("value");
			}

			result.append(name).append("=").append(property);
			if ( params.hasNext() )
				result.append("&");
		}

		return result.toString();
	}



	/**
	 * Only the text after the first '?' is read; tokens without '=' are skipped, e.g.
	 * "x?a=1&b&c=%41" sets a to "1" and c to "A" and ignores b.
	 */
	public void setURL (String url) throws IllegalArgumentException {
		int locationEnd = url.indexOf('?');

		if ( locationEnd == -1 )
			throw new IllegalArgumentException("No parameters");

		String args = url.substring(locationEnd + 1);

		StringTokenizer tokens = new StringTokenizer(args, "&");

		while ( tokens.hasMoreTokens() ) {

			String token = tokens.nextToken();

			int sep = token.indexOf('=');

			if ( sep != -1 ) {
				String name = token.substring(0, sep);
				String param = token.substring(sep + 1);

				try {
					param = URLDecoder.decode(param, "UTF-8");
				} catch (UnsupportedEncodingException uee) {
					Utility.printStackTrace(uee);
				}
				setProperty(name, param);
			}
		}
	}



	public void addTemplateParameter (Nova config)
	throws IllegalArgumentException
	{
		addTemplateParameter(_paramFactory.loadTemplateParameter(config));
	}



	/**
	 * Parameters without a name are dropped.
	 */
	public void addTemplateParameter (TemplateParameter parameter) {
		String paramName = (String) parameter.getProperty(TEMPLATE_NAME);

		if ( paramName == null )
			return;

		if ( _parameters.get(paramName) != null )
			return;

		_parameters.put(paramName, parameter);
	}



	public String toString () {
		StringBuffer result = new StringBuffer();

		result.append("Template( ").append(_templateName).append(",")
		  .append(_templateURL).append(" ");

		result.append("[");

		Iterator params = _parameters.values().iterator();

		while ( params.hasNext() ) {

			result.append("|").append(params.next().toString()).append("|");
		}

		result.append("] )\n");

		return result.toString();
	}



	/**
	 * Lays out one row per parameter: column 0 is a left-anchored label with no weight, and column
	 * 1 is the parameter's editor, filled horizontally with weightx 1 so it takes the extra width.
	 * One GridBagConstraints object is reused, so every field is reset before setConstraints
	 * copies it.
	 */
	private Container buildTemplateEditor () {
		Component comp = null;
		int i = 0;
		int numParams = _parameters.size();

		GridBagLayout l = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		_templateEditor = new Container();
		_templateEditor.setLayout(l);

		Iterator paramIterator = _parameters.keySet().iterator();

		while ( paramIterator.hasNext() ) {
			String paramLabel = (String) paramIterator.next();

			TemplateParameter param = (TemplateParameter) _parameters.get(
			  paramLabel);

			comp = new JLabel(paramLabel);

			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.WEST;
			c.ipadx = 0;
			c.ipady = 0;
			c.gridx = 0;
			c.gridy = i;
			c.weightx = 0;
			c.weighty = 0;
			l.setConstraints(comp, c);
			_templateEditor.add(comp);

			//add the editor for the parameter's value

			comp = param.getCustomEditor();
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.WEST;
			c.ipadx = 0;
			c.ipady = 0;
			c.gridx = 1;
			c.gridy = i;
			c.weightx = 1;
			c.weighty = 0;
			l.setConstraints(comp, c);
			_templateEditor.add(comp);

			i++;
		}

		// The container gets a fixed 300 by 200 size.
		Dimension d = new Dimension(300, 200);
		_templateEditor.setSize(d);

		return _templateEditor;
	}



	/**
	 * Built once and cached, so parameters added after the first call do not appear in the
	 * returned editor.
	 */
	public Component getCustomEditor () {
		if ( _templateEditor == null )
			_templateEditor = buildTemplateEditor();

		return _templateEditor;
	}

}
