package cds.characToolsModel;

import cds.characterisationlibrary.CharacConversions;
import cds.utilities.Filtre;
import cds.utilities.MappingTools;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import net.seldato.xml.characterisation.characterisationV111.CharacterisationType;

/**
 * L'objectif de cette classe est d'encapsuler les fonctions permettant de générer
 * a partir d'un fichier fits un fichier Utype ou un  fichier xml de caracterisation
 *
 */
public class CharacFile {
	/**
	 * Nom du repertoire par defaut pour les fichiers xml de caracterisation
	 */
	private File dfltXmlFolder=new File("dfltXml");
	/**
	 * Nom du repertoire par defaut pour les fichiers Utype de caracterisation
	 */
	private File dfltUtypeFolder= new File("dfltUtype");
	//------------------------------ Fonction de generation de File Utype --------------------------------
	/**
	 * Generer le contenu d'un fichier utype dans un fichier donné
	 * @param utypeF le fichier utype
	 * @param fitsF File Fits avec le quel generer le fichier utype
	 * @param mapF File de maping
	 * @return le fichier utype
	 */

	public File createUtypeFile(File utypeF,File fitsF,File mapF){

		// Building the generator reads the mapping file at once. If that read fails, objectValide
		// is false, nothing is written, and utypeF is returned unchanged.
		MoCharacGenerator cg= new MoCharacGenerator(fitsF,mapF);
		if(cg.objectValide==true) {
			// Specific axes are written before generic ones. The generic axes continue the
			// numbering after them, so this order fixes every axis number in the output.
			Vector<HashMap<String, String>> vSpecificAxis= cg.specificAxis();
			try {
				FileWriter fw = new FileWriter(utypeF);
				BufferedWriter bw = new BufferedWriter(fw);
				PrintWriter pw = new PrintWriter(bw);
				// Axes spécifiques
				for(int i=0;i<vSpecificAxis.size();++i) {
					// Each map holds one axis as utype to value pairs.
					HashMap<String, String> utyVal=vSpecificAxis.elementAt(i);
					// First pass: find the .AxisName entry so that the "%CharacterisationAxis n"
					// header and the axis name open the block. The break keeps only the first
					// match. If there is no such key, no header line is written for this axis.
					Iterator<String> iter0= utyVal.keySet().iterator();
					while(iter0.hasNext()) {
						String uty = iter0.next();
						String utypeValue=utyVal.get(uty);
						if(uty.trim().endsWith(".AxisName")) {
							// Numbering is 1-based, so the first specific axis is written as
							// "%CharacterisationAxis 1".
							pw.println("%CharacterisationAxis " +(i+1));
							pw.println("%" +uty.trim()+" "+utypeValue);
							break;
						}
					}
					// Second pass writes every other entry of the axis. HashMap iteration order is
					// unspecified, so these lines can come out in any order.
					Iterator<String> iter1= utyVal.keySet().iterator();
					while(iter1.hasNext()) {
						String uty = iter1.next();
						String utypeValue=utyVal.get(uty);
						if(uty.trim().endsWith(".AxisName")==false)
							pw.println("%" +uty.trim()+" "+utypeValue);
					}
					System.out.println("Axes Specifique "+i+" "+utyVal.toString());
					// separation entre les axes
					 pw.println();
				}
				// Axes génériques
				Vector<HashMap<String, String>> vGenericAxis= cg.genericAxis();
				for(int j=0;j<vGenericAxis.size();++j) {
					HashMap<String, String> utyVal=vGenericAxis.elementAt(j);
					Iterator<String> iter0=utyVal.keySet().iterator();
					while(iter0.hasNext()) {
						String uty = iter0.next();
						String utypeValue=utyVal.get(uty);
						if(uty.trim().endsWith(".AxisName")){
							// With 2 specific axes, the first generic axis (j=0) is numbered 0+1+2
							// = 3.
							pw.println("%CharacterisationAxis "+(j+1+vSpecificAxis.size()));
							pw.println("%" +uty.trim()+" "+utypeValue);
							break;
						}
					}
					Iterator<String> iter1=utyVal.keySet().iterator();
					while(iter1.hasNext()) {
						String uty = iter1.next();
						String utypeValue=utyVal.get(uty);
						if(uty.trim().endsWith(".AxisName")==false)
							pw.println("%" +uty.trim()+" "+utypeValue);
					}
					// separation entre les axes on utype
					pw.println();
				}
				// Closing the PrintWriter flushes the BufferedWriter and the FileWriter beneath
				// it. Without this call the file may be left empty or cut short.
				pw.close();
				return utypeF;
			} catch (FileNotFoundException e) {
				System.out.println(e.getMessage());
			}catch (IOException e) {
				System.out.println(e.getMessage());
			}
		}
		return utypeF;

	}
	/**
	 * Cette fonction permet la génération par defaut un fichier Utype describe comme suit
	 *  Nom:  NomFichierFits avec l'extension uty
	 *  Emplacement:  dfltUtypeFolder/parfileName
	 * @param fitsF File Fits de departe
	 * @param mapF  File Mapping
	 * @return Le File Utype
	 */
	public File createUtypeFile(File fitsF,File mapF) {
		File utypeF=null;
		String parfileName= fitsF.getName();
		// The output name is the FITS file name with its extension changed to uty.
		parfileName= MappingTools.ChangeFileExtension(parfileName, "uty");
		if(!dfltUtypeFolder.exists()||!dfltUtypeFolder.isDirectory()) {
			// mkdir creates a single level and its result is ignored, so a failure only shows up
			// when the file is written.
			dfltUtypeFolder.mkdir();
			System.out.println("Creation du répertoire: ."+File.separator+dfltUtypeFolder.getName());
		}
		utypeF=new File(dfltUtypeFolder,parfileName);
		// The result is ignored; utypeF is returned whether or not generation succeeded.
		createUtypeFile(utypeF, fitsF, mapF);
		return utypeF;
	}
	/**
	 * Generer un repertoire de fichiers de caracterisation  Utype a partir du
	 * répertoire  dirFits
	 * @param dirUtype Repertoire de fichiers de type Utype
	 * @param dirFits Repertoire de fichiers fits
	 * @param mappingFile Fichier de mapping
	 * @return Le repertoire de fichiers Utype
	 */
	public File createUtypeDirectory(File dirUtype,File dirFits,File mappingFile) {
		if(dirFits.isDirectory()) {
			File[] fits= dirFits.listFiles(new Filtre(".fits"));
			if(!dirUtype.isDirectory() || !dirUtype.exists()) {
				dirUtype.mkdir();
			}
			for(int i=0; i<fits.length;++i) {
				String parfileName= fits[i].getName();
				parfileName= MappingTools.ChangeFileExtension(parfileName, "uty");
				// Each output keeps the input's base name inside dirUtype. FileWriter truncates,
				// so an existing file of that name is overwritten.
				File utypeF=new File(dirUtype.getAbsolutePath()+File.separator+parfileName);
				createUtypeFile(utypeF,fits[i], mappingFile);
			}
			return dirUtype;
		}else {
			// When dirFits is not a directory, nothing is created and dirUtype is returned as
			// given.
			System.out.println(dirFits.getName()+"n'est pas un répertoire");
			return dirUtype;
		}

	}
	/**
	 * Cette fonction permet la génération par defaut du répertoire de fichiers
	 * Utypes  à partir d'un répertoire de
	 *  fichiers Fits . Ce répertoire aura comme nom FitsDirectoryName suivi de "Utypes" et
	 *  comme parent le même parent du  répertoire fitsDir
	 * @param dirFits Répertoire de  fichiers Fits
	 * @param mappingFile File mapping
	 * @return Le répertoire de fichiers Uypes
	 */
	public File createUtypeDirectory(File dirFits,File mappingFile) {
		String dirFitsName= dirFits.getName();
		String dirFitsParentPath=dirFits.getAbsoluteFile().getParent();
		// Utypes pour caracteriser par default
		File dirUtype=new File(dirFitsParentPath+File.separator+dirFitsName+"Utypes");
		createUtypeDirectory(dirUtype,dirFits, mappingFile);
		return dirUtype;
	}
	//--------------------------Fonction de generation de File XML----------------------------------------
	/**
	 * Generer un fichier xml de caracterisation  à partir d'un fichier FITS
	 * @param xmlF File xml
	 * @param fitsF File Fits
	 * @param mapF File mapping
	 * @return Le file xml
	 */

