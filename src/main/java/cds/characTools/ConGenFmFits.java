/*
 * Handles the buttons of the single-file generation window: it finds which button fired, then
 * either edits one of the window's text fields or, for Generate, checks the inputs and writes one
 * XML file from a FITS file and a mapping file. The window holds all the state; this listener only
 * reads and writes its fields through the getters. Generate needs a FITS path and a mapping path
 * that UtilitiesAndControle.testFileExist scores 2 and a folder it scores 1. It fills in a blank
 * folder or XML name, calls CharacFile, then asks what to open and launches it through fctSystem.
 */
package cds.characTools;

import cds.characToolsModel.CharacFile;
import cds.utilities.MappingTools;
import cds.utilities.UtilitiesAndControle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JTextField;

public class ConGenFmFits implements ActionListener {
	private WinGenFmFits view;
	public ConGenFmFits(WinGenFmFits view) {
		this.view = view;
	}
	public void actionPerformed(ActionEvent e) {
		// Order matters: a button's index in this array is the case number below, so adding or
		// moving a button means renumbering both.
		JButton[] buttons = { view.bGenerate, view.bClear, view.bInClear_2,
				view.bInBrows_3, view.bInMClear_4, view.bInMBrows_5,
				view.bDValue_6, view.bXmlflClr_7, view.bDflt_8,
				view.bXmlfrClr_9, view.bXmBrows_10 };
		// A source that is not in the array gives -1, which matches no case, so the event is
		// ignored.
		int i = buttonSelected(e, buttons);
		System.out.println(i);
		File fitsF,mapF,dir;
		int ifits, imap,ifolder,option;
		String s;
		switch (i) {
		case 0:

			ifits = UtilitiesAndControle.testFileExist(view.getTFits());
			imap = UtilitiesAndControle.testFileExist(view.getTMfile());
			ifolder = UtilitiesAndControle.testFileExist(view.getTXmlFr());
			System.out.println("ifits=" + ifits + "  imap=" + imap
					+ "  ifolder=" + ifolder);
			// Both input paths must score 2; any other result stops Generate with an error before
			// the folder is looked at.
			if (ifits != 2 || imap != 2) {
				System.out
						.println("Le fichier fits ou de mapping est invalide "
								+ view.getTFits().getText());
				WinGenFmFits
						.erreur("The fits or the mapping file is invalide or empty");
				break;
			}
			System.out
					.println("\u00e0 l'interieur le fits et le Mapping files sont des fichiers, on ne sait pas s'ils sont valides ou non");
			// A blank folder is replaced by the default folder, created if absent, and scored
			// again, so the first ifolder value is dropped in that case.
			if (view.getTXmlFr().getText().trim().equals("")) {
				view.defaultXmlDir();
				ifolder = UtilitiesAndControle.testFileExist(view.getTXmlFr());
			}
			// Generation goes on only when the folder scores 1; after that, the FITS and mapping
			// paths must also pass MappingTools.extensionFileTest for fits and map.
			if (ifolder == 1) {
				dir = new File(view.getTXmlFr().getText().trim());
				fitsF = new File(view.getTFits().getText().trim());
				if (MappingTools.extensionFileTest(fitsF, "fits")) {
					mapF = new File(view.getTMfile().getText().trim());
					if (MappingTools.extensionFileTest(mapF, "map")) {
						File xmlF = null;
						// The output file is always the folder joined with a name whose extension
						// is changed to xml. That name comes from the FITS file when the field is
						// blank, otherwise from what the user typed, and the field is then
						// rewritten with the final name alone.
						if (view.getTXml().getText().trim().equals("")) {
							String dfv = MappingTools.ChangeFileExtension(
									fitsF.getName().trim(), "xml");
							view.getTXml().setText(dfv);
							xmlF = new File(dir.getAbsolutePath()
									+ File.separator + dfv);
							view.getTXml().setText(xmlF.getName());
						} else {
							String temp = view.getTXml().getText().trim();
							temp = MappingTools.ChangeFileExtension(temp, "xml");
							xmlF = new File(dir.getAbsolutePath()
									+ File.separator + temp);
							view.getTXml().setText(xmlF.getName());
						}
						CharacFile cf = new CharacFile();

						cf.generateXMLcharacFmFits(xmlF, fitsF, mapF);
						// showDialogOption returns the pressed button's index: 0 opens the XML
						// file, 1 its folder, 2 the .uty file named after the FITS file in
						// CharacFile's default utype folder; 3 and -1 (dialog closed) launch
						// nothing.
						option = view.showDialogOption();
						if (option == 0)
							fctSystem(xmlF);
						if (option == 1)
							fctSystem(dir);
                        if (option==2) {
                                 String temp = fitsF.getName();
				                 temp = MappingTools.ChangeFileExtension(temp, "uty");
                	 			 temp = cf.getDfltUtypeFolder().getAbsolutePath()+ File.separator + temp; 
                				 File utyF=new File(temp);
              	                 fctSystem(utyF); 
                               }
					} else
						WinGenFmFits
								.erreur("The file specified by the path\n"
										+ view.getTMfile().getText()
										+ "\n is not a valide mapping file");
				} else
					WinGenFmFits.erreur("The file specified by the path\n"
							+ view.getTFits().getText()
							+ "\n is not a valide fits file");
			} else {
				// Reached when the folder does not score 1, even after a blank field was given the
				// default folder.
				System.out.println(view.getTXmlFr().getText()
						+ " n'est pas un repertoire valide");
				WinGenFmFits.erreur(view.getTXmlFr().getText()
						+ " is not a valide directory");
			}
			break;
		case 1:
			view
					.clearAllField(new JTextField[] { view.getTFits(),
							view.getTMfile(), view.getTXml(),
							view.getTXmlFr() });
			break;
		case 2:
			view.clearField(view.getTFits());
			break;
		case 3:
			// browsFile returns true only when the chooser is approved, and the .fits filter sits
			// beside the chooser's accept-all filter, so any file can be picked; that is why the
			// extension is checked and a rejected path is cleared.
			if (view.browsFile(view.getTFits(), new String[] { "fits" }, "*.fits")) {
				if (view.getTFits().getText().trim().length() != 0) {
					File f = new File(view.getTFits().getText());
					if (!MappingTools.extensionFileTest(f, "fits")) {
						WinGenFmFits.erreur("Only files with .fits are accepted");
						view.clearField(view.getTFits());
					}
				}

			}
			break;
		case 4:
			view.clearField(view.getTMfile());
			break;
		case 5:
			// Same check as the FITS browse, for .map files.
			if (view.browsFile(view.getTMfile(), new String[] { "map" }, "*.map")) {
				if (view.getTMfile().getText().trim().length() != 0) {
					File f = new File(view.getTMfile().getText());
					if (!MappingTools.extensionFileTest(f, "map")) {
						WinGenFmFits.erreur("Only files with .map are accepted");
						view.clearField(view.getTMfile());
					}
				}
			}
			break;
		case 6:
			// Default Value fills only the XML name, from the FITS name; when the FITS path does
			// not score 2, nothing changes and no message is shown.
			s = view.getTFits().getText().trim();
			if (!view.getTFits().getText().trim().equals("")) {
				int j = UtilitiesAndControle.testFileExist(view.getTFits());
				System.out.println("val fonction =" + j);
				if (j == 2) { 
					File tempF = new File(s);
					if (MappingTools.extensionFileTest(tempF, "fits")) {
						String dfv = MappingTools.ChangeFileExtension(
								tempF.getName().trim(), "xml");
						view.getTXml().setText(dfv);
					} else
						WinGenFmFits
								.erreur("The file chosen is not a fits file ");
				}
			} else {
				view.getTXml().setText("");
				WinGenFmFits.erreur("You must choose a FITS file ");
			}
			break;
		case 7:
			view.clearField(view.getTXml());
			break;
		case 8:
			view.defaultXmlDir();
			break;
		case 9:
			view.clearField(view.getTXmlFr());
			break;
		case 10:
			// Ouvrir is the approve button text; the field changes only when a directory is
			// approved.
			view.browsDirectory(view.getTXmlFr(), "Ouvrir");
			break;

		}
	}

