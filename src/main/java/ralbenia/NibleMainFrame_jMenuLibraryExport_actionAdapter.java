/*
 * Forwards library export menu actions to NibleMainFrame.jMenuLibraryExport_actionPerformed.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;

class NibleMainFrame_jMenuLibraryExport_actionAdapter implements ActionListener {
  private NibleMainFrame adaptee;
  NibleMainFrame_jMenuLibraryExport_actionAdapter(NibleMainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
      // actionPerformed cannot declare checked exceptions, so a FileNotFoundException or
      // IOException from the export is caught here and dropped without any message.
      try {
        adaptee.jMenuLibraryExport_actionPerformed(e);
    } catch (FileNotFoundException ex) {
    } catch (IOException ex) {
    }
  }
}
