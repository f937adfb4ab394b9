/*
 * Edits the child shape list of one block. One combo box chooses a shape type to insert, and a
 * second one picks an existing child to delete. linktoblock sets the block address and loads the
 * child ids from the datafile's Childlist array into the delete combo. The Add button asks
 * GUI.frame to append a shape; the Delete button cuts the link of the selected child, then calls
 * Remunlinked and rebuildtree. seltodel holds the delete selection and is kept current by the
 * combo's listeners.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class input_listshape extends JComponent {
    public input_listshape() {
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Choices shown in the insert combo; the Add handler passes datafile.hvk_ins_preselect rather
     * than reading insertselect directly.
     */
    String[] inserters={"Box Shape","Sphere Shape","Capsule Shape"};
      input_Combobox insertselect=new input_Combobox("Shape to insert:",inserters,"ins_preselect","Select a shape type to add to the list");


    private void jbInit() throws Exception {
        component2 = Box.createGlue();
        component1 = Box.createGlue();
        box4 = Box.createHorizontalBox();
        box3 = Box.createHorizontalBox();
        box2 = Box.createHorizontalBox();
        box1 = Box.createVerticalBox();
        this.setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout2);
        this.setMinimumSize(new Dimension(500, 70));
        this.setPreferredSize(new Dimension(500, 70));
        jPanel1.setMinimumSize(new Dimension(500, 70));
        jPanel1.setPreferredSize(new Dimension(500, 70));
        jButton1.setMaximumSize(new Dimension(65, 25));
        jButton1.setMinimumSize(new Dimension(65, 25));
        jButton1.setPreferredSize(new Dimension(65, 25));
        jButton1.setToolTipText("Insert selected shape type into the shape list");
        jButton1.setText("Add");
        jButton1.addActionListener(new input_listshape_jButton1_actionAdapter(this));
        jButton2.setToolTipText("Delete selected shape from List - if not bound otherwise, this will remove the shape from the file.");
        jButton2.setSelectedIcon(null);
        jButton2.setText("Delete");
        jButton2.addActionListener(new input_listshape_jButton2_actionAdapter(this));
        jComboBox1.setMaximumSize(new Dimension(250, 21));
        jComboBox1.setMinimumSize(new Dimension(250, 21));
        jComboBox1.setPreferredSize(new Dimension(250, 21));
        jComboBox1.setToolTipText("Select a shape to remove from the list");
        jComboBox1.addActionListener(new input_listshape_jComboBox1_actionAdapter(this));
        jComboBox1.addPropertyChangeListener(new input_listshape_jComboBox1_propertyChangeAdapter(this));
        jLabel1.setToolTipText("");
        jLabel1.setText("Shape to delete: ");
        jLabel2.setFont(new Font("Dialog", Font.BOLD, 11));
        jLabel2.setToolTipText("");
        jLabel2.setText("Edit List:");
        box2.add(insertselect, null);
        box2.add(jButton1, null);
        box4.add(jLabel2, null);
        box4.add(component1, null);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(box1, BorderLayout.NORTH);
        box1.add(box4, null);
        box1.add(box2, null);
        box1.add(box3, null);
        box3.add(jLabel1, null);
        box3.add(component2, null);
        box3.add(jComboBox1, null);
        box3.add(jButton2, null);
    }
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    Box box1 = Box.createVerticalBox();
    Box box2 = Box.createHorizontalBox();
    JButton jButton1 = new JButton();
    DefaultComboBoxModel boxmodel=new DefaultComboBoxModel();
    JComboBox jComboBox1 = new JComboBox(boxmodel);
    /**
     * Child block ids in the same order as the entries of jComboBox1, so a combo index is also a
     * shapelist index.
     */
    int[] shapelist;
    int Adress;
    Box box3 = Box.createHorizontalBox();
    JButton jButton2 = new JButton();
    /**
     * Index into shapelist of the child to delete; it is -1 when the combo has no selection.
     */
    int seltodel;
    JLabel jLabel1 = new JLabel();
    Box box4 = Box.createHorizontalBox();
    JLabel jLabel2 = new JLabel();
    Component component1 = Box.createGlue();
    Component component2 = Box.createGlue();
      /**
       * Each entry is the id, the type string and the block name, as in "7: type (name)" for child
       * 7. Any exception while filling is swallowed, which can leave the list partly filled. The
       * combo's action listener updates seltodel while items are removed and added. The final
       * reset to 0 matches the first entry, which becomes selected when it is added.
       */
      void initShapeList(){
      shapelist=GUI.frame.datafile.GetIntArrayValue(Adress,"Childlist");
      try{
      jComboBox1.removeAllItems();
      for(int i=0;i<shapelist.length;i++){
      jComboBox1.addItem(shapelist[i]+": "+GUI.frame.datafile.getBlocktypestring(shapelist[i])+" ("+GUI.frame.datafile.getBlockname(shapelist[i])+")");
      }
      }catch(Exception ex){};
      seltodel=0;
      }


    /**
     * Adress must be set before initShapeList, which reads it.
     */
    public void linktoblock(int Blockadress,boolean issub){
        Adress=Blockadress;
        initShapeList();
        insertselect.linktoblock(Blockadress,issub);
        Color tc;
        if (issub) tc=GUI.frame.Subcolor;else tc=GUI.frame.normcolor;
        this.setBackground(tc);
    }

    /**
     * Appends to the block at Adress, with the shape type taken from datafile.hvk_ins_preselect;
     * the delete combo is not reloaded here.
     */
    public void jButton1_actionPerformed(ActionEvent e) {
        GUI.frame.AppendhvkShape(Adress,GUI.frame.datafile.hvk_ins_preselect);
    }

    public void jButton2_actionPerformed(ActionEvent e) {
        // an empty list has nothing to delete
        if (seltodel < 0 || seltodel >= shapelist.length) return;
        // Passes the child id at the selected index; shapelist and the combo entries are not
        // reloaded here.
        GUI.frame.datafile.CutNodeLink(shapelist[seltodel]);
        GUI.frame.Remunlinked();
        GUI.frame.rebuildtree();
    }

    /**
     * This handler and the action handler both copy the selected index, so seltodel follows
     * selection changes reported by either event.
     */
    public void jComboBox1_propertyChange(PropertyChangeEvent evt) {
        seltodel=jComboBox1.getSelectedIndex();
    }

    public void jComboBox1_actionPerformed(ActionEvent e) {
    seltodel=jComboBox1.getSelectedIndex();
    }
}
