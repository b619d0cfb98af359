/*
 * Builds characterisation axes inside a given CharacterisationType from a text parameter file
 * whose lines read as a percent sign, a field name and a value. The constructor loads the file
 * into one byte array, and parseParfile scans it with a small state machine that joins
 * continuation lines and hands each finished name and value to manageValue. A record whose first
 * field name is one of the axis prefixes opens a header, and that header's AxisName field appends
 * the axis that all later fields fill. Plain properties are set at once. Values given as separate
 * components are held in valuesBuffer by manageBuffer until their siblings arrive, and are then
 * built by the create helpers, some of which rename the new XMLBeans element with a cursor. Failed
 * conversions are caught inside the helpers and either dropped or printed, so a bad value leaves
 * the axis partly filled instead of stopping the parse.
 */
package cds.characterisationlibrary;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

import javax.xml.namespace.QName;

import net.seldato.xml.characterisation.characterisationV111.AccuracyType;
import net.seldato.xml.characterisation.characterisationV111.CharacterisationAxisType;
import net.seldato.xml.characterisation.characterisationV111.CharacterisationType;
import net.seldato.xml.characterisation.characterisationV111.ErrorBoundsType;
import net.seldato.xml.characterisation.characterisationV111.ErrorRefValType;
import net.seldato.xml.characterisation.characterisationV111.ResolutionRefValType;
import net.seldato.xml.characterisation.characterisationV111.ResolutionVariabilityType;
import net.seldato.xml.characterisation.characterisationV111.SamplPEType;
import net.seldato.xml.characterisation.characterisationV111.SamplingPrecisionRefValType;
import net.seldato.xml.characterisation.characterisationV111.SensitivityType;
import net.seldato.xml.stc.stcV130.AstroCoordsType;
import net.seldato.xml.stc.stcV130.CoordIntervalType;
import net.seldato.xml.stc.stcV130.ObservatoryLocationType;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;

/**
 *<P>Class which reads a parfile which contains STC data and reconstructs
 * the structure of a characterisation element with those data.</P>
 */

public final class ParfileReader {
	
	/**
	 * Alternation of the four axis prefixes. Every use goes through String.matches, which must
	 * match the whole name, so "SpatialAxis" matches alone, while "SpatialAxis.unit" only matches
	 * once an escaped-dot suffix such as unit is appended, as manageValue does for each field it
	 * knows.
	 */
	private static String prefixMatch = "(CharacterisationAxis|SpectralAxis|SpatialAxis|TimeAxis)";
	
	//Keys for Statistical error managing
	
	private static int STAT_ERROR_2D_VALUE1 = 0;
	/**
	 * Statistical error keys run from 0 to 10. manageBuffer picks its branch by comparing with ==,
	 * so each key in every group must hold a different number, or a component would be paired with
	 * the wrong sibling.
	 */
	private static int STAT_ERROR_2D_VALUE2 = 1;
	
	/**
	 * Three-component keys: a triple is built only when the other two of its group are already
	 * buffered.
	 */
	private static int STAT_ERROR_3D_VALUE1 = 2;
	private static int STAT_ERROR_3D_VALUE2 = 3;
	private static int STAT_ERROR_3D_VALUE3 = 4;
	
	/**
	 * A lower and an upper limit form a pair that is handled like the two-component values and
	 * gives one ErrorLimits1 element.
	 */
	private static int STAT_ERROR_BOUNDS1_LOLIMIT = 5;	
	private static int STAT_ERROR_BOUNDS1_HILIMIT = 6;	
	
	private static int STAT_ERROR_BOUNDS2_LOLIMIT = 7;	
	private static int STAT_ERROR_BOUNDS2_HILIMIT = 8;	
	
	private static int STAT_ERROR_BOUNDS3_LOLIMIT = 9;	
	private static int STAT_ERROR_BOUNDS3_HILIMIT = 10;	
	
	//Keys for systematic error managing
	
	private static int SYS_ERROR_2D_VALUE1 = 11;
	/**
	 * Systematic error keys, 11 to 21, mirror the statistical ones but lead to the sysError
	 * builders.
	 */
	private static int SYS_ERROR_2D_VALUE2 = 12;
	
	private static int SYS_ERROR_3D_VALUE1 = 13;
	private static int SYS_ERROR_3D_VALUE2 = 14;
	private static int SYS_ERROR_3D_VALUE3 = 15;
	
	private static int SYS_ERROR_BOUNDS1_LOLIMIT = 16;	
	private static int SYS_ERROR_BOUNDS1_HILIMIT = 17;	
	
	private static int SYS_ERROR_BOUNDS2_LOLIMIT = 18;	
	private static int SYS_ERROR_BOUNDS2_HILIMIT = 19;	
	
	private static int SYS_ERROR_BOUNDS3_LOLIMIT = 20;	
	private static int SYS_ERROR_BOUNDS3_HILIMIT = 21;	
	
	//Keys for position coverage managing
	
	private static int COVERAGE_POSITION_2D_VALUE1 = 100;
	/**
	 * Coverage keys start at 100, so this range stays apart from the error keys.
	 */
	private static int COVERAGE_POSITION_2D_VALUE2 = 101;
	
	private static int COVERAGE_POSITION_3D_VALUE1 = 102;
	private static int COVERAGE_POSITION_3D_VALUE2 = 103;
	private static int COVERAGE_POSITION_3D_VALUE3 = 104;
	
	/**
	 * Each completed pair of limits builds the coverage bounds through constructBounds.
	 */
	private static int COVERAGE_BOUNDS1_LOLIMIT = 105;
	private static int COVERAGE_BOUNDS1_HILIMIT = 106;
	
	private static int COVERAGE_BOUNDS2_LOLIMIT = 107;
	private static int COVERAGE_BOUNDS2_HILIMIT = 108;
	
	private static int COVERAGE_BOUNDS3_LOLIMIT = 109;
	private static int COVERAGE_BOUNDS3_HILIMIT = 110;
	
	private static int COVERAGE_CHARBOX2_C1 = 111;
	private static int COVERAGE_CHARBOX2_C2 = 112;
	
	private static int COVERAGE_CHARBOX3_C1 = 113;
	private static int COVERAGE_CHARBOX3_C2 = 114;
	private static int COVERAGE_CHARBOX3_C3 = 115;
	
	//Keys for resolution managing
	
	private static int RESOLUTION_2D_VALUE1 = 200;
	/**
	 * Resolution keys start at 200 and lead to ResolutionRefVal elements or resolution bounds.
	 */
	private static int RESOLUTION_2D_VALUE2 = 201;
	
	private static int RESOLUTION_3D_VALUE1 = 202;
	private static int RESOLUTION_3D_VALUE2 = 203;
	private static int RESOLUTION_3D_VALUE3 = 204;
	
	private static int RESOLUTION_BOUNDS1_LOLIMIT = 205;
	private static int RESOLUTION_BOUNDS1_HILIMIT = 206;
	
	private static int RESOLUTION_BOUNDS2_LOLIMIT = 207;
	private static int RESOLUTION_BOUNDS2_HILIMIT = 208;
	
	private static int RESOLUTION_BOUNDS3_LOLIMIT = 209;
	private static int RESOLUTION_BOUNDS3_HILIMIT = 210;
	
	//Keys for sampling managing
	
	private static int SAMPLING_2D_VALUE1 = 300;
	/**
	 * Sampling keys start at 300 and lead to sampling periods or sampling bounds.
	 */
	private static int SAMPLING_2D_VALUE2 = 301;
	
	private static int SAMPLING_3D_VALUE1 = 302;
	private static int SAMPLING_3D_VALUE2 = 303;
	private static int SAMPLING_3D_VALUE3 = 304;
	
	private static int SAMPLING_BOUNDS1_LOLIMIT = 305;
	private static int SAMPLING_BOUNDS1_HILIMIT = 306;
	
	private static int SAMPLING_BOUNDS2_LOLIMIT = 307;
	private static int SAMPLING_BOUNDS2_HILIMIT = 308;
	
	private static int SAMPLING_BOUNDS3_LOLIMIT = 309;
	private static int SAMPLING_BOUNDS3_HILIMIT = 310;
	
	//Attributs of the class

	
	private int axisType;  //0-time ,1-spatial ,2-spectral ,3-flux ,4-generic
	
	/**
	 * Replaced each time an AxisName field is read. Every later field, up to the next AxisName,
	 * writes into it.
	 */
	private CharacterisationAxisType currentAxis; //The characterisation axis currently managed
	
	private	AccuracyType currentAccuracy;
	
	/**
	 * Name of the field whose value is being scanned, taken from the text after the percent sign.
	 * setValue and endRecord pass it to manageValue, so it must be set before any value is
	 * committed.
	 */
	private String field; 
	
	/**
	 * Target element passed to the constructor; each AxisName field adds one more axis to it.
	 */
	private CharacterisationType charac;
	
	/**
	 * Set to true after a record whose first field name matches prefixMatch, and back to false
	 * only by an AxisName field. While it is true, manageValue ignores every field except
	 * AxisName, so a header without AxisName keeps ignoring the fields of later records too.
	 */
	private boolean isBeginRec = false;
	
