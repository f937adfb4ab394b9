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

  public NibleMainFrame()
  {
    GUI.frame = this;
  }

  public void Button_LaunchPD_actionPerformed(ActionEvent e)
  {
    // TODO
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
    // TODO
  }

  public void InputGravfieldX_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void InputGravfieldY_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void InputGravfieldZ_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void InputGravpointX_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void InputGravpointY_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void InputGravpointZ_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void MatComboBox_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void PartRateInput_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void PartSpeedInput_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void PartSpeedVar_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void PartlifeInput_actionPerformed(ActionEvent e)
  {
    // TODO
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
    // TODO
  }

  public void jRB_Gravwind_actionPerformed(ActionEvent e)
  {
    // TODO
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
