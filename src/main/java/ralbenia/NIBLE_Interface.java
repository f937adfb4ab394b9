/*
 * Component that places a vertical Box, Container, inside a panel docked at the top of a
 * BorderLayout, so callers stack their rows in Container. flush empties that panel.
 */
package ralbenia;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;


public class NIBLE_Interface extends JComponent {
  public Box Container = Box.createVerticalBox();
  public NIBLE_Interface() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
	Container = Box.createVerticalBox();
	this.setLayout(borderLayout1);
    jPanel1.add(Container,null);
    this.add(jPanel1, BorderLayout.NORTH);



  }

  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();

  /**
   * removeAll takes Container itself out of jPanel1, not only its children, so rows added to
   * Container afterwards are no longer part of the displayed hierarchy.
   */
  public void flush() {
    jPanel1.removeAll();
    jPanel1.validate();
  }

}
