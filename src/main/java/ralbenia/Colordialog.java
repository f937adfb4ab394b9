/*
 * Lets the user pick an RGB colour with three 0 to 255 sliders, each paired with a text field, and
 * previews it in a swatch. The starting colour comes from NibleMainFrame.coltransfer at build
 * time. On OK with a change, the chosen colour goes back there and okpressed is set; Cancel, or OK
 * without a change, clears okpressed. Each edit recomputes the colour from all three sliders or
 * all three fields, refreshes the edited field and the preview, and sets modified. Adapter classes
 * route each control's events to the matching handler here.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Colordialog extends JDialog implements ActionListener {

  /**
   * Set by any text-field Enter or slider move (mouse release or keys); OK returns the colour only
   * when this is true.
   */
  private boolean modified = false; //color choice changed
  /**
   * Red, green and blue in 0..1. Every edit replaces the whole array, and OK hands it to
   * NibleMainFrame.coltransfer only when modified is true.
   */
  private float[] actcolor = new float[3]; // the color itself

  JPanel panel1 = new JPanel();
  ImageIcon image1 = new ImageIcon();
  BorderLayout borderLayout1 = new BorderLayout();
  Box box1 = Box.createVerticalBox();
  Box box2 = Box.createHorizontalBox();
  JPanel jPanel1 = new JPanel();
  Box box4 = Box.createHorizontalBox();
  Box box5 = Box.createHorizontalBox();
  Box box6 = Box.createHorizontalBox();
  JSlider jSlider1 = new JSlider();
  JSlider jSlider2 = new JSlider();
  JSlider jSlider3 = new JSlider();
  JTextField jTextField1 = new JTextField();
  JTextField jTextField2 = new JTextField();
  JTextField jTextField3 = new JTextField();
  /**
   * Preview swatch; its background is set to the current colour after each edit.
   */
  JPanel colarea = new JPanel();
  Box box7 = Box.createHorizontalBox();
  JButton OKbutton = new JButton();
  JButton cancelbutton = new JButton();
  Border border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
  Border border2 = new TitledBorder(border1,"RGB Selection");
  Border border3 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
  Border border4 = new TitledBorder(border3,"Chosen Color");
  JPanel jPanel2 = new JPanel();
  Border border5 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
  Border border6 = new TitledBorder(border5,"RGB-Values");
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  Border border7 = BorderFactory.createEtchedBorder(0,new Color(182, 182, 182),new Color(89, 89, 89));
  BorderLayout borderLayout2 = new BorderLayout();
  Border border8 = BorderFactory.createLineBorder(Color.darkGray,2);
  Border border9 = BorderFactory.createEtchedBorder(SystemColor.controlHighlight,SystemColor.controlShadow);

  /**
   * An exception from jbInit is printed, and the dialog is left as far as building got. One
   * example is an IllegalArgumentException from an out-of-range prefill colour.
   */
  public Colordialog(Frame parent) {
    super(parent);
    try {
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();

    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
  }

  public Colordialog() {
    this(null);
  }

// read values from sliders into array
  private float[] readfromsliders()
 {
  // Each slider runs 0 to 255, so each result lies in 0..1; a slider at 128 gives 128/255 ≈ 0.502.
  float[] readvalues=new float[3];
  readvalues[0]=(float)jSlider1.getValue()/255f;
  readvalues[1]=(float)jSlider2.getValue()/255f;
  readvalues[2]=(float)jSlider3.getValue()/255f;
  return readvalues;
 }

// read values from textfields into array
  private float[] readfromtext()
 {
  // Parses each field as a float, scales it by 1/255 and clamps it to 0..1. For example, '300'
  // gives 1.176 and is clamped to 1, '-5' gives 0, and '12.5' gives 0.049.
  float[] readvalues=new float[3];
	// If the text does not parse, this component keeps its initial 0 and the field is overwritten
	// with that 0 as a float string.
	try { readvalues[0]=Float.valueOf(jTextField1.getText()).floatValue()/255f;	}
	catch (NumberFormatException nunum)	{ jTextField1.setText(Float.toString(readvalues[0])); }
	if (readvalues[0]>1f) readvalues[0]=1f; if (readvalues[0]<0f) readvalues[0]=0f;

	try { readvalues[1]=Float.valueOf(jTextField2.getText()).floatValue()/255f;	}
	catch (NumberFormatException nunum)	{ jTextField2.setText(Float.toString(readvalues[1])); }
	if (readvalues[1]>1f) readvalues[1]=1f; if (readvalues[1]<0f) readvalues[1]=0f;

	try { readvalues[2]=Float.valueOf(jTextField3.getText()).floatValue()/255f;	}
	catch (NumberFormatException nunum)	{ jTextField3.setText(Float.toString(readvalues[2])); }
	if (readvalues[2]>1f) readvalues[2]=1f; if (readvalues[2]<0f) readvalues[2]=0f;

  return readvalues;
 }


  //komponenten-Initialisierung
  private void jbInit() throws Exception  {
    // Builds the layout, then fills the fields, sliders and swatch from coltransfer, and only then
    // adds the slider change listener.
    this.setTitle("Choose color");
    panel1.setLayout(borderLayout1);
    box7 = Box.createHorizontalBox();
	box6 = Box.createHorizontalBox();
	box5 = Box.createHorizontalBox();
	box4 = Box.createHorizontalBox();
	box2 = Box.createHorizontalBox();
	box1 = Box.createVerticalBox();
    jTextField1.setMaximumSize(new Dimension(50, 21));
    jTextField1.setMinimumSize(new Dimension(50, 21));
    jTextField1.setPreferredSize(new Dimension(50, 21));
    jTextField1.setText("128");
    jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
    // Each control gets its own adapter, which forwards the event to the matching handler method
    // of this dialog.
    jTextField1.addActionListener(new ralbenia.Colordialog_jTextField1_actionAdapter(this));
    jTextField2.setMaximumSize(new Dimension(50, 21));
    jTextField2.setMinimumSize(new Dimension(50, 21));
    jTextField2.setPreferredSize(new Dimension(50, 21));
    jTextField2.setText("128");
    jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField2.addActionListener(new ralbenia.Colordialog_jTextField2_actionAdapter(this));
    jTextField3.setMaximumSize(new Dimension(50, 21));
    jTextField3.setMinimumSize(new Dimension(50, 21));
    jTextField3.setPreferredSize(new Dimension(50, 21));
    jTextField3.setText("128");
    jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField3.addActionListener(new ralbenia.Colordialog_jTextField3_actionAdapter(this));
    OKbutton.setText("OK");
    OKbutton.addActionListener(new ralbenia.Colordialog_OKbutton_actionAdapter(this));
    cancelbutton.setText("Cancel");
    cancelbutton.addActionListener(new ralbenia.Colordialog_cancelbutton_actionAdapter(this));
    colarea.setBackground(Color.gray);
    colarea.setBorder(border9);
    colarea.setMaximumSize(new Dimension(70, 70));
    colarea.setMinimumSize(new Dimension(70, 70));
    colarea.setPreferredSize(new Dimension(70, 70));
    jPanel1.setBorder(border4);
    panel1.setBorder(null);
    jPanel2.setLayout(borderLayout2);
    jLabel1.setText("red:    ");
    jLabel2.setText("green:");
    jLabel3.setText("blue:   ");
    // Spacing 127 puts major ticks at 0, 127 and 254. The minimum stays at JSlider's default 0, so
    // values run 0 to 255.
    jSlider1.setMajorTickSpacing(127);
    jSlider1.setMaximum(255);
    jSlider1.setPaintLabels(false);
    jSlider1.setPaintTicks(true);
    jSlider1.addMouseListener(new ralbenia.Colordialog_jSlider1_mouseAdapter(this));
    jSlider3.setMajorTickSpacing(127);
    jSlider3.setMaximum(255);
    jSlider3.setPaintTicks(true);
    jSlider3.addMouseListener(new ralbenia.Colordialog_jSlider3_mouseAdapter(this));
    jSlider2.setMajorTickSpacing(127);
    jSlider2.setMaximum(255);
    jSlider2.setPaintTicks(true);
    jSlider2.addMouseListener(new ralbenia.Colordialog_jSlider2_mouseAdapter(this));
    getContentPane().add(panel1, null);
    panel1.add(box1, BorderLayout.NORTH);
	box1.add(box2);
	box1.add(box7);
	box7.add(OKbutton);
	box7.add(cancelbutton);
	box2.add(jPanel1);
	jPanel1.add(colarea);
	box2.add(jPanel2);
	box4.add(jLabel1);
	box4.add(jSlider1);
	box4.add(jTextField1);
	box5.add(jLabel2);
	box5.add(jSlider2);
	box5.add(jTextField2);
	box6.add(jLabel3);
	box6.add(jSlider3);
	box6.add(jTextField3);
 	// The BorderLayout positions, not the adding order, put red on top, green in the middle and
 	// blue at the bottom.
 	jPanel2.add(box4, BorderLayout.NORTH);
	jPanel2.add(box6, BorderLayout.SOUTH);
	jPanel2.add(box5, BorderLayout.CENTER);
    setResizable(false);

//prefill stuff
float[] actcolor; // get color to edit
// coltransfer must hold at least three values in 0..1, or the Color float constructor throws
// IllegalArgumentException.
actcolor=ralbenia.NibleMainFrame.coltransfer;
	colarea.setBackground(new Color(actcolor[0],actcolor[1],actcolor[2]));

	// The cast truncates: a stored 0.5 becomes 127.5 and shows as 127.
	jTextField1.setText(Integer.toString((int)(actcolor[0]*255f))); // set values for texfields, sliders
	jTextField2.setText(Integer.toString((int)(actcolor[1]*255f)));
	jTextField3.setText(Integer.toString((int)(actcolor[2]*255f)));

	jSlider1.setValue((int)(actcolor[0]*255f)); // set values for texfields, sliders
	jSlider2.setValue((int)(actcolor[1]*255f));
	jSlider3.setValue((int)(actcolor[2]*255f));

	// Keys move a slider without a mouse release: a slider whose field does not show its value yet
	// is handled as on a release. The fields' own updates of the sliders already match.
	ChangeListener moved = new ChangeListener() {
	  public void stateChanged(ChangeEvent e) {
		// A mouse drag changes the value too, so this also runs at each step of a drag and the
		// field follows the thumb. The mouse-release adapter then calls the handler once more.
		if (e.getSource() == jSlider1 && !jTextField1.getText().equals(Integer.toString(jSlider1.getValue()))) jSlider1_mouseReleased(null);
		if (e.getSource() == jSlider2 && !jTextField2.getText().equals(Integer.toString(jSlider2.getValue()))) jSlider2_mouseReleased(null);
		if (e.getSource() == jSlider3 && !jTextField3.getText().equals(Integer.toString(jSlider3.getValue()))) jSlider3_mouseReleased(null);
	  }
	};
	// Added after the prefill, so the setValue calls above reach no handler and leave modified
	// false.
	jSlider1.addChangeListener(moved);
	jSlider2.addChangeListener(moved);
	jSlider3.addChangeListener(moved);
}

  //ActionListener von Java-Interface
  public void actionPerformed(ActionEvent actionEvent) {
  }

// ooooo on OK
    public void OKbutton_actionPerformed(ActionEvent e) {
 		// A number typed without Enter counts as well: its field then differs from its slider.
 		if (!jTextField1.getText().equals(Integer.toString(jSlider1.getValue()))) jTextField1_actionPerformed(e);
 		if (!jTextField2.getText().equals(Integer.toString(jSlider2.getValue()))) jTextField2_actionPerformed(e);
 		if (!jTextField3.getText().equals(Integer.toString(jSlider3.getValue()))) jTextField3_actionPerformed(e);
 		// The check compares text, so a field reading '050' beside a slider at 50 also goes
 		// through its handler. The handler rewrites it as '50' and sets modified.
 		if (modified)
 		{
			// The array reference is handed over; the dialog never writes into it afterwards,
			// since each edit assigns a new array.
			ralbenia.NibleMainFrame.coltransfer = actcolor;
			// okpressed true means coltransfer now holds this dialog's colour; the other two exits
			// set it false.
			ralbenia.NibleMainFrame.okpressed = true;
		}

		else ralbenia.NibleMainFrame.okpressed = false; // if no change, don't do anything

		dispose();
  }
  // ooooo on Cancel
  public void cancelbutton_actionPerformed(ActionEvent e) {
		// Leaves coltransfer untouched.
		ralbenia.NibleMainFrame.okpressed = false;
		dispose();
  }

// ooooo on enter in Textfiels
    public void jTextField2_actionPerformed(ActionEvent e) {
			// Reads all three fields, so values typed without Enter in the other two are taken in
			// as well, though only this field and slider are rewritten. For example, '300' is
			// clamped and shown back as 255.
			actcolor=readfromtext();
			jTextField2.setText(Integer.toString((int)(actcolor[1]*255f))); // correct illegal input
			// The field is rewritten before the slider is set. So when setValue fires the change
			// listener, the two already match and the slider handler does not run.
			jSlider2.setValue((int)(actcolor[1]*255f));

			colarea.setBackground(new Color(actcolor[0],actcolor[1],actcolor[2]));
			modified=true;
   }
    public void jTextField1_actionPerformed(ActionEvent e) {
			// Same steps as jTextField2_actionPerformed, for the red field and slider.
			actcolor=readfromtext();
			jTextField1.setText(Integer.toString((int)(actcolor[0]*255f))); // correct illegal input
			jSlider1.setValue((int)(actcolor[0]*255f));

			colarea.setBackground(new Color(actcolor[0],actcolor[1],actcolor[2]));
			modified=true;
	}
    public void jTextField3_actionPerformed(ActionEvent e) {
			// Same steps as jTextField2_actionPerformed, for the blue field and slider.
			actcolor=readfromtext();
			jTextField3.setText(Integer.toString((int)(actcolor[2]*255f))); // correct illegal input
			jSlider3.setValue((int)(actcolor[2]*255f));

			colarea.setBackground(new Color(actcolor[0],actcolor[1],actcolor[2]));
			modified=true;
  }


// ooooo on slider position changed
  public void jSlider2_mouseReleased(MouseEvent e) {
			// Runs on mouse release, after the slider has its final value, and when keys move the
			// slider. All three sliders are read, but only this slider's text field is refreshed.
			actcolor=readfromsliders();
			jTextField2.setText(Integer.toString((int)(actcolor[1]*255f))); // update text field from slider

			colarea.setBackground(new Color(actcolor[0],actcolor[1],actcolor[2]));
			// Set even when the slider is released at its old value, so a plain click counts as a
			// change for OK.
			modified=true;
   }
   public void jSlider1_mouseReleased(MouseEvent e) {
			// Same steps as jSlider2_mouseReleased, for the red slider and field.
			actcolor=readfromsliders();
			jTextField1.setText(Integer.toString((int)(actcolor[0]*255f))); // update text field from slider

			colarea.setBackground(new Color(actcolor[0],actcolor[1],actcolor[2]));
			modified=true;
   }
   public void jSlider3_mouseReleased(MouseEvent e) {
			// Same steps as jSlider2_mouseReleased, for the blue slider and field.
			actcolor=readfromsliders();
			jTextField3.setText(Integer.toString((int)(actcolor[2]*255f)));

			colarea.setBackground(new Color(actcolor[0],actcolor[1],actcolor[2]));
			modified=true;
   }

}