	public File generateXMLcharacFmFits(File xmlF,File fitsF,File mapF) {
		// The intermediate .uty file always goes to the default Utype folder, wherever xmlF is
		// placed.
		File utypeF= createUtypeFile(fitsF,mapF);
		File tempF=xmlF.getAbsoluteFile().getParentFile();
		// If xmlF's parent folder is missing, it is created before writing.
		if(!tempF.exists()) {
			tempF.mkdir();
			System.out.println("xml parentFile not founded");
		}
		// Construction d'un objet CharacterisationType
		CharacterisationType ct = CharacConversions.fromUTypetoObject(utypeF);
		CharacConversions.fromObjectToXML(ct, xmlF);
		return xmlF;

	}
	/**
	 * Cette fonction permet la génération par defaut d'un fichier xml  de caracterisation décrit comme suit.
	 *  Nom: NomFichierFits+Extension
	 *  Emplacement: dfltXmlFolder+/Nom
	 * @param fitsF file Fits de départé
	 * @param mapF file mapping
	 * @return Le fichier xml
	 */
	public File generateXMLcharacFmFits(File fitsF,File mapF) {
		File xmlF=null;
		String xmlFileName= fitsF.getName();
		xmlFileName= MappingTools.ChangeFileExtension(xmlFileName, "xml");
		if(!dfltXmlFolder.exists()||!dfltXmlFolder.isDirectory()) {
			dfltXmlFolder.mkdir();
			System.out.println("Creation du répertoire: ."+File.separator+dfltXmlFolder.getName());
		}
		xmlF=new File(dfltXmlFolder,xmlFileName);
		generateXMLcharacFmFits(xmlF,fitsF, mapF);
		return xmlF;
	}
	/**
	 * Generer un répertoire de fichiers xml de caracterisation à partir du
	 *  répertoire de fichiers
	 * Fits dirFits
	 * @param dirXml repertoire de fichiers xml
	 * @param dirFits repertoire de fichiers Fits
	 * @param mappingFile fichier de mapping
	 * @return Le repertoire de fichiers xml
	 */
	
