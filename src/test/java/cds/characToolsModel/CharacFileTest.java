/*
 * Exercises CharacFile's conversions from FITS to utype, utype to XML and FITS to XML, both one
 * file at a time and a whole folder at a time, by reading the outputs back as text. setUp writes
 * the mapping file and two FITS files into an obs folder, and points the default utype and XML
 * folders into the temporary folder. Calls given no output path therefore write under it. XML is
 * checked by splitting it at each axis element and looking for fragments, often after stripping
 * all whitespace, so pretty-printing does not matter.
 */
package cds.characToolsModel;

import static cds.Fixtures.read;
import static cds.Fixtures.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import cds.Fixtures;

public class CharacFileTest {

	/** Two axes; the fields that need a resolution or a sampling element come first. */
	static final String UTYPES = "%CharacterisationAxis 1\n"
			+ "%SpatialAxis.AxisName spatial\n"
			+ "%SpatialAxis.unit deg\n"
			+ "%SpatialAxis.ucd pos.eq\n"
			+ "%SpatialAxis.resolution.resolutionRefVal.Resolution2.C1 0.01\n"
			+ "%SpatialAxis.resolution.resolutionRefVal.Resolution2.C2 0.02\n"
			+ "%SpatialAxis.accuracy.statError.ErrorRefVal.ErrorRefValue 0.5\n"
			+ "%SpatialAxis.accuracy.statError.ErrorRefVal.Error2.C1 0.1\n"
			+ "%SpatialAxis.accuracy.statError.ErrorRefVal.Error2.C2 0.2\n"
			+ "%SpatialAxis.coverage.location.coord (10.5,20.25)\n"
			+ "%SpatialAxis.coverage.bounds.limits.CoordScalarInterval.LoLimit 10\n"
			+ "%SpatialAxis.coverage.bounds.limits.CoordScalarInterval.HiLimit 11\n"
			+ "%SpatialAxis.samplingPrecision.samplingPrecisionRefVal.samplingPeriod 0.3\n"
			+ "\n"
			+ "%CharacterisationAxis 2\n"
			+ "%SpectralAxis.AxisName spectral\n"
			+ "%SpectralAxis.samplingPrecision.samplingPrecisionRefVal.samplingPeriod2.C1 4\n"
			+ "%SpectralAxis.samplingPrecision.samplingPrecisionRefVal.samplingPeriod2.C2 5\n"
			+ "%SpectralAxis.accuracy.statError.ErrorRefVal.Error2.C2 7\n"
			+ "%SpectralAxis.accuracy.statError.ErrorRefVal.Error2.C1 6\n"
			+ "%SpectralAxis.resolution.resolutionBounds.resolutionLimits1.LoLimit 1\n"
			+ "%SpectralAxis.resolution.resolutionBounds.resolutionLimits1.HiLimit 2\n"
			+ "\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * JUnit builds a new test instance for each test, so default folders set in setUp never carry
	 * over from one test to the next.
	 */
	private final CharacFile cf = new CharacFile();
	private File map;
	private File fitsDir;

	@Before
	public void setUp() throws Exception {
		map = write(tmp.newFile("obs.map"), Fixtures.MAP);
		fitsDir = tmp.newFolder("obs");
		Fixtures.fits(new File(fitsDir, "one.fits"));
		Fixtures.fits(new File(fitsDir, "two.fits"));
		// The default folders are only named here, not created, so the tests that write into them
		// also show that the calls make them.
		cf.setDfltUtypeFolder(new File(tmp.getRoot(), "uty"));
		cf.setDfltXmlFolder(new File(tmp.getRoot(), "xml"));
	}

	private File fits() {
		return new File(fitsDir, "one.fits");
	}

	/** The text of each axis of a characterisation XML file. */
	private static String[] axes(File xml) throws Exception {
		// parts[0] is the text before the first axis and is dropped; each later part runs to the
		// next axis. For example, a file with two axes splits into three parts, which gives two
		// axes.
		String[] parts = read(xml).split("<char:characterisationAxis>");
		return Arrays.copyOfRange(parts, 1, parts.length);
	}

