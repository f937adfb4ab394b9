/*
 * Builds a Swing panel of labelled button rows (Cut, Create, Insert, Move, Convert) and forwards
 * each handled click to a method on the shared GUI.frame. The constructor fills the fields, then
 * jbInit sets up each button and stacks the rows in one vertical Box inside an inner panel. Each
 * button gets its own small ActionListener adapter that keeps a reference to this panel. The Hide*
 * methods show or hide whole rows, or the unskin button alone. The set*Function methods switch a
 * convert button between its "make" and "back to normal" forms, or hide it.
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

/**
 * Subclasses JComponent directly and uses a BorderLayout. Its only child is jPanel1, which holds
 * the vertical stack of rows.
 */
public class input_Insertbuttons extends JComponent
{
    /**
     * Icons are looked up relative to NibleMainFrame's package, not this class's, and each new
     * panel loads its own copies.
     */
    ImageIcon image1 = new ImageIcon(NibleMainFrame.class.getResource("MergeFile.png"));
    ImageIcon image3 = new ImageIcon(NibleMainFrame.class.getResource("Isolate.png"));
    ImageIcon image4 = new ImageIcon(NibleMainFrame.class.getResource("detach.png"));
    ImageIcon totop = new ImageIcon(NibleMainFrame.class.getResource("totop.png"));
    ImageIcon addalpha = new ImageIcon(NibleMainFrame.class.getResource("alpha_add.png"));
    ImageIcon detalpha = new ImageIcon(NibleMainFrame.class.getResource("alpha_det.png"));
    ImageIcon addtex = new ImageIcon(NibleMainFrame.class.getResource("tex_add.png"));
    ImageIcon dettex = new ImageIcon(NibleMainFrame.class.getResource("tex_det.png"));

    /**
     * unbilico, noroot and noanim are only put on buttons by the set*Function methods. The other
     * icons here are set in jbInit.
     */
    ImageIcon imageadd = new ImageIcon(NibleMainFrame.class.getResource("addnode.png"));
    ImageIcon makebilico = new ImageIcon(NibleMainFrame.class.getResource("makebil.png"));
    ImageIcon unbilico = new ImageIcon(NibleMainFrame.class.getResource("nobil.png"));
    ImageIcon makeroot = new ImageIcon(NibleMainFrame.class.getResource("makeroot.png"));
    ImageIcon noroot = new ImageIcon(NibleMainFrame.class.getResource("noroot.png"));
    ImageIcon makeanim = new ImageIcon(NibleMainFrame.class.getResource("Animnode.png"));
    ImageIcon noanim = new ImageIcon(NibleMainFrame.class.getResource("NoAnimnode.png"));
    ImageIcon bone = new ImageIcon(NibleMainFrame.class.getResource("bone.png"));
    ImageIcon nobone = new ImageIcon(NibleMainFrame.class.getResource("nobone.png"));
    ImageIcon bones4 = new ImageIcon(NibleMainFrame.class.getResource("bones.png"));



    /**
     * box1 to box6 are the row containers and component1 to component6 are glue fillers. jbInit
     * swaps in new instances of all of these before anything is added, so only those new ones ever
     * reach the layout.
     */
    BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  Box box1 = Box.createHorizontalBox();
  JLabel jLabel1 = new JLabel();
  JButton jButton1 = new JButton();
  Component component1 = Box.createGlue();
  JButton jButton2 = new JButton();
  JButton jButton3 = new JButton();
  JButton jButton4 = new JButton();
  Box box2 = Box.createVerticalBox();
  Box box3 = Box.createHorizontalBox();
  JLabel jLabel2 = new JLabel();
  Component component2 = Box.createGlue();
  Box box4 = Box.createHorizontalBox();
  JLabel jLabel3 = new JLabel();
  JButton jButton5 = new JButton();
  Component component3 = Box.createGlue();
  Component component5 = Box.createGlue();
  Box box5 = Box.createHorizontalBox();
  JLabel jLabel4 = new JLabel();
  JButton jButton6 = new JButton();
  Component component4 = Box.createGlue();
  JButton jButtonroot = new JButton();
  JButton jButton7 = new JButton();
  Box box6 = Box.createHorizontalBox();
  JLabel jLabel5 = new JLabel();
  Component component6 = Box.createGlue();
  JButton jButtonSkin = new JButton();
  JButton ButtonUnskin = new JButton();
  JButton jButton8 = new JButton();

