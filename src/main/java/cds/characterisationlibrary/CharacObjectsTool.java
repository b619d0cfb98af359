package cds.characterisationlibrary;

import java.util.ArrayList;
import java.util.List;

import net.seldato.xml.characterisation.characterisationV111.CharacterisationAxisType;
import net.seldato.xml.characterisation.characterisationV111.CoverageBoundsType;
import net.seldato.xml.characterisation.characterisationV111.ResolutionBoundsType;
import net.seldato.xml.characterisation.characterisationV111.SamplingPrecisionBoundsType;
import net.seldato.xml.stc.stcV130.AstroCoordsType;
import net.seldato.xml.stc.stcV130.CoordIntervalType;
import net.seldato.xml.stc.stcV130.CoordinateType;
import net.seldato.xml.stc.stcV130.Double1Type;
import net.seldato.xml.stc.stcV130.Double4Type;
import net.seldato.xml.stc.stcV130.Double9Type;
import net.seldato.xml.stc.stcV130.IsoTimeType;
import net.seldato.xml.stc.stcV130.Size2Type;
import net.seldato.xml.stc.stcV130.Size3Type;
import net.seldato.xml.stc.stcV130.TimeCoordinateType;

import org.apache.xmlbeans.XmlObject;

/**
 * Turns the values of a utype file into the bound objects of a characterisation. A value is one
 * number or a tuple such as "(10.5,20.25)". A value that is not a number throws
 * NumberFormatException, and a count of components that fits no type throws
 * IllegalArgumentException.
 */
public final class CharacObjectsTool {

	private CharacObjectsTool() {
	}

	/**
	 * Splits a value into its components: "(10.5, 20.25)" gives "10.5" and "20.25", "3" gives "3".
	 */
	public static String[] valueSplitting(String value) {
		String s = value.trim();
		if (s.startsWith("(") && s.endsWith(")"))
			s = s.substring(1, s.length() - 1);
		String[] split = s.split(",");
		for (int i = 0; i < split.length; ++i)
			split[i] = split[i].trim();
		return split;
	}

	private static List<Double> numbers(String... values) {
		List<Double> list = new ArrayList<Double>();
		for (String v : values)
			list.add(Double.valueOf(v.trim()));
		return list;
	}

	/**
	 * Builds the value whose type fits the count of components: one value (Double1), two or three
	 * components (Size2, Size3), a 2x2 or a 3x3 matrix given row by row (Double4, Double9).
	 */
	private static XmlObject components(String... values) {
		List<Double> d = numbers(values);
		switch (d.size()) {
		case 1:
			Double1Type v1 = Double1Type.Factory.newInstance();
			v1.setDoubleValue(d.get(0));
			return v1;
		case 2:
			Size2Type v2 = Size2Type.Factory.newInstance();
			v2.setC1(d.get(0));
			v2.setC2(d.get(1));
			return v2;
		case 3:
			Size3Type v3 = Size3Type.Factory.newInstance();
			v3.setC1(d.get(0));
			v3.setC2(d.get(1));
			v3.setC3(d.get(2));
			return v3;
		case 4:
			Double4Type v4 = Double4Type.Factory.newInstance();
			v4.setListValue(d);
			return v4;
		case 9:
			Double9Type v9 = Double9Type.Factory.newInstance();
			v9.setListValue(d);
			return v9;
		default:
			throw new IllegalArgumentException("No value type has " + d.size() + " components: " + d);
		}
	}

	// Errors; the callers give no unit, so the unit arguments are not written.

	public static XmlObject stringToCError(String value, String unit) {
		return components(valueSplitting(value));
	}

	public static XmlObject stringToCError(String c1, String c2, String unit) {
		return components(c1, c2);
	}

	public static XmlObject stringToCError(String c1, String c2, String c3, String unit) {
		return components(c1, c2, c3);
	}

	public static CoordIntervalType stringToErrorBounds(String lo, String hi) {
		return interval(lo, hi);
	}

	private static CoordIntervalType interval(String lo, String hi) {
		List<Double> d = numbers(lo, hi);
		CoordIntervalType interval = CoordIntervalType.Factory.newInstance();
		interval.setLoLimit(d.get(0));
		interval.setHiLimit(d.get(1));
		return interval;
	}

	// Resolution and sampling

	public static XmlObject stringToCResolutionType(String value) {
		return components(valueSplitting(value));
	}

