package cds.characTools;

import cds.characToolsModel.CharacFile;
import cds.utilities.MappingTools;
import cds.utilities.UtilitiesAndControle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * Controller for WinGenFmDirFits. As in ConGenFmFits, the action is picked from the button's
 * position in a fixed array, which is the number ending the button's name; the window has no
 * buttons 6 and 7.
 */
public class ConGenFmDirFits implements ActionListener {
	private WinGenFmDirFits view;

	public ConGenFmDirFits(WinGenFmDirFits view) {
		this.view = view;
	}

	public void actionPerformed(ActionEvent e) {
		JButton[] buttons = { view.bGenerate, view.bClear, view.bInClear_2,
				view.bInBrows_3, view.bInMClear_4, view.bInMBrows_5, null, null,
				view.bDflt_8, view.bXmlfrClr_9, view.bXmBrows_10 };
		int i = Arrays.asList(buttons).indexOf(e.getSource());
		switch (i) {
		case 0:
			if (UtilitiesAndControle.testFileExist(view.getTFits()) != 1
					|| UtilitiesAndControle.testFileExist(view.getTMfile()) != 2) {
				WinCharacTools.erreur("The fits directory or the mapping file is invalide or empty");
				break;
			}
			File mapF = new File(view.getTMfile().getText().trim());
			if (!MappingTools.extensionFileTest(mapF, "map")) {
				WinCharacTools.erreur("The file specified by the path\n"
						+ view.getTMfile().getText() + "\n is not a valide mapping file");
				break;
			}
			// An empty folder field falls back to the dtXml directory.
			if (view.getTXmlFr().getText().trim().equals(""))
				view.defaultXmlDir();
			if (UtilitiesAndControle.testFileExist(view.getTXmlFr()) != 1) {
				WinCharacTools.erreur(view.getTXmlFr().getText() + " is not a valide directory");
				break;
			}
			File dirXml = new File(view.getTXmlFr().getText().trim());
			File dirFits = new File(view.getTFits().getText().trim());
			new CharacFile().createXmlDirectoryFmFits(dirXml, dirFits, mapF);
			WinCharacTools.informe("The XML files of the fits files in\n" + dirFits.getAbsolutePath()
					+ "\nhave been generated in\n" + dirXml.getAbsolutePath());
			break;
		case 1:
			view.clearAllField(new JTextField[] { view.getTFits(), view.getTMfile(), view.getTXmlFr() });
			break;
		case 2:
			view.clearField(view.getTFits());
			break;
		case 3:
			view.browsDirectory(view.getTFits(), "Ouvrir");
			break;
		case 4:
			view.clearField(view.getTMfile());
			break;
		case 5:
			// The user can switch off the chooser filter, so the extension is checked again.
			if (view.browsFile(view.getTMfile(), new String[] { "map" }, "*.map")
					&& !MappingTools.extensionFileTest(new File(view.getTMfile().getText()), "map")) {
				WinCharacTools.erreur("Only files with .map are accepted");
				view.clearField(view.getTMfile());
			}
			break;
		case 8:
			view.defaultXmlDir();
			break;
		case 9:
			view.clearField(view.getTXmlFr());
			break;
		case 10:
			view.browsDirectory(view.getTXmlFr(), "Ouvrir");
			break;
		}
	}
}
