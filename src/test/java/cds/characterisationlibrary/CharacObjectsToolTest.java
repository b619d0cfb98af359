/*
 * Checks how CharacObjectsTool turns strings such as (10.5,20.25) into STC value objects. The
 * value is split into components, and their count picks the type that is built. Values that fit no
 * type raise an exception. Positions are written onto the caller's AstroCoordsType instead of
 * being returned.
 */
package cds.characterisationlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import net.seldato.xml.stc.stcV130.AstroCoordsType;
import net.seldato.xml.stc.stcV130.Double1Type;
import net.seldato.xml.stc.stcV130.Double4Type;
import net.seldato.xml.stc.stcV130.Double9Type;
import net.seldato.xml.stc.stcV130.Size2Type;
import net.seldato.xml.stc.stcV130.Size3Type;

import org.junit.Test;

public class CharacObjectsToolTest {

	@Test
	public void theCountOfComponentsPicksTheValueType() {
		// The parentheses and the spaces around the components are dropped.
		assertArrayEquals(new String[] { "10.5", "20.25" }, CharacObjectsTool.valueSplitting(" (10.5, 20.25) "));
		// One component gives a Double1Type, two a Size2Type, three a Size3Type, four a
		// Double4Type and nine a Double9Type.
		assertTrue(CharacObjectsTool.stringToCError("0.5", "") instanceof Double1Type);
		assertEquals(20.25, ((Size2Type) CharacObjectsTool.stringToCResolutionType("(10.5,20.25)")).getC2(), 0);
		assertTrue(CharacObjectsTool.fromStringToCPixSize("1", "2", "3") instanceof Size3Type);
		assertTrue(CharacObjectsTool.stringToCError("(1,0,0,1)", "") instanceof Double4Type);
		assertTrue(CharacObjectsTool.stringToCError("(1,0,0,0,1,0,0,0,1)", "") instanceof Double9Type);
	}

	@Test
	public void aPositionTakesItsDimensionFromTheValue() {
		AstroCoordsType coord = AstroCoordsType.Factory.newInstance();
		// The three calls fill the 1D, 2D and 3D elements of the same coordinate without clearing
		// each other.
		CharacObjectsTool.stringToPositionType("4", coord, 0);
		CharacObjectsTool.stringToPositionType("(1,2)", coord, 0);
		CharacObjectsTool.stringToPositionType("(1,2,3)", coord, 0);
		assertEquals(4, coord.getPosition1D().getValue(), 0);
		assertEquals(2, coord.getPosition2D().getValue2().getC2(), 0);
		assertEquals(3, coord.getPosition3D().getValue3().getC3(), 0);
	}

	@Test
	public void badValuesThrow() {
		// Five components match no type, abc is not a number and (1,,2) has an empty component.
		String[] bad = { "(1,2,3,4,5)", "abc", "(1,,2)" };
		for (String value : bad) {
			try {
				CharacObjectsTool.stringToCError(value, "");
				fail(value);
			} catch (IllegalArgumentException expected) {
			}
		}
		try {
			CharacObjectsTool.stringToPositionType("(1,2,3,4)", AstroCoordsType.Factory.newInstance(), 0);
			fail("four components");
		} catch (IllegalArgumentException expected) {
		}
		try {
			CharacObjectsTool.stringToTimeType("yesterday", "ISOTime");
			fail("yesterday");
		} catch (RuntimeException expected) {
		}
		// A valid ISO date-time comes back unchanged as the string value.
		assertEquals("2008-03-20T12:30:00", CharacObjectsTool.stringToTimeType("2008-03-20T12:30:00", "ISOTime").xgetISOTime().getStringValue());
	}
}
