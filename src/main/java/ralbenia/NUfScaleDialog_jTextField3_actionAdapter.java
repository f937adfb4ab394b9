/*
 * Forwards each action event from the text field it is registered on to
 * InboxThreeValues.jTextField3_actionPerformed, the one target it holds.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NUfScaleDialog_jTextField3_actionAdapter implements ActionListener {
  private InboxThreeValues adaptee;
  NUfScaleDialog_jTextField3_actionAdapter(InboxThreeValues adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField3_actionPerformed(e);
  }
}