	/**
	 * Cleared at each new axis, so components pair within one axis. Once a pair is complete, every
	 * later value for either key builds a new element at once with the stored sibling. The integer
	 * keys must stay distinct across all groups.
	 */
	private Hashtable<Integer,String> valuesBuffer;
	
	/**
	 * Holds the current field's value, with continuation lines joined by newlines. It is null
	 * after setValue commits it.
	 */
	StringBuffer memo; // Buffers the current value
	
	/**
	 * The whole file is parsed here, and axes are appended to the given charac. Any failure in
	 * reading or parsing is passed on to the caller, and charac keeps the axes added before it.
	 */
	public ParfileReader(String filename, CharacterisationType charac) throws Exception {
		
		// Must be stored before parsing starts, because manageValue adds axes to it.
		this.charac = charac;
		
		// Created before parseParfile runs, because parsing reaches manageBuffer through
		// manageValue.
		valuesBuffer = new Hashtable<Integer,String>();
		
		//ouverture du fichier
	    File f = new File(filename);
	    // The file is read whole into memory: the array is sized by the length cast to int and
	    // filled by readFully, which throws if the file ends before the array is full.
	    RandomAccessFile rf = new RandomAccessFile(f,"r");    
	    long size = rf.length();
	    byte[] buf = new byte[(int)size];
	    rf.readFully(buf);
	    rf.close();
	    
	    // Parsing runs inside the constructor, so a finished object has already filled charac, and
	    // a parse exception reaches the caller.
	    parseParfile(buf);
	}
	
	/** Begins a new record if the identifier matches the
	 * regular expression
	 * {@link ParfileReader#prefixMatch}.
	 * @param id record identifier.
	 */
	private void startRecord(String id) {
		// Only the first field name of a record gets here. The whole name must match, so
		// "TimeAxis" sets the flag and "TimeAxis.unit" does not. A name that does not match leaves
		// the flag as it was.
		if( id.matches(prefixMatch)) isBeginRec = true;
	}
	
	private void setField(byte[] buf, int deb, int len){
		// The bytes are decoded with the platform default charset.
		field = new String(buf,deb,len);
	}
	private void setValue(){
		// Commits the value of the previous field when a new field starts. An absent memo is
		// committed as an empty string, and clearing memo afterwards keeps the same text from
		// being committed twice.
		setValue(memo==null?"":memo.toString());
		memo = null;
	}
	private void setValue(byte[] buf, int deb, int len){
		setValue(new String(buf,deb,len));
	}
	private void setValue(String s){
		// Both overloads end here, always pairing the value with the current field name.
		manageValue(field,s);
	}
	
	private void memoValue(byte[] buf, int deb, int len){
		// Starts a fresh buffer for a new value and drops any previous one; 2048 only sets the
		// initial capacity.
		memo = new StringBuffer(2048);
		memo.append(new String(buf,deb,len));
	}
	
