/*
 * Embeds the map editor in a web page as a Swing applet. init loads the shared translator and
 * shows an initializing label. It then starts a background thread that opens the server
 * communication and gets the page's JavaScript window; when that window is found, it adds
 * Java/HTML radio buttons that tell the page whether the applet is enabled. With the poll
 * parameter set to true, a second thread repeatedly asks the page for the current map name and
 * opens a new or named map. The EditorFrame is created lazily, first through the setMap(null) call
 * queued on the event thread once setup ends.
 */
package com.velvedex.wave.applets.editor;

import com.velvedex.ncw.applet.utility.ClientLogger;
import com.velvedex.ncw.i18n.NCWTranslator;
import com.velvedex.wave.applets.TranslatorManager;
import com.velvedex.wave.applets.utils.AppletConstants;
import com.velvedex.wave.applets.utils.HelpBroker;
import com.velvedex.wave.editor.Editor;
import com.velvedex.wave.editor.EditorProps;
import com.velvedex.wave.utility.ResourceBundleSource;
import com.velvedex.wave.utility.Utility;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import netscape.javascript.JSObject;

public class EditorApplet extends JApplet implements Runnable, ActionListener
{
	private static String			BOOT_BUTTON_TEXT	= "Modify Map";
	/**
	 * Stays null when the communication setup throws IOException, because the window lookup is
	 * then skipped.
	 */
	private JSObject				_js;											
	private Button					_boot;
	private EditorFrame				_editorFrame		= null;
	private Editor					_editor				= null;
	private AppletCommunication		_comms;
	private Object[]				args				= new Object[ 0 ];
	private JLabel					_icon;
	private JRadioButton			_javaOn, _htmlOn;
	private ButtonGroup				_group;
	Thread							_pollingThread;
	/**
	 * Set by the init thread and cleared by stop; the polling loop checks it before each pass.
	 */
	boolean							_running;
	String							_oldMap				= null;
	Container						_container;
	
	/**
	 * init fetches the shared translator only while this is still null.
	 */
	protected NCWTranslator			_translator			= null;

	public void init( )
	{
		if( _translator == null )
		{
			URL codebase = getCodeBase( );
			_translator = TranslatorManager.getInstance( codebase ).getTranslator( );
		}

		// Stage one must come first, because stage two's callbacks use the _icon and _container it
		// creates.
		initStageOne( );
		initStageTwo( );
	}

	private void initStageOne( )
	{
		_container = this.getContentPane( );
		_container.setLayout( new BorderLayout( ) );

		try
		{
			// Any exception while loading the icon leaves a plain label, so the status text can
			// still be shown.
			URL iconURL = getClass( ).getResource( "editor.gif" );
			Icon imageIcon = new ImageIcon( iconURL );

			_icon = new JLabel( imageIcon );
		}
		catch( Exception e )
		{
			ClientLogger.log( ClientLogger.WARNING, "Unable to load editor.gif" );
			_icon = new JLabel( );
		}
		_icon.setVerticalTextPosition( SwingConstants.CENTER );

		_icon.setText( _translator.str( "applet.initializing.label", "Initializing Editor..." ) );
		_container.add( _icon, BorderLayout.CENTER );

	}

