/*
 * Sends slider drag events to input_slider.jSlider1_mouseDragged, which only updates the text
 * field while the mouse moves.
 */
package ralbenia;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class input_slider_jSlider1_mouseMotionAdapter extends java.awt.event.MouseMotionAdapter {
    private input_slider adaptee;
    input_slider_jSlider1_mouseMotionAdapter(input_slider adaptee) {
        this.adaptee = adaptee;
    }
    public void mouseDragged(MouseEvent e) {
        adaptee.jSlider1_mouseDragged(e);
    }
}
