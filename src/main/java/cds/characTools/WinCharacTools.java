/*
 * Base frame shared by the generation windows: it builds a fixed-size, non-resizable window with a
 * toolbar holding Generate and Clear, plus a scrolling area split into Inputs and Outputs panels
 * that subclasses fill by calling disposer. It also offers the helpers that the listeners call:
 * clearing fields, error and information dialogs, file and folder choosers and the dialog shown
 * after generation. It can also fill the folder field with the default folder, through the
 * getTXmlFr that each subclass supplies.
 */
package cds.characTools;

import cds.utilities.MyFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public abstract class WinCharacTools extends  JFrame {
	private static final long serialVersionUID = 1L;
	protected static JFrame frame;
	/**
	 * One frame size serves every window; setResizable(false) below keeps the user from changing
	 * it.
	 */
	protected static int frameHeight =700;
	protected static int frameWidth =640;
	protected JPanel pb= new JPanel(new FlowLayout(FlowLayout.LEFT,1, 1));
	/**
	 * These panels are built in field initializers, which run before the constructor body, so the
	 * constructor can already nest them.
	 */
	protected JPanel pInOut=createVerticalBoxPanel("");
	protected JPanel pIn=createVerticalBoxPanel("Inputs");
	protected JPanel pOut=createVerticalBoxPanel("Outputs");
	protected JScrollPane  pInOutView = new JScrollPane(pInOut);
	protected JButton bGenerate = new JButton("Generate");
	protected JButton bClear    = new JButton("Clear");
	/**
	 * This is a relative path, so the default folder lands in the process's working directory;
	 * because it is public static, changing it affects every window.
	 */
	public static String dtXml="defaultXml"; 

	
	public WinCharacTools(String title) {
		
		setTitle(title);
		setSize(frameWidth, frameHeight);
		setLayout(new BorderLayout());
		Color bc = new Color(214, 218, 228);
		bGenerate.setBackground(bc);
		bClear.setBackground(bc);
		add(pb, BorderLayout.NORTH);
		add(pInOutView, BorderLayout.CENTER);
		pInOut.add(pIn);
		pInOut.add(pOut);
		pb.add(bGenerate);
		pb.add(bClear);
		// Closing any of these windows ends the whole program.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setResizable(false);
		// The frame is shown before a subclass constructor adds its rows; subclasses call
		// setVisible(true) again once the rows are in place.
		setVisible(true);
	}

	public JPanel createPanelForComponent(JComponent comp, String title) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(comp, BorderLayout.CENTER);
		if (title != null)
			panel.setBorder(BorderFactory.createTitledBorder(title));
		return panel;
	}

	protected JPanel createVerticalBoxPanel(String title) {
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.PAGE_AXIS));
		// Puts a 10-pixel empty margin with the title drawn on it; the empty title used for pInOut
		// shows no text.
		p.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10), title));
		return p;
	}

	protected JPanel createVerticalBoxPanel() {
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.PAGE_AXIS));
		p.setBorder(BorderFactory.createLoweredBevelBorder());
		return p;
	}

	protected JPanel createPanelWithBorder(String title) {
		JPanel p = new JPanel(new GridLayout(2, 1, 5, 0));
		p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return p;
	}

	
	/**
	 * Builds one labelled row: a titled two-row grid with the italic hint s on top and, below it,
	 * a spacer, the field at a preferred 125 by 27 pixels, then the buttons in array order.
	 */
	protected JPanel disposer(String title, String s, JTextField t,
			JButton[] b) {
		JPanel p =new JPanel(new GridLayout(2, 1, 5, 0) );
		JLabel  vide1=new JLabel("   ") ;
		p.setBorder(BorderFactory.createTitledBorder(title));
		t.setPreferredSize(new Dimension(125, 27));
		JLabel l = new JLabel(s);
		l.setFont(new Font("Verdana",  Font.ITALIC, 12));
		JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));
		p1.add(vide1);
		p1.add(t);
		for (int i = 0; i < b.length; i++)
			p1.add(b[i]);
		p.add(l);
		p.add(p1);
		return p;
	}


	
	/**
	 * @return the field that holds the output folder
	 */
	public abstract JTextField getTXmlFr();

	/**
	 * What the Default button does: creates dtXml if it is absent and puts its absolute path in
	 * the folder field.
	 */
	public void defaultXmlDir() {
		File fTemp = new File(dtXml);
		if (!fTemp.exists()) {
		fTemp.mkdir();
		}
		// The field gets the absolute path whether or not mkdir succeeded.
		getTXmlFr().setText(fTemp.getAbsolutePath());
	}

	public void clearField(JTextField t){
		t.setText("");
	}
	public void clearAllField(JTextField[] t){
	for (int i=0;i<t.length;i++)
	    t[i].setText("");
	}
	
	public static void erreur(String message)  {
		JOptionPane.showMessageDialog(null, message, "Error !", JOptionPane.ERROR_MESSAGE);
	}
	public static void informe(String message)  {
		JOptionPane.showMessageDialog(null, message, "Information", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Starts in the working directory; it writes the absolute path and returns true only for an
	 * approved directory, otherwise it leaves the field alone and returns false.
	 */
	public   boolean  browsDirectory(JTextField t,String openMsg)  {
		JFileChooser choix = new JFileChooser(".");// le repertoire courant
		choix.setApproveButtonText(openMsg);
		choix.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (choix.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			File f = choix.getSelectedFile();
			if (f.isDirectory()) {
				String s = f.getAbsolutePath();
				t.setText(s);
				return true;
			}
		}
	return false;
	}
	
	
	/**
	 * On approval it writes the absolute path of whatever file was picked and returns true, since
	 * the filter is only one choice among the chooser's filters; callers check the extension
	 * themselves.
	 */
	public boolean browsFile(JTextField t,String[] suffixes,String description) {
		MyFilter mft = new MyFilter(suffixes, description);
	    JFileChooser choix = new JFileChooser(".");// le repertoire courant
		choix.addChoosableFileFilter(mft);
		if (choix.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			String s = choix.getSelectedFile().getAbsolutePath();
			t.setText(s);
			return true;
		}
	return false;
	}


	/**
	 * Returns the pressed option's index, 0 to 3, or -1 when the dialog is closed; Open Utype is
	 * the preselected option.
	 */
	public  int showDialogOption() {
		Object[] options ={"Open it", "Open it's Directory", "Open Utype","Do Nothing"};
		int choice = JOptionPane.showOptionDialog(null, "Your XML file has been generated successfully.   \nDo you  want to ?", "Generation of XML file",JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,null, options, options[2]);
		return choice;
	}

}
