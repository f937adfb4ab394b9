/*
 * Registered on the browse button in jbInit; it forwards each click to
 * jButtonbrowse_actionPerformed with the same event unchanged.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Texturewindow_jButtonbrowse_actionAdapter implements ActionListener {
  private Texturewindow adaptee;
  Texturewindow_jButtonbrowse_actionAdapter(Texturewindow adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonbrowse_actionPerformed(e);
  }
}