	private void addMemoValue(byte[] buf, int deb, int len){
		// Continuation lines are joined with a newline character, so "1 2" followed by a line "3
		// 4" becomes two lines in one value. memo must already hold the first line.
		memo.append("\n"+new String(buf,deb,len));
	}
	/** Ends the current record by managing the last buffered value
	 * of the current field.
	**/
	private void endRecord() {			
			// Unlike setValue, this does not clear memo. memo must not be null here, and the
			// parser only calls this after a value line has been scanned.
			manageValue(field,memo.toString());			
	}
	private void parseParfile(byte[] buf) {
		// State machine over raw bytes. Mode 0 waits for a percent sign or a hash, -1 skips a
		// comment line, 1 reads a field name, 2 skips spaces before the value, 3 reads the first
		// value line, 4 skips the indentation of the next line and 31 reads a continuation line.
		// Mode 4 breaks out of the switch so the code after it can classify the first significant
		// character.
		int mode = 0;
		int deb = 0;
		// True until the first field of a record has been read, and reset by a blank line, so
		// startRecord only ever sees the first field name of each record.
		boolean getId = true;
		for( int i = 0; i<buf.length; i++ ){
			// Each byte is treated as one character. Only the ASCII markers change the state,
			// while multi-byte text is kept whole in the byte ranges that become strings.
			char c = (char)buf[i];
			// Carriage returns are skipped for state changes but stay in the byte array, so the
			// value lengths below trim a carriage return that sits just before a newline.
			if( c=='\r' ) continue;
			switch( mode ){
			case 0: /* Waiting field or comment */
				// The field name starts after the percent sign; any other character outside a
				// field, including spaces, is ignored.
				if(c=='%'){ mode = 1; deb = i+1;	}
				// A hash only starts a comment in mode 0, between records; inside a value it is
				// kept as text.
				if(c=='#'){ mode = -1;	}
				continue;
			case -1: /* Scanning comments */
				if(c=='\n'){ mode = 0; }
				continue;				
			case 1: /* Scanning field */
				// A space or a newline ends the name. When a newline ends it, the value starts on
				// the following line, at its first character that is not a space.
				if(c==' '||c=='\n'){
					mode = 2; 
					// Only the first field name of a record goes to startRecord; later fields of
					// the same record cannot open a header.
					if(getId) {
						startRecord(new String(buf,deb,i-deb));
						getId = false;
					}
					setField(buf, deb, i-deb);
				}
				continue;					
			case 2: /* Waiting value */
				// Only spaces are skipped here; a tab starts the value and stays part of it.
				if(c!=' '){ mode = 3; deb = i; }
				continue;
			case 3: /* Scanning value */
				// The value line ends at the newline, and one carriage return before it is
				// trimmed, so the bytes 5, carriage return, newline give the value "5". The value
				// waits in memo until the next field, a blank line or the end of the file shows
				// that no continuation follows.
				if(c=='\n'){ mode = 4; memoValue(buf, deb, i-deb-(buf[i-1]=='\r'?1:0)); }
				continue;
			case 4: /* Beginning of line */
				// Indentation is skipped so that the first significant character decides what the
				// line is.
				if(c==' '||c=='\t') continue;
				mode = 5;
				// Leaving the switch instead of continuing hands this character to the
				// classification after it.
				break;
			case 5: /* Manage new field */
				break;
			case 31: /* Record value */
				// Trimmed in the same way as the first value line, then appended to memo.
				if(c=='\n'){ mode = 4; addMemoValue(buf, deb, i-deb-(buf[i-1]=='\r'?1:0)); }					
				continue;
			default:
				continue;
			}
			// First significant character of a line: end of record, new field or continued value
			if(c=='\n'){										
				// A blank line commits the last value of a record; the end of the file does too,
				// after the loop.
				endRecord(); getId = true;  mode = 0;						
			} else if(c=='%'){
				// The previous value is complete once a new field begins, so it is committed
				// before the new name is read. getId stays false, so this field is not tested as a
				// record header.
				setValue(); 
				deb=i+1; 
				mode=1; 
			} else {
				// Any other first character starts a continuation of the current value, scanned in
				// mode 31 from this character on.
				deb = i; mode = 31;
			}
		}
		// The file can end without the blank line: its last value is committed here.
		if(mode==3) memoValue(buf, deb, buf.length-deb-(buf[buf.length-1]=='\r'?1:0));
		if(mode==31) addMemoValue(buf, deb, buf.length-deb-(buf[buf.length-1]=='\r'?1:0));
		// Mode 4 means the file ended right after a value's newline. Modes 0, 1 and 2 commit
		// nothing, so a field name with no value at the end of the file is dropped, and an empty
		// file adds no axis.
		if(mode==3||mode==4||mode==31) endRecord();
	}
		

	
	/** Manages parameter value
	 * according to the syntax of parameter.
	 * @param param parameter specification.
	 * @param val parameter value.
	 */
	private void manageValue(String param, String val){
		// During a header only the AxisName field has an effect. The record's first field, such as
		// "SpatialAxis", also arrives here and is ignored.
		if( isBeginRec ){
			if( param.matches(prefixMatch+"\\.AxisName") ){			
				// Any value other than the four listed gives the generic type 4. The comparison is
				// exact and case-sensitive, so "Time" counts as generic.
				axisType = 4; //generic
				if(val.equals("time")) axisType = 0;
				else if(val.equals("spatial")) axisType = 1;
				else if(val.equals("spectral")) axisType = 2;			
				else if(val.equals("flux")) axisType = 3;			
				System.out.println("\nAxis declared: " + val);
				// A new axis is appended for each AxisName field, even one that repeats an earlier
				// name.
				currentAxis = charac.addNewCharacterisationAxis();
				currentAxis.setAxisName(val);
				// Drops the components buffered for the previous axis, so a lone C1 of one axis
				// can never pair with a C2 of the next.
				valuesBuffer.clear();
				// Ends the header; from now on the fields of this and later records go to the
				// branch below until another header starts.
				isBeginRec = false;
			}	
		} else {
					
			// From here on fields write into currentAxis, so an AxisName field must have been read
			// before any of the matched fields, or currentAxis is still null.
			System.out.println("\nparam: " + field);
		
			// Plain properties are set straight from the text; a later field with the same name
			// overwrites the earlier value.
			if(param.matches(prefixMatch+"\\.unit"))
				currentAxis.setUnit(val);
			
			if(param.matches(prefixMatch+"\\.ucd"))
				currentAxis.setUcd(val);
			
			if(param.matches(prefixMatch+"\\.numBins")){
				try{
					// A conversion failure is dropped without a message and leaves numBins unset.
					CharacObjectsTool.StringToNumbinsType(val,currentAxis);
				} catch(Exception e){ }
			}		
			
			// Only the exact text "true" gives true; "TRUE", "1" or an empty value all give false.
			if(param.matches(prefixMatch+"\\.regularsamplingStatus"))
				currentAxis.setRegularsamplingStatus(val.equals("true"));
			
			if(param.matches(prefixMatch+"\\.undersamplingStatus"))
				currentAxis.setUndersamplingStatus(val.equals("true"));
			
			if(param.matches(prefixMatch+"\\.independentaxis"))
				currentAxis.setIndependentAxis(val.equals("true"));
			
			if(param.matches(prefixMatch+"\\.calibrationStatus"))
				currentAxis.setCalibrationStatus(val);	
			
			//Statistical Error
			
			if(param.matches(prefixMatch+"\\.accuracy\\.statError\\." + "ErrorRefVal\\.ErrorRefValue")){
				// Accuracy and statError are created first if missing, so the getters below do not
				// return null.
				createStatError();
				try {
					// The value is converted before the ErrorRefVal is added, so a conversion
					// failure adds nothing. Every exception in this block is dropped silently.
					XmlObject cError = CharacObjectsTool.stringToCError(val,"");					
					ErrorRefValType errorRefVal = currentAxis.getAccuracy().getStatError().addNewErrorRefVal();
					errorRefVal.setCError(cError);
					
					// The element set through setCError is renamed after the value's
					// implementation class, so a Size2TypeImpl value is written as Error2 in the
					// characterisation namespace. A class that matches none of the five names
					// keeps the name it was set with.
					XmlCursor cursor = errorRefVal.getCError().
										newCursor();
					
					if(cError.getClass().getSimpleName().equals("Double1TypeImpl"))
						cursor.setName(new QName(Namespaces.characterization,"Error"));
					
					if(cError.getClass().getSimpleName().equals("Size2TypeImpl"))
						cursor.setName(new QName(Namespaces.characterization,"Error2"));
					
					if(cError.getClass().getSimpleName().equals("Size3TypeImpl"))
						cursor.setName(new QName(Namespaces.characterization,"Error3"));
					
					if(cError.getClass().getSimpleName().equals("Double4TypeImpl"))
						cursor.setName(new QName(Namespaces.characterization,"Error2Matrix"));
					
					if(cError.getClass().getSimpleName().equals("Double9TypeImpl"))
						cursor.setName(new QName(Namespaces.characterization,"Error3Matrix"));					
										
					cursor.dispose();					
				} catch (Exception e) {}				
			} else if(param.matches(prefixMatch+"\\.accuracy\\.statError\\." + "ErrorRefVal\\.Error2.C1")){
				// Component values are not written directly; manageBuffer holds each one until the
				// siblings of its group arrive.
				manageBuffer(STAT_ERROR_2D_VALUE1,val);
			} else if(param.matches(prefixMatch+"\\.accuracy\\.statError\\." + "ErrorRefVal\\.Error2.C2")){
				manageBuffer(STAT_ERROR_2D_VALUE2,val);
			} else if(param.matches(prefixMatch+"\\.accuracy\\.statError\\." + "ErrorRefVal\\.Error3.C1")){
				manageBuffer(STAT_ERROR_3D_VALUE1,val);
			} else if(param.matches(prefixMatch+"\\.accuracy\\.statError\\." + "ErrorRefVal\\.Error3.C2")){
				manageBuffer(STAT_ERROR_3D_VALUE2,val);
			} else if(param.matches(prefixMatch+"\\.accuracy\\.statError\\." + "ErrorRefVal\\.Error3.C3")){
				manageBuffer(STAT_ERROR_3D_VALUE3,val);
			}
			
			// Each limit is buffered until its counterpart arrives, and then one ErrorBounds with
			// ErrorLimits1 is added.
			if(param.matches(prefixMatch+"\\.accuracy\\.statError\\." + "ErrorBounds\\.ErrorLimits1.LoLimit")){
				manageBuffer(STAT_ERROR_BOUNDS1_LOLIMIT,val);
			} else if(param.matches(prefixMatch+"\\.accuracy\\.statError\\." + "ErrorBounds\\.ErrorLimits1.HiLimit")){
				manageBuffer(STAT_ERROR_BOUNDS1_HILIMIT,val);
			}
			
			//Systematic Error
		
			if(param.matches(prefixMatch+"\\.accuracy\\.sysError\\." + "ErrorRefVal\\.ErrorRefValue")){			
				// Same steps as the statistical ErrorRefValue above, writing into sysError
				// instead.
				createSysError();
				try {
					XmlObject cError = CharacObjectsTool.stringToCError(val,"");					
					ErrorRefValType errorRefVal = currentAxis.getAccuracy().getSysError().addNewErrorRefVal();
					errorRefVal.setCError(cError);
					
					XmlCursor cursor = errorRefVal.getCError().
										newCursor();
					
					if(cError.getClass().getSimpleName().equals("Double1TypeImpl"))
						cursor.setName(new QName(Namespaces.characterization,"Error"));
					
					if(cError.getClass().getSimpleName().equals("Size2TypeImpl"))
						cursor.setName(new QName(Namespaces.characterization,"Error2"));
					
					if(cError.getClass().getSimpleName().equals("Size3TypeImpl"))
						cursor.setName(new QName(Namespaces.characterization,"Error3"));
					
					if(cError.getClass().getSimpleName().equals("Double4TypeImpl"))
						cursor.setName(new QName(Namespaces.characterization,"Error2Matrix"));
					
					if(cError.getClass().getSimpleName().equals("Double9TypeImpl"))
						cursor.setName(new QName(Namespaces.characterization,"Error3Matrix"));					
										
					cursor.dispose();					
				} catch (Exception e) {}				
			} else if(param.matches(prefixMatch+"\\.accuracy\\.sysError\\." + "ErrorRefVal\\.Error2.C1")){
				manageBuffer(SYS_ERROR_2D_VALUE1,val);
			} else if(param.matches(prefixMatch+"\\.accuracy\\.sysError\\." + "ErrorRefVal\\.Error2.C2")){
				manageBuffer(SYS_ERROR_2D_VALUE2,val);
			} else if(param.matches(prefixMatch+"\\.accuracy\\.sysError\\." + "ErrorRefVal\\.Error3.C1")){
				manageBuffer(SYS_ERROR_3D_VALUE1,val);
			} else if(param.matches(prefixMatch+"\\.accuracy\\.sysError\\." + "ErrorRefVal\\.Error3.C2")){
				manageBuffer(SYS_ERROR_3D_VALUE2,val);
			} else if(param.matches(prefixMatch+"\\.accuracy\\.sysError\\." + "ErrorRefVal\\.Error3.C3")){
				manageBuffer(SYS_ERROR_3D_VALUE3,val);
			}
			
			if(param.matches(prefixMatch+"\\.accuracy\\.sysError\\." + "ErrorBounds\\.ErrorLimits1.LoLimit")){
				manageBuffer(SYS_ERROR_BOUNDS1_LOLIMIT,val);
			} else if(param.matches(prefixMatch+"\\.accuracy\\.sysError\\." + "ErrorBounds\\.ErrorLimits1.HiLimit")){
				manageBuffer(SYS_ERROR_BOUNDS1_HILIMIT,val);
			}
			
			//Observatory location managing
										
			if(param.matches(prefixMatch+"\\.ObsyLoc")){
				// Each ObsyLoc field adds another location whose href is the raw value.
				ObservatoryLocationType obsyLoc = currentAxis.addNewObsyLoc();
				obsyLoc.setHref(val);
			}			
			
			//Accuracy quality
			
			if(param.matches(prefixMatch+"\\.accuracy\\.quality")){
				// Accuracy is created on demand, so quality can be set before any error field has
				// been read.
				if(currentAxis.getAccuracy()==null)
					currentAxis.addNewAccuracy();
				currentAxis.getAccuracy().setQuality(val);
			}
			
			//Coverage Position managing
			
			if(param.matches(prefixMatch+"\\.coverage\\.location\\."+ "coord")){
				// A whole coordinate string goes to createCoveragePosition; components given as
				// separate fields go through the buffer instead.
				createCoveragePosition(val);								
			}
			
			if(param.matches(prefixMatch+"\\.coverage\\.location\\." + "coord\\.Position2D\\.Value2.C1")){
				manageBuffer(COVERAGE_POSITION_2D_VALUE1,val);
			} else if(param.matches(prefixMatch+"\\.coverage\\.location\\." + "coord\\.Position2D\\.Value2.C2")){
				manageBuffer(COVERAGE_POSITION_2D_VALUE2,val);
			} else if(param.matches(prefixMatch+"\\.coverage\\.location\\." + "coord\\.Position3D\\.Value3.C1")){
				manageBuffer(COVERAGE_POSITION_3D_VALUE1,val);
			} else if(param.matches(prefixMatch+"\\.coverage\\.location\\." + "coord\\.Position3D\\.Value3.C2")){
				manageBuffer(COVERAGE_POSITION_3D_VALUE2,val);
			} else if(param.matches(prefixMatch+"\\.coverage\\.location\\." + "coord\\.Position3D\\.Value3.C3")){
				manageBuffer(COVERAGE_POSITION_3D_VALUE3,val);
			}
			
			if(param.matches(prefixMatch+"\\.coverage\\.location\\." + "coord\\.Spectral"))
			{
				// Coverage, a location and a coord are all added before the conversion, so a
				// failed spectral conversion leaves an empty coord and no message.
				if(currentAxis.getCoverage()==null)
					currentAxis.addNewCoverage();
				currentAxis.getCoverage().addNewLocation();							
				AstroCoordsType coord = currentAxis.getCoverage().getLocation().addNewCoord();
				try {
					coord.setSpectral(CharacObjectsTool.stringToSpectralCoordinateType(val));
				} catch (Exception e) { }				
			}
			
			if(param.matches(prefixMatch+"\\.coverage\\.location\\." + "coord\\.Time\\.ISOTime"))
			{
				if(currentAxis.getCoverage()==null)
					currentAxis.addNewCoverage();
				currentAxis.getCoverage().addNewLocation();							
				AstroCoordsType coord = currentAxis.getCoverage().getLocation().addNewCoord();
				try {
					// Only ISOTime values are handled here; the type name is passed on to the
					// conversion.
					coord.setTime(CharacObjectsTool.stringToTimeType(val,"ISOTime"));
				} catch (Exception e) { }				
			}	
			
			if(param.matches(prefixMatch+"\\.coverage\\.location\\." + "coord\\.Redshift"))
			{
				if(currentAxis.getCoverage()==null)
					currentAxis.addNewCoverage();
				currentAxis.getCoverage().addNewLocation();							
				AstroCoordsType coord = currentAxis.getCoverage().getLocation().addNewCoord();
				try {
					coord.setRedshift(CharacObjectsTool.stringToRedshiftType(val));
				} catch (Exception e) { }				
			}	
			
			//Coverage Bounds managing
			
			if(param.matches(prefixMatch+"\\.coverage\\.bounds\\." + "limits\\.charBox")){	
				// The whole charBox string is converted at once with a last argument of 0, where
				// the lo and hi pair passes 1. setBounds replaces any bounds set before, including
				// those from a limit pair.
				createCoverage();		
				try {					
					currentAxis.getCoverage().setBounds(CharacObjectsTool.constructBounds("", "", val, 0));				
				} catch (Exception e) {}

				
			} if(param.matches(prefixMatch+"\\.coverage\\.bounds\\.limits\\." + "CoordScalarInterval\\.LoLimit")){
				// The two limits are paired in the buffer and built by createCoverageBounds1.
				manageBuffer(COVERAGE_BOUNDS1_LOLIMIT,val);
			} else if(param.matches(prefixMatch+"\\.coverage\\.bounds\\." + "limits\\.CoordScalarInterval\\.HiLimit")){
				manageBuffer(COVERAGE_BOUNDS1_HILIMIT,val);
			}
			
			
						
			//Managing sensitivityMap
			
			if( param.matches(prefixMatch+"\\.coverage\\.support")){
				// The support value is not stored; this field only makes sure a coverage element
				// exists.
				if(currentAxis.getCoverage()==null)
					currentAxis.addNewCoverage();
			}
			
			if( param.matches(prefixMatch+"\\.coverage\\.sensitivity\\." + "sensitivityMap")){				
				if(currentAxis.getCoverage()==null)
					currentAxis.addNewCoverage();
				
				// Each sensitivityMap field adds a new sensitivity holding an empty variation map;
				// the value text is not used.
				SensitivityType sensitivity = currentAxis.getCoverage().addNewSensitivity();
				sensitivity.addNewVariationMap();
			}
			
			
			//Managing resolution
			
			if(param.matches(prefixMatch+"\\.resolution\\." + "resolutionRefVal\\.ReferenceValue")){
				// A full reference value in one string; createResolutionValue picks the element
				// name from the converted value's class.
				createResolutionValue(val);
				
			} else if(param.matches(prefixMatch+"\\.resolution\\." + "resolutionRefVal\\.Resolution2.C1")){
				manageBuffer(RESOLUTION_2D_VALUE1,val);
			} else if(param.matches(prefixMatch+"\\.resolution\\." + "resolutionRefVal\\.Resolution2.C2")){
				manageBuffer(RESOLUTION_2D_VALUE2,val);
			} else if(param.matches(prefixMatch+"\\.resolution\\." + "resolutionRefVal\\.Resolution3.C1")){
				manageBuffer(RESOLUTION_3D_VALUE1,val);
			} else if(param.matches(prefixMatch+"\\.resolution\\." + "resolutionRefVal\\.Resolution3.C2")){
				manageBuffer(RESOLUTION_3D_VALUE2,val);
			} else if(param.matches(prefixMatch+"\\.resolution\\." + "resolutionRefVal\\.Resolution3.C3")){
				manageBuffer(RESOLUTION_3D_VALUE3,val);
			}
			
			if(param.matches(prefixMatch+"\\.resolution\\." + "resolutionBounds\\.resolutionLimits1\\." + "LoLimit")){
				// The limits are paired in the buffer and then become the resolution bounds.
				manageBuffer(RESOLUTION_BOUNDS1_LOLIMIT,val);
			} else if(param.matches(prefixMatch+"\\.resolution\\." + "resolutionBounds\\.resolutionLimits1\\." + "HiLimit")){
				manageBuffer(RESOLUTION_BOUNDS1_HILIMIT,val);
			}
			
			//Managing resolutionMap
			
			if( param.matches(prefixMatch+"\\.resolution\\." + "resolutionVariability\\.resolutionMap")){				
				// Each resolutionMap field adds a resolution variability with an empty map; the
				// value text is not used.
				if(currentAxis.getResolution()==null)
					currentAxis.addNewResolution();				
				ResolutionVariabilityType resolutionVariability = currentAxis.getResolution().addNewResolutionVariability();
				resolutionVariability.addNewResolutionMap();
			}
			
			//Managing sampling
			
			if(param.matches(prefixMatch+"\\.samplingPrecision\\." + "samplingPrecisionRefVal\\.samplingPeriod")){
				// One string holding the whole sampling period; separate components go through the
				// buffer instead.
				createSamplingValue(val);
			} else if(param.matches(prefixMatch+"\\.samplingPrecision\\." + "samplingPrecisionRefVal\\.samplingPeriod2.C1")){
				manageBuffer(SAMPLING_2D_VALUE1,val);
			} else if(param.matches(prefixMatch+"\\.samplingPrecision\\." + "samplingPrecisionRefVal\\.samplingPeriod2.C2")){
				manageBuffer(SAMPLING_2D_VALUE2,val);
			} else if(param.matches(prefixMatch+"\\.samplingPrecision\\." + "samplingPrecisionRefVal\\.samplingPeriod3.C1")){
				manageBuffer(SAMPLING_3D_VALUE1,val);
			} else if(param.matches(prefixMatch+"\\.samplingPrecision\\." + "samplingPrecisionRefVal\\.samplingPeriod3.C2")){
				manageBuffer(SAMPLING_3D_VALUE2,val);
			} else if(param.matches(prefixMatch+"\\.samplingPrecision\\." + "samplingPrecisionRefVal\\.samplingPeriod3.C3")){
				manageBuffer(SAMPLING_3D_VALUE3,val);
			}
			
			if(param.matches(prefixMatch+"\\." + "samplingPrecision\\.samplingPrecisionBounds\\." + "samplingPeriodLimits1.LoLimit")){
				manageBuffer(SAMPLING_BOUNDS1_LOLIMIT,val);
			} else if(param.matches(prefixMatch+"\\." + "samplingPrecision\\.samplingPrecisionBounds\\." + "samplingPeriodLimits1.HiLimit")){
				manageBuffer(SAMPLING_BOUNDS1_HILIMIT,val);
			}
			
			//Managing samplingMap
					
			
			if( param.matches(prefixMatch+"\\.samplingPrecision")){				
				// Both samplingPrecision fields only make sure the element exists; their values
				// are not used.
				if(currentAxis.getSamplingPrecision()==null)
					currentAxis.addNewSamplingPrecision();				
				
			}
			
			if( param.matches(prefixMatch+"\\.samplingPrecision"+"\\.samplingPrecisionVariability" +"\\.samplingPrecisionMap")){				
				if(currentAxis.getSamplingPrecision()==null)
					currentAxis.addNewSamplingPrecision();				
				
			}
			
			
		}
	}
			
