/*
 * Window that takes a FITS file, a mapping file and an output folder: to the base frame it adds a
 * FITS field, a mapping field and an output-folder field, each in a row with its buttons. Every
 * click, including the inherited Generate and Clear, goes to one ConGenFmDirFits listener. Unlike
 * the single-file window it has no XML name field.
 */
package cds.characTools;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class WinGenFmDirFits extends WinCharacTools {

	private static final long serialVersionUID = 1L;
	private ConGenFmDirFits controle;
	private JTextField tFits=new JTextField(30);
	private JTextField tMfile=new JTextField(30);
	private JTextField tXmlFr=new JTextField(30);
	/**
	 * Package-private, so the listener in this package can tell which button fired.
	 */
	JButton bInClear_2 = new JButton("Clear");
	JButton bInBrows_3= new JButton("Brows");
	JButton bInMClear_4= new JButton("Clear");
	JButton bInMBrows_5=new JButton("Brows");
	JButton bDflt_8= new JButton("Default");
	JButton bXmlfrClr_9= new JButton("Clear");
	JButton bXmBrows_10=new JButton("Brows");

	
	
	public WinGenFmDirFits(String  title) {
		super(title);

		// The listener is made after super(title), by which time the base constructor has already
		// built and shown the frame.
		controle=new ConGenFmDirFits(this);
		bGenerate.addActionListener(controle);
		bClear.addActionListener(controle);
		bInClear_2.addActionListener(controle);
		bInBrows_3.addActionListener(controle);
		bInMClear_4.addActionListener(controle);
		bInMBrows_5.addActionListener(controle);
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
	    // pOut already sits inside pInOut from the base constructor; adding it again moves it to
	    // the end of the same panel and does not duplicate it.
	    pInOut.add(pOut);
		JButton[] bXfr={bDflt_8,bXmBrows_10,bXmlfrClr_9};
		JPanel pXMLfolder=disposer("XML Folder","Choose a folder for your output XML file",tXmlFr,bXfr);
		pOut.add(pXMLfolder);
		// Shown again now that the rows are added, so they appear on the frame the base
		// constructor displayed.
		setVisible(true);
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
		// Replacing the field does not put the new one on screen; the row keeps the field that was
		// given to disposer.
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
	 * @return Returns the tXmlFr.
	 */
	public JTextField getTXmlFr() {
		return tXmlFr;
	}
	/**
	 * @param xmlFr The tXmlFr to set.
	 */
	public void setTXmlFr(JTextField xmlFr) {
		tXmlFr = xmlFr;
	}
	public static void main(String [] args) {
		new WinGenFmDirFits("Generate XML Directory  from fits");
	}

}
