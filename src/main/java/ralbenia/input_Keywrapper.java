/*
 * Shows the editor that matches a block's key array. linktoblock reads the "pure" key array from
 * GUI.frame.datafile, then picks one of the float, colour or text key editors from the
 * interpolation type and key format of the first key. If no pure keys exist, it falls back to the
 * "uKey" and "vKey" arrays and shows the U/V editors. A missing U or V array is first filled with
 * a default two-key array and written back to the data file. Every call begins by hiding all the
 * panels, so only the panel chosen for the current block remains visible.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class input_Keywrapper extends JComponent {
  /**
   * Each editor is built with the key-array name it edits. These are the same names, "pure",
   * "uKey" and "vKey", that linktoblock passes to GetKeyarrayValue.
   */
  input_floatkeys_quad KeyQuadFloat = new input_floatkeys_quad("pure");
  input_floatkeys_lin KeyLinFloat = new input_floatkeys_lin("pure");
  input_textkeys KeyLinText = new input_textkeys("pure");
  input_colorkeys colorkeydata = new input_colorkeys("pure");

  input_floatkeys_quad UV_uQuadFloat = new input_floatkeys_quad("uKey");
  input_floatkeys_lin UV_uKeyLinFloat = new input_floatkeys_lin("uKey");
  input_floatkeys_quad UV_vQuadFloat = new input_floatkeys_quad("vKey");
  input_floatkeys_lin UV_vKeyLinFloat = new input_floatkeys_lin("vKey");

  BorderLayout borderLayout1 = new BorderLayout();
  Box box1 = Box.createVerticalBox();
  Box NoKeysBox = Box.createHorizontalBox();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  Box EmptyBox = Box.createHorizontalBox();
  JPanel jPanel2 = new JPanel();
  JLabel jLabel2 = new JLabel();
  BorderLayout borderLayout3 = new BorderLayout();
  Box UVbox = Box.createVerticalBox();
  Box box2 = Box.createHorizontalBox();
  Box box3 = Box.createHorizontalBox();
  JLabel jLabel3 = new JLabel();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  JLabel jLabel4 = new JLabel();

  public input_Keywrapper() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
      // The boxes are recreated here, replacing the field-initialised ones. The layout uses only
      // these new instances.
      box3 = Box.createHorizontalBox();
      box2 = Box.createHorizontalBox();
      UVbox = Box.createVerticalBox();
      EmptyBox = Box.createHorizontalBox();
      NoKeysBox = Box.createHorizontalBox();
      box1 = Box.createVerticalBox();
      setLayout(borderLayout1);
    // An alignment of 0.0 left-aligns these children, so inside the vertical box1 they line up on
    // their left edges.
    KeyLinFloat.setAlignmentX( (float) 0.0);
    KeyLinText.setAlignmentX( (float) 0.0);
    KeyQuadFloat.setAlignmentX( (float) 0.0);
    colorkeydata.setAlignmentX( (float) 0.0);
    colorkeydata.setMaximumSize(new Dimension(450, 180));
    colorkeydata.setMinimumSize(new Dimension(450, 180));
    colorkeydata.setPreferredSize(new Dimension(450, 180));
    jLabel1.setText("Key type not yet implemented");
    jPanel1.setLayout(borderLayout2);
    jPanel1.setAlignmentX( (float) 0.0);
    jLabel2.setText("Key Array seems to be empty.");
    jPanel2.setLayout(borderLayout3);
    jPanel2.setAlignmentX( (float) 0.0);
    UV_vQuadFloat.setAlignmentX( (float) 0.0);
    UV_vQuadFloat.setMaximumSize(new Dimension(365, 120));
    UV_vQuadFloat.setMinimumSize(new Dimension(365, 120));
    UV_vQuadFloat.setPreferredSize(new Dimension(365, 120));
    UV_uQuadFloat.setAlignmentX( (float) 0.0);
    UV_uQuadFloat.setMaximumSize(new Dimension(365, 120));
    UV_uQuadFloat.setMinimumSize(new Dimension(365, 120));
    UV_uQuadFloat.setPreferredSize(new Dimension(365, 120));
    UV_vKeyLinFloat.setAlignmentX( (float) 0.0);
    UV_vKeyLinFloat.setMinimumSize(new Dimension(350, 120));
    UV_uKeyLinFloat.setAlignmentX( (float) 0.0);
    UV_uKeyLinFloat.setMinimumSize(new Dimension(350, 120));
    jLabel3.setText("U-koordinates:");
    jPanel3.setLayout(borderLayout4);
    jPanel4.setLayout(borderLayout5);
    jLabel4.setText("V-koordinates:");
    jPanel4.setAlignmentX( (float) 0.0);
    jPanel3.setAlignmentX((float) 0.0);
    // box1 holds, from top to bottom: UVbox, the colour editor, the empty-array message, the
    // linear float editor, the not-implemented message, the text editor and the quadratic float
    // editor. Until linktoblock runs, all of them are laid out.
    box1.add(UVbox);
    UVbox.add(box2);
    box2.add(jPanel3);
    jPanel3.add(jLabel3, BorderLayout.CENTER);
    UVbox.add(UV_uQuadFloat);
    UVbox.add(UV_uKeyLinFloat);
    UVbox.add(box3);
    UVbox.add(UV_vKeyLinFloat);
    UVbox.add(UV_vQuadFloat);
    box3.add(jPanel4);
    jPanel4.add(jLabel4, BorderLayout.WEST);
    box1.add(colorkeydata);
    box1.add(EmptyBox);
    EmptyBox.add(jPanel2);
    box1.add(KeyLinFloat);

    box1.add(NoKeysBox);
    NoKeysBox.add(jPanel1);
    box1.add(KeyLinText);
    box1.add(KeyQuadFloat);
    jPanel1.add(jLabel1, BorderLayout.CENTER);

    jPanel2.add(jLabel2, BorderLayout.CENTER);
    add(box1, BorderLayout.CENTER);
  }

  public void linktoblock(int adress, boolean issub) {
      // The key array for the block at adress is fetched under the name "pure", meaning keys that
      // are not split into U and V coordinates.
      NIF_Key[] Keylist = GUI.frame.datafile.GetKeyarrayValue(adress, "pure");

    // Every panel is hidden first, so a panel shown for an earlier block never stays visible
    // alongside the one chosen below.
    KeyLinFloat.setVisible(false);
    KeyLinText.setVisible(false);
    KeyQuadFloat.setVisible(false);
    colorkeydata.setVisible(false);
    NoKeysBox.setVisible(false);
    EmptyBox.setVisible(false);
    UVbox.setVisible(false);
    int check = 0;
    int type, format;

    // If the array is null, reading its length throws. The exception is swallowed and check stays
    // 0, so a null array is treated the same as an empty one.
    try {
      check = Keylist.length;
    } catch (Exception ex) {}

    if (check > 0) {
      // Key level: show linear float, color and text keys.
      type = Keylist[0].GetInterpolationType();
      format = Keylist[0].GetKeyformat();

      // Type 1 with format 1, 5 or 6 selects the linear float, colour or text editor. Type 2 works
      // only with format 1, which selects the quadratic float editor. Any other pair falls through
      // to the "Key type not yet implemented" message.
      if (type == 1) {
        if (format == 1) {
          KeyLinFloat.setVisible(true);
          KeyLinFloat.linktoblock(adress, issub);
        }
     else if (format == 5) {
        colorkeydata.setVisible(true);
        colorkeydata.linktoblock(adress, issub);
      } else if (format == 6) {
        KeyLinText.setVisible(true);
        KeyLinText.linktoblock(adress, issub);
      } else
          NoKeysBox.setVisible(true);
      } else if (type == 2) {
        if (format == 1) {
          KeyQuadFloat.setVisible(true);
          KeyQuadFloat.linktoblock(adress, issub);
        }
        else
          NoKeysBox.setVisible(true);
      } else
        NoKeysBox.setVisible(true);
    } else {
      // Check if there's UV niveau:
      Keylist = GUI.frame.datafile.GetKeyarrayValue(adress, "uKey");
      // check becomes the combined length of the U and V arrays, and a null array adds nothing.
      // For example, U with 3 keys and V null gives 3 + 0 = 3, which is enough to show the U/V
      // view.
      check = 0;
      try {
        check = Keylist.length;
      } catch (Exception ex) {}
      Keylist = GUI.frame.datafile.GetKeyarrayValue(adress, "vKey");
      try {
        check += Keylist.length;
      } catch (Exception ex) {}

      // The U/V view is shown if at least one coordinate has keys. If neither does, only the "Key
      // Array seems to be empty." message is made visible.
      if (check > 0) {
        UVbox.setVisible(true);
        // The four U/V editors are hidden first, so that at most one editor per coordinate is made
        // visible below.
        UV_uKeyLinFloat.setVisible(false);
        UV_uQuadFloat.setVisible(false);
        UV_vKeyLinFloat.setVisible(false);
        UV_vQuadFloat.setVisible(false);

        Keylist = GUI.frame.datafile.GetKeyarrayValue(adress, "uKey");
        // Reading Keylist[0] throws when the U array is null or has no elements. The catch treats
        // that case as a quadratic float array.
        try {
          type = Keylist[0].GetInterpolationType();
          format = Keylist[0].GetKeyformat();
        } catch (Exception ex1) {
          // if no keyarray exist, create a new one.
          type = 2;
          format = 1;
          // The default array holds two keys at times 0 and 1, with the value and both tangents
          // set to 0. It is stored back into the data file, so merely displaying a block that has
          // only V keys adds a U array to that block.
          Keylist = new NIF_Key[2];
          Keylist[0] = new NIF_Key(2, 1, GUI.frame.Activemode);
          Keylist[1] = new NIF_Key(2, 1, GUI.frame.Activemode);
          Keylist[0].settime(0);
          Keylist[0].SetFloatValue(0);
          Keylist[0].SetFloatBackValue(0);
          Keylist[0].SetFloatForwValue(0);
          Keylist[1].settime(1);
          Keylist[1].SetFloatValue(0);
          Keylist[1].SetFloatBackValue(0);
          Keylist[1].SetFloatForwValue(0);
          GUI.frame.datafile.SetKeyarrayValue(adress, "uKey", Keylist);
        }


        // Only format 1 is handled for each coordinate. Any other format leaves UVbox visible but
        // shows no editor for that coordinate.
        if (type == 2) {
          if (format == 1) {
            UV_uQuadFloat.setVisible(true);
            UV_uQuadFloat.linktoblock(adress, issub);
          }
        }
        else if (type == 1) {
          if (format == 1) {
            UV_uKeyLinFloat.setVisible(true);
            UV_uKeyLinFloat.linktoblock(adress, issub);
          }

        }


  // The V array goes through the same steps as U: read type and format from its first key, create
  // and store a default two-key quadratic array if it is null or empty, then show the matching V
  // editor.
  Keylist = GUI.frame.datafile.GetKeyarrayValue(adress, "vKey");
    try {
             type = Keylist[0].GetInterpolationType();
        format = Keylist[0].GetKeyformat();
         } catch (Exception ex1) {
                         // if no keyarray exist create a new one.
             type = 2;
        format = 1;
        Keylist = new NIF_Key[2];
        Keylist[0] = new NIF_Key(2, 1, GUI.frame.Activemode);
        Keylist[1] = new NIF_Key(2, 1, GUI.frame.Activemode);
        Keylist[0].settime(0);
        Keylist[0].SetFloatValue(0);
        Keylist[0].SetFloatBackValue(0);
        Keylist[0].SetFloatForwValue(0);
        Keylist[1].settime(1);
        Keylist[1].SetFloatValue(0);
        Keylist[1].SetFloatBackValue(0);
        Keylist[1].SetFloatForwValue(0);
        GUI.frame.datafile.SetKeyarrayValue(adress, "vKey", Keylist);
      }
      if (type == 2) {
        if (format == 1) {
          UV_vQuadFloat.setVisible(true);
          UV_vQuadFloat.linktoblock(adress, issub);
        }
      } else if (type == 1) {
        if (format == 1) {
          UV_vKeyLinFloat.setVisible(true);
          UV_vKeyLinFloat.linktoblock(adress, issub);
        }

        }


      } else
        EmptyBox.setVisible(true);
    } // check if there was pure keys or not
  }
}