	private static void assertFitsAxes(File xml) throws Exception {
		String[] axes = axes(xml);
		// Of the six map lines, NOSUCHKW is missing from the header, so there are two axes:
		// spatial from AXNAME, CUNIT1 and CRVAL, and generic from GAXNAME and GUNIT.
		assertEquals(2, axes.length);
		assertTrue(axes[0].contains("<char:axisName>spatial</char:axisName>"));
		assertTrue(axes[0].contains("<char:unit>deg</char:unit>"));
		// The header value "10.5 20.25" becomes a two-component coordinate, which is written to
		// the utype file as (10.5,20.25).
		assertTrue(axes[0].contains("<stc:C1>10.5</stc:C1>"));
		assertTrue(axes[0].contains("<stc:C2>20.25</stc:C2>"));
		assertTrue(axes[1].contains("<char:axisName>generic</char:axisName>"));
		assertTrue(axes[1].contains("<char:unit>m</char:unit>"));
	}

	private static void assertSortedNames(File dir, String... names) {
		// File.list gives no defined order, so the names are sorted before comparison.
		String[] found = dir.list();
		Arrays.sort(found);
		assertEquals(Arrays.asList(names), Arrays.asList(found));
	}

	@Test
	public void createUtypeFileWritesSpecificThenGenericAxes() throws Exception {
		File uty = cf.createUtypeFile(tmp.newFile("one.uty"), fits(), map);
		String text = read(uty);
		// The spatial axis is numbered 1 and comes before the generic axis 2, and a blank line
		// separates the two axes.
		assertTrue(text.startsWith("%CharacterisationAxis 1\n%SpatialAxis.AxisName spatial\n"));
		assertTrue(text.contains("%SpatialAxis.unit deg\n"));
		assertTrue(text.contains("%SpatialAxis.coverage.location.coord (10.5,20.25)\n"));
		assertTrue(text.contains("\n\n%CharacterisationAxis 2\n%CharacterisationAxis.AxisName generic\n"));
		assertTrue(text.contains("%CharacterisationAxis.unit m\n"));
		// NOSUCHKW is not in the header
		assertFalse(text.contains("ucd"));
	}

	@Test
	public void createUtypeFileSkipsALoneKeywordAndGivesACardWithNoValueAsIncorrect() throws Exception {
		// COMMENT maps to the card that the fixture inserts with insertComment, which has no value
		// and is written as Incorrect. The line with a third field must leave the unit written
		// from the earlier CUNIT1 line.
		write(map, Fixtures.MAP + "COMMENT+SpatialAxis.ucd\nCUNIT1+SpatialAxis.unit+LONE\n");
		String text = read(cf.createUtypeFile(tmp.newFile("one.uty"), fits(), map));
		assertTrue(text.contains("%SpatialAxis.ucd Incorrect\n"));
		assertTrue(text.contains("%SpatialAxis.unit deg\n"));
	}

	@Test
	public void createUtypeFileWritesIntoTheDefaultFolderAtItsPath() {
		File uty = cf.createUtypeFile(fits(), map);
		// Given no output path, the file takes the FITS file's name with .uty and goes into the
		// default utype folder, which did not exist before.
		assertEquals(new File(tmp.getRoot(), "uty/one.uty"), uty);
		assertTrue(uty.isFile());
	}

	@Test
	public void missingMappingFileGivesNoAxis() throws Exception {
		// A missing mapping file writes no utype file. Converting that missing file still gives an
		// XML document with a characterisation element and no axis.
		File uty = cf.createUtypeFile(new File(tmp.getRoot(), "one.uty"), fits(), new File(tmp.getRoot(), "none.map"));
		assertFalse(uty.exists());
		File xml = cf.generateXMLcharacFmUtype(new File(tmp.getRoot(), "one.xml"), uty);
		assertTrue(read(xml).contains("characterisation"));
		assertEquals(0, axes(xml).length);
	}

	@Test
	public void createUtypeDirectoryWritesOneUtypeFileAFitsFile() {
		File dir = cf.createUtypeDirectory(fitsDir, map);
		// The output folder sits beside the FITS folder and carries its name plus Utypes, so obs
		// gives obsUtypes.
		assertEquals(new File(tmp.getRoot(), "obsUtypes"), dir);
		assertSortedNames(dir, "one.uty", "two.uty");
	}

