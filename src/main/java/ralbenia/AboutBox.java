/*
 * Builds a resizable About dialog whose content panel uses a BorderLayout: the logo on the west, a
 * vertical column of text labels in the centre, a centred OK button on the south and glue on the
 * north. The constructor sets dispose-on-close and then calls jbInit. Any exception thrown while
 * building is printed, not passed on. The dialog listens to its own OK button and disposes itself
 * when it is pressed.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutBox extends JDialog implements ActionListener
{
	JPanel panel1 = new JPanel();
	JButton button1 = new JButton();
	JLabel imageLabel = new JLabel();
	JLabel label1 = new JLabel();
	JLabel label2 = new JLabel();
	JLabel label3 = new JLabel();
	JLabel label4 = new JLabel();
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Texts shown by label1 to label4. Field initializers run before the constructor body, so
	 * these values are in place when jbInit copies them into the labels.
	 */
	String product = "NetImmerse BLock Editor";
	String version = "Version 0.5 DB 20080420";
	String copyright = "Copyright (c) 2005-2008 by Sample Studio";
	String comments = "www.wiki-host.example/wiki/";
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	Box box1 = Box.createVerticalBox();
	Component component1 = Box.createGlue();
	Box box2 = Box.createHorizontalBox();
	Component component2 = Box.createGlue();
	Component component3 = Box.createGlue();

	/**
	 * parent may be null, which is what the no-argument constructor passes.
	 */
	public AboutBox(Frame parent)
	{
		super(parent);
		try
		{
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			jbInit();
		} catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public AboutBox()
	{
		this(null);
	}

	/**
	 * Creates fresh glue and box objects in place of those from the field initializers before any
	 * is added, so only these new ones end up in the layout.
	 */
	private void jbInit() throws Exception
	{
		component3 = Box.createGlue();
		component2 = Box.createGlue();
		box2 = Box.createHorizontalBox();
		component1 = Box.createGlue();
		box1 = Box.createVerticalBox();
		// getResource resolves the name relative to NibleMainFrame's package, so the image has to
		// sit beside that class on the class path.
		ImageIcon image1 = new ImageIcon(ralbenia.NibleMainFrame.class.getResource("niblelogo1b.png"));
		imageLabel.setMaximumSize(new Dimension(64, 64));
		imageLabel.setMinimumSize(new Dimension(64, 64));
		imageLabel.setPreferredSize(new Dimension(64, 64));
		imageLabel.setIcon(image1);
		setTitle("About");
		panel1.setLayout(borderLayout1);
		label1.setFont(new Font("Arial", Font.PLAIN, 12));
		label1.setText(product);
		label2.setText(version);
		label3.setText(copyright);
		label4.setText(comments);
		button1.setText("OK");
		button1.addActionListener(this);
		// An empty 10x10 label used as a spacer between the first two lines of text.
		jLabel1.setMaximumSize(new Dimension(10, 10));
		jLabel1.setMinimumSize(new Dimension(10, 10));
		jLabel1.setPreferredSize(new Dimension(10, 10));
		jLabel1.setToolTipText("");
		jLabel2.setFont(new Font("Arial", Font.PLAIN, 10));
		jLabel2.setMaximumSize(new Dimension(290, 13));
		jLabel2.setMinimumSize(new Dimension(290, 13));
		jLabel2.setPreferredSize(new Dimension(290, 13));
		jLabel2.setText("Comments & suggestions to feedback@mail.example");
		image1.setDescription("file:C:/Dokumente und Einstellungen/user/jbproject/RalbeNia/classes/ralbenia/niblelogo1b.png");
		panel1.setName("");
		// The width is held at 380 and the height is unbounded.
		panel1.setMaximumSize(new Dimension(380, Integer.MAX_VALUE));
		panel1.setMinimumSize(new Dimension(380, 135));
		panel1.setPreferredSize(new Dimension(380, 135));
		borderLayout1.setHgap(20);
		borderLayout1.setVgap(10);
		this.getContentPane().add(panel1, null);
		// The adding order fixes the top-to-bottom order: label1, spacer, label2, label4, label3,
		// jLabel2.
		box1.add(label1);
		box1.add(jLabel1);
		box1.add(label2);
		box1.add(label4);
		box1.add(label3);
		box1.add(jLabel2);
		panel1.add(box1, BorderLayout.CENTER);
		panel1.add(imageLabel, BorderLayout.WEST);
		// Glue on both sides of the button shares the spare width equally, which keeps the button
		// centred.
		box2.add(component3);
		box2.add(button1);
		box2.add(component2);
		panel1.add(box2, BorderLayout.SOUTH);
		panel1.add(component1, BorderLayout.NORTH);
		setResizable(true);
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
		// Closes only for events whose source is button1.
		if (actionEvent.getSource() == button1) dispose();
	}
}
