/*
 * Runs the editor applet end to end against a local WebtopServer. Stub maps and images are copied
 * to a temporary directory, the server starts on a free port, and the applet starts through
 * AppletPage. Its stdin is a pipe the tests write page input to, and its stdout is captured. The
 * server's request log and the applet's "page:" calls both land in that capture, which the tests
 * search. Swing state is polled with waitFor and found with find, and all tests share the one
 * server and applet started before them.
 */
package com.velvedex.wave.applets.editor;

import browser.AppletPage;

import com.sun.net.httpserver.HttpServer;
import com.velvedex.wave.applets.glue.AppletHttpGlue;
import com.velvedex.wave.applets.utils.HelpBroker;
import com.velvedex.wave.applets.utils.TEPHelpBroker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import webtop.WebtopServer;

public class EditorAppletTest
{
	private static HttpServer				_server;
	private static String					_base;
	/**
	 * Temporary copy of the stub data; tests may write into it, as the unreadable image test does.
	 */
	private static File						_data;
	/**
	 * Each line written here reaches the applet as page input, such as a map name.
	 */
	private static PipedOutputStream		_page;
	/**
	 * Collects the server's request log and the applet's page calls together.
	 */
	private static ByteArrayOutputStream	_out	= new ByteArrayOutputStream( );
	private static EditorApplet				_applet;

	@BeforeClass
	public static void startApplet( ) throws Exception
	{
		_data = Files.createTempDirectory( "webtop" ).toFile( );
		for( String dir : new String[] { "maps", "images" } )
		{
			// Copies the stub maps and images directory by directory; listFiles needs both
			// directories to exist under stubs/webtop.
			File[] files = new File( "stubs/webtop", dir ).listFiles( );
			new File( _data, dir ).mkdir( );
			for( int i = 0; i < files.length; i++ )
				Files.copy( files[ i ].toPath( ), new File( new File( _data, dir ), files[ i ].getName( ) ).toPath( ) );
		}
		// Port 0 lets the server pick a free port, which _base then reads back.
		_server = WebtopServer.start( 0, _data );
		_base = "http://127.0.0.1:" + _server.getAddress( ).getPort( ) + "/webtop";
		_page = new PipedOutputStream( );
		// Redirected before the applet starts, so the applet reads the pipe.
		System.setIn( new PipedInputStream( _page ) );
		System.setOut( new PrintStream( _out, true ) );
		// Arguments are the code base, poll=true and the session cookie, which later shows in the
		// server log.
		_applet = new AppletPage( new String[] { _base + "/classes/", "poll=true", "Set-Cookie=JSESSIONID=t1" } ).start( );
		// Start-up is done once the first label in the applet reads "Editor Initialized".
		waitFor( new Callable( )
		{
			public Object call( )
			{
				return Boolean.valueOf( "Editor Initialized".equals( ( ( JLabel )find( _applet, JLabel.class, null ) ).getText( ) ) );
			}
		} );
	}

	@AfterClass
	public static void stopServer( )
	{
		_server.stop( 0 );
	}

	private static void waitFor( Callable condition ) throws Exception
	{
		// Up to 100 tries, 100 ms apart, which is about ten seconds. A timeout fails with the
		// captured output.
		for( int i = 0; i < 100; i++ )
		{
			if( Boolean.TRUE.equals( condition.call( ) ) )
				return;
			Thread.sleep( 100 );
		}
		fail( "timed out; output: " + _out );
	}

	/**
	 * Depth first, returning the first component of the type. When text is given the match is cast
	 * to AbstractButton, so text is only for button types.
	 */
	private static Component find( Container container, Class type, String text )
	{
		Component[] children = container.getComponents( );
		for( int i = 0; i < children.length; i++ )
		{
			if( type.isInstance( children[ i ] ) &&
				( text == null || text.equals( ( ( AbstractButton )children[ i ] ).getText( ) ) ) )
				return children[ i ];
			if( children[ i ] instanceof Container )
			{
				Component found = find( ( Container )children[ i ], type, text );
				if( found != null )
					return found;
			}
		}
		return null;
	}

	/**
	 * The first EditorFrame among all frames in the JVM, or null if none exists.
	 */
	private static EditorFrame editorFrame( )
	{
		Frame[] frames = Frame.getFrames( );
		for( int i = 0; i < frames.length; i++ )
			if( frames[ i ] instanceof EditorFrame )
				return ( EditorFrame )frames[ i ];
		return null;
	}

	/**
	 * Paints the editor off screen at 400x200 with an explicit clip, because the editor passes the
	 * clip bounds on to its icons.
	 */
	private static BufferedImage paintEditor( )
	{
		EditorFrame frame = editorFrame( );
		BufferedImage image = new BufferedImage( 400, 200, BufferedImage.TYPE_INT_RGB );
		Graphics g = image.getGraphics( );
		g.setClip( 0, 0, 400, 200 );
		frame.getEditor( ).paint( g );
		return image;
	}

