/*
 * Dialog with a caller-given title, a first text line, a small spacer, a second text line and an
 * OK button that disposes it. The three-argument constructor uses the title "Message", and the
 * no-argument one passes a null parent and empty texts. jbInit runs once from the constructor; any
 * exception it throws is printed and the dialog stays as far as it was built. The constructors
 * neither size nor show the dialog, so the caller must pack or size it and make it visible.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MessageBox extends JDialog implements ActionListener {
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

  public MessageBox(Frame parent, String Headertxt,String bigtext,String maintext) {
    super(parent);
    try  {
      // Set before jbInit so that closing through the window frame releases the dialog the same
      // way the OK button does.
      this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      jbInit(Headertxt,bigtext,maintext);
    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
  }
  public MessageBox(Frame parent,String bigtext,String maintext) {
    this(parent,"Message", bigtext, maintext);
  }

  public MessageBox() {
    this(null,"","");

  }

  private void jbInit(String Headertxt,String bigtextinner,String maintextinner) throws Exception {
    // The field's box is replaced here, and only this new box is placed in the layout.
    box1 = Box.createVerticalBox();
    this.setTitle(Headertxt);
    panel1.setLayout(borderLayout1);
    panel2.setLayout(borderLayout2);
    label1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
    label1.setText(bigtextinner);
    label2.setToolTipText("");
    label2.setText(maintextinner);
    label4.setText("");
    insetsPanel3.setLayout(borderLayout3);
    // The 60-pixel left inset indents both text lines, and the fixed 300 by 100 minimum and
    // preferred sizes keep the text area the same size whatever the texts hold.
    insetsPanel3.setBorder(BorderFactory.createEmptyBorder(10,60,10,10));
    insetsPanel3.setMaximumSize(new Dimension(300, 32767));
    insetsPanel3.setMinimumSize(new Dimension(300, 100));
    insetsPanel3.setPreferredSize(new Dimension(300, 100));
    insetsPanel3.setToolTipText("");
    button1.setText("OK");
    button1.addActionListener(this);
    // An empty 10 by 10 label that acts as a fixed spacer between the two text lines in box1.
    jLabel1.setMaximumSize(new Dimension(10, 10));
    jLabel1.setMinimumSize(new Dimension(10, 10));
    jLabel1.setPreferredSize(new Dimension(10, 10));
    jLabel1.setToolTipText("");
    this.getContentPane().add(panel1, null);
    panel2.add(insetsPanel3, BorderLayout.CENTER);
    insetsPanel1.add(button1, null);
    panel1.add(insetsPanel1, BorderLayout.SOUTH);
    panel1.add(panel2, BorderLayout.NORTH);
    insetsPanel3.add(box1, java.awt.BorderLayout.NORTH);
    box1.add(label1);
    box1.add(jLabel1);
    box1.add(label2);
    box1.add(label4);

    this.setResizable(false);
  }
  /**
   * Only button1 registers this listener, and the source check keeps any other event source from
   * closing the dialog.
   */
  public void actionPerformed(ActionEvent actionEvent) {
    if (actionEvent.getSource() == button1) {
      dispose();
    }
  }
}