	/**This method manages values according to their key: a value is buffered
	 * until all the components it belongs with are known.
	 *
	 * @param key value identifier
	 * @param value value to manage
	 */
	
	
	private void manageBuffer(int key,String value){
		
		// Boxed once for storage. Lookups box the sibling key again, and Integer equality makes
		// the two boxes interchangeable as Hashtable keys.
		Integer keyI = new Integer(key);
		
		// Prints a diagnostic line to standard output for every key that is handled.
		System.out.println("\nManaging key: " + key);
		
		//Order managing 
		
		if(key == STAT_ERROR_2D_VALUE1){
			// Two-component pattern, repeated for every group: store the value if the sibling is
			// missing, otherwise build from both. With C1=3 then C2=4, 3 is stored, C2 finds it
			// and builds (3,4), and 4 is not stored. A later C1 then overwrites 3 and builds
			// nothing, while a later C2 builds again with the stored C1.
			if(!valuesBuffer.containsKey(new Integer(STAT_ERROR_2D_VALUE2))){
				valuesBuffer.put(keyI,value);
			} else {
				String value2 = valuesBuffer.get(new Integer(STAT_ERROR_2D_VALUE2));
				createStatError2(value,value2);				
			}
		} else if(key == STAT_ERROR_2D_VALUE2){
			if(!valuesBuffer.containsKey(new Integer(STAT_ERROR_2D_VALUE1))){
				valuesBuffer.put(keyI,value);
			} else {
				String value1 = valuesBuffer.get(new Integer(STAT_ERROR_2D_VALUE1));
				createStatError2(value1,value);				
			}
		} else if(key == STAT_ERROR_3D_VALUE1) {
			// Three-component pattern: the value is stored unless both others are buffered. With
			// C1, C2, C3 set to 1, 2, 3, the first two are stored and 3 completes the triple
			// (1,2,3) without being stored itself.
			if(!(valuesBuffer.containsKey(new Integer(STAT_ERROR_3D_VALUE2))&& 
					valuesBuffer.containsKey(new Integer(STAT_ERROR_3D_VALUE3)))){
				valuesBuffer.put(keyI,value);
			} else {
				String value2 = valuesBuffer.get(new Integer(STAT_ERROR_3D_VALUE2));
				String value3 = valuesBuffer.get(new Integer(STAT_ERROR_3D_VALUE3));
				createStatError3(value,value2,value3);				
			}
		} else if(key == STAT_ERROR_3D_VALUE2){
			if(!(valuesBuffer.containsKey(new Integer(STAT_ERROR_3D_VALUE1))&&
					valuesBuffer.containsKey(new Integer(STAT_ERROR_3D_VALUE3)))){
				valuesBuffer.put(keyI,value);
			} else {
				String value1 = valuesBuffer.get(new Integer(STAT_ERROR_3D_VALUE1));
				String value3 = valuesBuffer.get(new Integer(STAT_ERROR_3D_VALUE3));
				createStatError3(value1,value,value3);				
			}
		} else if(key == STAT_ERROR_3D_VALUE3){
			if(!(valuesBuffer.containsKey(new Integer(STAT_ERROR_3D_VALUE1)) &&
					valuesBuffer.containsKey(new Integer(STAT_ERROR_3D_VALUE2)))){
				valuesBuffer.put(keyI,value);
			} else {
				String value1 = valuesBuffer.get(new Integer(STAT_ERROR_3D_VALUE1));
				String value2 = valuesBuffer.get(new Integer(STAT_ERROR_3D_VALUE2));
				createStatError3(value1,value2,value);				
			}
		} if(key == STAT_ERROR_BOUNDS1_LOLIMIT){
			// This starts a new if chain instead of continuing the else chain; each key equals
			// only one constant, so the split does not change which branch runs.
			if(!valuesBuffer.containsKey(new Integer(STAT_ERROR_BOUNDS1_HILIMIT))){
				valuesBuffer.put(keyI,value);
			} else {
				String value2 = valuesBuffer.get(new Integer(STAT_ERROR_BOUNDS1_HILIMIT));
				// The lower limit is always passed first, whichever of the two arrived last.
				createStatErrorBounds1(value,value2);			
			}
		}  else if(key == STAT_ERROR_BOUNDS1_HILIMIT){
			if(!valuesBuffer.containsKey(new Integer(STAT_ERROR_BOUNDS1_LOLIMIT))){
				valuesBuffer.put(keyI,value);
			} else {
				String value1 = valuesBuffer.get(new Integer(STAT_ERROR_BOUNDS1_LOLIMIT));
				createStatErrorBounds1(value1,value);			
			}
		} else if(key == SYS_ERROR_2D_VALUE1){
			// Systematic error keys follow the same pairing and build into sysError.
			if(!valuesBuffer.containsKey(new Integer(SYS_ERROR_2D_VALUE2))){
				valuesBuffer.put(keyI,value);
			} else {
				String value2 = valuesBuffer.get(new Integer(SYS_ERROR_2D_VALUE2));
				createSysError2(value,value2);				
			}
		} else if(key == SYS_ERROR_2D_VALUE2){
			if(!valuesBuffer.containsKey(new Integer(SYS_ERROR_2D_VALUE1))){
				valuesBuffer.put(keyI,value);
			} else {
				String value1 = valuesBuffer.get(new Integer(SYS_ERROR_2D_VALUE1));
				createSysError2(value1,value);				
			}
		} else if(key == SYS_ERROR_3D_VALUE1) {
			if(!(valuesBuffer.containsKey(new Integer(SYS_ERROR_3D_VALUE2))&& 
					valuesBuffer.containsKey(new Integer(SYS_ERROR_3D_VALUE3)))){
				valuesBuffer.put(keyI,value);
			} else {
				String value2 = valuesBuffer.get(new Integer(SYS_ERROR_3D_VALUE2));
				String value3 = valuesBuffer.get(new Integer(SYS_ERROR_3D_VALUE3));
				createSysError3(value,value2,value3);				
			}
		} else if(key == SYS_ERROR_3D_VALUE2){
			if(!(valuesBuffer.containsKey(new Integer(SYS_ERROR_3D_VALUE1))&&
					valuesBuffer.containsKey(new Integer(SYS_ERROR_3D_VALUE3)))){
				valuesBuffer.put(keyI,value);
			} else {
				String value1 = valuesBuffer.get(new Integer(SYS_ERROR_3D_VALUE1));
				String value3 = valuesBuffer.get(new Integer(SYS_ERROR_3D_VALUE3));
				createSysError3(value1,value,value3);				
			}
		} else if(key == SYS_ERROR_3D_VALUE3){
			if(!(valuesBuffer.containsKey(new Integer(SYS_ERROR_3D_VALUE1)) &&
					valuesBuffer.containsKey(new Integer(SYS_ERROR_3D_VALUE2)))){
				valuesBuffer.put(keyI,value);
			} else {
				String value1 = valuesBuffer.get(new Integer(SYS_ERROR_3D_VALUE1));
				String value2 = valuesBuffer.get(new Integer(SYS_ERROR_3D_VALUE2));
				createSysError3(value1,value2,value);				
			}
		} if(key == SYS_ERROR_BOUNDS1_LOLIMIT){
			if(!valuesBuffer.containsKey(new Integer(SYS_ERROR_BOUNDS1_HILIMIT))){
				valuesBuffer.put(keyI,value);
			} else {
				String value2 = valuesBuffer.get(new Integer(SYS_ERROR_BOUNDS1_HILIMIT));
				createSysErrorBounds1(value,value2);			
			}
		}  else if(key == SYS_ERROR_BOUNDS1_HILIMIT){
			if(!valuesBuffer.containsKey(new Integer(SYS_ERROR_BOUNDS1_LOLIMIT))){
				valuesBuffer.put(keyI,value);
			} else {
				String value1 = valuesBuffer.get(new Integer(SYS_ERROR_BOUNDS1_LOLIMIT));
				createSysErrorBounds1(value1,value);			
			}
		}else if(key == COVERAGE_POSITION_2D_VALUE1){
			// Coverage positions follow the same rules; each completed pair or triple adds another
			// location coord.
			if(!valuesBuffer.containsKey(new Integer(COVERAGE_POSITION_2D_VALUE2))){
				valuesBuffer.put(keyI,value);
			} else {
				String value2 = valuesBuffer.get(new Integer(COVERAGE_POSITION_2D_VALUE2));
				createCoveragePosition2D(value,value2);
			}
		} else if(key == COVERAGE_POSITION_2D_VALUE2){
			if(!valuesBuffer.containsKey(new Integer(COVERAGE_POSITION_2D_VALUE1))){
				valuesBuffer.put(keyI,value);
			} else {
				String value1 = valuesBuffer.get(new Integer(COVERAGE_POSITION_2D_VALUE1));
				createCoveragePosition2D(value1,value);
			}
		} else if(key == COVERAGE_POSITION_3D_VALUE1) {
			if(!(valuesBuffer.containsKey(new Integer(COVERAGE_POSITION_3D_VALUE2))&& 
					valuesBuffer.containsKey(new Integer(COVERAGE_POSITION_3D_VALUE3)))){
				valuesBuffer.put(keyI,value);
			} else {
				String value2 = valuesBuffer.get(new Integer(COVERAGE_POSITION_3D_VALUE2));
				String value3 = valuesBuffer.get(new Integer(COVERAGE_POSITION_3D_VALUE3));
				createCoveragePosition3D(value,value2,value3);				
			}
		} else if(key == COVERAGE_POSITION_3D_VALUE2) {
			if(!(valuesBuffer.containsKey(new Integer(COVERAGE_POSITION_3D_VALUE1))&& 
					valuesBuffer.containsKey(new Integer(COVERAGE_POSITION_3D_VALUE3)))){
				valuesBuffer.put(keyI,value);
			} else {
				String value1 = valuesBuffer.get(new Integer(COVERAGE_POSITION_3D_VALUE1));
				String value3 = valuesBuffer.get(new Integer(COVERAGE_POSITION_3D_VALUE3));
				createCoveragePosition3D(value1,value,value3);				
			}
		} else if(key == COVERAGE_POSITION_3D_VALUE3) {
			if(!(valuesBuffer.containsKey(new Integer(COVERAGE_POSITION_3D_VALUE1))&& 
					valuesBuffer.containsKey(new Integer(COVERAGE_POSITION_3D_VALUE2)))){
				valuesBuffer.put(keyI,value);
			} else {
				String value1 = valuesBuffer.get(new Integer(COVERAGE_POSITION_3D_VALUE1));
				String value2 = valuesBuffer.get(new Integer(COVERAGE_POSITION_3D_VALUE2));
				createCoveragePosition3D(value1,value2,value);				
			}
		} if(key == COVERAGE_BOUNDS1_LOLIMIT){
			// Coverage limits reach createCoverageBounds1, which replaces the axis bounds each
			// time a pair completes.
			if(!valuesBuffer.containsKey(new Integer(COVERAGE_BOUNDS1_HILIMIT))){
				valuesBuffer.put(keyI,value);
			} else {
				String value2 = valuesBuffer.get(new Integer(COVERAGE_BOUNDS1_HILIMIT));
				createCoverageBounds1(value,value2);			
			}
		}  else if(key == COVERAGE_BOUNDS1_HILIMIT){
			if(!valuesBuffer.containsKey(new Integer(COVERAGE_BOUNDS1_LOLIMIT))){
				valuesBuffer.put(keyI,value);
			} else {
				String value1 = valuesBuffer.get(new Integer(COVERAGE_BOUNDS1_LOLIMIT));
				createCoverageBounds1(value1,value);			
			}
		} else if(key == RESOLUTION_2D_VALUE1){
			// Resolution components pair the same way and each completion adds another
			// ResolutionRefVal.
			if(!valuesBuffer.containsKey(new Integer(RESOLUTION_2D_VALUE2))){
				valuesBuffer.put(keyI,value);
			} else {
				String value2 = valuesBuffer.get(new Integer(RESOLUTION_2D_VALUE2));
				createResolutionValue2(value,value2);
			}
		} else if(key == RESOLUTION_2D_VALUE2){
			if(!valuesBuffer.containsKey(new Integer(RESOLUTION_2D_VALUE1))){
				valuesBuffer.put(keyI,value);
			} else {
				String value1 = valuesBuffer.get(new Integer(RESOLUTION_2D_VALUE1));
				createResolutionValue2(value1,value);
			}
		} else if(key == RESOLUTION_3D_VALUE1) {
			if(!(valuesBuffer.containsKey(new Integer(RESOLUTION_3D_VALUE2))&& 
					valuesBuffer.containsKey(new Integer(RESOLUTION_3D_VALUE3)))){
				valuesBuffer.put(keyI,value);
			} else {
				String value2 = valuesBuffer.get(new Integer(RESOLUTION_3D_VALUE2));
				String value3 = valuesBuffer.get(new Integer(RESOLUTION_3D_VALUE3));
				createResolutionValue3(value,value2,value3);				
			}
		} else if(key == RESOLUTION_3D_VALUE2) {
			if(!(valuesBuffer.containsKey(new Integer(RESOLUTION_3D_VALUE1))&& 
					valuesBuffer.containsKey(new Integer(RESOLUTION_3D_VALUE3)))){
				valuesBuffer.put(keyI,value);
			} else {
				String value1 = valuesBuffer.get(new Integer(RESOLUTION_3D_VALUE1));
				String value3 = valuesBuffer.get(new Integer(RESOLUTION_3D_VALUE3));
				createResolutionValue3(value1,value,value3);				
			}
		} else if(key == RESOLUTION_3D_VALUE3) {
			if(!(valuesBuffer.containsKey(new Integer(RESOLUTION_3D_VALUE1))&& 
					valuesBuffer.containsKey(new Integer(RESOLUTION_3D_VALUE2)))){
				valuesBuffer.put(keyI,value);
			} else {
				String value1 = valuesBuffer.get(new Integer(RESOLUTION_3D_VALUE1));
				String value2 = valuesBuffer.get(new Integer(RESOLUTION_3D_VALUE2));
				createResolutionValue3(value1,value2,value);				
			}
		} else if(key == RESOLUTION_BOUNDS1_LOLIMIT) {
			if(!valuesBuffer.containsKey(new Integer(RESOLUTION_BOUNDS1_HILIMIT))){
				valuesBuffer.put(keyI,value);
			} else {				
				String value2 = valuesBuffer.get(new Integer(RESOLUTION_BOUNDS1_HILIMIT));
				createResolutionBounds1(value,value2);
			}
		} else if(key == RESOLUTION_BOUNDS1_HILIMIT) {
			if(!valuesBuffer.containsKey(new Integer(RESOLUTION_BOUNDS1_LOLIMIT))){
				valuesBuffer.put(keyI,value);
			} else {
				String value1 = valuesBuffer.get(new Integer(RESOLUTION_BOUNDS1_LOLIMIT));			
				createResolutionBounds1(value1,value);
			}
		} else if(key == SAMPLING_2D_VALUE1){
			// Sampling components pair the same way and each completion adds another sampling
			// period.
			if(!valuesBuffer.containsKey(new Integer(SAMPLING_2D_VALUE2))){
				valuesBuffer.put(keyI,value);
			} else {
				String value2 = valuesBuffer.get(new Integer(SAMPLING_2D_VALUE2));
				createSamplingValue2(value,value2);
			}
		} else if(key == SAMPLING_2D_VALUE2){
			if(!valuesBuffer.containsKey(new Integer(SAMPLING_2D_VALUE1))){
				valuesBuffer.put(keyI,value);
			} else {
				String value1 = valuesBuffer.get(new Integer(SAMPLING_2D_VALUE1));
				createSamplingValue2(value1,value);
			}
		} else if(key == SAMPLING_3D_VALUE1) {
			if(!(valuesBuffer.containsKey(new Integer(SAMPLING_3D_VALUE2))&& 
					valuesBuffer.containsKey(new Integer(SAMPLING_3D_VALUE3)))){
				valuesBuffer.put(keyI,value);
			} else {
				String value2 = valuesBuffer.get(new Integer(SAMPLING_3D_VALUE2));
				String value3 = valuesBuffer.get(new Integer(SAMPLING_3D_VALUE3));
				createSamplingValue3(value,value2,value3);				
			}
		} else if(key == SAMPLING_3D_VALUE2) {
			if(!(valuesBuffer.containsKey(new Integer(SAMPLING_3D_VALUE1))&& 
					valuesBuffer.containsKey(new Integer(SAMPLING_3D_VALUE3)))){
				valuesBuffer.put(keyI,value);
			} else {
				String value1 = valuesBuffer.get(new Integer(SAMPLING_3D_VALUE1));
				String value3 = valuesBuffer.get(new Integer(SAMPLING_3D_VALUE3));
				createSamplingValue3(value1,value,value3);				
			}
		} else if(key == SAMPLING_3D_VALUE3) {
			if(!(valuesBuffer.containsKey(new Integer(SAMPLING_3D_VALUE1))&& 
					valuesBuffer.containsKey(new Integer(SAMPLING_3D_VALUE2)))){
				valuesBuffer.put(keyI,value);
			} else {
				String value1 = valuesBuffer.get(new Integer(SAMPLING_3D_VALUE1));
				String value2 = valuesBuffer.get(new Integer(SAMPLING_3D_VALUE2));
				createSamplingValue3(value1,value2,value);				
			}
		} else if(key == SAMPLING_BOUNDS1_LOLIMIT) {
			if(!valuesBuffer.containsKey(new Integer(SAMPLING_BOUNDS1_HILIMIT))){
				valuesBuffer.put(keyI,value);
			} else {
				String value2 = valuesBuffer.get(new Integer(SAMPLING_BOUNDS1_HILIMIT));			
				createSamplingBounds1(value,value2);
			}
		} else if(key == SAMPLING_BOUNDS1_HILIMIT) {
			if(!valuesBuffer.containsKey(new Integer(SAMPLING_BOUNDS1_LOLIMIT))){
				valuesBuffer.put(keyI,value);
			} else {
				String value1 = valuesBuffer.get(new Integer(SAMPLING_BOUNDS1_LOLIMIT));			
				createSamplingBounds1(value1,value);
			}
		} 
		
			
	}
	

	
	//Managing Statistical error
	
