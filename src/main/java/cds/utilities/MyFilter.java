package cds.utilities;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter: shows the folders and the files with one of the suffixes.
 */
public class MyFilter extends FileFilter {
	private String[] suffixes;
	private String description;

	public MyFilter(String[] suffixes, String description) {
		this.suffixes = suffixes;
		this.description = description;
	}

	public boolean accept(File f) {
		if (f.isDirectory())
			return true;
		for (String suffix : suffixes)
			if (MappingTools.extensionFileTest(f, suffix))
				return true;
		return false;
	}

	public String getDescription() {
		return description;
	}
}
