package cds.utilities;

import java.io.File;

import javax.swing.JTextField;

/**
 * Checks on the paths that the windows' fields hold.
 */
public class UtilitiesAndControle {

	/**
	 * @param t a field holding a path
	 * @return 2 when the path names an existing file, 1 an existing folder, 0 when the field is
	 *         empty or the path does not exist
	 */
	public static int testFileExist(JTextField t) {
		String s = t.getText().trim();
		if (s.length() == 0)
			return 0;
		File f = new File(s);
		if (f.isFile())
			return 2;
		if (f.isDirectory())
			return 1;
		return 0;
	}
}
