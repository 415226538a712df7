/*
 * Checks how smart-page templates are built and turned into URLs. A page must start with MARKER,
 * and its NCO_V tags declare parameters with a type and a default. A template's URL is the page
 * URL plus a query of its values, and setURL reads such a query back. Templates are built by
 * TemplateFactory from page text, by TemplateBox from a directory, and directly from a nova. parts
 * compares URLs without regard to parameter order.
 */
package com.velvedex.wave.template;

import com.velvedex.ncoweb.nova.Nova;

import java.awt.Container;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TemplateTest
{
	static final String MARKER = "<!-- ENABLE:SMARTPAGE -->\n";

	static final String HOST = "<NCO_V type=\"string\" default=\"db1\">host</NCO_V>";

	/**
	 * Three parameters, but only host and port appear in the expected URL; the date parameter is
	 * left out.
	 */
	static final String PAGE = MARKER + "<p>" + HOST
	  + " <NCO_V type=\"integer\" default=\"80\">port</NCO_V></p>\n"
	  + "<NCO_V type=\"date\" default=\"today\">day</NCO_V>\n";

	static final String URL = "http://server/status.html";

	@Rule
	public TemporaryFolder _dir = new TemporaryFolder();



	private static Template load (String page) throws IOException {
		return new TemplateFactory().loadTemplate(new StringReader(page),
		  "status", URL);
	}



	/**
	 * Splits at '?' and '&' into a set, so two URLs match whatever order their parameters are in.
	 */
	private static Set parts (String url) {
		return new HashSet(Arrays.asList(url.split("[?&]")));
	}



	private void write (String name, String text) throws IOException {
		Files.write(_dir.newFile(name).toPath(), text.getBytes("UTF-8"));
	}



	@Test
	public void factoryReadsTheParametersOfASmartPage () throws IOException {
		assertEquals(parts(URL + "?host=db1&port=80"), parts(load(PAGE).getURL()));
		// A parameter with no default appears as "user=" with an empty value.
		assertEquals(parts(URL + "?host=db1&user="), parts(load(MARKER + HOST
		  + " <NCO_V type=\"string\">user</NCO_V>\n").getURL()));
	}



	@Test(expected = IllegalArgumentException.class)
	public void factoryRefusesAPageWithoutTheMarker () throws IOException {
		// A page without the marker is refused with IllegalArgumentException.
		load("<html>\n" + HOST + "\n");
	}



	@Test
	public void urlWithValuesAndBack () throws IOException {
		Template template = load(PAGE);
		// The value is URL-encoded: the space becomes '+' and the '&' becomes "%26". setURL
		// decodes it back to the same URL.
		template.setProperty("host", "db 1&2");
		String url = template.getURL();
		assertEquals(parts(URL + "?host=db+1%262&port=80"), parts(url));

		Template back = load(PAGE);
		back.setURL(url);
		assertEquals(url, back.getURL());
	}



	@Test
	public void boxListsTheSmartPagesOfItsDirectory () throws IOException {
		write("status.html", PAGE);
		write("plain.html", "<html>\n" + HOST + "\n");
		write("notes.txt", PAGE);
		// TemplateBox reads the directory from this system property. Only the .html page with the
		// marker is listed, under the "$(SERVER)/Template/" prefix.
		System.setProperty("template.directory", _dir.getRoot().getPath());

		TemplateGroup group = TemplateBox.getInstance().getTemplates();
		assertEquals(parts("$(SERVER)/Template/status.html?host=db1&port=80"),
		  parts(group.getTemplate("status").getURL()));
		assertNull(group.getTemplate("plain"));
		assertNull(group.getTemplate("notes"));
	}



	@Test
	public void templateFromANova () {
		// Each parameter is a child nova; the one string parameter gives a query of just host.
		Nova config = new Nova("template");
		config.setProperty("name", "status");
		config.setProperty("url", URL);
		Nova param = new Nova("parameter");
		param.setProperty("type", "string");
		param.setProperty("name", "host");
		param.setProperty("default", "db1");
		config.addNova(param);

		Template template = new Template(config);
		assertEquals("status", template.getName());
		assertEquals(URL + "?host=db1", template.getURL());
	}



	@Test
	public void editorEditsSetTheValue () throws IOException {
		Template template = load(MARKER + HOST + "\n");
		Container panel = (Container) template.getCustomEditor();
		// Component 1 of the editor panel is the host field. A change to its text shows in the URL
		// at once, without any further call.
		JTextField field = (JTextField) panel.getComponent(1);
		assertEquals("db1", field.getText());

		field.setText("db 2");
		assertEquals(URL + "?host=db+2", template.getURL());
	}

}
