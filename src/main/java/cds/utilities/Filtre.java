package cds.utilities;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Keeps the file names that end with the given ending, such as ".fits".
 */
public class Filtre implements FilenameFilter {
	private String ending;

	public Filtre(String ending) {
		this.ending = ending;
	}

	public boolean accept(File dir, String name) {
		return name.endsWith(ending);
	}
}
