/*
 * Holds a log file given to the constructor, plus two error-message strings.
 */
package cds.characToolsModel;

import java.io.File;

public class LogFile {
	String fitsError;
	String mapError;
	File logF;
	public LogFile(File logF) {
		this.logF=logF;
	}
	void writeInLogFile(File F) {
		
	}

}
