/*
 * Supplies the editor's server communication for an applet. The constructor derives a base URL
 * from the applet's codebase and an optional context prefix, then builds an AppletGlueFactory on
 * it. It passes along any Set-Cookie applet parameter, registers itself through setServerComms and
 * then opens the connection. The login and connection hooks are stubs that report success, and
 * getService hands out the factory.
 */
package com.velvedex.wave.applets.editor;

import com.velvedex.wave.applets.utils.AppletConstants;
import com.velvedex.wave.editor.StandardCommunication;
import com.velvedex.wave.editor.glue.GlueFactory;

import java.applet.Applet;
import java.io.IOException;
import java.net.URL;

class AppletCommunication extends StandardCommunication
{
	private URL _codeBase;

	private GlueFactory _glueFactory;

	AppletCommunication( Applet applet ) throws IOException
	{
		
		// Must be set before getURLBase runs, because that method reads the codebase.
		_codeBase = applet.getCodeBase( );
		String urlBase = getURLBase( applet );
		_glueFactory = new AppletGlueFactory( urlBase );

		String cookie = applet.getParameter( "Set-Cookie" );
		if( cookie != null )
		{
			( ( AppletGlueFactory )_glueFactory ).setCookie( cookie );
		}

		setServerComms( this );
		( ( AppletGlueFactory )_glueFactory ).initialiseConnection( );
	}

	private String getURLBase( Applet applet )
	{
		
		String prependURI = "";
		// A prefix is added only when AppletConstants names a parameter for it. That parameter's
		// value wins; otherwise the codebase path up to /classes is used, e.g. /portal/classes/
		// gives /portal.
		String prependParameterName = AppletConstants.get( AppletConstants.PORTAL_PREFIX_PARAMETER, null );
		if( prependParameterName != null )
		{
			prependURI = applet.getParameter( prependParameterName );
			if( ( prependURI == null ) || ( prependURI.length( ) == 0 ) )
			{
				
				
				String path = _codeBase.getPath( );
				prependURI = path.substring( 0, path.indexOf( "/classes" ) );
			}
			else
			{
				
				// Turns a value such as portal into /portal so it joins directly after the host
				// and port.
				if( prependURI.charAt( 0 ) != '/' )
				{
					prependURI = "/" + prependURI;
				}
			}
		}
		
		int port = _codeBase.getPort( );
		String result;
		if( port < 0 )
		{
			result = _codeBase.getProtocol( ) + "://" +
					 _codeBase.getHost( ) +
					 prependURI;
		}
		else
		{
			result = _codeBase.getProtocol( ) + "://" +
					 _codeBase.getHost( ) + ":" + port +
					 prependURI;
		}
		return result;
	}

	public GlueFactory getService( )
	{
		return _glueFactory;
	}

	public boolean reconnect( )
	{
		return true;
	}

	public boolean connected( )
	{
		return true;
	}

	public boolean doLogin( String user )
	{
		return true;
	}

	public void loginCallback( )
	{}

	protected void showLoginDialog( String user )
	{}

	protected boolean performLogin( String dnsname, String username, String password )
	{
		return true;
	}

	public boolean isConnectionSecure( )
	{
		// Compares the codebase protocol with https by exact, case-sensitive match.
		return _codeBase.getProtocol( ).equals( "https" );
	}
}
