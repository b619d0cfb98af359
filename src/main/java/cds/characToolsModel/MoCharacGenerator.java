package cds.characToolsModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import nom.tam.fits.Fits;
import nom.tam.fits.FitsException;
import nom.tam.fits.Header;
import nom.tam.fits.HeaderCard;
import nom.tam.fits.ImageHDU;
import nom.tam.util.Cursor;

/**
 * L'objectif de cette classe est de générer les éléments  d'un fichier
 * universel depuis un fichier astronomique de format fits et un fichier de
 *  mapping
 */

public class MoCharacGenerator  {
	/*
	 * Fichier Fits
	 */
	private File fitsFile;
	/**
	 * Le fichier de mapping
	 */
	private  File mapFile;
	/**
	 * Each mapping line is split on this character into tokens taken in pairs: a FITS keyword,
	 * then its utype. StringTokenizer treats every character of sep as a delimiter.
	 */
	private String sep="+";
	/**
	 * Cette variable pour savoir si l'objet est bien construit
	 * ou pas
	 */
	boolean objectValide=true;
	int param=1;
	/**
	 * Maps a trimmed keyword to its trimmed utype. A keyword listed twice keeps its last utype.
	 */
	private HashMap<String, String> mappingTable= new HashMap<String, String>();
	/**
	 * La constructeur de l'objet
	 * @param fitsFile le fichier Fits
	 * @param mapFile le fichier de mapping
	 */
	public MoCharacGenerator(File fitsFile,File mapFile){
		// Any read failure marks the object invalid, and every extractor below then returns an
		// empty result.
		try {
			this.fitsFile=fitsFile;
			this.mapFile=mapFile;
			readMappingFile();
		} catch (FileNotFoundException e) {
			System.out.println("File not found :"+e.getMessage());
			objectValide=false;

		} catch (IOException e) {
			objectValide=false;
		}
	}
	/**
	 * Lecture du fichier de mapping
	 * @throws FileNotFoundException Exception de l'or d'ouverture du ficier mapFile
	 * @throws IOException
	 */
	public  void readMappingFile() throws FileNotFoundException, IOException{
		String line;
		FileReader fr= new FileReader(mapFile);
		BufferedReader br= new BufferedReader(fr);

		while((line=br.readLine())!=null){
			StringTokenizer st = new StringTokenizer(line,sep);
			while (st.countTokens()>=2) {
				// Tokens are consumed two at a time, so one line can hold several keyword and
				// utype pairs. A last keyword with no utype after it is skipped.
				mappingTable.put(st.nextToken().trim(), st.nextToken().trim());
			}
		}
		br.close();
		System.out.println("Reading Mapping File : "+mapFile.getParent()+File.separator+mapFile.getName()+"  effectuée");
	}
	/**
	 * Verifier si le mot_cle est présent dans le fichier de mapping
	 * @param key Le mot_cle à trouver
	 * @return True S'il est trouvé False dans le cas contraire
	 */
	public boolean searchInMapF(String key) {
		return this.mappingTable.containsKey(key.trim());
	}
	/**
	 * Extraire les mot_cle Fits présents dans le fichier Fits d'entré et le fichier Mapping
	 * @return un vecteur de mot_cle
	 */
	public Vector<String> CommonKeys() {
		Vector<String> retour= new  Vector<String>();
		if(this.objectValide==true)
			try {
				Fits fi;
				fi = new Fits(this.fitsFile);
				// Only the first HDU is inspected, read as an image HDU.
				ImageHDU ih = (ImageHDU)fi.readHDU();
				fi.close();
				if (fi.getNumberOfHDUs()==0 ){
					return retour;
				}else {
					Header hdr = ih.getHeader();
					Cursor<String, HeaderCard> iter = hdr.iterator();
					while (iter.hasNext()) {
						HeaderCard hc= iter.next();
						String keyFits= hc.getKey();
						// Keys keep the order of the header cards. The generic axis ranges depend
						// on this order.
						if(this.searchInMapF(keyFits.trim())) {
							retour.addElement(keyFits);
						}
					}
					return retour;
				}
			} catch (FitsException e) {
				System.out.println("Fits Error: "+e.getMessage());
				objectValide=false;
			}catch (IOException e) {
				objectValide=false;
				System.out.println("une error d'E/S est survenue");
			}
		return retour;
	}
	/**
	 * Extraire le Value du mot_cle fits contenu dans le fichier fits d'entré
	 * @param keywd le mot_cle à chercher
	 * @return la valeur de ce mot_cle
	 */
	public String valueOfKeyWord(String keywd) {
		// "Incorrect" is returned when the object is invalid, when the keyword is absent, or when
		// an error occurs. Each call reopens the FITS file and scans the header from the start.
		String retour="Incorrect";
		if(this.objectValide==true)
			try {
				Fits fi;
				fi = new Fits(this.fitsFile);
				ImageHDU ih = (ImageHDU)fi.readHDU();
				fi.close();
				if (fi.getNumberOfHDUs()==0 ){
					return retour;
				}else {
					Header hdr = ih.getHeader();
					Cursor<String, HeaderCard> iter = hdr.iterator();
					while (iter.hasNext()) {
						HeaderCard hc= iter.next();
						// Only keywd is trimmed, and the comparison is exact and case-sensitive.
						// The first matching card wins.
						if(keywd.trim().compareTo(hc.getKey())==0) {
							if(hc.getValue()!=null) {
								retour= this.interpretFitsValueNull(hc.getValue().trim());
								return retour;
							}
							else {
								// cas ou la valeur est entre apostrophes, on la
								// recupere depuis le texte complet de la carte; a card with no
								// apostrophe has no value and keeps "Incorrect"
								String[] val=hc.toString().split("'");
								if(val.length>1)
									retour= this.interpretFitsValueNull(val[1].trim());
								return retour;
							}
						}
					}
				}
			} catch (FitsException e) {
				objectValide=false;
				System.out.print("Fits Error: "+e.getMessage());
			} catch (IOException e) {
				System.out.println("une error d'E/S est survenue");
				objectValide=false;
			} catch (NullPointerException e) {
				objectValide=false;
				System.out.println(e.getMessage());
			}
		return retour;
	}
	/**
	 * Extraire les index des axes génériques du vecteur des mot_cle fits
	 * communs entre le fichier fits d'entré et le fichier de mapping
	 * @return index des axes génériques dans ce vecteur
	 */
	public Vector<Integer> indexOfGenericAxisName(){
		// Each index is a position in CommonKeys(). A Characterization or Characterisation
		// .AxisName key marks the start of a generic axis, and both spellings are accepted.
		Vector<Integer> vAxisIndex= new Vector<Integer>();
		if(this.objectValide==true) {

			Vector<String> vComm=this.CommonKeys();
			String temp;
			for(int i=0;i<vComm.size();++i) {
				temp=vComm.elementAt(i).trim();
				temp= this.mappingTable.get(temp);
				if((temp.contains("CharacterizationAxis")||temp.contains("CharacterisationAxis")) &&temp.contains(".AxisName")){
					vAxisIndex.add(i);
				}
			}
			return vAxisIndex;
		}else {
			return vAxisIndex;
		}
	}
	/**
	 * Extraire les axes génériques commun entre le fichier Fits d'entré et le fichier de mapping
	 * @return la liste des axes génériques. Chaque élément de la liste est une structure <utype,value> en HashMap
	 */
	public Vector<HashMap<String,String>> genericAxis(){

		Vector<HashMap<String,String>> hm= new Vector<HashMap<String,String>>();

		if(this.objectValide){
			Vector<Integer> vAxis=this.indexOfGenericAxisName();
			Vector<String> vComm= this.CommonKeys();
			if(vAxis.size()==0) {
				return hm;
			}
			else{
				// With vAxis = [2,5] and 8 common keys, axis 0 covers indices 2 to 4 and axis 1
				// covers 5 to 7. Keys at 0 and 1 belong to no generic axis.
				int borne=0;
				for(int i=0;i<vAxis.size();++i) {
					if(i==vAxis.size()-1)
						borne=vComm.size();
					else
						borne=vAxis.elementAt(i+1);
					HashMap<String,String> shm= new HashMap<String,String>();
					for(int j= vAxis.elementAt(i);j<borne;++j) {
						String temp=this.mappingTable.get(vComm.elementAt(j));
						// Inside a range, only Characterization and Characterisation utypes are
						// kept. A repeated utype overwrites the earlier one.
						if(temp.contains("CharacterizationAxis") ||temp.contains("CharacterisationAxis")){
							shm.put(this.mappingTable.get(vComm.elementAt(j)),this.valueOfKeyWord(vComm.elementAt(j)));
						}
					}
					//Ajout du shm dans hm
					hm.add(shm);
				}
				return hm;
			}
		}else
			return hm;
	}

