/*
 * Forwards each action event to jComboBox1_actionPerformed on the SkeletonMenu1 given at
 * construction, passing the event unchanged.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SkeletonMenu_jComboBox1_actionAdapter implements ActionListener {
  private SkeletonMenu1 adaptee;

  SkeletonMenu_jComboBox1_actionAdapter(SkeletonMenu1 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jComboBox1_actionPerformed(e);
  }
}
