package ralbenia;

import java.awt.Color;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.io.IOException;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;

/**
 * The main window.
 */
public class NibleMainFrame extends JFrame
{
  public static int Activemode = 4;
  public static NIFfile datafile = new NIFfile();
  public static NIFfile mergefile;
  public static float[] coltransfer = {1f, 1f, 1f};
  public static boolean okpressed;
  public static float[] partvecttransfer = new float[10];
  public static JLabel statusBar = new JLabel(" ");
  int oldblockcount;
  boolean showSi;
  Color Subcolor = new Color(220, 230, 245);
  Color normcolor = new Color(238, 238, 238);
  JFileChooser FC_open = new JFileChooser();
  Folderset Systemfolders;
  JMenuBar jMenuBar1 = new JMenuBar();
  JToolBar jToolBar = new JToolBar();
  JTree jTree1 = new JTree();
  /** The block selected in the tree, -1 for none. Node, property and mesh operations act on it. */
  int selectedblock = -1;
  // ---- particle and gravity fields: declared on the particles branch, where the window's
  //      jbInit is not yet present; to be reconciled with the frame branch's widgets
  JTextField PartlifeInput = new JTextField();
  JTextField PartRateInput = new JTextField();
  JTextField PartSpeedInput = new JTextField();
  JTextField PartSpeedVar = new JTextField();
  JTextField GravPowerInput = new JTextField();
  JTextField InputGravfieldX = new JTextField();
  JTextField InputGravfieldY = new JTextField();
  JTextField InputGravfieldZ = new JTextField();
  JTextField InputGravpointX = new JTextField();
  JTextField InputGravpointY = new JTextField();
  JTextField InputGravpointZ = new JTextField();
  JRadioButton jRB_Gravpoint = new JRadioButton();
  JRadioButton jRB_Gravwind = new JRadioButton();
  // ---- end of the particle and gravity fields

  public NibleMainFrame()
  {
    GUI.frame = this;
  }

  /**
   * Opens the particle designer (modal) for the selected Morrowind particle controller with a copy
   * of its values, so that Cancel leaves the block as it is.
   */
  public void Button_LaunchPD_actionPerformed(ActionEvent e)
  {
    if (!partcontroller(selectedblock)) return;
    okpressed = false;
    ParticleDesigner designer = new ParticleDesigner(this, partvector(selectedblock));
    designer.setModal(true);
    designer.pack();
    designer.setLocationRelativeTo(this);
    designer.setVisible(true);
    partdesigned(selectedblock);
  }

  /** NiParticleSystemController or NiBSPArrayController */
  boolean partcontroller(int adress)
  {
    return datafile.isvalid(adress) && (datafile.GetBlock(adress).isa("NiParticleSystemController")
        || datafile.GetBlock(adress).isa("NiBSPArrayController"));
  }

  /**
   * The designer's vector of a particle controller: [2] birth rate, [3] lifetime, [5] lifetime
   * variation in % of the lifetime, [9] number of particles. A new array each time.
   */
  float[] partvector(int adress)
  {
    NIFblock c = datafile.GetBlock(adress);
    float[] v = new float[10];
    v[2] = c.getfloat("Birth Rate");
    v[3] = c.getfloat("Lifetime");
    v[5] = v[3] != 0 ? 100f * c.getfloat("Lifetime Variation") / v[3] : 0f;
    v[9] = c.getint("Num Particles");
    return v;
  }

  /**
   * After the designer closed: on OK the values of partvecttransfer go back into the controller;
   * a new particle count resizes its particle records and the per-particle data of its particles.
   */
  void partdesigned(int adress)
  {
    if (!okpressed) return;
    float[] v = partvecttransfer;
    NIFblock c = datafile.GetBlock(adress);
    c.setfloat("Birth Rate", v[2]);
    c.setfloat("Lifetime", v[3]);
    c.setfloat("Lifetime Variation", v[3] * v[5] / 100f);
    setparticlecount(adress, Math.max(0, Math.min((int) v[9], 65535)));
    partfieldsupdate(adress);
    blockGUIupdate();
  }