	@Test
	public void generateXMLcharacFmFitsWritesOnFirstCallIntoANewFolder() throws Exception {
		// The parent folder "new" does not exist yet, and the call creates it.
		File xml = new File(tmp.getRoot(), "new/one.xml");
		assertEquals(xml, cf.generateXMLcharacFmFits(xml, fits(), map));
		assertFitsAxes(xml);
	}

	@Test
	public void generateXMLcharacFmFitsWritesIntoTheDefaultFolderAtItsPath() throws Exception {
		File xml = cf.generateXMLcharacFmFits(fits(), map);
		assertEquals(new File(tmp.getRoot(), "xml/one.xml"), xml);
		assertFitsAxes(xml);
	}

	@Test
	public void createXmlDirectoryFmFitsWritesOneXmlAFitsFile() throws Exception {
		File dir = cf.createXmlDirectoryFmFits(fitsDir, map);
		// The XML folder is the FITS folder's name plus Xml, so obs gives obsXml; two.xml is
		// checked so that an axis from more than the first file is verified.
		assertEquals(new File(tmp.getRoot(), "obsXml"), dir);
		assertSortedNames(dir, "one.xml", "two.xml");
		assertFitsAxes(new File(dir, "two.xml"));
	}

	@Test
	public void generateXMLcharacFmUtypeKeepsEveryAxisAndPairsComponentsWithinOne() throws Exception {
		File xml = cf.generateXMLcharacFmUtype(write(tmp.newFile("a.uty"), UTYPES));
		assertEquals(new File(tmp.getRoot(), "xml/a.xml"), xml);
		String[] axes = axes(xml);
		assertEquals(2, axes.length);
		// With whitespace removed, the xsi:type attribute runs into the element name, which is why
		// the expected fragments read "<char:Errorxsi:type=...".
		String spatial = axes[0].replaceAll("\\s+", "");
		assertTrue(spatial.contains("<char:ucd>pos.eq</char:ucd><char:unit>deg</char:unit>"));
		// ErrorRefValue, a single number, becomes a double1Type; the Error2 C1 and C2 lines are
		// joined into one size2Type.
		assertTrue(spatial.contains("<char:Errorxsi:type=\"stc:double1Type\">0.5</char:Error>"));
		assertTrue(spatial.contains("<char:Error2xsi:type=\"stc:size2Type\"><stc:C1>0.1</stc:C1><stc:C2>0.2</stc:C2></char:Error2>"));
		// The coordinate (10.5,20.25) has two components, so it becomes a Position2D.
		assertTrue(spatial.contains("<stc:Position2D><stc:Value2><stc:C1>10.5</stc:C1><stc:C2>20.25</stc:C2>"));
		// The limits 10 and 11 are parsed as doubles, so they print as 10.0 and 11.0.
		assertTrue(spatial.contains("<char:CoordScalarInterval><stc:LoLimit>10.0</stc:LoLimit><stc:HiLimit>11.0</stc:HiLimit>"));
		assertTrue(spatial.contains("<stc:Resolution2xsi:type=\"stc:size2Type\"><stc:C1>0.01</stc:C1><stc:C2>0.02</stc:C2>"));
		// samplingPeriod 0.3 is written as a single-valued PixSize.
		assertTrue(spatial.contains("<stc:PixSizexsi:type=\"stc:double1Type\">0.3</stc:PixSize>"));
		String spectral = axes[1].replaceAll("\\s+", "");
		assertTrue(spectral.contains("<char:axisName>spectral</char:axisName>"));
		// UTYPES gives C2 before C1 on this axis, yet the output still has C1 6.0 before C2 7.0.
		assertTrue(spectral.contains("<stc:C1>6.0</stc:C1><stc:C2>7.0</stc:C2></char:Error2>"));
		assertTrue(spectral.contains("<stc:PixSize2xsi:type=\"stc:size2Type\"><stc:C1>4.0</stc:C1><stc:C2>5.0</stc:C2>"));
		assertTrue(spectral.contains("<char:resolutionLimits><stc:LoLimit>1.0</stc:LoLimit><stc:HiLimit>2.0</stc:HiLimit>"));
	}

