/*
 * Builds a fixed-width panel for editing a material's four colours and two slider values, and
 * binds all six editors to one data block. The constructor stacks one row per value in a vertical
 * box: a label, stretchable glue, then the control. Rows run diffuse, ambient, emissive and
 * specular colour, then opacity and shininess. The box sits in a panel at the top of the
 * component. linktoblock passes the block address and sub flag to every editor, then paints the
 * containers in the sub or normal colour from GUI.frame. The class keeps no block data of its own.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class input_materialprop
    extends JComponent
{
  /**
   * The slider's own title is "Opacity", but the row label set in jbInit reads "Transparency:".
   */
  input_slider transpslider=new input_slider("Opacity",
                                             "Overall opacity of the material. 100 = completely opaque. Needs a NiAlphaProperty set to 8 Bit soft on the same Trishape/Tristrips to be effective.");
  input_slider glossslider=new input_slider("Shinyness",
                                            "how glossy the material will seem.");
  /**
   * Each colour field gets one ID string, and each ID is different, so every field is bound to its
   * own value once linktoblock supplies the block address.
   */
  input_colorfield diffcolfield=new input_colorfield("col_diffuse");
  input_colorfield ambcolfield=new input_colorfield("col_ambient");
  input_colorfield speccolfield=new input_colorfield("col_specular");
  input_colorfield emitcolfield=new input_colorfield("col_emissive");

  /**
   * Any exception from jbInit is only printed, so a layout failure leaves a partly built component
   * instead of failing construction.
   */
  public input_materialprop()
  {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Field initializers run before the constructor body, so the boxes and glue assigned here
   * replace the instances created at the declarations. Only these new instances are ever added to
   * the layout.
   */
  private void jbInit() throws Exception
  {
    component6 = Box.createGlue();
    box7 = Box.createHorizontalBox();
    component5 = Box.createGlue();
    box6 = Box.createHorizontalBox();
    component4 = Box.createGlue();
    box5 = Box.createHorizontalBox();
    component3 = Box.createGlue();
    box4 = Box.createHorizontalBox();
    component2 = Box.createGlue();
    component1 = Box.createGlue();
    box3 = Box.createHorizontalBox();
    box2 = Box.createHorizontalBox();
    box1 = Box.createVerticalBox();
    this.setLayout(borderLayout1);
    jLabel1.setText("Transparency:");
    jPanel1.setLayout(borderLayout2);
    jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel2.setText("Shinyness:");
    // Minimum and preferred width are both 200, and the maximum height is left open, so the inner
    // panel keeps its width and can only grow taller.
    jPanel1.setMaximumSize(new Dimension(200, 32767));
    jPanel1.setMinimumSize(new Dimension(200, 224));
    jPanel1.setPreferredSize(new Dimension(200, 224));
    jLabel3.setToolTipText("The color in which the material is glowing. In Oblivion, this will be masked by the _g - texture if present.");
    jLabel3.setText("Emissive Color:");
    // A 40 by 40 cap keeps each colour field small, so the glue in its row takes the extra width
    // and pushes the field to the right edge.
    emitcolfield.setMaximumSize(new Dimension(40, 40));
    speccolfield.setMaximumSize(new Dimension(40, 40));
    ambcolfield.setMaximumSize(new Dimension(40, 40));
    diffcolfield.setMaximumSize(new Dimension(40, 40));
    transpslider.setMaximumSize(new Dimension(250, 32));
    glossslider.setMaximumSize(new Dimension(250, 32));
    jLabel4.setToolTipText("The color for specular mapping.");
    jLabel4.setText("Specular Color:");
    jLabel5.setToolTipText("The color which is applied to the material through ambient lighting");
    jLabel5.setText("Ambient Color:");
    jLabel6.setToolTipText("the base color of the material, will be mixed with the texture.");
    jLabel6.setText("Diffuse Color:");
    this.setName("");
    // Minimum, preferred and maximum width are all 360, which locks the width; the height may grow
    // up to Integer.MAX_VALUE.
    this.setMaximumSize(new Dimension(360, Integer.MAX_VALUE));
    this.setMinimumSize(new Dimension(360, 224));
    this.setOpaque(true);
    this.setPreferredSize(new Dimension(360, 224));
    box2.add(jLabel1);
    box2.add(component2);
    box2.add(transpslider);
    // The vertical order of rows comes from these box1.add calls, not from the box numbering. A
    // row's position changes only if its add call moves.
    box1.add(box7);
    box1.add(box6);
    box1.add(box4);
    box4.add(jLabel3);
    box4.add(component3);
    box4.add(emitcolfield);
    box7.add(jLabel6);
    box7.add(component6);
    box7.add(diffcolfield);
    box6.add(jLabel5);
    box6.add(component5);
    box6.add(ambcolfield);
    box1.add(box5);
    box5.add(jLabel4);
    box5.add(component4);
    box5.add(speccolfield);
    box1.add(box2);
    box1.add(box3);
    box3.add(jLabel2);
    box3.add(component1);
    box3.add(glossslider);
    // Placing the panel NORTH lets it keep its preferred height at the top, with any extra height
    // left empty below it.
    this.add(jPanel1,  BorderLayout.NORTH);
    jPanel1.add(box1,  BorderLayout.CENTER);
  }

  BorderLayout borderLayout1 = new BorderLayout();
  Box box1 = Box.createVerticalBox();
  Box box2 = Box.createHorizontalBox();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  Box box3 = Box.createHorizontalBox();
  JLabel jLabel2 = new JLabel();
  Component component1 = Box.createGlue();
  Component component2 = Box.createGlue();
  Box box4 = Box.createHorizontalBox();
  JLabel jLabel3 = new JLabel();
  Component component3 = Box.createGlue();
  Box box5 = Box.createHorizontalBox();
  JLabel jLabel4 = new JLabel();
  Component component4 = Box.createGlue();
  Box box6 = Box.createHorizontalBox();
  JLabel jLabel5 = new JLabel();
  Component component5 = Box.createGlue();
  Box box7 = Box.createHorizontalBox();
  Component component6 = Box.createGlue();
  JLabel jLabel6 = new JLabel();

  /**
   * The address and sub flag are passed on unchanged to all six editors before the background
   * colours are set. A true issub selects GUI.frame.Subcolor and false selects normcolor.
   */
  public void linktoblock(int adress, boolean issub)
  {
    transpslider.linktoblock(adress,issub);
    diffcolfield.linktoblock(adress,issub);
    emitcolfield.linktoblock(adress,issub);
    speccolfield.linktoblock(adress,issub);
    glossslider.linktoblock(adress,issub);
    ambcolfield.linktoblock(adress,issub);
    Color tc;
    if (issub)tc=GUI.frame.Subcolor;
    else tc=GUI.frame.normcolor;
    box1.setBackground(tc);
    box2.setBackground(tc);
    box3.setBackground(tc);
    box4.setBackground(tc);
    box5.setBackground(tc);
    box6.setBackground(tc);
    box7.setBackground(tc);
    jPanel1.setBackground(tc);
    this.setBackground(tc);
  }

}