	public static XmlObject stringToCResolutionType(String c1, String c2) {
		return components(c1, c2);
	}

	public static XmlObject stringToCResolutionType(String c1, String c2, String c3) {
		return components(c1, c2, c3);
	}

	public static XmlObject fromStringToCPixSize(String value) {
		return components(valueSplitting(value));
	}

	public static XmlObject fromStringToCPixSize(String c1, String c2) {
		return components(c1, c2);
	}

	public static XmlObject fromStringToCPixSize(String c1, String c2, String c3) {
		return components(c1, c2, c3);
	}

	// Coordinates; the callers' frame argument is not written.

	/**
	 * Sets the position of coord from one value: Position1D, 2D or 3D after its count of
	 * components.
	 */
	public static void stringToPositionType(String value, AstroCoordsType coord, int frame) {
		String[] c = valueSplitting(value);
		if (c.length == 1)
			coord.addNewPosition1D().setValue(numbers(c).get(0));
		else if (c.length == 2)
			stringToPositionType(c[0], c[1], coord, frame);
		else if (c.length == 3)
			stringToPositionType(c[0], c[1], c[2], coord, frame);
		else
			throw new IllegalArgumentException("A position has 1 to 3 components: " + value);
	}

	public static void stringToPositionType(String c1, String c2, AstroCoordsType coord, int frame) {
		coord.addNewPosition2D().setValue2((Size2Type) components(c1, c2));
	}

	public static void stringToPositionType(String c1, String c2, String c3, AstroCoordsType coord, int frame) {
		coord.addNewPosition3D().setValue3((Size3Type) components(c1, c2, c3));
	}

	public static CoordinateType stringToSpectralCoordinateType(String value) {
		return coordinate(value);
	}

	public static CoordinateType stringToRedshiftType(String value) {
		return coordinate(value);
	}

	private static CoordinateType coordinate(String value) {
		CoordinateType coordinate = CoordinateType.Factory.newInstance();
		coordinate.setValue(Double.parseDouble(value.trim()));
		return coordinate;
	}

	/**
	 * @param value an ISO 8601 time, such as 2008-03-20T12:30:00
	 * @param format the time's format; ISOTime is the only one written
	 */
	public static TimeCoordinateType stringToTimeType(String value, String format) {
		if (!format.equals("ISOTime"))
			throw new IllegalArgumentException("Unknown time format: " + format);
		IsoTimeType isoTime = IsoTimeType.Factory.newInstance();
		isoTime.setStringValue(value.trim());
		TimeCoordinateType time = TimeCoordinateType.Factory.newInstance();
		time.xsetISOTime(isoTime);
		return time;
	}

	// Bounds; the callers give no unit nor ucd, so those arguments are not written.

	/**
	 * Coverage bounds of a characterisation box, whose value lists its components.
	 */
	public static CoverageBoundsType constructBounds(String unit, String ucd, String box, int dimension) {
		CoverageBoundsType bounds = CoverageBoundsType.Factory.newInstance();
		bounds.addNewLimits().setCharBox(numbers(valueSplitting(box)));
		return bounds;
	}

	/**
	 * Coverage bounds of an interval from lo to hi.
	 */
	public static CoverageBoundsType constructBounds(String unit, String ucd, String lo, String hi, int dimension) {
		CoverageBoundsType bounds = CoverageBoundsType.Factory.newInstance();
		bounds.addNewLimits().setCoordScalarInterval(interval(lo, hi));
		return bounds;
	}

	public static ResolutionBoundsType constructResolutionBounds(String unit, String ucd, String lo, String hi) {
		ResolutionBoundsType bounds = ResolutionBoundsType.Factory.newInstance();
		bounds.setResolutionLimits(interval(lo, hi));
		return bounds;
	}

	public static SamplingPrecisionBoundsType constructSamplingBounds(String unit, String ucd, String lo, String hi) {
		SamplingPrecisionBoundsType bounds = SamplingPrecisionBoundsType.Factory.newInstance();
		bounds.setSamplingPeriodLimits(interval(lo, hi));
		return bounds;
	}

	/**
	 * Sets the number of bins of the axis: one count, or one a dimension such as "(512,512)".
	 */
	public static void StringToNumbinsType(String value, CharacterisationAxisType axis) {
		List<Long> bins = new ArrayList<Long>();
		for (String c : valueSplitting(value))
			bins.add(Long.valueOf(c));
		axis.setNumBins(bins);
	}
}
