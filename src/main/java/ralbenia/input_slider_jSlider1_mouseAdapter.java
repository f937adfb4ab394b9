/*
 * Forwards mouse-release events on the slider to input_slider.jSlider1_mouseReleased, which stores
 * the value; other mouse events do nothing.
 */
package ralbenia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class input_slider_jSlider1_mouseAdapter extends java.awt.event.MouseAdapter {
    private input_slider adaptee;
    input_slider_jSlider1_mouseAdapter(input_slider adaptee) {
        this.adaptee = adaptee;
    }
    public void mouseReleased(MouseEvent e) {
        adaptee.jSlider1_mouseReleased(e);
    }
}
