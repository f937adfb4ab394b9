package ralbenia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The key panels place their rows at fixed positions (JBuilder's XY layout).
 */
public class KeyPanelLayoutTest
{
  @Test
  public void floatKeyRowsStandWhereTheLayoutPutsThem()
  {
    input_floatkeys_lin panel = new input_floatkeys_lin("pure");
    panel.jPanel2.setSize(400, 120);
    panel.jPanel2.doLayout();
    // value field of row 2: x 71, y 52, width 228, preferred height
    assertEquals(71, panel.jTextField4.getX());
    assertEquals(52, panel.jTextField4.getY());
    assertEquals(228, panel.jTextField4.getWidth());
    assertEquals(panel.jTextField4.getPreferredSize().height, panel.jTextField4.getHeight());
    // the down button: fixed width and height
    assertEquals(96, panel.jButton2.getY());
    assertEquals(300, panel.jButton2.getWidth());
    assertEquals(15, panel.jButton2.getHeight());
    // the panel asks for room down to its lowest component
    assertEquals(111, panel.jPanel2.getPreferredSize().height);
  }
}
