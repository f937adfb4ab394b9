/*
 * Builds a narrow vertical column of nine shortcut buttons that move a JFileChooser to folders
 * kept in static fields: three Oblivion roots, three Morrowind roots and three additional folders.
 * The first two buttons of each game append a Textures or Meshes subfolder depending on the
 * textures flag, while the third of each and all additional buttons use the stored folder as it
 * is. The owner sets the static File fields, then calls the no-argument paint() to show only the
 * buttons whose folder is set and to refresh their tooltips. Button clicks reach the
 * jButtonN_actionPerformed methods through one small adapter class per button.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class Folderset
        extends JComponent {

    /**
     * Chooser whose current directory every button handler changes; replaced by SetParent.
     */
    JFileChooser chooser;
    /**
     * True makes the subfolder buttons open Textures, false makes them open Meshes; fixed at
     * construction.
     */
    boolean textures;

    /**
     * Oblivion install roots shared by all instances; null means unset, and paint() hides the
     * matching button while it is null.
     */
    public static File Oblivioninstall1;
    public static File Oblivioninstall2;
    public static File Oblivioninstall3;

    /**
     * Morrowind install roots, also static and shared; null means unset, and paint() hides the
     * matching button.
     */
    public static File Morrowindinstall1;
    public static File Morrowindinstall2;
    public static File Morrowindinstall3;

    /**
     * Extra folders that buttons 7 to 9 open directly, with no subfolder appended.
     */
    public static File addfolder1;
    public static File addfolder2;
    public static File addfolder3;

    /**
     * Icons are looked up relative to NibleMainFrame's class, so the image files must sit beside
     * that class in the same package.
     */
    ImageIcon image8_OB = new ImageIcon(NibleMainFrame.class.getResource("Oblivion.png"));
    ImageIcon image9_MW = new ImageIcon(NibleMainFrame.class.getResource("Morrowind.png"));
    ImageIcon dotcl = new ImageIcon(NibleMainFrame.class.getResource("dotclosed.png"));

    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    Box box1 = Box.createVerticalBox();
    BorderLayout borderLayout2 = new BorderLayout();
    /**
     * Etched border that the titled "Special Folders" border wraps around the button panel.
     */
    Border border1 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
    Border border2 = new TitledBorder(border1, "Special Folders");
    /**
     * The buttons are static, so every Folderset instance configures and holds the same nine
     * JButton objects, and each construction registers one more adapter on each of them.
     */
    public static JButton jButton1 = new JButton();
    public static JButton jButton2 = new JButton();
    public static JButton jButton3 = new JButton();
    public static JButton jButton4 = new JButton();
    public static JButton jButton5 = new JButton();
    public static JButton jButton6 = new JButton();
    public static JButton jButton7 = new JButton();
    public static JButton jButton8 = new JButton();
    public static JButton jButton9 = new JButton();

    /**
     * Istexturebox fixes the subfolder choice for this instance; parent is the chooser to steer.
     */
    public Folderset(JFileChooser parent, boolean Istexturebox) {
        chooser = parent;
        textures = Istexturebox;
        try {
            jbInit();
        } catch (Exception ex) {
            // Any failure in jbInit is only printed, so the component may be left partly built.
            ex.printStackTrace();
        }
    }

    private void jbInit()
            throws Exception {
        // Replaces the box created at field initialisation, so each jbInit call fills a fresh
        // vertical box.
        box1 = Box.createVerticalBox();
        this.setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout2);
        jPanel1.setBorder(border2);
        // The panel is held at 120 pixels wide but may grow without limit in height.
        jPanel1.setMaximumSize(new Dimension(120, Integer.MAX_VALUE));
        jPanel1.setMinimumSize(new Dimension(120, 52));
        jPanel1.setPreferredSize(new Dimension(120, 52));
        setMaximumSize(new Dimension(120, 52));
        // Every button is pinned to 120 by 25 pixels so the column keeps the same width whatever
        // the label.
        jButton1.setMaximumSize(new Dimension(120, 25));
        jButton1.setMinimumSize(new Dimension(120, 25));
        jButton1.setPreferredSize(new Dimension(120, 25));
        jButton1.setToolTipText("");
        jButton1.setIcon(image8_OB);
        jButton1.setText("Oblivion I");
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        // Each button gets its own adapter, which calls the matching handler on this instance.
        jButton1.addActionListener(new Folderset_jButton1_actionAdapter(this));
        jButton2.setMaximumSize(new Dimension(120, 25));
        jButton2.setMinimumSize(new Dimension(120, 25));
        jButton2.setPreferredSize(new Dimension(120, 25));
        jButton2.setToolTipText("");
        jButton2.setIcon(image8_OB);
        jButton2.setText("Oblivion II");
        jButton2.setMargin(new Insets(2, 2, 2, 2));
        jButton2.addActionListener(new Folderset_jButton2_actionAdapter(this));
        jButton3.setMaximumSize(new Dimension(120, 25));
        jButton3.setMinimumSize(new Dimension(120, 25));
        jButton3.setPreferredSize(new Dimension(120, 25));
        jButton3.setToolTipText("");
        jButton3.setIcon(image8_OB);
        jButton3.setMnemonic('0');
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        jButton3.setText("Oblivion III");
        jButton3.addActionListener(new Folderset_jButton3_actionAdapter(this));
        jButton4.setMaximumSize(new Dimension(120, 25));
        jButton4.setMinimumSize(new Dimension(120, 25));
        jButton4.setPreferredSize(new Dimension(120, 25));
        jButton4.setIcon(image9_MW);
        jButton4.setMargin(new Insets(2, 2, 2, 2));
        jButton4.setMnemonic('0');
        jButton4.setText("Morrowind I");
        jButton4.addActionListener(new Folderset_jButton4_actionAdapter(this));
        jButton5.setMaximumSize(new Dimension(120, 25));
        jButton5.setMinimumSize(new Dimension(120, 25));
        jButton5.setPreferredSize(new Dimension(120, 25));
        jButton5.setIcon(image9_MW);
        jButton5.setMargin(new Insets(2, 2, 2, 2));
        jButton5.setText("Morrowind II");
        jButton5.addActionListener(new Folderset_jButton5_actionAdapter(this));
        jButton6.setMaximumSize(new Dimension(120, 25));
        jButton6.setMinimumSize(new Dimension(120, 25));
        jButton6.setPreferredSize(new Dimension(120, 25));
        jButton6.setIcon(image9_MW);
        jButton6.setMargin(new Insets(2, 2, 2, 2));
        jButton6.setText("Morrowind III");
        jButton6.addActionListener(new Folderset_jButton6_actionAdapter(this));
        jButton7.setMaximumSize(new Dimension(120, 25));
        jButton7.setMinimumSize(new Dimension(120, 25));
        jButton7.setPreferredSize(new Dimension(120, 25));
        jButton7.setIcon(dotcl);
        jButton7.setMargin(new Insets(2, 2, 2, 2));
        jButton7.setText("Additional I");
        jButton7.addActionListener(new Folderset_jButton7_actionAdapter(this));
        jButton8.setMaximumSize(new Dimension(120, 25));
        jButton8.setMinimumSize(new Dimension(120, 25));
        jButton8.setPreferredSize(new Dimension(120, 25));
        jButton8.setIcon(dotcl);
        jButton8.setMargin(new Insets(2, 2, 2, 2));
        jButton8.setText("Additional II");
        jButton8.addActionListener(new Folderset_jButton8_actionAdapter(this));
        jButton9.setMaximumSize(new Dimension(120, 25));
        jButton9.setMinimumSize(new Dimension(120, 25));
        jButton9.setPreferredSize(new Dimension(120, 25));
        jButton9.setIcon(dotcl);
        jButton9.setMargin(new Insets(2, 2, 2, 2));
        jButton9.setText("Additional III");
        jButton9.addActionListener(new Folderset_jButton9_actionAdapter(this));
        // The titled panel fills this component through the BorderLayout centre.
        this.add(jPanel1, "Center");
        box1.add(jButton1);
        box1.add(jButton2);
        box1.add(jButton3);
        box1.add(jButton4);
        box1.add(jButton5);
        box1.add(jButton6);
        box1.add(jButton7);
        box1.add(jButton8);
        box1.add(jButton9);
        // Placing the box at North keeps the buttons stacked at their preferred height at the top
        // instead of stretched over the panel.
        jPanel1.add(box1, "North");
    }

    /**
     * Opens a subfolder of the install root, on any system. For example, C:\Games\Oblivion
     * becomes C:\Games\Oblivion\Data\Meshes when textures is false. Oblivioninstall1 must be set,
     * and paint hides this button while it is null.
     */
    public void jButton1_actionPerformed(ActionEvent e) {
        if (textures) {
            chooser.setCurrentDirectory(new File(Oblivioninstall1, "Data/Textures"));
        } else {
            chooser.setCurrentDirectory(new File(Oblivioninstall1, "Data/Meshes"));
        }
    }

    /**
     * Same as button 1 but for the second Oblivion root; a null root yields a path relative to the
     * working directory.
     */
    public void jButton2_actionPerformed(ActionEvent e) {
        if (textures) {
            chooser.setCurrentDirectory(new File(Oblivioninstall2, "Data/Textures"));
        } else {
            chooser.setCurrentDirectory(new File(Oblivioninstall2, "Data/Meshes"));
        }
    }

    /**
     * No subfolder is appended, so the third Oblivion root opens as stored whether textures is
     * true or false.
     */
    public void jButton3_actionPerformed(ActionEvent e) {
        chooser.setCurrentDirectory(Oblivioninstall3);
    }

    /**
     * Morrowind uses "Data Files" with a space; a root of D:\MW and textures true gives D:\MW\Data
     * Files\Textures.
     */
    public void jButton4_actionPerformed(ActionEvent e) {
        if (textures) {
            chooser.setCurrentDirectory(new File(Morrowindinstall1, "Data Files/Textures"));
        } else {
            chooser.setCurrentDirectory(new File(Morrowindinstall1, "Data Files/Meshes"));
        }
    }

    public void jButton5_actionPerformed(ActionEvent e) {
        if (textures) {
            chooser.setCurrentDirectory(new File(Morrowindinstall2, "Data Files/Textures"));
        } else {
            chooser.setCurrentDirectory(new File(Morrowindinstall2, "Data Files/Meshes"));
        }
    }

    public void jButton6_actionPerformed(ActionEvent e) {
        // Opens the third Morrowind root unchanged, like button 3 for Oblivion.
        chooser.setCurrentDirectory(Morrowindinstall3);
    }

    public void jButton7_actionPerformed(ActionEvent e) {
        // Additional folders open as stored, independent of the textures flag.
        chooser.setCurrentDirectory(addfolder1);
    }

    public void jButton8_actionPerformed(ActionEvent e) {
        chooser.setCurrentDirectory(addfolder2);
    }

    public void jButton9_actionPerformed(ActionEvent e) {
        chooser.setCurrentDirectory(addfolder3);
    }

    /**
     * Points later clicks at another chooser; button layout and listeners stay as built.
     */
    public void SetParent(JFileChooser parent) {
        chooser = parent;
    }

    /**
     * Takes no Graphics argument, so Swing never calls it during repainting; the owner must call
     * it after changing any static folder field.
     */
    public void paint() {
        // Collects whether at least one folder is set, by OR-ing in each field's null test.
        boolean overall = false;
        jButton1.setVisible(Oblivioninstall1 != null);
        overall |= (Oblivioninstall1 != null);
        if (Oblivioninstall1 != null) {
            if (textures) {
                // Tooltip text is built by string concatenation with backslashes, so
                // C:\Games\Oblivion shows as C:\Games\Oblivion\data\Textures\.
                jButton1.setToolTipText(Oblivioninstall1.toString() + "\\data\\Textures\\");
            } else {
                jButton1.setToolTipText(Oblivioninstall1.toString() + "\\data\\Meshes\\");
            }
        }
        jButton2.setVisible(Oblivioninstall2 != null);
        if (Oblivioninstall2 != null) {
            if (textures) {
                jButton2.setToolTipText(Oblivioninstall2.toString() + "\\data\\Textures\\");
            } else {
                jButton2.setToolTipText(Oblivioninstall2.toString() + "\\data\\Meshes\\");
            }
        }
        overall |= (Oblivioninstall2 != null);
        // Buttons 3 and 6 only change visibility here; their tooltip text is never set from the
        // folder.
        jButton3.setVisible(Oblivioninstall3 != null);
        overall |= (Oblivioninstall3 != null);
        jButton4.setVisible(Morrowindinstall1 != null);
        overall |= (Morrowindinstall1 != null);
        if (Morrowindinstall1 != null) {
            if (textures) {
                // Morrowind tooltips use "data files" to match the folder that the click handler
                // opens.
                jButton4.setToolTipText(Morrowindinstall1.toString() + "\\data files\\Textures\\");
            } else {
                jButton4.setToolTipText(Morrowindinstall1.toString() + "\\data files\\Meshes\\");
            }
        }
        jButton5.setVisible(Morrowindinstall2 != null);
        overall |= (Morrowindinstall2 != null);
        if (Morrowindinstall2 != null) {
            if (textures) {
                jButton5.setToolTipText(Morrowindinstall2.toString() + "\\data files\\Textures\\");
            } else {
                jButton5.setToolTipText(Morrowindinstall2.toString() + "\\data files\\Meshes\\");
            }
        }
        jButton6.setVisible(Morrowindinstall3 != null);
        overall |= (Morrowindinstall3 != null);
        jButton7.setVisible(addfolder1 != null);
        overall |= (addfolder1 != null);
        if (addfolder1 != null) {
            // Additional folder buttons show the stored path unchanged as their tooltip.
            jButton7.setToolTipText(addfolder1.toString());
        }
        jButton8.setVisible(addfolder2 != null);
        overall |= (addfolder2 != null);
        if (addfolder2 != null) {
            jButton8.setToolTipText(addfolder2.toString());
        }
        jButton9.setVisible(addfolder3 != null);
        overall |= (addfolder3 != null);
        if (addfolder3 != null) {
            jButton9.setToolTipText(addfolder3.toString());
        }
        setVisible(overall);
        setVisible(true);
    }
}