  /**
   * Any exception from jbInit is caught and printed here, so construction always returns. A
   * failure before the add calls at the end of jbInit would leave the panel empty.
   */
  public input_Insertbuttons()
  {
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Must run exactly once, from the constructor. Running it again would add another listener to
   * each button and re-add the rows.
   */
  private void jbInit() throws Exception
  {
    // The Box and glue fields are replaced here, so all later configuration and add calls use
    // these new objects.
    component6 = Box.createGlue();
    box6 = Box.createHorizontalBox();
    component4 = Box.createGlue();
    box5 = Box.createHorizontalBox();
    component5 = Box.createGlue();
    component3 = Box.createGlue();
    box4 = Box.createHorizontalBox();
    component2 = Box.createGlue();
    box3 = Box.createHorizontalBox();
    box2 = Box.createVerticalBox();
    component1 = Box.createGlue();
    box1 = Box.createHorizontalBox();
    setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    // Every row label is fixed at 55x15 (minimum, preferred and maximum), so the first button of
    // each row starts at the same x position.
    jLabel1.setMaximumSize(new Dimension(55, 15));
    jLabel1.setMinimumSize(new Dimension(55, 15));
    jLabel1.setPreferredSize(new Dimension(55, 15));
    jLabel1.setText("Insert:  ");
    // Setting minimum, preferred and maximum to 60x25 stops the horizontal Box from stretching or
    // shrinking this button. jButton2 is held the same way at 100x25.
    jButton1.setSize(new Dimension(60, 25));
    jButton1.setMaximumSize(new Dimension(60, 25));
    jButton1.setMinimumSize(new Dimension(60, 25));
    jButton1.setPreferredSize(new Dimension(60, 25));
    jButton1.setToolTipText("!Insert a complete file at this node");
    jButton1.setIcon(image1);
    jButton1.setMargin(new Insets(2, 2, 2, 2));
    jButton1.setText("! File");
    // Each adapter keeps this panel and calls the matching public handler below, so renaming a
    // handler breaks its adapter.
    jButton1.addActionListener(new
        input_Insertbuttons_jButton1_actionAdapter(this));
    jButton2.setMaximumSize(new Dimension(100, 25));
    jButton2.setMinimumSize(new Dimension(100, 25));
    jButton2.setPreferredSize(new Dimension(100, 25));
    jButton2.setToolTipText("!Insert a blank NiNode");
    jButton2.setIcon(imageadd);
    jButton2.setMargin(new Insets(2, 1, 2, 1));
    jButton2.setText("! Blank Node");
    jButton2.addActionListener(new
        input_Insertbuttons_jButton2_actionAdapter(this));
    jButton3.setText("! Isolate Node");
    jButton3.setToolTipText(
        "make this the new base node and remove anything that's not child of this or its subblocks.");
    jButton3.setIcon(image3);
    jButton3.setMargin(new Insets(2, 2, 2, 2));
    jButton3.addActionListener(new
        input_Insertbuttons_jButton3_actionAdapter(this));
    jButton4.setText("! Detach from parent");
    jButton4.setToolTipText("unlink this element from the parent node");
    jButton4.setIcon(image4);
    jButton4.setMargin(new Insets(2, 2, 2, 2));
    jButton4.addActionListener(new
        input_Insertbuttons_jButton4_actionAdapter(this));
    jLabel2.setMaximumSize(new Dimension(55, 15));
    jLabel2.setMinimumSize(new Dimension(55, 15));
    jLabel2.setPreferredSize(new Dimension(55, 15));
    jLabel2.setText("Cut:");
    jLabel3.setMaximumSize(new Dimension(55, 15));
    jLabel3.setMinimumSize(new Dimension(55, 15));
    jLabel3.setPreferredSize(new Dimension(55, 15));
    jLabel3.setToolTipText("");
    jLabel3.setText("Move:");
    jButton5.setToolTipText("Attach to parent's parent");
    jButton5.setIcon(totop);
    jButton5.setMargin(new Insets(2, 2, 2, 2));
    jButton5.setText("one up in hierarchy");
    jButton5.addActionListener(new
                               input_Insertbuttons_jButton5_actionAdapter(this));
    // The minimum height of 20 against a maximum of 125 lets the panel shrink when rows are
    // hidden. The component's own bounds at 155 are a few pixels wider to make room for the inner
    // panel.
    jPanel1.setMaximumSize(new Dimension(460, 125));
    jPanel1.setMinimumSize(new Dimension(460, 20));
    jPanel1.setPreferredSize(new Dimension(466, 125));
    setMaximumSize(new Dimension(476, 125));
    setMinimumSize(new Dimension(470, 20));
    jLabel4.setMaximumSize(new Dimension(55, 15));
    jLabel4.setMinimumSize(new Dimension(55, 15));
    jLabel4.setPreferredSize(new Dimension(55, 15));
    jLabel4.setText("Convert:");
    jButton6.setToolTipText("Converts current node to special node which allways faces the player");
    // Only the action command is set here. If setBilFunction is called later, it overwrites the
    // text, icon and tooltip but leaves this command unchanged.
    jButton6.setActionCommand("Make Bilboard Node");
    jButton6.setIcon(makebilico);
    jButton6.setMargin(new Insets(2, 2, 2, 2));
    jButton6.setText("Make Billboard Node");
    jButton6.addActionListener(new
        input_Insertbuttons_jButtonbill_actionAdapter(this));
    jButtonroot.setToolTipText("");
    jButtonroot.setIcon(makeroot);
    jButtonroot.setMargin(new Insets(2, 2, 2, 2));
    jButtonroot.setText("Make RootCollisionNode");
    jButtonroot.addActionListener(new
                                  input_Insertbuttons_jButtonroot_actionAdapter(this));
    jButton7.setToolTipText(
        "Morrowind-specific Node type needed for texture animation effects");
    jButton7.setInputVerifier(null);
    jButton7.setIcon(makeanim);
    jButton7.setMargin(new Insets(2, 2, 2, 2));
    jButton7.setText("Make animated node");
    jButton7.addActionListener(new
                               input_Insertbuttons_jButtonanim_actionAdapter(this));
    jLabel5.setMaximumSize(new Dimension(55, 15));
    jLabel5.setMinimumSize(new Dimension(55, 15));
    jLabel5.setPreferredSize(new Dimension(55, 15));
    jLabel5.setToolTipText("");
    jLabel5.setText("Create:");
    jButtonSkin.setToolTipText("Skins the data to a single bone, allowing it to be Visible on a clothing or Armor Mesh");
    jButtonSkin.setIcon(bone);
    jButtonSkin.setMargin(new Insets(2, 2, 2, 2));
    jButtonSkin.setText("Single Bone Skinning Data");
    jButtonSkin.addActionListener(new
        input_Insertbuttons_jButtonSkin_actionAdapter(this));
    ButtonUnskin.setIcon(nobone);
    ButtonUnskin.setMargin(new Insets(2, 2, 2, 2));
    ButtonUnskin.setText("! Detach Skinning");
    ButtonUnskin.addActionListener(new
        input_Insertbuttons_ButtonUnskin_actionAdapter(this));
    jButton8.setIcon(bones4);
    jButton8.setMargin(new Insets(2, 2, 2, 2));
    jButton8.setText("Parametric Skinning");
    jButton8.addActionListener(new
                               input_Insertbuttons_jButtonparaskin_actionAdapter(this));

    // Rows are stacked in this order of box2.add calls: box3 Cut, box6 Create, glue component5,
    // box1 Insert, box4 Move, box5 Convert. Any extra vertical space goes to that glue, between
    // Create and Insert.
    box1.add(jLabel1);
    box1.add(jButton1);
    box1.add(jButton2);
    box1.add(component1);
    box2.add(box3);
    box6.add(jLabel5);
    box6.add(jButtonSkin);
    box6.add(jButton8);
    // Each row ends with glue that takes the spare width, keeping its label and buttons packed to
    // the left.
    box6.add(component6);
    box5.add(jLabel4);
    box5.add(jButton6);
    box5.add(jButtonroot);
    box5.add(jButton7);
    box5.add(component4);
    box2.add(box6);
    box2.add(component5);
    box2.add(box1);
    box3.add(jLabel2);
    box3.add(jButton3);
    box3.add(jButton4);
    // The unskin button sits in the Cut row, not the Create row. HideUnskin therefore hides only
    // this button, while Hideskin hides the whole Create row.
    box3.add(ButtonUnskin);
    box3.add(component2);
    box2.add(box4);
    box4.add(jLabel3);
    box4.add(jButton5);
    box4.add(component3);
    box2.add(box5);
    // The inner panel fills the centre, so it gets the whole area of this component.
    add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(box2, BorderLayout.CENTER);

  }

  /**
   * Handlers read the static GUI.frame directly and pass nothing from the event. Whatever node is
   * selected is known only to the frame.
   */
  public void jButton1_actionPerformed(ActionEvent e)
  {
     GUI.frame.MergeLocal() ;
  }

  public void jButton2_actionPerformed(ActionEvent e)
  {
     GUI.frame.InsertNode();
  }

  public void jButton3_actionPerformed(ActionEvent e)
  {
     GUI.frame.IsolateNode();
  }

  public void jButton4_actionPerformed(ActionEvent e)
  {
    GUI.frame.CutNodeLink();
  }

  public void jButton5_actionPerformed(ActionEvent e)
  {
    GUI.frame.MoveUp();
  }

  /**
   * The argument is inverted: true hides the Insert row, label included, and false shows it again.
   */
  public void Hideinsert(boolean hide)
  {
   box1.setVisible(!hide);
  }

  /**
   * Inverted flag for the Move row, box4.
   */
  public void Hidemove(boolean hide)
  {
    box4.setVisible(!hide);
  }


  /**
   * Inverted flag for the Convert row, box5. The three buttons inside it can still be hidden one
   * by one through the set*Function methods.
   */
  public void Hideconvert(boolean hide)
  {
     box5.setVisible(!hide);
  }

  /**
   * Inverted flag for the Create row, box6, which holds both skinning buttons.
   */
  public void Hideskin(boolean hide)
  {
     box6.setVisible(!hide);
  }

  /**
   * Hides or shows only the unskin button, leaving the rest of the Cut row as it is.
   */
  public void HideUnskin(boolean hide)
  {
     ButtonUnskin.setVisible(!hide);
  }


  /**
   * Makes the same Node2Bilboard call whatever state setBilFunction last chose; this panel keeps
   * no record of that state.
   */
  public void jButton6_actionPerformed(ActionEvent e)
  {
     GUI.frame.Node2Bilboard();
   }


  /**
   * status 1 shows the "make billboard" form, status 2 shows the "back to normal" form with the
   * unbilico icon, and any other value hides the button. For example, setBilFunction(0) or
   * setBilFunction(3) both hide it.
   */
  public void setBilFunction(int status)
  {
	  if (status == 1)
	  {
		  jButton6.setVisible(true);
		  jButton6.setToolTipText("Converts current node to special node which allways faces the camera");
		  jButton6.setIcon(makebilico);
		  jButton6.setText("to Billboard Node");
	  }
	  else if (status == 2)
	  {
		  jButton6.setVisible(true);
		  jButton6.setToolTipText("Stops this node from automatically facing the camera");
		  jButton6.setIcon(unbilico);
		  jButton6.setText("to Normal Node");
	  }
	  else
	  {
		  jButton6.setVisible(false);
	  }
  }

  /**
   * Follows the same 1/2/other rule as setBilFunction, for the collision-node button. With status
   * 2 it uses the noroot icon and a tooltip warning that geometry becomes solid.
   */
  public void setrootFunction(int status)
  {
    if (status == 1)
    {
      jButtonroot.setVisible(true);
      jButtonroot.setToolTipText("Transform this to a special node which is not rendered but defines collision");
      jButtonroot.setIcon(makeroot);
      jButtonroot.setText("to RootCollisionNode");
    }
    else if (status == 2)
    {
      jButtonroot.setVisible(true);
      jButtonroot.setToolTipText("Turns this back into a normal node. This will make any geometry in this file solid!");
      jButtonroot.setIcon(noroot);
      jButtonroot.setText("to Normal Node");
    }
    else
    {
      jButtonroot.setVisible(false);
    }
  }

  /**
   * Calls makecol with no argument; which direction of conversion happens is left to the frame.
   */
  public void jButtonroot_actionPerformed(ActionEvent e) {
       GUI.frame.makecol();
  }

  /**
   * Follows the same 1/2/other rule for the animated-node button, switching between the makeanim
   * and noanim icons.
   */
  public void setAnimFunction(int status)
  {
    if (status == 1)
    {
      jButton7.setVisible(true);
      jButton7.setToolTipText("Transform this to a special node which allows texture animation Effects");
      jButton7.setIcon(makeanim);
      jButton7.setText("to BSAnimationNode");
    }
    else if (status == 2)
    {
      jButton7.setVisible(true);
      jButton7.setToolTipText("Turns this back into a normal node. Causes Texture animation effects to be ignored");
      jButton7.setIcon(noanim);
      jButton7.setText("to Normal Node");
    }
    else
    {
      jButton7.setVisible(false);
    }
  }

  /**
   * Calls makeBSanim on the frame, with no mode passed from setAnimFunction.
   */
  public void jButton7_actionPerformed(ActionEvent e)
  {
    GUI.frame.makeBSanim();
  }

  /**
   * Passes -1 unchanged to SkinToSingleBone; no bone is chosen in this panel.
   */
  public void jButtonSkin_actionPerformed(ActionEvent e)
  {
    GUI.frame.SkinToSingleBone(-1);
  }

  /**
   * Reached through input_Insertbuttons_ButtonUnskin_actionAdapter and forwards to the frame's
   * unskin with no arguments.
   */
  public void ButtonUnskin_actionPerformed(ActionEvent e)
   {
     GUI.frame.unskin();
   }

   /**
    * Forwards straight to the frame's parametricSkin; nothing from the event is used.
    */
   public void jButton8_actionPerformed(ActionEvent e) {
     GUI.frame.parametricSkin();
   }


}