	/**
	 * Identifier la liste des axes spèciphiques commun entre le fichier Fits d'entré
	 *  et le fichier de mapping
	 * @return la liste des axes specifiques
	 */
	private Vector<String> listOfSpecificAxisName(){
		Vector<String> vectAxis= new Vector<String>();

		if(this.objectValide){
			String[] tempAxisName;
			String utype;
			Vector<String> vComm= this.CommonKeys();
			for (int i=0;i<vComm.size();++i){
				if(this.searchInMapF(vComm.elementAt(i))){
					utype=this.mappingTable.get(vComm.elementAt(i));
					if(!utype.contains("CharacterizationAxis")&&!utype.contains("CharacterisationAxis")){
						// The split argument is a regex in which "." matches any character.
						// "SpatialAxis.Coverage" yields the axis name "Spatial".
						tempAxisName=utype.split("Axis.");
						tempAxisName[0]=tempAxisName[0].trim();
						// Duplicates are dropped, so names keep the order of their first
						// appearance.
						if(!vectAxis.contains(tempAxisName[0]))
							vectAxis.addElement(tempAxisName[0]);
					}

				}
			}
			return vectAxis;
		}
		return vectAxis;
	}
	/**
	 * Construire les axes spéciphiques
	 * @return La liste des axes sous forme de HashMap <utype,value>
	 */
	public Vector<HashMap<String,String>> specificAxis(){

		Vector<HashMap<String,String>> hm= new Vector<HashMap<String, String>>();
		if(this.objectValide){
			String key,tmpAxisName,ut;
			Vector<String> vAxisName= this.listOfSpecificAxisName();
			Vector<String> vComm= this.CommonKeys();
			HashMap<String,String> shm;
			for(int i=0;i<vAxisName.size();++i) {
				shm= new HashMap<String,String>();
				tmpAxisName= vAxisName.elementAt(i).trim();
				for (int j = 0; j < vComm.size(); j++) {
					key=vComm.elementAt(j);
					if(this.mappingTable.containsKey(key)){
						ut=this.mappingTable.get(key);
						// This is a prefix match, so a key joins every axis whose name starts its
						// utype, for example both "Spatial" and "Spat".
						if(ut.trim().startsWith(tmpAxisName))
							shm.put(ut,this.valueOfKeyWord(key));
					}
				}
				//ajout du shm dans hm
				hm.add(shm);
			}
			return hm;
		}else
			return hm;
	}