	private void createStatError(){

		// Created only when missing, so repeated calls reuse the same accuracy and statError
		// elements.
		if(currentAxis.getAccuracy()==null)
			currentAxis.addNewAccuracy();
		
		if(currentAxis.getAccuracy().getStatError()==null)
			currentAxis.getAccuracy().addNewStatError();	
	}
	
	//Managing Systematic error
	
	private void createSysError(){
		// Same on-demand creation for the systematic error container.
		if(currentAxis.getAccuracy()==null)
			currentAxis.addNewAccuracy();
		
		if(currentAxis.getAccuracy().getSysError()==null)
			currentAxis.getAccuracy().addNewSysError();		
	}
	
	//Managing Coverage
	
	private void createCoverage(){
		
		// Shared by every coverage builder; an existing coverage is kept.
		if(currentAxis.getCoverage()==null)
			currentAxis.addNewCoverage();
	}
	
	//Managing Resolution
	
	private void createResolution(){
		
		// Shared by the resolution builders; an existing resolution is kept.
		if(currentAxis.getResolution()==null)
			currentAxis.addNewResolution();
	}
	
	//Managing Sampling
	
	private void createSampling(){
		
		// Shared by the sampling builders; an existing sampling precision is kept.
		if(currentAxis.getSamplingPrecision()==null)
			currentAxis.addNewSamplingPrecision();
	}
	
