/*
 * Builds a fixed 450x100 Swing panel with two rows of buttons: an "Add:" row that inserts an alpha
 * property or a texture set definition, and a "Detach:" row that unlinks them. The constructor
 * runs jbInit, which wires each button to an adapter object. Each adapter calls back into one of
 * the four handlers at the end, and each handler forwards to a single operation on GUI.frame.
 * Hideprops1 lets the owner hide the whole "Add:" row while the "Detach:" row stays on screen.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class input_Insertproperties extends JComponent {

  ImageIcon image1 = new ImageIcon(NibleMainFrame.class.getResource("MergeFile.png"));

  ImageIcon image3 = new ImageIcon(NibleMainFrame.class.getResource("Isolate.png"));

  ImageIcon image4 = new ImageIcon(NibleMainFrame.class.getResource("detach.png"));
  ImageIcon totop = new ImageIcon(NibleMainFrame.class.getResource("totop.png"));
  /**
   * Icons are loaded as classpath resources located next to the NibleMainFrame class. They are
   * resolved once per panel instance, when its fields are initialised.
   */
  ImageIcon addalpha = new ImageIcon(NibleMainFrame.class.getResource("alpha_add.png"));
  ImageIcon detalpha = new ImageIcon(NibleMainFrame.class.getResource("alpha_det.png"));
  ImageIcon addtex = new ImageIcon(NibleMainFrame.class.getResource("tex_add.png"));
  ImageIcon dettex = new ImageIcon(NibleMainFrame.class.getResource("tex_det.png"));
  ImageIcon imageadd = new ImageIcon(NibleMainFrame.class.getResource("addnode.png"));

  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();

  Box box2 = Box.createVerticalBox();

  //object alpha
  Box alphaprop = Box.createHorizontalBox();
  JLabel jLabel4 = new JLabel();
  JButton jButton6 = new JButton();
  Component component4 = Box.createGlue();
  JButton jButton7 = new JButton();

  JButton jButton8 = new JButton();
  JButton jButton9 = new JButton();

  Component component5 = Box.createGlue();
  Box box3 = Box.createVerticalBox();
  Box box1 = Box.createHorizontalBox();
  JLabel jLabel1 = new JLabel();

  /**
   * If jbInit throws, the exception is only printed, so a partly built panel is still returned to
   * the caller.
   */
  public input_Insertproperties() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
      // These boxes and glue are created again here, replacing the instances made by the field
      // initialisers. Only these new instances are placed into the layout below.
      box1 = Box.createHorizontalBox();
      box3 = Box.createVerticalBox();

      component5 = Box.createGlue();
      component4 = Box.createGlue();

      alphaprop = Box.createHorizontalBox();
      box2 = Box.createVerticalBox();
      setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);

    // Both row labels get the same fixed 55x15 size, so the buttons of the "Add:" and "Detach:"
    // rows start at the same x position.
    jLabel4.setMaximumSize(new Dimension(55, 15));
    jLabel4.setMinimumSize(new Dimension(55, 15));
    jLabel4.setPreferredSize(new Dimension(55, 15));
    jLabel4.setText("Add:");


//***** Alpha property *******************************************************************************************

    jButton6.setToolTipText("Adds in an Alpha proprerty needed to show transparency. This will unlink alpha properties that are already linked to this.");

    jButton6.setIcon(addalpha);
    jButton6.setMargin(new Insets(2, 2, 2, 2));
    jButton6.setText("! Alpha");
    // A click goes from this adapter back to jButton6_actionPerformed, which calls
    // GUI.frame.addalpha().
    jButton6.addActionListener(new input_Insertbuttons_jButton6_actionAdapter(this));


    jButton7.setToolTipText("Unlink an NiAlphaProperty");
    jButton7.setIcon(detalpha);
    jButton7.setMargin(new Insets(2, 2, 2, 2));
    jButton7.setText("Alpha");
    jButton7.addActionListener(new input_Insertbuttons_jButton7_actionAdapter(this));

//***** Texture definition *******************************************************************************************

    jButton8.setToolTipText("Adds A Texturing propertyand will unlink Texturing Properties that are already linked to this");
    jButton8.setIcon(addtex);
    jButton8.setMargin(new Insets(2, 2, 2, 2));
    jButton8.setText("! Texture Set definition");
    // A click reaches jButton8_actionPerformed through the adapter, which then calls
    // GUI.frame.inserttextdef().
    jButton8.addActionListener(new input_Insertbuttons_jButton8_actionAdapter(this));

    jButton9.setToolTipText("Will unlink a Texture Set definition - warning: object will show no textures!");

    jButton9.setIcon(dettex);
    jButton9.setMargin(new Insets(2, 2, 2, 2));
    jButton9.setText("Texture Set Definition");
    jButton9.addActionListener(new input_Insertbuttons_jButton9_actionAdapter(this));
    // The inner panel and the component are both pinned to 450x100. The parent layout therefore
    // gives this panel a constant height, whichever rows are visible.
    jPanel1.setMaximumSize(new Dimension(450, 100));
    jPanel1.setMinimumSize(new Dimension(450, 100));
    jPanel1.setPreferredSize(new Dimension(450, 100));
    setMinimumSize(new Dimension(450, 100));
    setPreferredSize(new Dimension(450, 100));
    jLabel1.setMaximumSize(new Dimension(55, 15));
    jLabel1.setMinimumSize(new Dimension(55, 15));
    jLabel1.setPreferredSize(new Dimension(55, 15));
    jLabel1.setText("Detach:");



    // box2 stacks the rows from top to bottom: alphaprop, which is the add row, then box1, which
    // is the detach row.
    box2.add(alphaprop);

    alphaprop.add(box3);

    alphaprop.add(jLabel4);
    alphaprop.add(jButton6);
    alphaprop.add(jButton8);
    // The trailing glue absorbs any spare width, so the buttons stay packed against the label on
    // the left.
    alphaprop.add(component4);

    box2.add(box1);
    box1.add(jLabel1);
    box1.add(jButton7);
    box1.add(jButton9);
    box1.add(component5);

    jPanel1.add(box2, BorderLayout.CENTER);
    add(jPanel1, BorderLayout.CENTER);
  }

  /**
   * Passing true hides only alphaprop, which holds the "Add:" label and both add buttons. Passing
   * false shows that row again.
   */
  public void Hideprops1(boolean hide) {
    alphaprop.setVisible(!hide);



  }




  /**
   * Each handler ignores its event and makes exactly one GUI.frame call, so what the button does
   * is decided entirely by that frame method.
   */
  public void jButton7_actionPerformed(ActionEvent e) {
    GUI.frame.detachalpha();

  }

  public void jButton6_actionPerformed(ActionEvent e) {
    GUI.frame.addalpha();
  }






  public void jButton8_actionPerformed(ActionEvent e) {
    GUI.frame.inserttextdef();
  }

  public void jButton9_actionPerformed(ActionEvent e) {
    GUI.frame.detachtexdef();
  }
}