  /**
   * n particles for a controller: its Particles records (a new one numbered by its index) and Num
   * Valid, and in the data of its target the arrays with one entry per particle (new entries copy
   * the last one), Num Vertices, Num Particles and Num Active.
   */
  private void setparticlecount(int adress, int n)
  {
    NIFblock c = datafile.GetBlock(adress);
    NIFblock[] old = (NIFblock[]) c.get("Particles");
    NIFblock[] records = java.util.Arrays.copyOf(old, n);
    for (int i = old.length; i < n; i++) {
      records[i] = NIFblock.create("NiParticleInfo");
      records[i].setint("Code", i);
    }
    c.set("Particles", records);
    c.setint("Num Particles", n);
    c.setint("Num Valid", Math.min(c.getint("Num Valid"), n));
    int target = c.getint("Target");
    int data = datafile.isvalid(target) ? datafile.GetBlock(target).getint("Data") : -1;
    if (!datafile.isvalid(data) || !datafile.GetBlock(data).has("Num Vertices")) return;
    NIFblock d = datafile.GetBlock(data);
    int nv = d.getint("Num Vertices");
    for (java.util.Map.Entry<String, Object> f : d.fields.entrySet()) {
      Object o = f.getValue();
      if (o instanceof float[] && ((float[]) o).length == nv) {
        float[] a = java.util.Arrays.copyOf((float[]) o, n);
        if (nv > 0) java.util.Arrays.fill(a, Math.min(nv, n), n, a[nv - 1]);
        f.setValue(a);
      }
      else if (o instanceof Vxf_field && NIFblock.lengthof(o) == nv && nv > 0) {
        Vectorxf[] a = java.util.Arrays.copyOf(((Vxf_field) o).Getdata(), n);
        for (int i = nv; i < n; i++) a[i] = new Vectorxf(a[nv - 1].Getdata().clone());
        ((Vxf_field) o).Setdata(a);
      }
    }
    d.setint("Num Vertices", n);
    if (d.has("Num Particles")) d.setint("Num Particles", n);
    d.setint("Num Active", Math.min(d.getint("Num Active"), n));
  }

  public void Buttonmakebillboard_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void CBTransptype_propertyChange(PropertyChangeEvent e)
  {
    // TODO
  }

  public void ExtraTextDataArea_focusLost(FocusEvent e)
  {
    // TODO
  }

  public void ExtraTextDataArea_mouseExited(MouseEvent e)
  {
    // TODO
  }

  public void GravPowerInput_actionPerformed(ActionEvent e)
  {
    setpartvalue(GravPowerInput, "NiGravity", "Force", -1);
  }

  public void InputGravfieldX_actionPerformed(ActionEvent e)
  {
    setpartvalue(InputGravfieldX, "NiGravity", "Direction", 0);
  }

  public void InputGravfieldY_actionPerformed(ActionEvent e)
  {
    setpartvalue(InputGravfieldY, "NiGravity", "Direction", 1);
  }

  public void InputGravfieldZ_actionPerformed(ActionEvent e)
  {
    setpartvalue(InputGravfieldZ, "NiGravity", "Direction", 2);
  }

  public void InputGravpointX_actionPerformed(ActionEvent e)
  {
    setpartvalue(InputGravpointX, "NiGravity", "Position", 0);
  }

  public void InputGravpointY_actionPerformed(ActionEvent e)
  {
    setpartvalue(InputGravpointY, "NiGravity", "Position", 1);
  }

  public void InputGravpointZ_actionPerformed(ActionEvent e)
  {
    setpartvalue(InputGravpointZ, "NiGravity", "Position", 2);
  }

  /**
   * Stores the number typed into one of the fixed particle or gravity fields in the selected block
   * when it is of the given type: a float field (index -1) or one element of a vector field. Text
   * that is no number changes nothing; the fields then show the stored values again.
   */
  private void setpartvalue(JTextField input, String type, String name, int index)
  {
    if (datafile.isvalid(selectedblock) && datafile.GetBlock(selectedblock).isa(type)) {
      try {
        float value = Float.parseFloat(input.getText().trim());
        if (index < 0) datafile.SetFloatValue(selectedblock, name, value);
        else {
          Vectorxf v = datafile.GetVectValue(selectedblock, name);
          v.SetElement(index, value);
          datafile.SetVectValue(selectedblock, name, v);
        }
      }
      catch (NumberFormatException ex) {
      }
    }
    partfieldsupdate(selectedblock);
    blockGUIupdate();
  }

