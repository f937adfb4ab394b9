/*
 * Offers restructuring actions for one shape block. Two buttons wrap the shape in a list or a
 * transform block, and a combobox with a Replace button swaps the shape for another type.
 * linktoblock records the block address that each button handler passes to GUI.frame, and binds
 * the combobox to that block so its choice is stored under ins_preselect. The Replace handler
 * reads that stored value back from the data file, not from the combobox itself.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class input_hvkwrap_ops extends JComponent
{
 
    /**
     * Block address set by linktoblock. Until then it keeps the int default 0, which the button
     * handlers would pass on.
     */
    int Adress;
    
    
    String inserters[]={"Box Shape","Sphere Shape","Capsule Shape"};



    /**
     * The ID ins_preselect is the key that jButton3_actionPerformed later reads from the data file
     * for this block.
     */
    input_Combobox insertselect=new input_Combobox("Replace shape with:",inserters,"ins_preselect","Select a shape type to replace this one");
  
    public input_hvkwrap_ops()
  {
    try
    {
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  // Component initialization
  private void jbInit() throws Exception
  {
    
    // Field initializers below run before this body, so these assignments replace the boxes and
    // glue they created. Only these new objects are laid out.
    component2 = Box.createGlue();
    box3 = Box.createHorizontalBox();
    component1 = Box.createGlue();
    box2 = Box.createHorizontalBox();
    box1 = Box.createVerticalBox();
    setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    jLabel1.setMaximumSize(new Dimension(100, 15));
    jLabel1.setMinimumSize(new Dimension(100, 15));
    jLabel1.setPreferredSize(new Dimension(100, 15));
    jLabel1.setText("Wrap Shape in: ");
    jButton1.setToolTipText("Encloses this shape in a ListShape object allowing to combine additional shapes");
    jButton1.setText("Shape List");
    jButton1.addActionListener(new input_hvkwrap_ops_jButton1_actionAdapter(this));
    jButton2.setToolTipText("Wraps the shape in a Shape Transform block which allows to set offset, rotation and non-uniform scaling");
    jButton2.setText("Shape Transform");
    jButton2.addActionListener(new input_hvkwrap_ops_jButton2_actionAdapter(this));
    jButton3.setToolTipText("Replace current shape with  the selected type");
    jButton3.setMargin(new Insets(2, 10, 2, 10));
    jButton3.setText("Replace");
    jButton3.addActionListener(new input_hvkwrap_ops_jButton3_actionAdapter(this));
    insertselect.setAlignmentX((float) 0.0);

    insertselect.setMaximumSize(new Dimension(300, 21));
    insertselect.setMinimumSize(new Dimension(300, 21));
    insertselect.setPreferredSize(new Dimension(300, 21));
    insertselect.setCBsize(200,21);

    add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(box1, BorderLayout.CENTER);
    box1.add(box2);
    box2.add(jLabel1);
    box2.add(jButton1);
    box2.add(jButton2);
    // Trailing glue takes the spare width so the label and buttons stay packed to the left of the
    // row.
    box2.add(component1);

    box1.add(box3);
    box3.add(insertselect);

    box3.add(jButton3);
    box3.add(component2);
    
  }
  
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();

  
  Box box1 = Box.createVerticalBox();
  Box box2 = Box.createHorizontalBox();
  JLabel jLabel1 = new JLabel();
  JButton jButton1 = new JButton();
  Component component1 = Box.createGlue();
  JButton jButton2 = new JButton();
  Box box3 = Box.createHorizontalBox();
  JButton jButton3 = new JButton();
  Component component2 = Box.createGlue();
  
  
  public void jButton1_actionPerformed(ActionEvent e)
  {
    GUI.frame.Wrap_Hvk_in_list(Adress);
  }
public void HideList(boolean hide)
{
    jButton1.setVisible(!hide);
}
public void HideTransorm(boolean hide)
{
    jButton2.setVisible(!hide);
}

public void linktoblock(int Blockadress,boolean issub)
{
    Adress=Blockadress;
    insertselect.linktoblock(Blockadress,issub);
    
 Color tc;
    if(issub)
        tc=GUI.frame.Subcolor;
    else
        tc=GUI.frame.normcolor;
    this.setBackground(tc);


}

  public void jButton2_actionPerformed(ActionEvent e)
  {
    GUI.frame.Wrap_Hvk_in_trans(Adress);
  }

  public void jButton3_actionPerformed(ActionEvent e)
  {

      // The second argument is the integer the combobox stored for this block under ins_preselect,
      // read from the data file at the current Adress.
      GUI.frame.ReplacehvkShape(Adress, GUI.frame.datafile.GetIntValue(Adress, "ins_preselect") );

  }
  
}