	public  void test() {
	}
	//============================================================================================//
	/**
	 * Interpreter la valeur dans l'objet FITS
	 * @param string la valeur du mot_cle
	 * @return le format utype correspondant à string
	 */

	public static String interpretFitsValueNull(String string) {
		String val[];
		string=string.trim();
		String retour= string;
		// Whitespace-separated parts become a tuple: "1  2" gives "(1,2)", and the empty part
		// between the two spaces is skipped.
		String s[]= string.split("\\s");
		if(s.length>=2){
			retour="(";
			for(int i=0;i<s.length;++i){
				if(s[i].trim().length()!=0){
					retour+=s[i];
					if(i<s.length-1){
						retour+=",";		
					}
				}	
			}
			retour+=")";
			return retour;
		}else 	{
			// Exactly one hyphen that is not at the start: "3-7" gives "(3,-7)", keeping the minus
			// sign on the second part. "-5" is returned as is, and so is the exponent's sign of a
			// number such as "1.5E-3".
			val=string.split("(?<![0-9.][EeDd])-");
			if(val.length==2 && val[0].trim().length()!=0){
				retour="(";
				for(int i=0;i<val.length;++i){
					if(val[i].trim().length()!=0){
						if(i==0)
							retour+=val[i];
						else
							retour+="-"+val[i];
						if(i<val.length-1){
							retour+=",";		
						}
					}	
				}
				retour+=")";
				return retour;
			}else 	{
				// Plus-separated parts: "1+2" gives "(1,2)". A leading "+" leaves the value as is,
				// as does an exponent's "+", and a value with no separator is returned trimmed.
				val=string.split("(?<![0-9.][EeDd])\\+");
				System.out.println("+: "+val.length);
				if(val.length>=2 && val[0].trim().length()!=0){
					retour="(";
					for(int i=0;i<val.length;++i){
						if(val[i].trim().length()!=0){
							retour+=val[i];
							if(i<val.length-1){
								retour+=",";		
							}
						}	
					}
					retour+=")";
					return retour;
				}else 	{
					return retour;
				}

			}
		}
	}
	/**
	 * Afficher les mot_cle de l'entete d'un fichier fits et extraire
	 * les cartes dont la valeur est null
	 * @param fitsFile   Le fichier Fits 
	 * @return la liste des cartes dont la valeur est null
	 */
	public static Vector<String> readFits(File fitsFile) {
		// Prints every card of the first HDU and returns the full text of the cards whose value is
		// null.
		Vector<String> retour=new Vector<String>();
		Fits fi;
		try {
			fi = new Fits(fitsFile);
			ImageHDU ih = (ImageHDU)fi.readHDU();
			fi.close();
			System.out.println("nombre HDUs="+fi.getNumberOfHDUs());
			if (fi.getNumberOfHDUs()==0 ){
				return retour;
			}else {
				Header hdr = ih.getHeader();
				Cursor<String, HeaderCard> iter = hdr.iterator();
				int i=0;
				while (iter.hasNext()) {
					HeaderCard hc= iter.next();		
					System.out.println(i+"  keyWord="+hc.getKey()+"  value=  "+hc.getValue()+"  Comment="+hc.getComment());
					System.out.println(hc.toString());
					if(hc.getValue()==null)
						retour.add(hc.toString());
					i++;
				}
				return retour;
			}
		} catch (FitsException e) {
			System.out.print("Fits Error: "+e.getMessage());
		}catch (IOException e) {
			System.out.println("une error d'E/S est survenue");
		}catch (NullPointerException e) {

			System.out.println(e.getMessage());
		}
		return retour;

	}
	/**
	 * Splitter une chaine de caractere selon un separateur
	 * @param s la chaine
	 * @param sep le separateur
	 */
	public static void spliter(String s,String sep){
		s=s.trim();
		// sep is used as a regex, and empty parts are not printed.
		String val[]=s.split(sep);
		for(int i=0;i<val.length;++i){
			if(!val[i].trim().equals(""))
				System.out.println((i+1)+" "+val[i]);
		}
	}
	/**
	 * Extraire l'ensemble des mot_cle du file fits
	 * @param fits le File Fits
	 * @return La  liste des mot_cle (format par defaut)
	 */
	public static String[] fitsKeyWords(File fits){
		Fits fi;
		String[] KeyWords = null;
		try {
			fi = new Fits(fits);
			ImageHDU h= (ImageHDU)fi.readHDU();
			fi.close();
			Header hdr = h.getHeader();
			Cursor<String, HeaderCard> iter = hdr.iterator();
			// The array is sized to the header's card count. A file that cannot be read as FITS
			// returns null.
			KeyWords= new String[hdr.getNumberOfCards()];
			// Itération sur les HeaderCards
			HeaderCard hc;
			int i=0;
			while (iter.hasNext()) {
				hc= iter.next();
				KeyWords[i]=hc.toString();
				i=i+1;
			}
			return KeyWords;
		} catch (FitsException | NullPointerException e) {
			System.out.print("Error lors du chargement du fichier:"+fits.getName());
		}  
		catch (IOException io){
			System.out.print("Probleme d'I/O");
		}
		return KeyWords;
	}
	public static void main(String[] args) {
	}
}