  public void MatComboBox_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void PartRateInput_actionPerformed(ActionEvent e)
  {
    setpartvalue(PartRateInput, "NiParticleSystemController", "Birth Rate", -1);
  }

  public void PartSpeedInput_actionPerformed(ActionEvent e)
  {
    setpartvalue(PartSpeedInput, "NiParticleSystemController", "Speed", -1);
  }

  public void PartSpeedVar_actionPerformed(ActionEvent e)
  {
    setpartvalue(PartSpeedVar, "NiParticleSystemController", "Speed Variation", -1);
  }

  public void PartlifeInput_actionPerformed(ActionEvent e)
  {
    setpartvalue(PartlifeInput, "NiParticleSystemController", "Lifetime", -1);
  }

  public void ShowSI_option_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void SpeculpropButton_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void TB_Close_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void TB_Convert_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void TB_Copy_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void TB_Gamestatus_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void TB_Help_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void TB_Open_actionPerformed(ActionEvent e) throws IOException
  {
    // TODO
  }

  public void TB_Paste_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void TB_QSave_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void TB_Redo_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void TB_Removeunlinked_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void TB_Texturemanager_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void TB_Undo_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void dropfileto_drop(DropTargetDropEvent dtde)
  {
    // TODO
  }

  public void jMenuFileBoned_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuFileClose_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuFileExit_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuFileMerge_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuFileQsave_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuFileSave_actionPerformed(ActionEvent e) throws IOException
  {
    // TODO
  }

  public void jMenuHelpAbout_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuHelpFaq_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuHelpWikiDe_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuHelpWikiEn_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuItemToolsConvert_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuItemToolsFlipAll_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuItemToolsRemoveunlinked_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuItemToolsStrippath_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuItemToolsTexmanager_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuItemToolsTransfirst_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuItemToolsWrapforscale_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuLibMwChild_action(ActionEvent e, int index)
  {
    // TODO
  }

  public void jMenuLibMwEdata_action(ActionEvent e, int index)
  {
    // TODO
  }

  public void jMenuLibMwSprop_action(ActionEvent e, int index)
  {
    // TODO
  }

  public void jMenuLibObChild_action(ActionEvent e, int index)
  {
    // TODO
  }

  public void jMenuLibObEdata_action(ActionEvent e, int index)
  {
    // TODO
  }

  public void jMenuLibObSprop_action(ActionEvent e, int index)
  {
    // TODO
  }

  public void jMenuLibraryExport_actionPerformed(ActionEvent e) throws IOException
  {
    // TODO
  }

  public void jMenuOptionsPaths_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuOptionsUndo_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuRec10_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuRec1_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuRec2_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuRec3_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuRec4_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuRec5_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuRec6_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuRec7_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuRec8_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuRec9_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jRB_Gravpoint_actionPerformed(ActionEvent e)
  {
    setgravitytype(1);
  }

  public void jRB_Gravwind_actionPerformed(ActionEvent e)
  {
    setgravitytype(0);
  }

  /** NiGravity Type: 0 FIELD_WIND (a direction), 1 FIELD_POINT (a position) */
  private void setgravitytype(int type)
  {
    if (datafile.isvalid(selectedblock) && datafile.GetBlock(selectedblock).isa("NiGravity"))
      datafile.SetIntValue(selectedblock, "Type", type);
    partfieldsupdate(selectedblock);
    blockGUIupdate();
  }

