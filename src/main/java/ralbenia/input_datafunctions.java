/*
 * A Swing panel of buttons that run whole-shape edits on one data block: mirroring, face flipping,
 * non-uniform and UV scaling, baking the parent's transform, point merging, triangle deletion, and
 * removing, greying or tinting vertex colours. jbInit builds the rows and wires each button to a
 * small adapter class that calls back into the matching *_actionPerformed method here. linktoblock
 * must run before any button is used, since it sets the block address every handler passes to
 * GUI.frame or its datafile, and it recolours the panel and shows or hides controls for that
 * block. Handlers that edit the datafile directly call blockGUIupdate afterwards so the display
 * reflects the change, while scaling, merging and triangle deletion are handed to GUI.frame
 * methods.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class input_datafunctions extends JComponent {
  
    /**
     * Radius editor shown in the first row; linktoblock points it at the same block as this panel.
     */
    input_Meshradius radius = new input_Meshradius();
  ImageIcon scaletexIcon =
      new ImageIcon(NibleMainFrame.class.getResource("tex_scale.png"));
  ImageIcon NUscaleIcon =
      new ImageIcon(NibleMainFrame.class.getResource("NUscale.png"));
  ImageIcon XYMIcon =
      new ImageIcon(NibleMainFrame.class.getResource("MirrorXY.png"));
  ImageIcon XZMIcon =
      new ImageIcon(NibleMainFrame.class.getResource("MirrorXZ.png"));
  ImageIcon YZMIcon =
      new ImageIcon(NibleMainFrame.class.getResource("MirrorYZ.png"));
 ImageIcon RVCIcon =
      new ImageIcon(NibleMainFrame.class.getResource("remvcol.png"));
 ImageIcon TVCIcon =
      new ImageIcon(NibleMainFrame.class.getResource("tintvcol.png"));
 ImageIcon GVCIcon =
      new ImageIcon(NibleMainFrame.class.getResource("grayvcol.png"));
 ImageIcon RVOIcon =
      new ImageIcon(NibleMainFrame.class.getResource("RevVert.png"));
 ImageIcon mergeic =
      new ImageIcon(NibleMainFrame.class.getResource("mergep.png"));
 ImageIcon bakeic=new ImageIcon(NibleMainFrame.class.getResource("Bake.png"));
  /**
   * Block address set by linktoblock and read by every button handler; as an int field it stays 0
   * until linktoblock runs.
   */
  int adress;
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  Box mainBox = Box.createVerticalBox();
  Box geometryRow = Box.createHorizontalBox();
  JLabel jLabel1 = new JLabel();
  Box texturingRow = Box.createHorizontalBox();
  JLabel jLabel2 = new JLabel();
  Box boxVertex = Box.createHorizontalBox();
  JLabel jLabel3 = new JLabel();
  JButton Button_scaleUV = new JButton();
  Component glueTexturing = Box.createGlue();
  JButton Button_remVert = new JButton();
  Component glueVertexColors = Box.createGlue();
  Box radiusRow = Box.createHorizontalBox();
  JButton Button_NUscaling = new JButton();
