/*
 * Provides a one-row path editor made of a button that opens a shared file chooser and a text
 * field that takes typing or dropped files; both write a string value into the data block whose
 * address linktoblock sets. Call linktoblock first, because it sets the address that every later
 * write uses and it loads the current value and background color. Each edit route (chooser, Enter,
 * focus loss and drop) stores the path through GUI.frame.datafile and then calls blockGUIupdate;
 * all but the drop shorten it with NifIO.CutPath when Cut is set. Four small adapter classes
 * forward Swing events to the public handler methods here.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class input_path extends JComponent {
	/**
	 * The icon is looked up relative to NibleMainFrame's class, so openFile.png must sit beside
	 * that class on the classpath.
	 */
	ImageIcon image1 = new ImageIcon(NibleMainFrame.class.getResource("openFile.png"));

	/**
	 * jbInit installs this drop target on the text field, and its listener sends each drop to
	 * droptexto_drop.
	 */
	DropTarget droptexto = new DropTarget();
	/**
	 * Block address set by linktoblock; every write uses this address plus IDString (or Texpath
	 * for drops), and it stays 0 until linktoblock runs.
	 */
	int adress;
	String IDString, value, Tooltip;
	File datafile;
	/**
	 * Cut decides whether typed and chosen paths go through NifIO.CutPath before they are stored;
	 * it starts true.
	 */
	boolean Cut = true, Dir = false;

	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	Box box1 = Box.createHorizontalBox();

	JButton jButton1 = new JButton();

	JTextField jTextField1 = new JTextField();

	/**
	 * ID_String is the key under which the value is read and written, and Tooltiptext gets a
	 * different suffix for the button and for the field. An exception during setup is printed and
	 * the component is left partly built.
	 */
	public input_path(String ID_String, String Tooltiptext) {
		super();
		IDString = ID_String;
		try {
			jbInit(Tooltiptext);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit(String Tooltiptext) throws Exception {
		box1 = Box.createHorizontalBox();
		jPanel1.setLayout(borderLayout1);
		this.setLayout(borderLayout2);
		jButton1.setMaximumSize(new Dimension(25, 25));
		jButton1.setMinimumSize(new Dimension(25, 25));
		jButton1.setPreferredSize(new Dimension(25, 25));
		jButton1.setToolTipText(Tooltiptext + " using a file chooser dialog");
		jButton1.setIcon(image1);
		jButton1.setText("");
		jTextField1.setDropTarget(droptexto);
		jTextField1.setMaximumSize(new Dimension(775, 21));
		jTextField1.setMinimumSize(new Dimension(250, 21));
		jTextField1.setPreferredSize(new Dimension(375, 21));
		jTextField1.setToolTipText(Tooltiptext + " through direct input or drag&drop");
		// Placeholder text that linktoblock overwrites with the stored value.
		jTextField1.setText("jTextField1");
		jTextField1.addFocusListener(new input_path_jTextField1_focusAdapter(this));
		jPanel1.setMaximumSize(new Dimension(800, 25));
		jPanel1.setMinimumSize(new Dimension(300, 25));
		jPanel1.setPreferredSize(new Dimension(350, 25));
		this.setMaximumSize(new Dimension(800, 25));
		this.setPreferredSize(new Dimension(400, 25));
		this.setToolTipText(Tooltiptext);
		jButton1.addActionListener(new input_path_jButton1_actionAdapter(this));
		jTextField1.addActionListener(new input_path_jTextField1_actionAdapter(this));
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(box1, BorderLayout.WEST);
		box1.add(jButton1);
		box1.add(jTextField1);
		droptexto.addDropTargetListener(new input_path_droptexto_dropTargetAdapter(this));
	}

	/**
	 * Remembers the address, shows the string stored under IDString, and sets every container's
	 * background to the frame's sub or normal color according to issub.
	 */
	public void linktoblock(int Blockadress, boolean issub) {
		adress = Blockadress;
		value = GUI.frame.datafile.GetStringValue(adress, IDString);
		jTextField1.setText(value);
		Color tc;

		if(issub)
			tc = GUI.frame.Subcolor;
		else
			tc = GUI.frame.normcolor;
		this.setBackground(tc);
		box1.setBackground(tc);
		jButton1.setBackground(tc);
		jPanel1.setBackground(tc);
	}

	/**
	 * Reads the selection before checking status, so an empty selection returns first, and a
	 * cancel returns without writing even when the chooser still holds a file.
	 */
	public void jButton1_actionPerformed(ActionEvent e) {
		GUI.frame.PrepFCTextures();
		int status = GUI.frame.FC_open.showOpenDialog(this);
		datafile = GUI.frame.FC_open.getSelectedFile();

		if(datafile == null)
			return;

		if(status == JFileChooser.CANCEL_OPTION)
			return;

		// The absolute path is shortened by CutPath when Cut is set, then written under IDString.
		value = datafile.getAbsolutePath();

		if(Cut)
			value = NifIO.CutPath(value);

		GUI.frame.datafile.SetStringValue(adress, IDString, value);
		GUI.frame.blockGUIupdate();
	}

	/**
	 * Toggles only the button and the field; disabling also blanks the text, which the next
	 * linktoblock fills again.
	 */
	public void setEnabled(boolean Status) {
		jButton1.setEnabled(Status);
		jTextField1.setEnabled(Status);
		if(!Status) {
			jTextField1.setText("");
		}
	}

	/**
	 * Enter stores the field text, shortened by CutPath when Cut is set; focus loss runs the same
	 * steps, so an edit is saved either way.
	 */
	public void jTextField1_actionPerformed(ActionEvent e) {
		value = jTextField1.getText();

		if(Cut)
			value = NifIO.CutPath(value);

		GUI.frame.datafile.SetStringValue(adress, IDString, value);
		GUI.frame.blockGUIupdate();
	}

	/**
	 * Handles file-list drops only; other flavors are refused.
	 */
	public void droptexto_drop(DropTargetDropEvent dtde) {
		String droppedpath;
		File localfileref = new File("none");

		try {
			Transferable tr = dtde.getTransferable();

			if(tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
				List fileList = (List)tr.getTransferData(DataFlavor.javaFileListFlavor);
				Iterator iterator = fileList.iterator();

				// only the last dropped file is used
				while(iterator.hasNext()) {
					localfileref = (File)iterator.next();
				}

				droppedpath = localfileref.getPath();

				// Only paths that Texturefilter accepts are stored; they are always shortened by
				// CutPath whatever Cut says, and written under the fixed key Texpath rather than
				// IDString.
				if(Texturefilter.istexfiletype(droppedpath)) {
					GUI.frame.statusBar.setText("selected " + localfileref.getName());
					dtde.getDropTargetContext().dropComplete(true);
					droppedpath = NifIO.CutPath(droppedpath);
					GUI.frame.datafile.SetStringValue(adress, "Texpath", droppedpath);
					GUI.frame.blockGUIupdate();
				} else {
					// A file of the wrong type still completes the drop, and the stored value is
					// left unchanged.
					GUI.frame.statusBar.setText("Rejected, no compatible texture file");
				}
				dtde.getDropTargetContext().dropComplete(true);
			} else {
				GUI.frame.statusBar.setText("Rejected");
				dtde.rejectDrop();
			}
		} catch(IOException io) {
			io.printStackTrace();
			dtde.rejectDrop();
		} catch(UnsupportedFlavorException ufe) {
			ufe.printStackTrace();
			dtde.rejectDrop();
		}
	}

	/**
	 * Focus loss uses the same parse, store and refresh steps as Enter.
	 */
	public void jTextField1_focusLost(FocusEvent e) {
		value = jTextField1.getText();

		if(Cut)
			value = NifIO.CutPath(value);

		GUI.frame.datafile.SetStringValue(adress, IDString, value);
		GUI.frame.blockGUIupdate();
	}
}
