/*
 * Drives WinGenFmFits and WinGenFmDirFits from the test thread by clicking their buttons on the
 * Swing event thread and answering the option-pane dialogs they open, then checks the fields, the
 * dialog messages and the files written. setUp writes a mapping file and a small FITS file into a
 * fresh temporary folder for each test. Every test builds one window and stores it in win so that
 * tearDown disposes it. press is for buttons that open no dialog; pressAndAnswer is for buttons
 * that do, and returns the text shown.
 */
package cds.characTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import cds.Fixtures;

/**
 * Drives both windows through their buttons; needs a display (xvfb-run on a machine with none).
 */
public class WindowsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Every test must set this, since tearDown calls dispose on it unconditionally; left null,
	 * tearDown throws NullPointerException.
	 */
	private WinCharacTools win;
	private File map;
	private File fits;

	@Before
	public void setUp() throws Exception {
		map = Fixtures.write(tmp.newFile("obs.map"), Fixtures.MAP);
		fits = Fixtures.fits(tmp.newFile("windowsTest.fits"));
	}

	@After
	public void tearDown() {
		win.dispose();
	}

	/**
	 * invokeAndWait returns only after doClick and its listener have run on the event thread, so
	 * the click's effect is visible when press returns.
	 */
	private static void press(JButton b) throws Exception {
		SwingUtilities.invokeAndWait(b::doClick);
	}

	/** Presses a button that opens a dialog, answers the dialog and returns its message. */
	private static String pressAndAnswer(JButton b, Object answer) throws Exception {
		// invokeLater, not invokeAndWait: a modal dialog opened by the listener would keep
		// invokeAndWait from returning until the dialog closed, hanging the test thread.
		SwingUtilities.invokeLater(b::doClick);
		// Polls for the dialog up to 200 times, 50 ms apart, about 10 seconds, before failing with
		// "no dialog".
		for (int i = 0; i < 200; ++i) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					// Relies on a JOptionPane dialog holding the pane as the first component of
					// its content pane.
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					// Setting the pane's value closes the dialog and becomes the answer the
					// listener reads: an option label such as "Open it", or 0 for a plain message
					// dialog.
					SwingUtilities.invokeAndWait(() -> pane.setValue(answer));
					// An empty task pushed through the event queue, so the listener has finished
					// acting on the answer before the message is returned.
					SwingUtilities.invokeAndWait(() -> { });
					return String.valueOf(pane.getMessage());
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog");
	}

	@Test
	public void genFmFitsWritesTheXmlNamedAfterTheFitsFileIntoDefaultXml() throws Exception {
		WinGenFmFits w = new WinGenFmFits("Generate XML from fits");
		win = w;
		w.getTFits().setText(fits.getPath());
		w.getTMfile().setText(map.getPath());
		// The value button fills the XML name from the FITS file name, windowsTest.fits giving
		// windowsTest.xml; the default button fills the folder with the absolute dtXml directory.
		press(w.bDValue_6);
		press(w.bDflt_8);
		assertEquals("windowsTest.xml", w.getTXml().getText());
		File xml = new File(WinCharacTools.dtXml, "windowsTest.xml").getAbsoluteFile();
		assertEquals(xml.getParent(), w.getTXmlFr().getText());
		// Removes output left by an earlier run, so the file read below is the one this click
		// writes.
		xml.delete();
		// "Do Nothing" answers the success dialog without opening the file.
		assertTrue(pressAndAnswer(w.bGenerate, "Do Nothing").contains("generated successfully"));
		assertTrue(Fixtures.read(xml).contains("<char:axisName>generic</char:axisName>"));
		press(w.bClear);
		assertEquals("", w.getTFits().getText() + w.getTMfile().getText() + w.getTXml().getText() + w.getTXmlFr().getText());
	}

	@Test
	public void genFmFitsOpensTheXmlWithStartOnAnyWindows() throws Exception {
		WinGenFmFits w = new WinGenFmFits("Generate XML from fits");
		win = w;
		w.getTFits().setText(fits.getPath());
		w.getTMfile().setText(map.getPath());
		// The folder name holds a space; the expected command carries the path as is after the
		// empty title argument.
		w.getTXmlFr().setText(tmp.newFolder("out dir").getPath());
		PrintStream out = System.out;
		String os = System.getProperty("os.name");
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// The launched command is printed to System.out, which is captured here so the test can
		// match it.
		System.setOut(new PrintStream(buf, true));
		// The process launcher reads os.name once, when it is loaded.
		Class.forName("java.lang.ProcessImpl");
		// Makes the window pick the Windows start command; the finally block restores both os.name
		// and System.out even if the click fails.
		System.setProperty("os.name", "Windows 10");
		try {
			pressAndAnswer(w.bGenerate, "Open it");
		} finally {
			System.setProperty("os.name", os);
			System.setOut(out);
		}
		File xml = new File(tmp.getRoot(), "out dir/windowsTest.xml");
		assertTrue(buf.toString().contains("cmd /c start \"\" " + xml.getPath()));
	}

	@Test
	public void genFmFitsShowsAnErrorForEachWrongInput() throws Exception {
		WinGenFmFits w = new WinGenFmFits("Generate XML from fits");
		win = w;
		// With every field empty, Generate and the value button each show their own error.
		assertEquals("The fits or the mapping file is invalide or empty", pressAndAnswer(w.bGenerate, 0));
		assertEquals("You must choose a FITS file ", pressAndAnswer(w.bDValue_6, 0));
		w.getTFits().setText(fits.getPath());
		// obs.txt exists but lacks the .map extension, so only the extension check rejects it.
		w.getTMfile().setText(tmp.newFile("obs.txt").getPath());
		assertTrue(pressAndAnswer(w.bGenerate, 0).endsWith("is not a valide mapping file"));
		w.getTMfile().setText(map.getPath());
		// An existing file given as the output folder fails the directory check.
		w.getTXmlFr().setText(map.getPath());
		assertTrue(pressAndAnswer(w.bGenerate, 0).endsWith("is not a valide directory"));
	}

	@Test
	public void genFmDirFitsWritesOneXmlAFitsFileOfTheFolder() throws Exception {
		WinGenFmDirFits w = new WinGenFmDirFits("Generate XML Directory  from fits");
		win = w;
		File dir = tmp.newFolder("fits");
		Fixtures.fits(new File(dir, "one.fits"));
		Fixtures.fits(new File(dir, "two.fits"));
		File out = tmp.newFolder("out");
		w.getTFits().setText(dir.getPath());
		w.getTMfile().setText(map.getPath());
		w.getTXmlFr().setText(out.getPath());
		// Two FITS files in the folder give two XML files named after them in the chosen output
		// folder.
		assertTrue(pressAndAnswer(w.bGenerate, 0).endsWith("have been generated in\n" + out.getPath()));
		String[] names = out.list();
		Arrays.sort(names);
		assertEquals(Arrays.asList("one.xml", "two.xml"), Arrays.asList(names));
	}

	@Test
	public void genFmDirFitsShowsAnErrorForEachWrongInput() throws Exception {
		WinGenFmDirFits w = new WinGenFmDirFits("Generate XML Directory  from fits");
		win = w;
		// A FITS file in the folder field makes testFileExist return 2 rather than 1, so the first
		// check fails.
		w.getTFits().setText(fits.getPath());
		w.getTMfile().setText(map.getPath());
		assertEquals("The fits directory or the mapping file is invalide or empty", pressAndAnswer(w.bGenerate, 0));
		// The temporary root is an existing folder, so this time only the mapping file's extension
		// fails.
		w.getTFits().setText(tmp.getRoot().getPath());
		w.getTMfile().setText(tmp.newFile("obs.txt").getPath());
		assertTrue(pressAndAnswer(w.bGenerate, 0).endsWith("is not a valide mapping file"));
		w.getTMfile().setText(map.getPath());
		w.getTXmlFr().setText(map.getPath());
		assertTrue(pressAndAnswer(w.bGenerate, 0).endsWith("is not a valide directory"));
		// Clearing and then pressing the default button fills the field with the absolute dtXml
		// path.
		press(w.bXmlfrClr_9);
		press(w.bDflt_8);
		assertEquals(new File(WinCharacTools.dtXml).getAbsolutePath(), w.getTXmlFr().getText());
	}
}
