/*
 * Hosts an Editor in a top-level window titled with the product name and passes on the static
 * translator the applet sets beforehand. The window size comes from per-user properties read
 * through the server's UserGlue and is clamped to fixed bounds. doEditorClose writes the current
 * size back, hides the window and clears the edited map. Closing the window from its frame calls
 * the editor's doExit.
 */
package com.velvedex.wave.applets.editor;

import com.velvedex.ncw.applet.utility.ClientLogger;
import com.velvedex.ncw.i18n.NCWTranslator;
import com.velvedex.wave.editor.ContainingFrame;
import com.velvedex.wave.editor.Editor;
import com.velvedex.wave.editor.StandardCommunication;
import com.velvedex.wave.editor.glue.UserGlue;
import com.velvedex.wave.identity.Identity;
import com.velvedex.wave.uicomponents.CenterParc;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class EditorFrame extends JFrame implements ContainingFrame
{
	Editor 							_editor;
	Locale 							locale = Locale.getDefault( );
	
	/**
	 * Static, so it must be assigned before a frame is constructed; the constructor copies it to
	 * Editor.translator.
	 */
	protected static NCWTranslator 	translator = null;

	public EditorFrame( )
	{
		super( Identity.getProduct( ) + " Editor" );
		getContentPane( ).setLayout( new BorderLayout( ) );
		
		try
		{
			URL url = getClass( ).getResource( "smalllogo.gif" );
			if( url != null )
			{
				ImageIcon image = new ImageIcon( url );

				setIconImage( image.getImage( ) );
			}
		}
		catch( Exception e )
		{
			ClientLogger.log( ClientLogger.ERROR, "EditorFrame.failed to set icon" );
		}

		Editor.translator = translator;
		_editor = new Editor( this );
		// Applies the field's initial value, the JVM default locale; a later setLocale changes
		// only the field.
		_editor.setLocale( locale );

		final Editor e = _editor;
		addWindowListener( new WindowAdapter( )
		{
			public void windowClosing( WindowEvent we )
			{

				

				e.doExit( );
			}
		} );

		getContentPane( ).add( _editor, BorderLayout.CENTER );
		
		// Needs the server communication to be registered already, since getServer is reached
		// statically here.
		UserGlue userGlue = StandardCommunication.getServer( ).getUserGlue( );

		int width = userGlue.getIntegerProperty( "map_editor_user_properties_editor_width", 600 );
		int height = userGlue.getIntegerProperty( "map_editor_user_properties_editor_height", 500 );
		// Stored sizes above 1600 wide or 1200 high fall back to 600 or 400, and anything under
		// 100 is raised to 100. For example, a stored 2000 by 50 gives 600 by 100.
		width = ( width > 1600 ) ? 600 : width;
		height = ( height > 1200 ) ? 400 : height;
		
		
		

		final int MIN_SIZE = 100;
		width = ( width < MIN_SIZE ) ? MIN_SIZE : width;
		height = ( height < MIN_SIZE ) ? MIN_SIZE : height;

		setSize( width, height );
		CenterParc.centerOnScreen( this );
	}

	public Editor getEditor( )
	{
		return _editor;
	}

	public void doEditorClose( )
	{
		
		UserGlue userGlue = StandardCommunication.getServer( ).getUserGlue( );
		Rectangle bounds = getBounds( );

		
		// These keys match those read in the constructor, so the next frame opens at this size,
		// subject to the same clamping.
		userGlue.setUserProperty( "map_editor_user_properties_editor_width", new Integer( ( int )bounds.getWidth( ) ), true );
		userGlue.setUserProperty( "map_editor_user_properties_editor_height", new Integer( ( int )bounds.getHeight( ) ), true );

		setVisible( false );
		_editor.editMap( null );
	}

	public void setLocale( Locale locale )
	{
		this.locale = locale;
	}

	
}
