/*
 * Window that generates one XML file from a FITS file and a mapping file: to the base frame it
 * adds fields for the FITS path, the mapping path, the output XML name and the output folder, each
 * in a row with its buttons. Every button goes to one ConGenFmFits listener, which reads and
 * writes these fields through the getters. Generate, Clear and the nine row buttons are the same
 * eleven that ConGenFmFits lists by index.
 */
package cds.characTools;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class WinGenFmFits  extends WinCharacTools {

	private static final long serialVersionUID = 1L;
	private ConGenFmFits controle;
	private JTextField tFits=new JTextField(30);
	private JTextField tMfile=new JTextField(30);
	/**
	 * Holds only a file name; ConGenFmFits joins it to the folder in tXmlFr and forces the xml
	 * extension.
	 */
	private JTextField tXml  =new JTextField(30);
	private JTextField tXmlFr=new JTextField(30);
	/**
	 * Package-private so ConGenFmFits can list them; each number suffix matches the case that
	 * handles that button there.
	 */
	JButton bInClear_2 = new JButton("Clear");
	JButton bInBrows_3= new JButton("Browse");
	JButton bInMClear_4= new JButton("Clear");
	JButton bInMBrows_5=new JButton("Browse");
	JButton bDValue_6= new JButton("Default Value");
	JButton bXmlflClr_7= new JButton("Clear");
	JButton bDflt_8= new JButton("Default");
	JButton bXmlfrClr_9= new JButton("Clear");
	JButton bXmBrows_10=new JButton("Browse");

	
	
	public WinGenFmFits(String title) {
		super(title);

		// Created after super(title), so the fields above already exist; every button below,
		// including the inherited Generate and Clear, reports to this one listener.
		controle=new ConGenFmFits(this);
		bGenerate.addActionListener(controle);
		bClear.addActionListener(controle);
		bInClear_2.addActionListener(controle);
		bInBrows_3.addActionListener(controle);
		bInMClear_4.addActionListener(controle);
		bInMBrows_5.addActionListener(controle);
		bDValue_6.addActionListener(controle);
		bXmlflClr_7.addActionListener(controle);
		bDflt_8.addActionListener(controle);
		bXmlfrClr_9.addActionListener(controle);
		bXmBrows_10.addActionListener(controle);
	
		// Inputs
		JButton[] bi={bInBrows_3,bInClear_2};
		JPanel pFfile=disposer("Fits File","Select the fits File to use",tFits,bi);
		pIn.add(pFfile);
		JButton[] bo={bInMBrows_5,bInMClear_4};
		JPanel pMfile=disposer("Mapping File","Select the Mapping File to use",tMfile,bo);
		pIn.add(pMfile);

		
		// Outputs
		pOut.setPreferredSize(new Dimension(540,300));
	    // pOut is already inside pInOut from the base constructor; adding it again only moves it
	    // to the end of the same panel.
	    pInOut.add(pOut);
		// Default Value derives the XML name from the FITS name, and Clear empties it.
		JButton[] bXfl={bDValue_6,bXmlflClr_7};
		JPanel pXMLfile=disposer("XML File","Choose the name of your output XML file",tXml,bXfl);
		pOut.add(pXMLfile);
		JButton[] bXfr={bDflt_8,bXmBrows_10,bXmlfrClr_9};
		JPanel pXMLfolder=disposer("XML Folder","Choose a folder for your output XML file",tXmlFr,bXfr);
		pOut.add(pXMLfolder);
		// Shown again so that the rows added after the base constructor appear.
		setVisible(true);
	}

	
	public static void main(String[] args) {
	new WinGenFmFits("Generate XML from fits");
	}

	/**
	 * @return Returns the tFits.
	 */
	public JTextField getTFits() {
		return tFits;
	}
	/**
	 * @param fits The tFits to set.
	 */
	public void setTFits(JTextField fits) {
		tFits = fits;
	}
	/**
	 * @return Returns the tMfile.
	 */
	public JTextField getTMfile() {
		return tMfile;
	}
	/**
	 * @param mfile The tMfile to set.
	 */
	public void setTMfile(JTextField mfile) {
		tMfile = mfile;
	}
	/**
	 * @return Returns the tXml.
	 */
	public JTextField getTXml() {
		return tXml;
	}
	/**
	 * @param xml The tXml to set.
	 */
	public void setTXml(JTextField xml) {
		tXml = xml;
	}
	/**
	 * @return Returns the tXmlFr.
	 */
	public JTextField getTXmlFr() {
		return tXmlFr;
	}
	/**
	 * @param xmlFr The tXmlFr to set.
	 */
	public void setTXmlFr(JTextField xmlFr) {
		// The new field is not put on screen; the row keeps the one given to disposer, while the
		// listener would read this one.
		tXmlFr = xmlFr;
	}
	
}
