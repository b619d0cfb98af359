package cds.characterisationlibrary;

import java.io.File;
import java.io.IOException;

import net.seldato.xml.characterisation.characterisationV111.CharacterisationDocument;
import net.seldato.xml.characterisation.characterisationV111.CharacterisationType;

import org.apache.xmlbeans.XmlOptions;

/**
 * Conversions between a utype file, a characterisation object and a characterisation XML file.
 */
public final class CharacConversions {

	private CharacConversions() {
	}

	/**
	 * Reads a utype file into a new characterisation. A file that cannot be read gives a
	 * characterisation with no axis.
	 * @param utypeF the utype file
	 * @return the characterisation
	 */
	public static CharacterisationType fromUTypetoObject(File utypeF) {
		CharacterisationType charac = CharacterisationType.Factory.newInstance();
		try {
			new ParfileReader(utypeF.getPath(), charac);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return charac;
	}

	/**
	 * Writes a characterisation to a file as a characterisation XML document.
	 * @param charac the characterisation
	 * @param xmlF the XML file
	 */
	public static void fromObjectToXML(CharacterisationType charac, File xmlF) {
		CharacterisationDocument doc = CharacterisationDocument.Factory.newInstance();
		doc.setCharacterisation(charac);
		XmlOptions options = new XmlOptions().setSavePrettyPrint().setSaveAggressiveNamespaces();
		try {
			doc.save(xmlF, options);
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
	}
}
