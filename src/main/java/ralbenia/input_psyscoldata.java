/*
 * Stacks a particle color-modifier switch above a color-key editor in one vertical box.
 * linktoblock binds the switch to the given block, binds the color keys to the block that this
 * block links to, and enables the keys only while that block's Psysmod_active flag is true.
 * Whether the color-key panel is visible follows GUI.frame.showSi.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class input_psyscoldata extends JComponent {

	input_option aktivcol = new input_option("Activate Color Modifier", "Psysmod_active","Changes the color and alpha of particles during  lifetime");
	Box box1 = Box.createVerticalBox();
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * The color-key editor is created with the mode string pure; it edits the linked datablock,
	 * not the block passed to linktoblock.
	 */
	input_colorkeys colors = new input_colorkeys("pure");
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();

	public input_psyscoldata() {
		super();
		try {
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		box1 = Box.createVerticalBox();
		this.setLayout(borderLayout1);
		colors.setAlignmentX((float) 0.0);
		colors.setMaximumSize(new Dimension(450, 182));
		colors.setMinimumSize(new Dimension(450, 182));
		colors.setPreferredSize(new Dimension(450, 182));
		this.setAlignmentX((float) 0.0);
		// The height of 205 leaves room for the 182-pixel key panel plus the switch row.
		this.setMinimumSize(new Dimension(450, 205));
		this.setPreferredSize(new Dimension(450, 205));
		jPanel1.setLayout(borderLayout2);
		aktivcol.setAlignmentX((float) 0.0);
		jPanel1.setAlignmentX((float) 0.0);
		box1.add(aktivcol);
		box1.add(colors);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(box1, BorderLayout.CENTER);
	}

	public void linktoblock(int adress, boolean issub) {
		aktivcol.linktoblock(adress, issub);
		colors.setVisible(GUI.frame.showSi);
		// Always passes true as issub, whatever this call received.
		colors.linktoblock(GUI.frame.datafile.getDatablockLink(adress), true);

		Color tc;
		if(issub)
			tc = GUI.frame.Subcolor;
		else
			tc = GUI.frame.normcolor;

		box1.setBackground(tc);
		this.setBackground(tc);
		jPanel1.setBackground(tc);
		// Runs after aktivcol is linked, so when a block is shown the key editor's enabled state
		// matches the stored flag.
		colors.setEnabled(GUI.frame.datafile.GetBoolValue(adress, "Psysmod_active"));
	}
}
