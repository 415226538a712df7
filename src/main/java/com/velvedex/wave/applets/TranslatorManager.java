/*
 * Fetches a serialized NCWTranslator from the server that hosts the applet and keeps it in one
 * shared instance. When the fetch yields nothing, it falls back to the local uiresources resource
 * bundle wrapped in ResourceBundleSource. getInstance builds the instance on its first call, and
 * the constructor runs loadTranslator once at that point. Later calls return the same object
 * whatever codebase they pass, so getTranslator answers from that first load.
 */
package com.velvedex.wave.applets;

import com.velvedex.ncw.applet.utility.ClientLogger;
import com.velvedex.ncw.i18n.NCWTranslator;
import com.velvedex.wave.utility.ResourceBundleSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ResourceBundle;

public class TranslatorManager
{

	private NCWTranslator _translator = null;

	
	private static TranslatorManager instance = null;

	public static TranslatorManager getInstance( URL aCodebase )
	{
		if( instance == null )
		{
			instance = new TranslatorManager( aCodebase );
		}

		return instance;
	}

	
	private TranslatorManager( URL aCodebase )
	{
		loadTranslator( aCodebase );
	}

	public NCWTranslator getTranslator()
	{
		return _translator;
	}

	
	private void loadTranslator( URL  aCodebase )
	{
		String url_string = "";
		try
		{
			int port = aCodebase.getPort();
			if( port < 0 )
			{
				url_string = aCodebase.getProtocol() + "://" + aCodebase.getHost();
			}

			else
			{
				url_string = aCodebase.getProtocol() + "://" + aCodebase.getHost() + ":" + port;
			}

			String path = aCodebase.getPath();
			String prependURI = "";
			// Keeps the part of the path before /classes as a context prefix, e.g. /app/classes/
			// gives /app; a path without /classes adds nothing.
			if( path.indexOf( "/classes" ) > -1 )
			{
				prependURI = path.substring( 0, path.indexOf( "/classes" ) );
			}

			url_string += prependURI;

			URL url = new URL( url_string + "/_tb37b/ResourceBundleLoader?BundleName=editor.uiresources" );

			
			URLConnection con = url.openConnection();
			InputStream is = con.getInputStream();

			if( is != null )
			{
				ObjectInputStream ois = new ObjectInputStream( is );
				_translator = ( NCWTranslator ) ois.readObject();
				ois.close();
				is.close();
			}
		}
		catch( MalformedURLException ma )
		{
			ClientLogger.log( ClientLogger.ERROR, "Malformed URL! " + url_string + "/_tb37b/ResourceBundleLoader?BundleName=editor.uiresources" );

		}
		catch( IOException ioe )
		{
			ClientLogger.log( ClientLogger.WARNING, "Property file uiresources.properties is not found for this locale! " + ioe.getMessage() );

		}
		catch( Exception e )
		{
			ClientLogger.log( ClientLogger.ERROR, "Exception Caught ! " + e.getMessage() );

		}

		// Reached after any caught failure above or when the stream gave no object, so the local
		// bundle still supplies a translator when the server fetch fails.
		if( _translator == null )
		{
			_translator = new ResourceBundleSource( ResourceBundle.getBundle( "com.velvedex.wave.editor.uiresources" ) );
		}
	}

}
