/*
 * Registered on the path text field in jbInit; it forwards Enter presses to
 * jTextField1_actionPerformed, which commits the typed path.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Texturewindow_jTextField1_actionAdapter implements ActionListener {
  private Texturewindow adaptee;
  Texturewindow_jTextField1_actionAdapter(Texturewindow adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField1_actionPerformed(e);
  }
}
