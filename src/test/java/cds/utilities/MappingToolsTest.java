/*
 * Checks MappingTools' file-name helpers: the extension test, extension replacement, and
 * renameOldFile, which moves a file aside under a time-stamped name.
 */
package cds.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MappingToolsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void extensionFileTestNeedsTheDot() {
		// Case, and spaces around the name and the extension, are ignored.
		assertTrue(MappingTools.extensionFileTest(new File("a.MAP "), " map"));
		// A name with no dot has no extension, and only the text after the last dot counts.
		assertFalse(MappingTools.extensionFileTest(new File("map"), "map"));
		assertFalse(MappingTools.extensionFileTest(new File("a.map.txt"), "map"));
	}

	@Test
	public void changeFileExtensionReplacesOnlyTheLast() {
		assertEquals("map.tar.txt", MappingTools.ChangeFileExtension("map.tar.gz", "txt"));
		assertEquals("name.txt", MappingTools.ChangeFileExtension("name", "txt"));
	}

	@Test
	public void renameOldFileStampsDayAndMonthFromOne() throws Exception {
		File old = tmp.newFile("map.xml");
		Calendar now = Calendar.getInstance();
		new MappingTools().renameOldFile(old);
		assertFalse(old.exists());
		String[] names = tmp.getRoot().list();
		assertEquals(1, names.length);
		// Calendar months count from zero, hence the added one. The stamp is the day, then the
		// month, then six more digits.
		String stamp = String.format("%02d%02d", now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1);
		assertTrue(names[0], names[0].matches("map_" + stamp + "\\d{6}\\.xml"));
	}

	@Test
	public void renameOldFileTakesABareNameInTheWorkingFolder() throws Exception {
		File old = new File("renameOldFileTest.map");
		old.createNewFile();
		try {
			new MappingTools().renameOldFile(old);
			assertFalse(old.exists());
		} finally {
			// Removes the original file and any renamed copy, which lands in the working folder
			// because the file has no parent.
			old.delete();
			for (File f : new File(".").listFiles((d, n) -> n.startsWith("renameOldFileTest_")))
				f.delete();
		}
	}
}