	public File createXmlDirectoryFmFits(File dirXml,File dirFits,File mappingFile) {
		// Generate *.uty from *.fits
		File utypeDir= createUtypeDirectory(dirFits, mappingFile);
		// Generate *.xml from *.uty. Every .uty file in the sibling folder "dirFits + Utypes" is
		// converted, including files left there by earlier runs; when dirFits is not a folder
		// there is none, and nothing is converted. Files in dirXml are not read.
		return createXmlDirectoryFmUtypes(dirXml, utypeDir);
	}
	/**
	 * Cette fonction permet la génération par defaut du répertoire
	 * de fichiers xml de caracterisation  à partir d'un répertoire
	 * de fichiers Fits. Le nom de ce répertoire est fitsDirectoryName suivi de "Xml"
	 * et son parent est le  parent de répertoire fitsDir
	 * @param dirFits  répertoire de fichiers Fits
	 * @param mappingFile fichier de mapping
	 * @return Le répertoire de fichiers xml
	 */
	public File createXmlDirectoryFmFits(File dirFits,File mappingFile) {
		String dirFitsName= dirFits.getName();
		String dirFitsParentPath=dirFits.getAbsoluteFile().getParent();
		// A FITS folder "/data/obs" gives the output folder "/data/obsXml".
		File dirXml=new File(dirFitsParentPath+File.separator+dirFitsName+"Xml");
		return createXmlDirectoryFmFits(dirXml,dirFits,mappingFile);

	}
	//--------------------------Fonction de generation de File XML from Utypes----------------------------------------
	/**
	 * Generer un fichier xml de caracterisation  à partir d'un fichier Utype
	 * @param xmlF File xml
	 * @param utypeF File utype
	 * @return Le file xml
	 */