Component glueGeometry = Box.createGlue();
  JButton Button_RevVO = new JButton();
  JButton Button_gray = new JButton();
  JButton Button_tint = new JButton();
  Box geometryButtons = Box.createVerticalBox();
  Box geometryButtonRow = Box.createHorizontalBox();
  Box mirrorRow = Box.createHorizontalBox();
  JButton Button_MirrorXY = new JButton();
  JButton Button_MirrorXZ = new JButton();
  Component glueMirrorLeft = Box.createGlue();
  Component glueMirrorRight = Box.createGlue();
  JButton Button_MirrorYZ = new JButton();
  JButton Buttonbake=new JButton();
  JButton Button_pointmerge = new JButton();
  /**
   * Editor for the block's data centre, linked to the same block in linktoblock.
   */
  input_XYZ_Vector in_Datacenter = new input_XYZ_Vector("Data Center:",
          "DataCenter",
          "The center of the smallest sphere containing all vertices of the shape");
  /**
   * Exceptions from jbInit are printed and swallowed, so a failure leaves a partly built panel
   * instead of stopping the caller.
   */
  public input_datafunctions() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    // The radius editor may stretch between 400 and 800 pixels wide inside its row but is held at
    // 25 pixels high.
    radius.setComponentOrientation(java.awt.ComponentOrientation.
                                   RIGHT_TO_LEFT);
    radius.setAlignmentX( 0.0F);
    radius.setMaximumSize(new Dimension(800, 25));
    radius.setMinimumSize(new Dimension(400, 25));
    radius.setPreferredSize(new Dimension(600, 25));

    // All three row labels share one fixed 75x15 size so the first button in each row starts at
    // the same x position.
    jLabel1.setMaximumSize(new Dimension(75, 15));
    jLabel1.setMinimumSize(new Dimension(75, 15));
    jLabel1.setPreferredSize(new Dimension(75, 15));
    jLabel1.setText("Geometry:");
    jLabel2.setMaximumSize(new Dimension(75, 15));
    jLabel2.setMinimumSize(new Dimension(75, 15));
    jLabel2.setPreferredSize(new Dimension(75, 15));
    jLabel2.setToolTipText("");
    jLabel2.setText("Texturing:");
    jLabel3.setMaximumSize(new Dimension(75, 15));
    jLabel3.setMinimumSize(new Dimension(75, 15));
    jLabel3.setPreferredSize(new Dimension(75, 15));
    jLabel3.setText("Vertex Colors:");
    mainBox.setComponentOrientation(java.awt.ComponentOrientation.
                                    RIGHT_TO_LEFT);
    Button_scaleUV.setToolTipText(
        "Scale UV-Koordinates. carefull: only use this on meshes with tiling textures!!");
    Button_scaleUV.setIcon(scaletexIcon);
    Button_scaleUV.setMargin(new Insets(2, 2, 2, 2));
    Button_scaleUV.setText("Scale UV");
    // Each button gets its own adapter instance holding this panel, which routes the click to the
    // matching handler method below.
    Button_scaleUV.addActionListener(new
        input_datafunctions_Button_scaleUV_actionAdapter(this));
    Button_remVert.setToolTipText("Remove Vertex Colors");
    Button_remVert.setIcon(RVCIcon);
    Button_remVert.setMargin(new Insets(2, 2, 2, 2));
    Button_remVert.setText("Remove");
    Button_remVert.addActionListener(new
        input_datafunctions_Button_remVert_actionAdapter(this));
    Button_NUscaling.setToolTipText("Scale along x,y and z axis with different factors");
    Button_NUscaling.setIcon(NUscaleIcon);
    Button_NUscaling.setMargin(new Insets(2, 2, 2, 2));
    Button_NUscaling.setText("non-uniform scaling");
    Button_NUscaling.addActionListener(new
        input_datafunctions_Button_NUscaling_actionAdapter(this));
    Button_RevVO.setToolTipText("Reverse Vertex Order");
    Button_RevVO.setIcon(RVOIcon);
    Button_RevVO.setMargin(new Insets(2, 2, 2, 2));
    Button_RevVO.setText("Flip Faces");
    Button_RevVO.addActionListener(new
                                        input_datafunctions_Button_RevVO_actionAdapter(this));
    Button_gray.setToolTipText(
        "changes Vertex Colors to grayscale keeping real brightness (green is brighter then red or blue)");
    Button_gray.setIcon(GVCIcon);
    Button_gray.setMargin(new Insets(2, 2, 2, 2));
    Button_gray.setText("Make Gray");
    Button_gray.addActionListener(new input_datafunctions_Button_gray_actionAdapter(this));
    Button_tint.setToolTipText(
        "tints the vertex colors in a chosen color, keeping the overall brightness");
    Button_tint.setIcon(TVCIcon);
    Button_tint.setMargin(new Insets(2, 2, 2, 2));
    Button_tint.setText("Tint");
    Button_tint.addActionListener(new input_datafunctions_Button_tint_actionAdapter(this));
    Button_MirrorXY.setToolTipText("Turn upside down");
    Button_MirrorXY.setIcon(XYMIcon);
    Button_MirrorXY.setMargin(new Insets(2, 2, 2, 2));
    Button_MirrorXY.setText("Mirror at XY-plane");
    Button_MirrorXY.addActionListener(new
        input_datafunctions_Button_MirrorXY_actionAdapter(this));
    Button_MirrorXZ.setToolTipText("turn back to front");
    Button_MirrorXZ.setIcon(XZMIcon);
    Button_MirrorXZ.setMargin(new Insets(2, 2, 2, 2));
    Button_MirrorXZ.setText("Mirror at XZ-plane");
    Button_MirrorXZ.addActionListener(new
        input_datafunctions_Button_MirrorXZ_actionAdapter(this));
    Button_MirrorYZ.setToolTipText("turn left to right");
    Button_MirrorYZ.setIcon(YZMIcon);
    Button_MirrorYZ.setMargin(new Insets(2, 2, 2, 2));
    Button_MirrorYZ.setText("Mirror at YZ-plane");
    Button_MirrorYZ.addActionListener(new
        input_datafunctions_Button_MirrorYZ_actionAdapter(this));


    Buttonbake.setToolTipText("integrates the transformation of the parenting Shape into the data");
    Buttonbake.setIcon(bakeic);
    Buttonbake.setMargin(new Insets( 2, 2, 2, 2));
    Buttonbake.setText("Bake to Data");
    // The bake button's adapter is named after jButton1 but calls Buttonbake_actionPerformed.
    Buttonbake.addActionListener(new input_datafunctions_jButton1_actionAdapter(this));
    Button_pointmerge.setToolTipText("Copy another dataset into this one - do not use with skinned meshes!");
    Button_pointmerge.setIcon(mergeic);
    Button_pointmerge.setMargin(new Insets( 2, 2, 2, 2));
    Button_pointmerge.setText("Merge Point Data");
    Button_pointmerge.addActionListener(new
        input_datafunctions_Button_pointmerge_actionAdapter(this));

    // Unbounded width but a 42-pixel height cap, so the vertical box cannot hand this editor spare
    // height.
    in_Datacenter.setMaximumSize(new Dimension(Integer.MAX_VALUE, 42));
    mergeic.setDescription("file:C:/Dokumente und Einstellungen/user/jbproject/RalbeNia/classes/ralbenia/Mergepoints.png");
    // Button_deleteTriangles is declared near the end of the class, but field initialisers run
    // before the constructor body, so the button already exists here.
    Button_deleteTriangles.setText("Delete Triangles");
    Button_deleteTriangles.addActionListener(new input_datafunctions_Button_deleteTriangles_actionAdapter(this));
    // Rows stack top to bottom as radius, data centre, geometry, texturing and vertex colours; the
    // geometry row holds a label beside a two-row box with scaling, flip, bake and merge above and
    // the mirrors and triangle deletion below.
    mainBox.add(radiusRow);
    mainBox.add(in_Datacenter);
    radiusRow.add(radius);
    mainBox.add(geometryRow);
    mainBox.add(texturingRow);
    texturingRow.add(jLabel2);
    texturingRow.add(Button_scaleUV);
    // Glue after the last button of a row takes the row's spare width, so the buttons keep their
    // preferred sizes instead of being spread out.
    texturingRow.add(glueTexturing);
    mainBox.add(boxVertex);
    boxVertex.add(jLabel3);
    boxVertex.add(Button_remVert);
    boxVertex.add(Button_gray);
    boxVertex.add(Button_tint);
    boxVertex.add(glueVertexColors);
    geometryRow.add(jLabel1);
    geometryRow.add(geometryButtons);
    geometryButtons.add(geometryButtonRow);
    geometryButtonRow.add(Button_NUscaling);
    geometryButtonRow.add(Button_RevVO);
    geometryButtonRow.add(Buttonbake);
    geometryButtonRow.add(Button_pointmerge);
    geometryButtonRow.add(glueGeometry);
    geometryButtons.add(mirrorRow);
    mirrorRow.add(Button_MirrorXY);
    mirrorRow.add(Button_MirrorXZ);
    mirrorRow.add(Button_MirrorYZ);
    mirrorRow.add(Button_deleteTriangles);
    mirrorRow.add(glueMirrorRight);
    geometryRow.add(glueMirrorLeft);
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(mainBox, BorderLayout.CENTER);
  }
  /**
   * Must be called before the buttons are used; it rebinds the sub-editors, stores the address and
   * sets colour and visibility for this block.
   */
  public void linktoblock(int Blockadress, boolean issub) {
    adress = Blockadress;
    radius.linktoblock(Blockadress, issub);
    in_Datacenter.linktoblock(Blockadress, issub);
    Color tc;
    // Sub-blocks get GUI.frame.Subcolor and other blocks normcolor, applied to the panel and each
    // button and label below.
    if (issub) tc = GUI.frame.Subcolor;
    else
      tc = GUI.frame.normcolor;
    this.setBackground(tc);
    boolean Unskinnedshape;
    // The merge button is hidden only when the parent's Skininstblocklink is not -1 and the
    // parent's block type is not 94; in every other case it stays visible.
    int parent = GUI.frame.datafile.getparent(adress);
    if (GUI.frame.datafile.GetIntValue(parent, "Skininstblocklink") != -1) {
      if (GUI.frame.datafile.getBlocktype(parent) != 94)
        Unskinnedshape=false;
      else
        Unskinnedshape=true;
    }
    else
      Unskinnedshape = true;
    Button_NUscaling.setBackground(tc);
    Button_remVert.setBackground(tc);
    Button_scaleUV.setBackground(tc);
    jLabel1.setBackground(tc);
    jLabel2.setBackground(tc);
    jLabel3.setBackground(tc);
    jPanel1.setBackground(tc);
    Button_gray.setBackground(tc);
    Button_tint.setBackground(tc);
    Button_MirrorXY.setBackground(tc);
    Button_MirrorXZ.setBackground(tc);
    Button_MirrorYZ.setBackground(tc);
    Button_RevVO.setBackground(tc);
    Buttonbake.setBackground(tc);
    Button_pointmerge.setBackground(tc);
    // Matches the merge tooltip's warning against skinned meshes by hiding the button rather than
    // disabling it.
    Button_pointmerge.setVisible(Unskinnedshape);
    // The whole vertex-colour row is hidden when the block has no vertex colours, since remove,
    // grey and tint would have nothing to work on.
    boxVertex.setVisible(GUI.frame.datafile.GetVcolPresent(adress));
    Button_deleteTriangles.setBackground(tc);
  }
  public void Button_scaleUV_actionPerformed(ActionEvent e) {
    // UV scaling, and below it non-uniform scaling, are delegated to GUI.frame with this block's
    // address; these handlers trigger no GUI refresh themselves.
    GUI.frame.UVscale(adress);
  }
  public void Button_NUscaling_actionPerformed(ActionEvent e) {
    GUI.frame.NUscale(adress);
  }
  public void Button_remVert_actionPerformed(ActionEvent e) {
    GUI.frame.datafile.RemoveVertexColors(adress);
    GUI.frame.blockGUIupdate();
  }
  public void Button_gray_actionPerformed(ActionEvent e) {
    GUI.frame.datafile.GreyVertexColors(adress);
    GUI.frame.blockGUIupdate();
  }
  public void Button_MirrorXZ_actionPerformed(ActionEvent e) {
    // Per-axis factors passed to MultiplyPositions; here y is negated, so a vertex at (2, 3, 4)
    // moves to (2, -3, 4).
    float[] Mirrorfactors = {
        1, -1, 1};
    GUI.frame.datafile.MultiplyPositions(adress, Mirrorfactors);
    // A reflection reverses the winding of every triangle, so vertex order and then normals are
    // reverted, the same two steps Flip Faces runs.
    GUI.frame.datafile.DoFunction(adress, "RevertVertexOrder");
    GUI.frame.datafile.DoFunction(adress, "RevertNormals");
    GUI.frame.statusBar.setText("Mirrored Data");
    GUI.frame.blockGUIupdate();
  }
  public void Button_MirrorYZ_actionPerformed(ActionEvent e) {
    float[] Mirrorfactors = {
        -1, 1, 1};
    GUI.frame.datafile.MultiplyPositions(adress, Mirrorfactors);
    GUI.frame.datafile.DoFunction(adress, "RevertVertexOrder");
    GUI.frame.datafile.DoFunction(adress, "RevertNormals");
    GUI.frame.statusBar.setText("Mirrored Data");
    GUI.frame.blockGUIupdate();
  }
  public void Button_MirrorXY_actionPerformed(ActionEvent e) {
    float[] Mirrorfactors = {
        1, 1, -1};
    GUI.frame.datafile.MultiplyPositions(adress, Mirrorfactors);
    GUI.frame.datafile.DoFunction(adress, "RevertVertexOrder");
    GUI.frame.datafile.DoFunction(adress, "RevertNormals");
    GUI.frame.statusBar.setText("Mirrored Data");
    GUI.frame.blockGUIupdate();
  }
  public void Button_RevVO_actionPerformed(ActionEvent e) {
    GUI.frame.datafile.DoFunction(adress, "RevertVertexOrder");
    GUI.frame.datafile.DoFunction(adress, "RevertNormals");
    GUI.frame.statusBar.setText("Triangles flipped");
    GUI.frame.blockGUIupdate();
  }
  public void Button_tint_actionPerformed(ActionEvent e) {

    // White is the starting colour handed to the RGB dialog through the shared coltransfer field,
    // which also carries the chosen colour back.
    float[] tempcol={1, 1, 1};
    // okpressed is cleared before opening the dialog so a true left over from an earlier dialog
    // cannot apply a tint after a cancel.
    GUI.frame.okpressed=false;
    GUI.frame.coltransfer=tempcol;
    GUI.frame.call_rgb_input();
    if (GUI.frame.okpressed){
      // Colours are greyed first, so the chosen colour is applied to a brightness-only version of
      // the old colours rather than on top of their hues.
      GUI.frame.datafile.GreyVertexColors(adress);
      GUI.frame.datafile.TintVertexColors(adress, GUI.frame.coltransfer);
    }
    // Runs whether or not the dialog was confirmed.
    GUI.frame.blockGUIupdate();
  }
  public void Buttonbake_actionPerformed(ActionEvent e) {
    // The bake works on the parent block's transformation, not on this data block's address.
    int parent = GUI.frame.datafile.getparent(adress);
    GUI.frame.datafile.BakeCoordinates(parent);
    GUI.frame.blockGUIupdate();
    GUI.frame.statusBar.setText("Transformation was integrated to the data set");
  }
  public void Button_pointmerge_actionPerformed(ActionEvent e) {
    
    // The merge target is the parent of this data block, not the block itself.
    GUI.frame.MergeShapes
    (GUI.frame.datafile.getparent(adress));
    
  }
  JButton Button_deleteTriangles = new JButton();
  public void Button_deleteTriangles_actionPerformed(ActionEvent e) {
    // Triangle deletion is delegated to GUI.frame with this block's address; no refresh or status
    // text is set here.
    GUI.frame.DelTriangles(adress);
  }
}
