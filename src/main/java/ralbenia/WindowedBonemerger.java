/*
 * Builds a small non-resizable message dialog with a heading label and a body label stacked
 * vertically, separated by a spacer, above a single OK button that disposes the dialog. The
 * constructors only pass the title and texts on to jbInit. Nothing here sizes or shows the dialog,
 * so both are left to the caller.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class WindowedBonemerger extends JDialog implements ActionListener {
    JPanel panel1 = new JPanel();
    JPanel panel2 = new JPanel();
    JPanel insetsPanel1 = new JPanel();
    JPanel insetsPanel3 = new JPanel();
    JButton button1 = new JButton();
    JLabel label1 = new JLabel();
    JLabel label2 = new JLabel();
    JLabel label4 = new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    String product = "NetImmerse BLock Editor";
    String version = "Version 0.4 Developement Build 18.01.2006";
    String copyright = "Copyright (c) 2005-2006 by Sample Studio";
    String comments = "www.sample-studio.example";
    JLabel jLabel1 = new JLabel();
    BorderLayout borderLayout3 = new BorderLayout();
    Box box1 = Box.createVerticalBox();

    public WindowedBonemerger(Frame parent, String Headertxt, String bigtext, String maintext) {

        // Layout exceptions are printed, not thrown, so a failure in jbInit leaves a partly built
        // dialog instead of failing construction.
        super(parent);
        try {
            // Closing from the window frame disposes the dialog just as the OK button does.
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit(Headertxt, bigtext, maintext);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public WindowedBonemerger(Frame parent, String bigtext, String maintext) {
        // Uses "Message" as the default title.
        this(parent, "Message", bigtext, maintext);
    }

    public WindowedBonemerger() {
        // No owner frame and empty texts.
        this(null, "", "");
    }

    /**
     * Component tree: the content pane holds panel1, whose NORTH is panel2 (centring insetsPanel3
     * with the vertical box of labels) and whose SOUTH is insetsPanel1 with the OK button.
     */
    private void jbInit(String Headertxt, String bigtextinner, String maintextinner) throws Exception {
        box1 = Box.createVerticalBox();
        this.setTitle(Headertxt);
        this.panel1.setLayout(borderLayout1);
        this.panel2.setLayout(borderLayout2);
        label1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        label1.setText(bigtextinner);
        label2.setToolTipText("");
        label2.setText(maintextinner);
        label4.setText("");
        insetsPanel3.setLayout(borderLayout3);
        // The 60-pixel left inset indents the text; the width is held at 300 while the height may
        // grow from 100.
        insetsPanel3.setBorder(BorderFactory.createEmptyBorder(10, 60, 10, 10));
        insetsPanel3.setMaximumSize(new Dimension(300, 32767));
        insetsPanel3.setMinimumSize(new Dimension(300, 100));
        insetsPanel3.setPreferredSize(new Dimension(300, 100));
        insetsPanel3.setToolTipText("");
        button1.setText("OK");
        button1.addActionListener(this);
        // A fixed 10x10 empty label that acts as a gap between the heading and the body.
        jLabel1.setMaximumSize(new Dimension(10, 10));
        jLabel1.setMinimumSize(new Dimension(10, 10));
        jLabel1.setPreferredSize(new Dimension(10, 10));
        jLabel1.setToolTipText("");
        this.getContentPane().add(panel1, null);
        panel2.add(insetsPanel3, BorderLayout.CENTER);
        insetsPanel1.add(button1, null);
        panel1.add(insetsPanel1, BorderLayout.SOUTH);
        panel1.add(panel2, BorderLayout.NORTH);
        insetsPanel3.add(box1, BorderLayout.NORTH);
        box1.add(label1);
        box1.add(jLabel1);
        box1.add(label2);
        box1.add(label4);

        this.setResizable(false);
    }

    public void actionPerformed(ActionEvent actionEvent) {
        // Only events from the OK button close the dialog.
        if (actionEvent.getSource() == button1) {
            this.dispose();
        }
    }

}
