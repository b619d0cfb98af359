package cds.characterisationlibrary;

import net.seldato.xml.characterisation.characterisationV111.CharacterisationDocument;
import net.seldato.xml.stc.stcV130.CoordIntervalType;

/**
 * Namespaces of the characterisation and STC schemas, read from the bound types so that they
 * stay the schemas' own.
 */
public final class Namespaces {

	public static final String characterization =
			CharacterisationDocument.type.getDocumentElementName().getNamespaceURI();

	public static final String stc = CoordIntervalType.type.getName().getNamespaceURI();

	private Namespaces() {
	}
}
