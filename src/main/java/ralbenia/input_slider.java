/*
 * Pairs a slider with a numeric text field, both editing one float value stored under IDString at
 * the block address given to linktoblock. Dragging only copies the slider position into the field.
 * Releasing the mouse, pressing Enter or leaving the field writes the value through
 * GUI.frame.datafile and calls blockGUIupdate. SetFunction changes the key, which takes effect at
 * the next linktoblock or write.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class input_slider extends JComponent {
	/**
	 * Address of the bound block; it stays 0 until linktoblock runs.
	 */
	int adress;
	String IDString;

	public input_slider(String IDstring, String Tooltip) {
		super();
		IDString = IDstring;
		try {
			jbInit(Tooltip);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * No bounds are set, so the slider keeps JSlider's default range of 0 to 100, with minor ticks
	 * every 5 and major ticks every 10.
	 */
	private void jbInit(String Tooltip) throws Exception {
		box1 = Box.createHorizontalBox();
		this.setLayout(borderLayout1);
		jSlider1.setMajorTickSpacing(10);
		jSlider1.setMinorTickSpacing(5);
		jSlider1.setPaintTicks(true);
		jSlider1.setMaximumSize(new Dimension(190, 32));
		jSlider1.setMinimumSize(new Dimension(190, 32));
		jSlider1.setPreferredSize(new Dimension(190, 32));
		jSlider1.setToolTipText(Tooltip);
		jSlider1.addMouseMotionListener(new input_slider_jSlider1_mouseMotionAdapter(this));
		jSlider1.addMouseListener(new input_slider_jSlider1_mouseAdapter(this));
		jTextField1.setMaximumSize(new Dimension(60, 21));
		jTextField1.setMinimumSize(new Dimension(60, 21));
		jTextField1.setPreferredSize(new Dimension(60, 21));
		jTextField1.setText("jTextField1");
		jTextField1.setHorizontalAlignment(SwingConstants.TRAILING);
		jTextField1.addFocusListener(new input_slider_jTextField1_focusAdapter(this));
		jTextField1.addActionListener(new input_slider_jTextField1_actionAdapter(this));
		jPanel1.setLayout(borderLayout2);
		box1.add(jSlider1);
		box1.add(jTextField1);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(box1, BorderLayout.CENTER);
	}

	/**
	 * Field initializers run before the constructor body, so jbInit can use these components even
	 * though they are declared below it.
	 */
	BorderLayout borderLayout1 = new BorderLayout();
	Box box1 = Box.createHorizontalBox();
	JSlider jSlider1 = new JSlider();
	JTextField jTextField1 = new JTextField();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();

	/**
	 * Parses the field as a float, so decimals such as 2.5 are kept; text that fails to parse,
	 * such as abc or an empty field, stores 1.0 instead.
	 */
	public void jTextField1_actionPerformed(ActionEvent e) {
		float f;
		try {
			f = Float.valueOf(jTextField1.getText());
		} catch(NumberFormatException nunum) {
			f = 1.0f;
		}

		GUI.frame.datafile.SetFloatValue(adress, IDString, f);
		GUI.frame.blockGUIupdate();
	}

	/**
	 * Writes the slider's integer position as a float; for example, position 40 stores 40.0 and
	 * the field shows 40.
	 */
	public void jSlider1_mouseReleased(MouseEvent e) {
		float valuetemp = (float) jSlider1.getValue();
		jTextField1.setText(Integer.toString((int) valuetemp));
		GUI.frame.datafile.SetFloatValue(adress, IDString, valuetemp);
		GUI.frame.blockGUIupdate();
	}

	/**
	 * Updates only the text during a drag; nothing is stored until the mouse is released.
	 */
	public void jSlider1_mouseDragged(MouseEvent e) {
		float valuetemp = (float) jSlider1.getValue();
		jTextField1.setText(Integer.toString((int) valuetemp));
	}

	public void linktoblock(int Blockadress, boolean issub) {
		adress = Blockadress;
		// The field shows the full float, while the slider gets it cut down by the int cast and
		// held inside its range by JSlider: 12.7 shows 12.7 with the slider at 12, and 150 leaves
		// the slider at 100.
		jTextField1.setText(Float.toString(GUI.frame.datafile.GetFloatValue(adress, IDString)));
		jSlider1.setValue((int) GUI.frame.datafile.GetFloatValue(adress, IDString));

		Color tc;

		if(issub)
			tc = GUI.frame.Subcolor;
		else
			tc = GUI.frame.normcolor;
		box1.setBackground(tc);
		jPanel1.setBackground(tc);
		jSlider1.setBackground(tc);
		this.setBackground(tc);
	}

	public void SetFunction(String IDstring) {
		IDString = IDstring;
	}

	/**
	 * Enables or disables only the slider and the field, and keeps the text as it is.
	 */
	public void setEnabled(boolean value) {
		jSlider1.setEnabled(value);
		jTextField1.setEnabled(value);
	}

	/**
	 * Recolors only the slider and the panel, leaving box1 and the component itself unchanged.
	 */
	public void setsubBackground(Color c) {
		jSlider1.setBackground(c);
		jPanel1.setBackground(c);
	}

	/**
	 * Uses the same parse and the same 1.0 fallback as Enter, so leaving the field also saves it.
	 */
	public void jTextField1_focusLost(FocusEvent e) {
		float f;
		try {
			f = Float.valueOf(jTextField1.getText());
		} catch(NumberFormatException nunum) {
			f = 1.0f;
		}

		GUI.frame.datafile.SetFloatValue(adress, IDString, f);
		GUI.frame.blockGUIupdate();
	}
}
