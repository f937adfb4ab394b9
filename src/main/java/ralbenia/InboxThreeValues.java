/*
 * Collects three decimal numbers in a dialog and hands them back through two static fields, values
 * and accepted, not through the instance. The constructor resets both, builds the layout and wires
 * the listeners. Each text field parses its text when it loses focus, and the matching
 * actionPerformed methods parse the same way. Text that is not a number falls back to 1.0, and the
 * result is stored in that field's slot of values and written back to the field. OK marks the
 * input accepted and disposes the dialog; Cancel puts all three slots back to 1.0. Because the
 * state is static, a caller reads the results of the most recently built dialog after it closes.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Is called to make a dialog which asks for 3 decimal numbers
 */
public class InboxThreeValues extends JDialog implements ActionListener{
    /**
     * Holds the parsed numbers of the first, second and third field at indices 0, 1 and 2. It is
     * static, so every instance shares it. The constructor and Cancel each swap in a new array, so
     * callers should read InboxThreeValues.values after the dialog closes rather than keep an
     * earlier reference.
     */
    public static float[] values = {1.0f, 1.0f, 1.0f};

    /**
     * A new dialog sets this false; only OK sets it true, so closing the window with its frame
     * button reads as not accepted.
     */
    public static boolean accepted;

    JPanel panel1 = new JPanel();
    JPanel panel2 = new JPanel();
    JPanel insetsPanel1 = new JPanel();
    JButton Butt_OK = new JButton();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    Border border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    /**
     * jbInit replaces this title text with the Header argument.
     */
    TitledBorder border2 = new TitledBorder(border1,"Enter non-uniform scaling factors");
    JButton Butt_Cancel = new JButton();
    BorderLayout borderLayout3 = new BorderLayout();
    /**
     * jbInit recreates these boxes and glue before adding anything, so only the later objects
     * appear in the dialog.
     */
    Box box1 = Box.createHorizontalBox();
    Component component1 = Box.createGlue();
    Component component2 = Box.createGlue();
    Box box2 = Box.createVerticalBox();
    Box box3 = Box.createHorizontalBox();
    Box box4 = Box.createHorizontalBox();
    Box box5 = Box.createHorizontalBox();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JTextField jTextField1 = new JTextField();
    JTextField jTextField2 = new JTextField();
    JTextField jTextField3 = new JTextField();
    Component component3 = Box.createGlue();
    Component component4 = Box.createGlue();
    Component component5 = Box.createGlue();

    public InboxThreeValues(){
        this(null, "input","Value 1","Value 2","Value 3" );
    }

    /**
     * Header becomes the border title, and text1, text2 and text3 label the rows from top to
     * bottom; the window title is always Enter Factors.
     */
    public InboxThreeValues(Frame parent, String Header,String text1,String text2,String text3) {
        super(parent);
        // Each dialog starts from the numbers its fields show, and as not accepted until OK.
        InboxThreeValues.values = new float[]{1.0f,1.0f,1.0f};
        InboxThreeValues.accepted = false;
		try{
			// Closing with the frame button disposes the dialog without calling either button
			// handler, so accepted stays false and values keeps what the field handlers have
			// stored.
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit(Header,text1,text2,text3);
		}
		catch(Exception e) {
			// A failure while building the layout is only printed, so the constructor still
			// returns a dialog.
			e.printStackTrace();
		}
	}



    private void jbInit(String Header,String text1,String text2,String text3) throws Exception {
        component5= Box.createGlue();
        component4 = Box.createGlue();
        component3 = Box.createGlue();
        box5 = Box.createHorizontalBox();
        box4 = Box.createHorizontalBox();
        box3 = Box.createHorizontalBox();
        box2 = Box.createVerticalBox();
        component2 = Box.createGlue();
        component1 = Box.createGlue();
        box1 = Box.createHorizontalBox();
        this.setTitle("Enter Factors");
        panel1.setLayout(borderLayout1);
        panel2.setLayout(borderLayout2);
        Butt_OK.setText("OK");
        // The dialog is its own listener for OK; actionPerformed compares the event source, so
        // other sources reaching it change nothing.
        Butt_OK.addActionListener(this);
        panel2.setBorder(border2);
        Butt_Cancel.setText("Cancel");
        Butt_Cancel.addActionListener(new NUfScaleDialog_Butt_Cancel_actionAdapter(this));
        insetsPanel1.setLayout(borderLayout3);
        jLabel1.setText(text1);
        jLabel2.setText(text2);
        jLabel3.setText(text3);
        border2.setTitle(Header);
        // Equal minimum, preferred and maximum sizes keep each field at 60 by 21 pixels instead of
        // stretching in its horizontal box.
        jTextField1.setMaximumSize(new Dimension(60, 21));
        jTextField1.setMinimumSize(new Dimension(60, 21));
        jTextField1.setPreferredSize(new Dimension(60, 21));
        // Matches the entries of values, which the constructor resets.
        jTextField1.setText("1.0");
        // Parsing on focus loss stores what the user typed even without pressing Enter.
        jTextField1.addFocusListener(new InboxThreeValues_jTextField1_focusAdapter(this));
        jTextField1.addActionListener(new NUfScaleDialog_jTextField1_actionAdapter(this));
        jTextField2.setName("");
        jTextField2.setMaximumSize(new Dimension(60, 21));
        jTextField2.setMinimumSize(new Dimension(60, 21));
        jTextField2.setPreferredSize(new Dimension(60, 21));
        jTextField2.setText("1.0");
        jTextField2.addFocusListener(new InboxThreeValues_jTextField2_focusAdapter(this));
        jTextField2.addActionListener(new NUfScaleDialog_jTextField2_actionAdapter(this));
        jTextField3.setMaximumSize(new Dimension(60, 21));
        jTextField3.setMinimumSize(new Dimension(60, 21));
        jTextField3.setPreferredSize(new Dimension(60, 21));
        jTextField3.setText("1.0");
        jTextField3.addFocusListener(new InboxThreeValues_jTextField3_focusAdapter(this));
        jTextField3.addActionListener(new NUfScaleDialog_jTextField3_actionAdapter(this));
        // panel1 stacks the bordered field rows at the top and the button row at the bottom.
        this.getContentPane().add(panel1, null);
        panel1.add(insetsPanel1, BorderLayout.SOUTH);
        panel1.add(panel2, BorderLayout.NORTH);
        panel2.add(box2, BorderLayout.NORTH);
        box2.add(box3);
        // Each row places a label, then glue that pushes the field to the right, then the field.
        box3.add(jLabel1);
        box3.add(component3);
        box3.add(jTextField1);
        box2.add(box4);
        box4.add(jLabel2);
        box4.add(component4);
        box4.add(jTextField2);
        box2.add(box5);
        box5.add(jLabel3);
        box5.add(component5);
        box5.add(jTextField3);
        insetsPanel1.add(box1, BorderLayout.NORTH);
        box1.add(component2);
        box1.add(Butt_OK);
        box1.add(Butt_Cancel);
        box1.add(component1);
        this.setResizable(true);
    }

