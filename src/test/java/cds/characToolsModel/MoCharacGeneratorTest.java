/*
 * Checks MoCharacGenerator's FITS header readers against fixture files in a temporary folder,
 * where null means a missing or non-FITS file. It also checks the value formatter and the
 * splitter, which prints to standard output.
 */
package cds.characToolsModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import cds.Fixtures;

public class MoCharacGeneratorTest {

	/**
	 * A fresh folder for each test is deleted afterwards, so the fixed file names never clash.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readFitsReturnsTheCardsWithNoValue() throws Exception {
		Vector<String> cards = MoCharacGenerator.readFits(Fixtures.fits(tmp.newFile("a.fits")));
		assertEquals(2, cards.size());
		// Only the keyword without a value is returned, together with the closing END card.
		assertTrue(cards.get(0).matches("COMMENT +no value +"));
		assertTrue(cards.get(1).startsWith("END"));
	}

	@Test
	public void fitsKeyWordsGivesEveryCardImage() throws Exception {
		String[] cards = MoCharacGenerator.fitsKeyWords(Fixtures.fits(tmp.newFile("a.fits")));
		assertTrue(cards[0].startsWith("SIMPLE  =                    T"));
		assertTrue(cards[cards.length - 1].startsWith("END"));
		// Each card image is a full 80-character record, padding included.
		assertEquals(80, cards[1].length());
	}

	@Test
	public void fitsKeyWordsOfAFileThatIsNoFitsIsNull() throws Exception {
		assertNull(MoCharacGenerator.fitsKeyWords(new File(tmp.getRoot(), "none.fits")));
		assertNull(MoCharacGenerator.fitsKeyWords(Fixtures.write(tmp.newFile("text.fits"), "no FITS header")));
	}

	@Test
	public void interpretFitsValueNullWritesTuples() {
		assertEquals("(10.5,20.25)", MoCharacGenerator.interpretFitsValueNull(" 10.5  20.25 "));
		// A sign after a digit starts a second number, so 3-7 becomes (3,-7). A leading sign, or
		// one after E as in 1.5E-3, stays inside one number.
		assertEquals("(3,-7)", MoCharacGenerator.interpretFitsValueNull("3-7"));
		assertEquals("-5", MoCharacGenerator.interpretFitsValueNull("-5"));
		assertEquals("(1,2)", MoCharacGenerator.interpretFitsValueNull("1+2"));
		assertEquals("+3", MoCharacGenerator.interpretFitsValueNull("+3"));
		assertEquals("deg", MoCharacGenerator.interpretFitsValueNull("deg"));
		assertEquals("1.5E-3", MoCharacGenerator.interpretFitsValueNull("1.5E-3"));
		assertEquals("2.5E+3", MoCharacGenerator.interpretFitsValueNull("2.5E+3"));
	}

	@Test
	public void spliterPrintsTheNonEmptyParts() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Standard output is captured here and restored in finally, so later tests print normally
		// again.
		System.setOut(new PrintStream(buf, true));
		try {
			MoCharacGenerator.spliter(" a,,b ", ",");
		} finally {
			System.setOut(out);
		}
		// Empty pieces still count, so b is number 3. Dropping carriage returns keeps the check
		// valid where lines end with \r\n.
		assertEquals("1 a\n3 b\n", buf.toString().replace("\r", ""));
	}
}
