/*
 * A singleton that makes TemplateParameters, either from a bare type name or from a Nova whose
 * type, name and default properties configure it. The Nova path builds through the type path and
 * then copies the properties.
 */
package com.velvedex.wave.template;

import com.velvedex.ncoweb.nova.NoSuchItemException;
import com.velvedex.ncoweb.nova.Nova;

/**
 * Makes template parameters of the types a smart page uses.
 */
public class ParameterFactory
{
	private static ParameterFactory _instance = new ParameterFactory();



	private ParameterFactory () {
	}



	public static ParameterFactory getInstance () {
		return _instance;
	}



	public TemplateParameter loadTemplateParameter (String type)
	throws IllegalArgumentException
	{
		// Only string and integer are accepted; a null type throws NullPointerException.
		if ( !type.equals("string") && !type.equals("integer") )
			throw new IllegalArgumentException("Unknown parameter type: " + type);

		return new TemplateParameter(type);
	}



	public TemplateParameter loadTemplateParameter (Nova config)
	throws IllegalArgumentException
	{
		try {
			// Any missing property surfaces as NoSuchItemException, which becomes an
			// IllegalArgumentException naming that property; a type that is not a String throws
			// ClassCastException.
			TemplateParameter param = loadTemplateParameter(
			  (String) config.getProperty("type"));

			param.setProperty("name", config.getProperty("name"));
			param.setProperty("default", config.getProperty("default"));
			// The value starts as the same object as the default.
			param.setProperty("value", config.getProperty("default"));
			return param;
		} catch (NoSuchItemException nsie) {
			throw new IllegalArgumentException(
			  "Invalid parameter configuration: " + nsie.getMessage());
		}
	}

}