	private void createStatError2(String value1, String value2){
		
			// Ensures the containers exist before the getters below dereference them.
			createStatError();
			try {
				// Conversion happens before the ErrorRefVal is added, so a failure adds nothing
				// and only prints the stack trace.
				XmlObject cError = CharacObjectsTool.stringToCError(value1,value2,"");				
				ErrorRefValType errorRefVal = currentAxis.getAccuracy().getStatError().addNewErrorRefVal();
				errorRefVal.setCError(cError);		
				XmlCursor cursor = errorRefVal.getCError().
									newCursor();
		
				// The element is named Error2 whatever class the conversion returned, unlike the
				// single-string path, which decides by class.
				cursor.setName(new QName(Namespaces.characterization,"Error2"));				
				cursor.dispose();
												
				
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			
	}
	
	private void createStatError2(String value){
		// Splits one combined value and builds only when exactly two parts come out; any other
		// count adds nothing and reports nothing.
		String[] split = CharacObjectsTool.valueSplitting(value);
		try {
			if(split.length==2)
				createStatError2(split[0],split[1]);
				
		} catch (Exception e)
		{ }	
	}
	
	private void createStatError3(String value1, String value2,String value3){
		
		createStatError();
		try {
			// Same as the two-component builder, naming the element Error3.
			XmlObject cError = CharacObjectsTool.stringToCError(value1,value2,value3,"");				
			ErrorRefValType errorRefVal = currentAxis.getAccuracy().getStatError().addNewErrorRefVal();
			errorRefVal.setCError(cError);		
			XmlCursor cursor = errorRefVal.getCError().
								newCursor();
	
			cursor.setName(new QName(Namespaces.characterization,"Error3"));				
											
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
}
	
	private void createStatError3(String value){
		String[] split = CharacObjectsTool.valueSplitting(value);
		try {
			if(split.length==3)
				createStatError3(split[0],split[1],split[2]);
				
		} catch (Exception e)
		{ }	
	}
	
	private void createStatErrorBounds1(String value1, String value2){
		
		createStatError();
		try {
			// The limits are converted first, and the ErrorBounds is added only after that
			// succeeds.
			CoordIntervalType limits = CharacObjectsTool.stringToErrorBounds(value1,value2);				
			ErrorBoundsType errorBounds = currentAxis.getAccuracy().getStatError().addNewErrorBounds();
			errorBounds.setErrorLimits(limits);
			
			XmlCursor cursor = errorBounds.getErrorLimits().
									newCursor();
			
			// Renamed to ErrorLimits1 regardless of the interval's own type.
			cursor.setName(new QName(Namespaces.characterization,"ErrorLimits1"));
			
			
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}		
	}
	
	private void createStatErrorBounds1(String value){
		// The pair is written as low, two dots, high, so "1..5" gives "1" and "5". String.split
		// drops trailing empty parts, so "1.." yields one part and nothing is built.
		String[] split = value.split("\\.\\.");
		if(split.length==2)
			createStatErrorBounds1(split[0],split[1]);		
	}
	
	//Systematic Error
	
	private void createSysError2(String value1, String value2){
			
		// Ensures accuracy and sysError before they are dereferenced.
		createSysError();
		try {
			// Converted before the ErrorRefVal is added, so a failure only prints the trace.
			XmlObject cError = CharacObjectsTool.stringToCError(value1,value2,"");											
			ErrorRefValType errorRefVal = currentAxis.getAccuracy().getSysError().addNewErrorRefVal();
			errorRefVal.setCError(cError);		
			XmlCursor cursor = errorRefVal.getCError().
								newCursor();
			cursor.setName(new QName(Namespaces.characterization,"Error2"));									
													
					
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			
	}
	
	private void createSysError2(String value){
		// Builds only when the split gives exactly two parts.
		String[] split = CharacObjectsTool.valueSplitting(value);
		try {
			if(split.length==2)
				createSysError2(split[0],split[1]);
						
		} catch (Exception e)
		{ }	
	}
	
	private void createSysError3(String value1, String value2,String value3){
		
		createSysError();
		try {
			XmlObject cError = CharacObjectsTool.stringToCError(value1,value2,value3,"");														
			ErrorRefValType errorRefVal = currentAxis.getAccuracy().getSysError().addNewErrorRefVal();
			errorRefVal.setCError(cError);		
			XmlCursor cursor = errorRefVal.getCError().
								newCursor();
			// Named Error3 regardless of the converted class.
			cursor.setName(new QName(Namespaces.characterization,"Error3"));							
							
						
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void createSysError3(String value){
		// Builds only when the split gives exactly three parts.
		String[] split = CharacObjectsTool.valueSplitting(value);
		try {
			if(split.length==3)
				createSysError3(split[0],split[1],split[2]);
					
		} catch (Exception e)
		{ }	
	}
	
	private void createSysErrorBounds1(String value1, String value2){
		
		createSysError();
		try {
			// Converted before the ErrorBounds is added, so a failure leaves sysError without a
			// new bound.
			CoordIntervalType limits = CharacObjectsTool.stringToErrorBounds(value1,value2);			
			
			ErrorBoundsType errorBounds = currentAxis.getAccuracy().getSysError().addNewErrorBounds();
			errorBounds.setErrorLimits(limits);			
			XmlCursor cursor = errorBounds.getErrorLimits().
									newCursor();			
			cursor.setName(new QName(Namespaces.characterization,"ErrorLimits1"));
									
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}			
	}
	
	private void createSysErrorBounds1(String value){
		// Same double-dot split as the statistical bounds; exactly two parts are needed.
		String[] split = value.split("\\.\\.");
		if(split.length==2)
			createSysErrorBounds1(split[0],split[1]);		
	}
	
	//Managing position
	
	private void createCoveragePosition2D(String value1, String value2){
		createCoverage();
		// A location and a coord are added before the conversion, so a failure prints the trace
		// and leaves an empty coord behind.
		currentAxis.getCoverage().addNewLocation();
		AstroCoordsType coord = currentAxis.getCoverage().getLocation().addNewCoord();
		try {					
			// The return value is not used; the coord object is handed to the conversion to fill.
			CharacObjectsTool.stringToPositionType(value1,value2,coord, 0);				
		} catch (Exception e) { e.printStackTrace();}
		
	}
	
	private void createCoveragePosition(String value){
		createCoverage();
		currentAxis.getCoverage().addNewLocation();
		AstroCoordsType coord = currentAxis.getCoverage().getLocation().addNewCoord();
		try {					
			// Single-string form of the position, converted as a whole into the new coord.
			CharacObjectsTool.stringToPositionType(value, coord, 0);				
		} catch (Exception e) { e.printStackTrace();}
		
	}
	
	private void createCoveragePosition3D(String value1, String value2,String value3){
		createCoverage();
		currentAxis.getCoverage().addNewLocation();
		AstroCoordsType coord = currentAxis.getCoverage().getLocation().addNewCoord();
		try {					
			CharacObjectsTool.stringToPositionType(value1,value2,value3,coord, 0);				
		} catch (Exception e) { e.printStackTrace();}
	}
	
	private void createCoveragePosition3D(String value){
		// If the split array is null, reading its length throws, and the NullPointerException
		// catch drops the value.
		String[] split = CharacObjectsTool.valueSplitting(value);
		try {
			if(split.length==3)
				createCoveragePosition3D(split[0],split[1],split[2]);
			
		} catch(NullPointerException e){ }
	}
	
	//Managing Coverage Bounds 1
	
	private void createCoverageBounds1(String value1, String value2){
		
		createCoverage();
		try {					
			// Lower then upper limit, with a last argument of 1 against 0 for the charBox string;
			// setBounds replaces earlier bounds.
			currentAxis.getCoverage().setBounds(CharacObjectsTool.constructBounds("", "", value1,value2, 1));				
		} catch (Exception e) { e.printStackTrace();}		
	}
	
	private void createCoverageBounds1(String value){
		// Exactly two parts around the double dot are needed; otherwise nothing is built.
		String[] split = value.split("\\.\\.");
		if(split.length==2)
			createCoverageBounds1(split[0],split[1]);		
	}
	
	//Managing resolution
	
	private void createResolutionValue(String value) {		
		
		createResolution();
						
		// The ResolutionRefVal is added before the conversion, so a failure leaves it empty and,
		// with the empty catch, unreported.
		ResolutionRefValType resolutionRefVal = currentAxis.getResolution().addNewResolutionRefVal();
		try {
			XmlObject obj = CharacObjectsTool.stringToCResolutionType(value);
			resolutionRefVal.setCResolution(obj);
			XmlCursor cursor = resolutionRefVal.getCResolution().newCursor();
			
			// The names are in the stc namespace; a class other than the three listed keeps the
			// name set by setCResolution.
			if(obj.getClass().getSimpleName().equals("Double1TypeImpl"))
				cursor.setName(new QName(Namespaces.stc,"Resolution"));
			
			if(obj.getClass().getSimpleName().equals("Size2TypeImpl"))
				cursor.setName(new QName(Namespaces.stc,"Resolution2"));
			
			if(obj.getClass().getSimpleName().equals("Size3TypeImpl"))
				cursor.setName(new QName(Namespaces.stc,"Resolution3"));		
						
			cursor.dispose();
		} catch (Exception e) { }
	}
	
	private void createResolutionValue2(String value1,String value2) {
		
		// The ref value is added before the try.
		createResolution();
		ResolutionRefValType resolutionRefVal = currentAxis.getResolution().addNewResolutionRefVal();
		try {
			XmlObject value = CharacObjectsTool.stringToCResolutionType(value1,value2);
			resolutionRefVal.setCResolution(value);
			
			XmlCursor cursor = resolutionRefVal.getCResolution().newCursor();
			
			
			// Named Resolution2 whatever class the conversion returned.
			cursor.setName(new QName(Namespaces.stc,"Resolution2"));				
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void createResolutionValue2(String value){
		String[] split = CharacObjectsTool.valueSplitting(value);
		try {
			if(split.length==2)
				createResolutionValue2(split[0],split[1]);
			
		} catch(NullPointerException e){ }
	}
	
	private void createResolutionValue3(String value1,String value2,String value3) {
		
		createResolution();
		ResolutionRefValType resolutionRefVal = currentAxis.getResolution().addNewResolutionRefVal();
		try {
			XmlObject value = CharacObjectsTool.stringToCResolutionType(value1,value2,value3);
			resolutionRefVal.setCResolution(value);
			
			XmlCursor cursor = resolutionRefVal.getCResolution().newCursor();
			
			
			// Named Resolution3 whatever class the conversion returned.
			cursor.setName(new QName(Namespaces.stc,"Resolution3"));				
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void createResolutionValue3(String value){
		String[] split = CharacObjectsTool.valueSplitting(value);
		try {
			if(split.length==3)
				createResolutionValue3(split[0],split[1],split[2]);
			
		} catch(NullPointerException e){ }
	}
	
	private void createResolutionBounds1(String value1,String value2){
		
		createResolution();
		try {					
			// A failure is printed and the bounds stay unchanged.
			currentAxis.getResolution().setResolutionBounds(CharacObjectsTool.constructResolutionBounds("", "", value1,value2));				
		} catch (Exception e) { e.printStackTrace();}		
	}
	
	private void createResolutionBounds1(String value) {
		// "0.1..2" splits into "0.1" and "2"; a value without the separator builds nothing.
		String[] split = value.split("\\.\\.");
		if(split.length==2)
			createResolutionBounds1(split[0],split[1]);		
	}		
	
	//Managing sampling
	
	private void createSamplingValue(String value) {		
		
		createSampling();
						
		// The ref val and the period are added first, so an exception from either conversion
		// leaves both behind empty.
		SamplingPrecisionRefValType samplingRefVal = currentAxis.getSamplingPrecision().addNewSamplingPrecisionRefVal();
		SamplPEType samplingPeriod = samplingRefVal.addNewSamplingPeriod();
		XmlObject samplingValue = null;
		try {
			// The value is converted twice: the first result is set here, and the second is kept
			// for the class checks and set again below, replacing the first.
			samplingPeriod.setCPixSize(CharacObjectsTool.fromStringToCPixSize(value));
			samplingValue= CharacObjectsTool.fromStringToCPixSize(value);			
		} catch (Exception e) { return; }
												
		samplingPeriod.setCPixSize(samplingValue);
		
		XmlCursor cursor = samplingPeriod.getCPixSize().
															newCursor();
		
		// The rename checks read samplingValue's class; a failed conversion returned above and
		// left the sampling period empty.
		if(samplingValue.getClass().getSimpleName().equals("Double1TypeImpl"))
			cursor.setName(new QName(Namespaces.stc,"PixSize"));
		
		if(samplingValue.getClass().getSimpleName().equals("Size2TypeImpl"))
			cursor.setName(new QName(Namespaces.stc,"PixSize2"));
		
		if(samplingValue.getClass().getSimpleName().equals("Size3TypeImpl"))
			cursor.setName(new QName(Namespaces.stc,"PixSize3"));		
		
		if(samplingValue.getClass().getSimpleName().equals("Double4TypeImpl"))
			cursor.setName(new QName(Namespaces.stc,"PixSize2Matrix"));
		
		if(samplingValue.getClass().getSimpleName().equals("Double9TypeImpl"))
			cursor.setName(new QName(Namespaces.stc,"PixSize3Matrix"));
		
		cursor.dispose();		
	}
	
	private void createSamplingValue2(String value1,String value2) {
		
		// The sampling period is added before conversion, so a failed conversion leaves it empty.
		createSampling();
		SamplingPrecisionRefValType samplingRefVal = currentAxis.getSamplingPrecision().addNewSamplingPrecisionRefVal();
		SamplPEType samplingPeriod = samplingRefVal.addNewSamplingPeriod();
		try {
			
			// Named PixSize2 regardless of the converted class.
			samplingPeriod.setCPixSize(CharacObjectsTool.fromStringToCPixSize(value1,value2));
			XmlCursor cursor = samplingPeriod.getCPixSize().
						newCursor();
						
			cursor.setName(new QName(Namespaces.stc,"PixSize2"));
		} catch (Exception e) {	e.printStackTrace();	}								
		
	}
	
	private void createSamplingValue2(String value) {
		String[] split = CharacObjectsTool.valueSplitting(value);
		try {
			if(split.length==2)
				createSamplingValue2(split[0],split[1]);
			
		} catch(NullPointerException e){ }				
	}
	
	private void createSamplingValue3(String value1,String value2,String value3) {
		
		createSampling();
		SamplingPrecisionRefValType samplingRefVal = currentAxis.getSamplingPrecision().addNewSamplingPrecisionRefVal();
		SamplPEType samplingPeriod = samplingRefVal.addNewSamplingPeriod();
		try {					
			// Same as the two-component builder, named PixSize3.
			samplingPeriod.setCPixSize(CharacObjectsTool.fromStringToCPixSize(value1,value2,value3));
			XmlCursor cursor = samplingPeriod.getCPixSize().
						newCursor();
						
			cursor.setName(new QName(Namespaces.stc,"PixSize3"));
		} catch (Exception e) {	e.printStackTrace();	}								
		
	}
	
	private void createSamplingValue3(String value) {
		String[] split = CharacObjectsTool.valueSplitting(value);
		try {
			if(split.length==3)
				createSamplingValue3(split[0],split[1],split[2]);
			
		} catch(NullPointerException e){ }				
	}
	
	//Managing sampling bounds
	
	private void createSamplingBounds1(String value1, String value2) {
		
		// Created on demand; setSamplingPrecisionBounds replaces the bounds from an earlier pair.
		createSampling();
		try {					
			// A failure is printed and the bounds stay unchanged.
			currentAxis.getSamplingPrecision().setSamplingPrecisionBounds(CharacObjectsTool.constructSamplingBounds("", "", value1,value2));				
		} catch (Exception e) { e.printStackTrace();}	
		
	}
	
	private void createSamplingBounds1(String value){
		// Split on the literal double dot as for the other bounds; exactly two parts are needed.
		String[] split = value.split("\\.\\.");
		if(split.length==2)
			createSamplingBounds1(split[0],split[1]);
		
		
	}
			
}