	@Test
	public void appletStartsInPage( )
	{
		String out = _out.toString( );
		// At start the applet fetches its resource bundle and the user properties, sending the
		// cookie.
		assertTrue( out.contains( "GET /webtop/_tb37b/ResourceBundleLoader" ) );
		assertTrue( out.contains( "GET /webtop/UserProperties OperationType=null ParameterName=null Cookie=JSESSIONID=t1" ) );
		assertTrue( out.contains( "page: document.appletEnabled( true );" ) );
		assertTrue( find( _applet, AbstractButton.class, "HTML" ) != null );
	}

	@Test
	public void selectedMapOpensAndBlankIsNewMap( ) throws Exception
	{
		// The name "Network" opens that map. The wait ends when the frame is shown and both sample
		// pixels are grey.
		_page.write( "Network\n".getBytes( ) );
		_page.flush( );
		waitFor( new Callable( )
		{
			public Object call( )
			{
				BufferedImage image = paintEditor( );
				// the core router's status bar and the web server's filled background, grey for no state
				return Boolean.valueOf( editorFrame( ).isVisible( ) &&
										image.getRGB( 24, 58 ) == Color.gray.getRGB( ) &&
										image.getRGB( 270, 30 ) == Color.gray.getRGB( ) );
			}
		} );
		assertTrue( _out.toString( ).contains( "GET /webtop/images/server.gif" ) );

		// An empty line asks for a new map; with no elements the bar's pixel turns white.
		_page.write( "\n".getBytes( ) );
		_page.flush( );
		waitFor( new Callable( )
		{
			public Object call( )
			{
				return Boolean.valueOf( paintEditor( ).getRGB( 24, 58 ) == Color.white.getRGB( ) );
			}
		} );
	}

	@Test
	public void imageThatCannotBeReadIsLeftOut( ) throws Exception
	{
		// Bytes that are no image are written and then requested directly; nothing may be cached
		// for that name.
		Files.write( new File( _data, "images/bad.gif" ).toPath( ), "not a gif".getBytes( ) );
		editorFrame( ).getEditor( ).imageRequest( "bad.gif" );
		assertNull( editorFrame( ).getEditor( ).getCacheImage( "bad.gif" ) );
	}

	@Test
	public void failedStartStaysShown( ) throws Exception
	{
		// "other" replaces "webtop" in the code base, so the applet cannot load what it needs and
		// shows the failure label, spelled as the code spells it.
		final EditorApplet failed = new AppletPage( new String[] { _base.replace( "webtop", "other" ) + "/classes/", "poll=true" } ).start( );
		try
		{
			Callable shown = new Callable( )
			{
				public Object call( )
				{
					return Boolean.valueOf( "Initilization Failed".equals( ( ( JLabel )find( failed, JLabel.class, null ) ).getText( ) ) );
				}
			};
			waitFor( shown );
			// The pause and an empty task run on the Swing thread let any later label change land
			// before the label is checked again.
			Thread.sleep( 500 );
			SwingUtilities.invokeAndWait( new Thread( ) );
			assertEquals( Boolean.TRUE, shown.call( ) );
		}
		finally
		{
			// Runs whether or not the check passed, building an AppletCommunication around the
			// shared applet again.
			new AppletCommunication( _applet );
		}
	}

	@Test
	public void buttonsTellThePageWhichEditorIsOn( ) throws Exception
	{
		( ( AbstractButton )find( _applet, AbstractButton.class, "HTML" ) ).doClick( );
		// The "HTML" button tells the page appletEnabled(false). The "Java" button must then send
		// true after it, checked by comparing the last positions of the two calls.
		assertTrue( _out.toString( ).contains( "page: document.appletEnabled( false );" ) );
		( ( AbstractButton )find( _applet, AbstractButton.class, "Java" ) ).doClick( );
		String out = _out.toString( );
		assertTrue( out.lastIndexOf( "appletEnabled( true )" ) > out.lastIndexOf( "appletEnabled( false )" ) );
	}

	@Test
	public void closedEditorSizeIsStoredAndReused( ) throws Exception
	{
		// Closing through WINDOW_CLOSING hides the frame and stores its size on the server.
		EditorFrame frame = editorFrame( );
		frame.setSize( 700, 450 );
		frame.dispatchEvent( new WindowEvent( frame, WindowEvent.WINDOW_CLOSING ) );
		assertFalse( frame.isVisible( ) );

		Properties stored = new Properties( );
		// Reads the stored properties back through a fresh glue, and a new EditorFrame then opens
		// 700 wide.
		stored.load( new ByteArrayInputStream( new AppletHttpGlue( _base ).doGet( "UserProperties", null, null ).getData( ) ) );
		assertEquals( "700", stored.getProperty( "map_editor_user_properties_editor_width" ) );
		assertEquals( "450", stored.getProperty( "map_editor_user_properties_editor_height" ) );
		assertEquals( 700, new EditorFrame( ).getWidth( ) );
	}

	@Test
	public void helpShownThroughPage( ) throws Exception
	{
		// The static HelpBroker goes through the page with "show ... in secondary", while
		// TEPHelpBroker calls openHelp.
		HelpBroker.showTopic( "editor.html" );
		assertTrue( _out.toString( ).contains( "page: show " + _base + "/help/editor.html in secondary" ) );

		TEPHelpBroker.getInstance( _applet, _base + "/help/" ).showHelp( "maps.html" );
		assertTrue( _out.toString( ).contains( "page: openHelp( " + _base + "/help/maps.html );" ) );
	}
}
