/*
 * Forwards each action event it receives to the MwBrowseButton_actionPerformed handler of the
 * Pathconfig given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Pathconfig_MwBrowseButton_actionAdapter implements ActionListener {
  private Pathconfig adaptee;
  Pathconfig_MwBrowseButton_actionAdapter(Pathconfig adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.MwBrowseButton_actionPerformed(e);
  }
}