	/**
	 * Linear search that compares the event source with each button using equals, returning the
	 * first matching index or -1.
	 */
	public int buttonSelected(ActionEvent e, JButton[] buttons) {
		int result = -1;
		for (int i = 0; i < buttons.length; i++) {
			if (e.getSource().equals(buttons[i])) {
				result = i;
				break;
			}
		}
		return result;
	}

    /**
     * Opens a file or folder in an outside program without waiting for it or reading its output; a
     * launch failure is only printed.
     */
    public void fctSystem(File f)  {
                   String[] cmd = null;
			Properties sys = System.getProperties();
			String os = sys.getProperty("os.name");
			Runtime runtime = Runtime.getRuntime();
			try {
				// Every Windows os.name starts with "Windows"; any other name is launched through
				// xterm and mozilla. The path is one argument, so spaces in it are kept; the empty
				// "" is start's window title, so a quoted path is not taken for one.
				if (os.startsWith("Windows")) {
		 		cmd = new String[] { "cmd", "/c", "start", "\"\"", f.getAbsolutePath() };
				} else {
				cmd = new String[] { "xterm", "-e", "mozilla", f.getAbsolutePath() };
				}
				System.out.println(String.join(" ", cmd));
				runtime.exec(cmd);
					
			} catch (IOException ex) {
				ex.printStackTrace();
			}
                      
			
	    }
        
}