    /**
     * Ok button clicked
     * @param actionEvent Event
     */
    public void actionPerformed(ActionEvent actionEvent) {
        // Only OK sets accepted; values already holds the last parsed text of each field.
        if (actionEvent.getSource() == Butt_OK){
            InboxThreeValues.accepted = true;
            dispose();
        }
    }

    /**
     * Cancel button clicked
     * @param e Event
     */
    public void Butt_Cancel_actionPerformed(ActionEvent e) {
        InboxThreeValues.accepted = false;
        // Cancel discards entries, so values reads 1.0, 1.0, 1.0 even if other numbers had been
        // typed.
        InboxThreeValues.values = new float[]{1.0f,1.0f,1.0f};
        dispose();
    }

    /**
     * text field1 has been modified
     * @param e Event
     */
    public void jTextField1_actionPerformed(ActionEvent e) {
     // Parses the first field into values[0]. For example, 2.50 stores 2.5 and the field then
     // shows 2.5, while 2,5 or empty text fails to parse and stores 1.0.
     float value1;
        try {
            // Float.valueOf ignores surrounding whitespace and accepts forms such as NaN, Infinity
            // or 1e3; 1e40 exceeds float range and yields Infinity.
            value1 = Float.valueOf(jTextField1.getText()).floatValue();
        }
            catch (NumberFormatException nunum){
            value1 =1.0f;
        }
            InboxThreeValues.values[0] = value1;
            // Writing the parsed value back shows what was stored in Float.toString form, for
            // example 1000.0 for 1e3.
            jTextField1.setText(Float.toString(value1));
            return;
    }

    /**
     * text field2 has been modified
     * @param e Event
     */
    public void jTextField2_actionPerformed(ActionEvent e) {
     // Same parse and fallback as the first field, stored in values[1].
     float value1;
        try {
            value1 = Float.valueOf(jTextField2.getText()).floatValue();
        }
            catch (NumberFormatException nunum){
            value1 =1.0f;
        }
            InboxThreeValues.values[1] = value1;
            jTextField2.setText(Float.toString(value1));
            return;
    }

    /**
     * text field3 has been modified
     * @param e Event
     */
    public void jTextField3_actionPerformed(ActionEvent e) {
     // Same parse and fallback, stored in values[2].
     float value1;
        try {
            value1 = Float.valueOf(jTextField3.getText()).floatValue();
        }
            catch (NumberFormatException nunum){
            value1 =1.0f;
        }
            InboxThreeValues.values[2] = value1;
            jTextField3.setText(Float.toString(value1));
            return;
    }

    /**
     * The focus left the text field 1
     * @param e Event
     */
    public void jTextField1_focusLost(FocusEvent e) {
        // Repeats the action handler's parsing on focus loss, so Enter and leaving the field store
        // the same number in values[0].
        float value1;
        try {
            value1 = Float.valueOf(jTextField1.getText()).floatValue();
        }
            catch (NumberFormatException nunum){
            value1 =1.0f;
        }
            InboxThreeValues.values[0] = value1;
            jTextField1.setText(Float.toString(value1));
            return;
    }

    /**
     * The focus left the text field 2
     * @param e Event
     */
    public void jTextField2_focusLost(FocusEvent e) {
        // Focus-loss counterpart for the second field, writing values[1].
        float value1;
        try {
            value1 = Float.valueOf(jTextField2.getText()).floatValue();
        }
            catch (NumberFormatException nunum){
            value1 =1.0f;
        }
            InboxThreeValues.values[1] = value1;
            jTextField2.setText(Float.toString(value1));
            return;
    }

    /**
     * The focus left the text field 3
     * @param e Event
     */
    public void jTextField3_focusLost(FocusEvent e) {
        // Focus-loss counterpart for the third field, writing values[2].
        float value1;
        try {
            value1 = Float.valueOf(jTextField3.getText()).floatValue();
        }
            catch (NumberFormatException nunum){
            value1 =1.0f;
        }
            InboxThreeValues.values[2] = value1;
            jTextField3.setText(Float.toString(value1));
            return;
    }

}
