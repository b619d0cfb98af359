package cds;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import nom.tam.fits.BasicHDU;
import nom.tam.fits.Fits;
import nom.tam.fits.Header;

/**
 * Input files for the tests: FITS files written with nom-tam-fits, mapping and utype files.
 */
public final class Fixtures {

	/** Names the keywords of fits(): a spatial axis, a generic axis, and a keyword it lacks. */
	public static final String MAP = "AXNAME+SpatialAxis.AxisName\n"
			+ "CUNIT1+SpatialAxis.unit\n"
			+ "CRVAL+SpatialAxis.coverage.location.coord\n"
			+ "NOSUCHKW+SpatialAxis.ucd\n"
			+ "GAXNAME+CharacterisationAxis.AxisName\n"
			+ "GUNIT+CharacterisationAxis.unit\n";

	private Fixtures() {
	}

	public static File fits(File f) throws Exception {
		BasicHDU<?> hdu = Fits.makeHDU(new float[2][2]);
		Header h = hdu.getHeader();
		h.addValue("AXNAME", "spatial", "");
		h.addValue("CUNIT1", "deg", "");
		h.addValue("CRVAL", "10.5 20.25", "");
		h.insertComment("no value");
		h.addValue("GAXNAME", "generic", "");
		h.addValue("GUNIT", "m", "");
		Fits fits = new Fits();
		fits.addHDU(hdu);
		fits.write(f);
		fits.close();
		return f;
	}

	public static File write(File f, String text) throws IOException {
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	public static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}
}
