/*
 * Lays out eight rigid-body physics editors in one vertical box: mass, friction, linear and
 * angular damping, restitution, penetration depth, a mass-center vector and a box-color list. Each
 * child reads and writes its own key. linktoblock sets the sub or normal background and gives the
 * same block address and issub flag to every child, so all rows show the same block.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class input_rigidbodyprops extends JComponent {
	/**
	 * Three-component vector editor for the HvkCenter key; at 300x42 it is taller than the
	 * 21-pixel float rows.
	 */
	input_XYZ_Vector inputCenter = new input_XYZ_Vector("Mass Center:","HvkCenter","Mass center of the object for any physics calculation");
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	Box box1 = Box.createVerticalBox();
	/**
	 * Labels for the box-color combobox, shown in array order, so reordering changes what each
	 * position shows; the entries after Other are body-part names, not colors, and the last is
	 * none.
	 */
	String[] Havocboxcolstrings={"Unidentified (white)","Static (red)","AnimStatic (magenta)","Transparent (light pink)","Clutter (light blue)","Weapon (orange)","Projectile (light orange)","Spell (cyan)","Biped (green) applies to all creatures/NPCs","Trees (light brown)","Props (magenta)","Water (cyan)","Trigger (light grey)","Terrain (light yellow)","Trap (light grey)","NonCollidable (white)","CloudTrap (greenish grey)","Ground (none)","Portal (green)","Stairs (white)","CharController (yellow)","AvoidBox (dark yellow)","? (white)","? (white)","CameraPick (white)","ItemPick (white)","LineOfSight (white)","PathPick (white)","CustomPick1 (white)","CustomPick2 (white)","SpellExplosion (white)","DroppingPick (white)","Other (white)","Head","Body","Spine1","Spine2","LUpperArm","LForeArm","LHand","LThigh","LCalf","LFoot","RUpperArm","RForeArm","RHand","RThigh","RCalf","RFoot","Tail","SideWeapon","Shield","Quiver","BackWeapon","BackWeapon (?)","PonyTail","Wing","none"};


	/**
	 * Each float editor takes a label, its data key, a tooltip and an empty trailing string.
	 */
	input_float Massinput = new input_float("Mass:","HvkMass","The virtual mass of the object","");
	input_float frictinput = new input_float("Friction:","HvkFriction","How strong sliding on the ground or along other objects affects the movement of the object","");
	input_float Pendepthinput = new input_float("Penetration depth:","HvkPenDepth","How deeply the object can enter another objecht. 0 for no intrusion at all.","");
	input_float Restinput = new input_float("Restitution:","HvkRestitution","how much kinetic energy the object keeps when bouncing off somewhere","");
	input_float lindampinput = new input_float("linear damping:","Hvklindamp","Slow-down rate for linear movement","");
	input_float angdampinput = new input_float("angular damping:","Hvkangdamp","Slow-down rate for rotation movement","");
	/**
	 * Combobox bound to the HvkBoxColor key, using the label array above.
	 */
	input_Combobox Havokboxcolor= new input_Combobox("Editor box color:",Havocboxcolstrings,"HvkBoxColor","The color of the collision info box in the TES Construction Set");

	BorderLayout borderLayout2 = new BorderLayout();
	public input_rigidbodyprops() {
		super();
		try {
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Fixes the height of both the component and its panel at 190 pixels; the order in which
	 * children are added to box1 sets their top-to-bottom order on screen.
	 */
	private void jbInit() throws Exception {
		box1 = Box.createVerticalBox();
		this.setLayout(borderLayout1);
		inputCenter.setName("");
		inputCenter.setAlignmentX((float) 0.0);
		inputCenter.setMaximumSize(new Dimension(300, 42));
		inputCenter.setPreferredSize(new Dimension(300, 42));
		jPanel1.setLayout(borderLayout2);
		this.setMaximumSize(new Dimension(800, 190));
		this.setMinimumSize(new Dimension(300, 190));
		this.setPreferredSize(new Dimension(300, 190));
		jPanel1.setMaximumSize(new Dimension(800, 190));
		jPanel1.setMinimumSize(new Dimension(300, 190));
		jPanel1.setPreferredSize(new Dimension(300, 190));
		frictinput.setAlignmentX((float) 0.0);
		frictinput.setMaximumSize(new Dimension(800, 21));
		frictinput.setMinimumSize(new Dimension(300, 21));
		frictinput.setPreferredSize(new Dimension(300, 21));
		Restinput.setAlignmentX((float) 0.0);
		Restinput.setMaximumSize(new Dimension(800, 21));
		Restinput.setMinimumSize(new Dimension(300, 21));
		Restinput.setPreferredSize(new Dimension(300, 21));
		Pendepthinput.setAlignmentX((float) 0.0);
		// Only penetration depth has a 300-pixel maximum width, so unlike mass, friction and
		// restitution it does not stretch toward 800.
		Pendepthinput.setMaximumSize(new Dimension(300, 21));
		Pendepthinput.setMinimumSize(new Dimension(300, 21));
		Pendepthinput.setPreferredSize(new Dimension(300, 21));
		Massinput.setAlignmentX((float) 0.0);
		Massinput.setMaximumSize(new Dimension(800, 21));
		Massinput.setMinimumSize(new Dimension(300, 21));
		Massinput.setPreferredSize(new Dimension(300, 21));
		angdampinput.setAlignmentX((float) 0.0);
		lindampinput.setAlignmentX((float) 0.0);
		Havokboxcolor.setAlignmentX((float) 0.0);
		// Light grey applies only until linktoblock replaces it with the frame color.
		box1.setBackground(Color.lightGray);
		this.add(jPanel1, BorderLayout.NORTH);
		box1.add(Massinput);
		box1.add(frictinput);
		box1.add(lindampinput);
		box1.add(angdampinput);
		box1.add(Restinput);
		box1.add(Pendepthinput);
		box1.add(inputCenter);
		box1.add(Havokboxcolor);
		jPanel1.add(box1, BorderLayout.CENTER);

	}
	/**
	 * The containers are colored first, then each child is linked with the same address and flag;
	 * the damping and box-color rows get no size limits in jbInit but are linked like the rest.
	 */
	public void linktoblock(int adress,boolean issub) {
		Color tc;
		if(issub)
			tc = GUI.frame.Subcolor;
		else
			tc = GUI.frame.normcolor;
		box1.setBackground(tc);
		jPanel1.setBackground(tc);
		this.setBackground(tc);
		Massinput.linktoblock(adress,issub);
		frictinput.linktoblock(adress,issub);
		Restinput.linktoblock(adress,issub);
		Pendepthinput.linktoblock(adress,issub);
		inputCenter.linktoblock(adress,issub);
		lindampinput.linktoblock(adress,issub);
		angdampinput.linktoblock(adress,issub);
		Havokboxcolor.linktoblock(adress,issub);

	}

}
