/*
 * Registered in Texturewindow.jbInit on the strip-paths button; it forwards each click to
 * Strippathsbutton_actionPerformed with the same event.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Texturewindow_Strippathsbutton_actionAdapter implements ActionListener {
  private Texturewindow adaptee;
  Texturewindow_Strippathsbutton_actionAdapter(Texturewindow adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.Strippathsbutton_actionPerformed(e);
  }
}