	/**
	 * Builds the loader URL from the codebase host, port and the path before /classes, then reads
	 * a serialized translator from it. It logs any exception with its stack and falls back to the
	 * local uiresources bundle when no translator was read.
	 */
	private void loadTranslator( )
	{
		try
		{

			URL codebase = getCodeBase( );
			String path = codebase.getPath( );
			String prependURI = path.substring( 0, path.indexOf( "/classes" ) );

			ClientLogger.log( ClientLogger.INFO,
							  "*****applet.editor.EditorApplet.loadTranslator() url " +
							  codebase.getProtocol( ) + "://" +
							  codebase.getHost( ) + ":" + codebase.getPort( ) + prependURI +
							  "/_tb37b/ResourceBundleLoader?BundleName=editor.uiresources" );

			URL url = new URL(	codebase.getProtocol( ) + "://" +
								codebase.getHost( ) + ":" + codebase.getPort( ) + prependURI +
								"/_tb37b/ResourceBundleLoader?BundleName=editor.uiresources" );

			URLConnection con = url.openConnection( );
			InputStream is = con.getInputStream( );

			if( is != null )
			{
				ObjectInputStream ois = new ObjectInputStream( is );
				_translator = ( NCWTranslator )ois.readObject( );
				ois.close( );
				is.close( );
			}
		}
		catch( MalformedURLException ma )
		{
			ClientLogger.logException( ma );
		}
		catch( IOException ioe )
		{
			ClientLogger.logException( ioe );
		}
		catch( Exception e )
		{
			ClientLogger.logException( e );
		}

		if( _translator == null )
		{
			_translator = new ResourceBundleSource( ResourceBundle.getBundle( "com.velvedex.wave.editor.uiresources" ) );
		}
	}

	private void initStageTwo( )
	{
		// A named reference lets the anonymous Runnables pass the applet itself, since this inside
		// them is the Runnable.
		final EditorApplet applet = this;

		// Server connection and page lookup run off the thread that called init, so init returns
		// while they proceed.
		Thread initThread = new Thread(
			new Runnable( )
		{
			public void run( )
			{
				try
				{
					
					try
					{
						_comms = new AppletCommunication( applet );
						
						// Reached only when the communication setup did not throw; after an
						// IOException no radio buttons are added.
						_js = JSObject.getWindow( applet );
					}
					catch( IOException ioe )
					{}

					if( _js != null )
					{
						Container cont = new Container( );
						cont.setLayout( new GridLayout( 1, 2 ) );
						_javaOn = new JRadioButton( "Java", true );
						_htmlOn = new JRadioButton( "HTML", false );
						_group = new ButtonGroup( );
						_group.add( _javaOn );
						_group.add( _htmlOn );
						_javaOn.addActionListener( applet );
						_htmlOn.addActionListener( applet );
						cont.add( _javaOn );
						cont.add( _htmlOn );
						_container.add( cont, BorderLayout.SOUTH );
					}

					// Set before the polling thread starts, because run loops only while this is
					// true.
					_running = true;

					// Polling uses the page window: it calls eval through _js before starting the
					// thread that runs retrieveSelectedMap.
					if( "true".equals( applet.getParameter( "poll" ) ) )
					{
						
						_js.eval( "document.appletEnabled( true );" );

						
						_pollingThread = new Thread( applet );
						_pollingThread.start( );
					}
				}
				catch( Throwable t )
				{
					// The early return keeps the success callback below from being queued.
					initFailed( t );
					return;
				}

				
				
				
				
				
				
				// Swing changes run on the event thread. setMap(null) creates the EditorFrame
				// through createEditor without opening a map.
				SwingUtilities.invokeLater( new Runnable( )
				{
					public void run( )
					{
						
						setMap( null );

						_icon.setText( _translator.str( "applet.initialized.label", "Editor Initialized" ) );
						repaint( 1 );
					}
				} );
			}
		} );
		initThread.start( );
	}

	private void initComplete( )
	{

	}

	/**
	 * Forwards the radio selection to the page: Java calls appletEnabled(true) and HTML calls
	 * appletEnabled(false). Without a page window nothing happens.
	 */
	public void actionPerformed( ActionEvent event )
	{
		if( _js == null )
			return;

		if( _javaOn.isSelected( ) )
		{
			_js.eval( "document.appletEnabled( true );" );
		}
		else
		{
			_js.eval( "document.appletEnabled( false );" );
		}
	}

	public void start( )
	{

	}

	private void initFailed( Throwable t )
	{
		_icon.setText( "Initilization Failed" );
		Utility.printStackTrace( t );

		if( _js != null )
		{
			_js.eval( "document.appletEnabled( false );" );
		}
	}

	public void stop( )
	{
		// Ends polling only; the editor frame and communication are not touched.
		_running = false;
	}