  /**
   * Fills the window's fixed particle fields from a block, for blockGUIupdate: lifetime, birth
   * rate, speed and its variation of a Morrowind particle controller; force, direction, position
   * and type of a NiGravity, with the fields of the other gravity type disabled. Other blocks
   * leave the fields as they are.
   */
  void partfieldsupdate(int adress)
  {
    if (partcontroller(adress)) {
      PartlifeInput.setText(Float.toString(datafile.GetFloatValue(adress, "Lifetime")));
      PartRateInput.setText(Float.toString(datafile.GetFloatValue(adress, "Birth Rate")));
      PartSpeedInput.setText(Float.toString(datafile.GetFloatValue(adress, "Speed")));
      PartSpeedVar.setText(Float.toString(datafile.GetFloatValue(adress, "Speed Variation")));
    }
    if (datafile.isvalid(adress) && datafile.GetBlock(adress).isa("NiGravity")) {
      GravPowerInput.setText(Float.toString(datafile.GetFloatValue(adress, "Force")));
      JTextField[] direction = {InputGravfieldX, InputGravfieldY, InputGravfieldZ};
      JTextField[] position = {InputGravpointX, InputGravpointY, InputGravpointZ};
      boolean point = datafile.GetIntValue(adress, "Type") == 1;
      for (int i = 0; i < 3; i++) {
        direction[i].setText(Float.toString(datafile.GetVectValue(adress, "Direction").GetElement(i)));
        position[i].setText(Float.toString(datafile.GetVectValue(adress, "Position").GetElement(i)));
        direction[i].setEnabled(!point);
        position[i].setEnabled(point);
      }
      jRB_Gravpoint.setSelected(point);
      jRB_Gravwind.setSelected(!point);
    }
  }

  public void nodecheck1_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void nodecheck2_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void nodecheck4_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void nodecheck8_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void rotinput_x_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void rotinput_x_focusLost(FocusEvent e)
  {
    // TODO
  }

  public void rotinput_y_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void rotinput_y_focusLost(FocusEvent e)
  {
    // TODO
  }

  public void rotinput_z_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void rotinput_z_focusLost(FocusEvent e)
  {
    // TODO
  }

  /**
   * After a change of the file's structure: parents and counts, tree, property area.
   */
  void refreshall()
  {
    datafile.RebuildData();
    rebuildtree();
    blockGUIupdate();
  }

  public void blockGUIupdate()
  {
    // TODO
  }

  public void rebuildtree()
  {
    // TODO
  }

  public void Remunlinked()
  {
    // TODO
  }

  public void PrepFCTextures()
  {
    // TODO
  }

  public void call_rgb_input()
  {
    // TODO
  }

  public void addalpha()
  {
    // TODO
  }

  public void detachalpha()
  {
    // TODO
  }

  public void inserttextdef()
  {
    // TODO
  }

  public void detachtexdef()
  {
    // TODO
  }

  public void InsertNode()
  {
    // TODO
  }

  public void IsolateNode()
  {
    // TODO
  }

  public void MergeLocal()
  {
    // TODO
  }

  public void MoveUp()
  {
    // TODO
  }

  public void CutNodeLink()
  {
    // TODO
  }

  public void Node2Bilboard()
  {
    // TODO
  }

  public void makecol()
  {
    // TODO
  }

  public void makeBSanim()
  {
    // TODO
  }

  public void unskin()
  {
    // TODO
  }

  public void parametricSkin()
  {
    // TODO
  }

  public void SkinToSingleBone(int bone)
  {
    // TODO
  }

  public void CutTELink(int adress)
  {
    // TODO
  }

  public void DelTriangles(int adress)
  {
    // TODO
  }

  public void NUscale(int adress)
  {
    // TODO
  }

  public void UVscale(int adress)
  {
    // TODO
  }

  public void MergeShapes(int adress)
  {
    // TODO
  }

  public void Wrap_Hvk_in_list(int adress)
  {
    // TODO
  }

  public void Wrap_Hvk_in_trans(int adress)
  {
    // TODO
  }

  public void Add_hvk_baseprimitive(int adress)
  {
    // TODO
  }

  public void Add_hvk_Strips(int adress)
  {
    // TODO
  }

  public void ReplacehvkShape(int adress, int shapetype)
  {
    // TODO
  }

  public void AppendhvkShape(int adress, int shapetype)
  {
    // TODO
  }

}