	@Test
	public void generateXMLcharacFmUtypeCreatesMissingElementsAndReadsToTheEnd() throws Exception {
		File xml = cf.generateXMLcharacFmUtype(write(tmp.newFile("b.uty"), "%CharacterisationAxis 1\n"
				+ "%TimeAxis.AxisName time\n"
				+ "%TimeAxis.samplingPrecision.samplingPrecisionRefVal.samplingPeriod x\n"
				+ "%TimeAxis.resolution.resolutionRefVal.Resolution3.C1 1\n"
				+ "%TimeAxis.resolution.resolutionRefVal.Resolution3.C2 2\n"
				+ "%TimeAxis.resolution.resolutionRefVal.Resolution3.C3 3\n\n"
				+ "%CharacterisationAxis 2\n"
				+ "%SpectralAxis.AxisName spectral\n"
				+ "%SpectralAxis.samplingPrecision.samplingPrecisionBounds.samplingPeriodLimits1.LoLimit 1\n"
				+ "%SpectralAxis.samplingPrecision.samplingPrecisionBounds.samplingPeriodLimits1.HiLimit 2\n\n"
				+ "%CharacterisationAxis 3\n"
				+ "%SpatialAxis.AxisName spatial\n"
				+ "%SpatialAxis.samplingPrecision.samplingPrecisionRefVal.samplingPeriod3.C1 4\n"
				+ "%SpatialAxis.samplingPrecision.samplingPrecisionRefVal.samplingPeriod3.C2 5\n"
				+ "%SpatialAxis.samplingPrecision.samplingPrecisionRefVal.samplingPeriod3.C3 6\n"
				+ "%SpatialAxis.unit deg\n"));
		String[] axes = axes(xml);
		// One axis for each CharacterisationAxis header, three in all, even though the first axis
		// holds an unreadable value.
		assertEquals(3, axes.length);
		// a sampling period that is no number leaves the rest of the file read
		assertTrue(axes[0].replaceAll("\\s+", "").contains("<stc:Resolution3xsi:type=\"stc:size3Type\"><stc:C1>1.0</stc:C1><stc:C2>2.0</stc:C2><stc:C3>3.0</stc:C3>"));
		// A samplingPrecisionBounds pair becomes samplingPeriodLimits.
		assertTrue(axes[1].replaceAll("\\s+", "").contains("<char:samplingPeriodLimits><stc:LoLimit>1.0</stc:LoLimit><stc:HiLimit>2.0</stc:HiLimit>"));
		String spatial = axes[2].replaceAll("\\s+", "");
		// Three samplingPeriod3 components become a size3Type PixSize3.
		assertTrue(spatial.contains("<stc:PixSize3xsi:type=\"stc:size3Type\"><stc:C1>4.0</stc:C1><stc:C2>5.0</stc:C2><stc:C3>6.0</stc:C3>"));
		// the last field, with no blank line after it
		assertTrue(spatial.contains("<char:unit>deg</char:unit>"));
	}

	@Test
	public void directoriesOfARelativeNameThatIsNoFolderConvertNothing() {
		File none = new File("noSuchFitsFolder");
		// A relative, nonexistent FITS folder still gives absolute output paths beside it in the
		// working directory.
		assertEquals(new File("noSuchFitsFolderUtypes").getAbsoluteFile(), cf.createUtypeDirectory(none, map));
		File xml = cf.createXmlDirectoryFmFits(none, map);
		assertEquals(new File("noSuchFitsFolderXml").getAbsoluteFile(), xml);
		// No XML folder is made for a folder that does not exist; the utype-to-XML conversion
		// likewise returns a path that does not exist.
		assertFalse(xml.exists());
		assertFalse(cf.createXmlDirectoryFmUtypes(none).exists());
	}

	@Test
	public void createXmlDirectoryFmUtypesWritesOneXmlAUtypeFile() throws Exception {
		// Xml is appended to the whole folder name, so obsUtypes gives obsUtypesXml.
		File utypes = tmp.newFolder("obsUtypes");
		write(new File(utypes, "a.uty"), UTYPES);
		write(new File(utypes, "b.uty"), UTYPES);
		File dir = cf.createXmlDirectoryFmUtypes(utypes);
		assertEquals(new File(tmp.getRoot(), "obsUtypesXml"), dir);
		assertSortedNames(dir, "a.xml", "b.xml");
		// b.xml keeps both axes of UTYPES.
		assertEquals(2, axes(new File(dir, "b.xml")).length);
	}
}