	public File generateXMLcharacFmUtype(File xmlF,File utypeF) {
		// Unlike the FITS variant, a missing parent folder is not created here. xmlF is returned
		// without being written.
		File tempF=xmlF.getAbsoluteFile().getParentFile();
		if(!tempF.exists()) {
			System.out.println("xml parentFile not founded");
		} else {
			// Construction d'un objet CharacterisationType
			CharacterisationType ct = CharacConversions.fromUTypetoObject(utypeF);
			CharacConversions.fromObjectToXML(ct, xmlF);                                              
		}
		return xmlF;

	}
	/**
	 * Cette fonction permet la génération par defaut d'un fichier xml  de caracterisation décrit comme suit.
	 *  Nom: NomFichierUtype+Extension
	 *  Emplacement: dfltXmlFolder+/Nom
	 * @param utypeF file Utype de départ
	 * @return Le fichier xml
	 */
	public File generateXMLcharacFmUtype(File utypeF) {
		File xmlF=null;
		String xmlFileName= utypeF.getName();
		xmlFileName= MappingTools.ChangeFileExtension(xmlFileName, "xml");
		if(!dfltXmlFolder.exists()||!dfltXmlFolder.isDirectory()) {
			dfltXmlFolder.mkdir();
			System.out.println("Creation du répertoire: ."+File.separator+dfltXmlFolder.getName());
		}
		xmlF=new File(dfltXmlFolder,xmlFileName);
		return generateXMLcharacFmUtype(xmlF, utypeF);

	}
	/**
	 * Converts every .uty file in utypeDir into an .xml file with the same base name in dirXml,
	 * creating dirXml first if it does not exist.
	 */
	public File createXmlDirectoryFmUtypes(File dirXml,File utypeDir) {
		// Generate *.xml from *.uty
		File[] utypes= utypeDir.listFiles(new Filtre(".uty"));
		// utypeDir is not a folder: nothing is converted.
		if(utypes==null) return dirXml;
		if(!dirXml.isDirectory() || !dirXml.exists()) {
			dirXml.mkdir();
		}
		for(int i=0; i<utypes.length;++i) {
			String xmlFileName= utypes[i].getName();
			xmlFileName= MappingTools.ChangeFileExtension(xmlFileName, "xml");
			File xmlF=new File(dirXml.getAbsolutePath()+File.separator+xmlFileName);
			CharacterisationType ct = CharacConversions.fromUTypetoObject(utypes[i]);                                                 // Convert UTYPES to XML File
			CharacConversions.fromObjectToXML(ct, xmlF);
		}
		return dirXml;

	}
	/**
	 * cette fonction permet de generer un repertoire de fichiers xml par defaut
	 * à partir d'un repertoire de fichier utype
	 * @param utypeDir Repertoire de fichiers utypes
	 * @return Le repertoire de fichiers xml
	 */
	public File createXmlDirectoryFmUtypes(File utypeDir) {
		// A Utype folder "/data/obsUtypes" gives "/data/obsUtypesXml".
		String dirXmlName = utypeDir.getName()+"Xml";
		String dirXmlParentPath= utypeDir.getAbsoluteFile().getParent();
		File dirXml=new File(dirXmlParentPath+File.separator+dirXmlName);
		return createXmlDirectoryFmUtypes(dirXml,utypeDir);
	}

	//----------------------------------- Getter and Setter---------------------------------------------------
	/**
	 * Getter du repertoire des fichiers xml de caracterisation
	 * @return Le File du repertoire des fichiers xml de caracterisation
	 */
	public File getDfltXmlFolder() {
		return dfltXmlFolder;
	}
	/**
	 * setter du repertoire des fichiers xml
	 * @param dfltXmlFolder file du repertoire des fichier xml
	 */
	public void setDfltXmlFolder(File dfltXmlFolder) {
		this.dfltXmlFolder = dfltXmlFolder;
	}
	/**
	 * Getter du repertoire des fichiers Utype de caracterisation
	 * @return Le File du repertoire des fichiers Utype de caracterisation
	 */
	public File getDfltUtypeFolder() {
		return dfltUtypeFolder;
	}

	/**
	 * Setter du repertoire des fichiers Utype de caracterisation
	 * @param dfltUtypeFolder File du repertoire des Utype de caracterisation
	 */
	public void setDfltUtypeFolder(File dfltUtypeFolder) {
		this.dfltUtypeFolder = dfltUtypeFolder;
	}

	public static void main(String[] args) {
	}

}
