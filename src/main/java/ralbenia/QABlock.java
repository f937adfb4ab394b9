/*
 * Swing component that shows one question and answer pair. The top row has a bold "Q:" label
 * beside the question text, and the row below has an "A:" label beside a read-only text pane. The
 * fields create the boxes, then jbInit sets fonts and sizes and nests them. Only box1 is added to
 * the component; box2 inside it stacks the two rows and a trailing glue. The three-argument
 * constructor fixes the answer height before layout and then puts in the given texts.
 */
package ralbenia;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

public class QABlock extends JComponent
{
  /**
   * Height in pixels used for the answer pane's minimum, preferred and maximum sizes; it stays 0
   * with the empty constructor, so that pane then has no height.
   */
  int answersize_y = 0;
//Constructor voor een lege Lijn
  public QABlock() {

    try  {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  public QABlock(String Qstring , String Astring , int Asize )  {
    // Set before jbInit, which copies it into the pane sizes; with Asize 60 the pane is fixed at
    // 330 by 60.
    answersize_y = Asize;
    try  {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // Comes after jbInit because jbInit writes placeholder text into both fields, which would
    // otherwise replace the caller's strings.
    jLabel1.setText(Qstring);
    jTextPane1.setText(Astring);
  }


  private void jbInit() throws Exception  {
    // Swaps in new instances for several boxes and glue built by the field initializers, before
    // any children are added, so only these new ones end up in the layout.
    component4 = Box.createGlue();
    box5 = Box.createVerticalBox();
    Aline = Box.createHorizontalBox();
    Qline =   Box.createHorizontalBox();
    box2 = Box.createVerticalBox();
    box1.setForeground(SystemColor.window);
    box1.setBounds(new Rectangle(0, 0, 370, 405));
    jLabel1.setFont(new Font("Dialog", Font.BOLD, 11));
    jLabel1.setOpaque(true);
    jLabel1.setText("qest lalalalalalalalalalala");
    Qlabel.setFont(new Font("Dialog", Font.BOLD, 11));
    Qlabel.setMaximumSize(new Dimension(20, 15));
    Qlabel.setMinimumSize(new Dimension(20, 15));
    Qlabel.setOpaque(true);
    Qlabel.setPreferredSize(new Dimension(20, 15));
    Qlabel.setText("Q:");
    Qlabel.setVerticalAlignment(SwingConstants.TOP);
    jTextPane1.setBackground(SystemColor.activeCaptionBorder);
    jTextPane1.setFont(new Font("SansSerif", Font.PLAIN, 11));
    jTextPane1.setName("");
    jTextPane1.setMaximumSize(new Dimension(330, answersize_y));
    jTextPane1.setMinimumSize(new Dimension(330, answersize_y));
    jTextPane1.setPreferredSize(new Dimension(330, answersize_y));
    jTextPane1.setEditable(false);
    jTextPane1.setMargin(new Insets(1, 0, 0, 0));
    jTextPane1.setText("answ lalalalalalalalalalalalalalalalalalalalala");
    Alabel.setFont(new Font("Dialog", Font.BOLD, 11));
    Alabel.setName("");
    Alabel.setMaximumSize(new Dimension(20, 15));
    Alabel.setMinimumSize(new Dimension(20, 15));
    Alabel.setOpaque(true);
    Alabel.setPreferredSize(new Dimension(20, 15));
    Alabel.setText("A:");
    box2.setBounds(new Rectangle(0, 0, 360, 211));
    this.setMaximumSize(new Dimension(3700, 4000));
    this.setMinimumSize(new Dimension(385, 200));
    this.setOpaque(true);
    this.setPreferredSize(new Dimension(385, 400));
    component3.setSize(new Dimension(20, 85));
    component3.setName("");

    Qline.setBounds(new Rectangle(0, 0, 380, 139));



    box5.add(Alabel, null);
    box5.add(component3, null);

    this.add(box1, null) ;
    box1.add(box2, null);

    box2.add(Qline, null);
    box2.add(Aline, null);

    Qline.add(Qlabel, null);
    Qline.add(jLabel1, null);
    Qline.add(component1, null);

    Aline.add(box5, null);
    Aline.add(jTextPane1, null);
    Aline.add(component2, null);

    // Glue below both rows in the vertical box takes up the spare height, keeping the rows at the
    // top.
    box2.add(component4, null);


    box5.add(Alabel, null);
    box5.add(component3, null);


  }




  Box box1 = Box.createHorizontalBox();
  Box box2 = Box.createVerticalBox();
  Box Qline =   Box.createHorizontalBox();
  JLabel jLabel1 = new JLabel();
  JLabel Qlabel = new JLabel();
  Component component1 = Box.createGlue();
  Box Aline = Box.createHorizontalBox();

  Component component2 = Box.createGlue();

  JTextPane jTextPane1 = new JTextPane();


  Box box5 = Box.createVerticalBox();

  Component component3 = Box.createGlue();
  JLabel Alabel = new JLabel();
  Component component4 = Box.createGlue();
}
