/*
 * Builds the glue for an applet on one AppletHttpGlue bound to the URL base, which lets setCookie
 * cast it. initialiseConnection turns a missing server reply into an IOException that names the
 * base.
 */
package com.velvedex.wave.applets.editor;

import com.velvedex.wave.applets.glue.AppletHttpGlue;
import com.velvedex.wave.editor.glue.GlueFactory;

import java.io.IOException;

class AppletGlueFactory extends GlueFactory
{
	private String _urlBase;

	AppletGlueFactory( String urlBase )
	{
		super( new AppletHttpGlue( urlBase ) );
		_urlBase = urlBase;
	}

	void setCookie( String cookie )
	{
		( ( AppletHttpGlue )getHttpGlue( ) ).setCookie( cookie );
	}

	void initialiseConnection( ) throws IOException
	{
		if( !getUserGlue( ).loadProperties( ) )
		{
			throw new IOException( "No answer from the server at " + _urlBase );
		}
	}
}
