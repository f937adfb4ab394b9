/*
 * Shows a dialog where the user picks a point-selection tab and how many vertices of a triangle
 * must be selected, then removes the matching triangles from a triangle field. The radio buttons
 * set trianglemode, and OK or Cancel set canceled and dispose the dialog; the public fields keep
 * their values afterwards. GetPointList asks the tab that is showing to mark points.
 * filterTriangles combines that boolean array with trianglemode to build a new, shorter triangle
 * field.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

public class remtriangles_dialog extends JDialog {
    /**
     * The number of marked vertices at which a triangle is removed: 3, 2 or 1, chosen by the radio
     * buttons. The starting value of 3 matches the preselected first button.
     */
    public int trianglemode = 3;
    public int mode = -1;
    /**
     * Starts true and only OK clears it, so closing the dialog any other way reads as cancelled.
     */
    public boolean canceled = true;
    public dtab_treshold treshtab = new dtab_treshold();
    public dtab_quadrants quadtab = new dtab_quadrants();
    public remtriangles_dialog() {
       // If setup throws, the stack trace is printed and the dialog stays partly built.
       try {
          jbInit();
       }
       catch(Exception ex) {
          ex.printStackTrace();
       }
    }
    private void jbInit() throws Exception {
       box2 = Box.createHorizontalBox();
       component2 = Box.createGlue();
       component1 = Box.createGlue();
       box1 = Box.createHorizontalBox();
       this.getContentPane().setLayout( borderLayout1 );
       Button_cancel.setText("Cancel");
       Button_cancel.addActionListener(new remtriangles_dialog_Button_cancel_actionAdapter(this));
       jPanel1.setLayout(borderLayout2);
       // Preselected to agree with the initial trianglemode of 3.
       jRadioButton1.setSelected(true);
       jRadioButton1.setText("all Vertices");
       jRadioButton1.addActionListener(new remtriangles_dialog_jRadioButton1_actionAdapter(this));
       jRadioButton2.setToolTipText("");
       jRadioButton2.setText("two Vertices");
       jRadioButton2.addActionListener(new remtriangles_dialog_jRadioButton2_actionAdapter(this));
       jRadioButton3.setText("one Vertex");
       jRadioButton3.addActionListener(new remtriangles_dialog_jRadioButton3_actionAdapter(this));
       jLabel1.setToolTipText("");
       jLabel1.setText("Delete triangle if   ");
       jLabel2.setText("   fulfill(s) Conditions");
       jPanel2.setLayout(borderLayout3);
       Button_OK.addActionListener(new remtriangles_dialog_Button_OK_actionAdapter(this));
       box1.add(component2, null);
       box1.add(Button_OK, null);
       box1.add(Button_cancel, null);
       box1.add(component1, null);
       this.getContentPane().add(jPanel1, BorderLayout.CENTER);
       box2.add(jLabel1, null);
       box2.add(jRadioButton1, null);
       box2.add(jRadioButton2, null);
       box2.add(jRadioButton3, null);
       box2.add(jLabel2, null);
       this.getContentPane().add(box1, BorderLayout.SOUTH);
       jPanel2.add(box2, BorderLayout.CENTER);
       jPanel1.add(jPanel2, BorderLayout.SOUTH);
       jPanel1.add(jTabbedPane1, BorderLayout.CENTER);
       Button_OK.setText("OK");
       // Grouping makes the three choices exclusive, so trianglemode follows the button clicked
       // last.
       BG_triangletype.add(jRadioButton1);
       BG_triangletype.add(jRadioButton2);
       BG_triangletype.add(jRadioButton3);
       // Tab order matters: index 0 is the threshold tab and index 1 the quadrant tab, which
       // Button_OK_actionPerformed and GetPointList both assume.
       jTabbedPane1.addTab("Treshold",treshtab);
       jTabbedPane1.addTab("Quadrants",quadtab);
    }
    Box box1 = Box.createHorizontalBox();
    JButton Button_OK = new JButton();
    JButton Button_cancel = new JButton();
    Component component1 = Box.createGlue();
    Component component2 = Box.createGlue();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    ButtonGroup BG_triangletype = new ButtonGroup();
    Box box2 = Box.createHorizontalBox();
    JRadioButton jRadioButton1 = new JRadioButton();
    JRadioButton jRadioButton2 = new JRadioButton();
    JRadioButton jRadioButton3 = new JRadioButton();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    BorderLayout borderLayout3 = new BorderLayout();
    public void jRadioButton1_actionPerformed(ActionEvent e) {
        trianglemode = 3;
    }
    public void jRadioButton3_actionPerformed(ActionEvent e) {
        trianglemode = 1;
    }
    public void jRadioButton2_actionPerformed(ActionEvent e) {
        trianglemode = 2;
    }
    public void Button_OK_actionPerformed(ActionEvent e) {
        canceled = false;
        // mode becomes 0 only when the first tab is showing; otherwise it keeps its earlier value,
        // which starts at -1.
        if(jTabbedPane1.getSelectedIndex() == 0) {
            mode = 0;
        }
        this.dispose();
    }
    public void Button_cancel_actionPerformed(ActionEvent e) {
        canceled = true;
        this.dispose();
    }
    /**
     * Delegates to the tab that is showing. If the index is neither 0 nor 1, it returns the fresh
     * all-false array sized by pointData.Getsize().
     */
    public boolean[] GetPointList(Vxf_field pointData) {
        boolean[] pointlist = new boolean[pointData.Getsize()];
        if(jTabbedPane1.getSelectedIndex() == 0) {
            pointlist = treshtab.GetPointList(pointData);
        } else if(jTabbedPane1.getSelectedIndex() == 1) {
            pointlist = quadtab.GetPointList(pointData);
        }
        return pointlist;
    }
    /**
     * For each three-vertex triangle, counts how many of its vertex indices are true in
     * truthtable, which must cover every index used. Example with trianglemode 2: a triangle whose
     * vertices map to true, false, true has incount 2 and is dropped; with trianglemode 3 the same
     * triangle is kept.
     */
    public Vxf_field filterTriangles(Vxf_field triangles,boolean[] truthtable) {
        // Kept triangles are first packed into this full-size buffer, then copied into a field of
        // exactly count entries. That count is 0 when every triangle is dropped.
        Vxf_field temp = new Vxf_field(triangles.Getsize(),3);
        int count = 0;
        for(int i = 0; i < triangles.Getsize();i++) {
            int incount = 0;
            for(int j = 0;j < 3;j++) {
                if(truthtable[triangles.GetElement(i).GetShortElement(j)]) {
                    incount++;
                }
            }
            // keep the triangle unless at least trianglemode of its vertices are marked
            if(incount < trianglemode) {
                temp.SetElement(count, triangles.GetElement(i));
                count++;
            }
        }
        Vxf_field filtered = new Vxf_field(count,3);
        for(int i=0; i < count;i++)
        filtered.SetElement(i,temp.GetElement(i));
        return filtered;
    }
}