	public void run( )
	{
		
		// Each pass sleeps 500 ms, then asks the page for a map. A null result means no selection,
		// an empty string or a single space opens a new map, and any other name is opened with
		// setMap. Every exception is swallowed, so one failed pass does not end the loop.
		while( _running )
		{
			try
			{
				Thread.sleep( 500 );
				String map = retrieveSelectedMap( );
				if( map != null )
				{
					if( map.equals( " " ) || map.equals( "" ) )
					{
						newMap( );
					}
					else
					{
						setMap( map );
					}
				}
			}
			catch( Exception ie )
			{}
		}
	}

	public void destroy( )
	{

	}

	private void initEditor( )
	{
		URL url = getCodeBase( );

		String prependURI = "";
		// Same prefix rule as AppletCommunication: the named parameter's value, else the codebase
		// path before /classes, with a leading slash added when missing.
		String prependParameterName = AppletConstants.get( AppletConstants.PORTAL_PREFIX_PARAMETER, null );
		if( prependParameterName != null )
		{
			prependURI = getParameter( prependParameterName );
			if( ( prependURI == null ) || ( prependURI.length( ) == 0 ) )
			{
				
				
				String path = url.getPath( );
				prependURI = path.substring( 0, path.indexOf( "/classes" ) );
			}
			else
			{
				
				if( prependURI.charAt( 0 ) != '/' )
				{
					prependURI = "/" + prependURI;
				}
			}
		}
		
		int port = url.getPort( );
		String help_base_url;
		if( port < 0 )
		{
			help_base_url = url.getProtocol( ) + "://" +
							url.getHost( );
		}
		else
		{
			help_base_url = url.getProtocol( ) + "://" +
							url.getHost( ) + ":" + port;
		}
		String helpRoot = help_base_url + prependURI + "/help/";
		HelpBroker.getInstance( getAppletContext( ), helpRoot );

		// The static translator must be set before the frame is built, because the EditorFrame
		// constructor hands it to Editor.
		EditorFrame.translator = _translator;

		_editorFrame = new EditorFrame( );
		_editorFrame.setLocale( getLocale( ) );
		_editor = _editorFrame.getEditor( );

	}

	private String retrieveSelectedMap( )
	{
		// The page may answer with the text null, which like a Java null means no map is selected.
		Object result = _js.eval( "document.getCurrentMapName();" );
		if( result == null )
			return null;

		if( result.equals( "null" ) )
			return null;
		else
			return result.toString( );

	}

	public void newMap( )
	{
		if( _editorFrame == null )
		{
			createEditor( );
		}

		_editorFrame.setVisible( true );

		_editor.newMap( );
	}

	public void setMap( String mapName )
	{
		if( _editorFrame == null )
		{
			createEditor( );
		}

		if( mapName != null )
		{
			_oldMap = mapName;
			_editorFrame.setVisible( true );

			_editor.editMap( mapName );
		}
	}

	private void createEditor( )
	{
		try
		{

			URL codebase = getCodeBase( );

			// A codebase without an explicit port uses the protocol default, e.g. 443 for https,
			// and 80 when even that is unknown (-1).
			int port = codebase.getPort( );
			if( port < 0 )
			{
				port = codebase.getDefaultPort( );

				if( port < 0 )
				{
					port = 80;
				}
			}

			Properties props = new Properties( );
			props.setProperty( "webtop.applet", "true" );

			
			props.setProperty( "utility.debug", "0" );
			props.setProperty( "utility.debug.destination", "stderr" );

			props.setProperty( "webtop.editor.host", codebase.getHost( ) );
			props.setProperty( "webtop.editor.port", Integer.toString( port ) );
			props.setProperty( "webtop.editor.user", "" );
			props.setProperty( "webtop.editor.password", "" );

			EditorProps.initProperties( props );

			com.velvedex.wave.editor.Utility.init( true );

			Utility.setAppletDebug( 0 );

			

			initEditor( );

			
		}
		catch( Throwable t )
		{
			// Resetting the frame makes a later setMap or newMap call createEditor again.
			_editorFrame = null;
			initFailed( t );
		}
	}
}
