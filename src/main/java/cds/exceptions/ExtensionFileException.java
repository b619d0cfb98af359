package cds.exceptions;

/** 
 *  Exception when the file does not have the right extension
 */
public class ExtensionFileException extends Exception {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The message is the only detail kept; no cause is attached.
	 */
	public ExtensionFileException (String s){
		super(s);
	}

}
