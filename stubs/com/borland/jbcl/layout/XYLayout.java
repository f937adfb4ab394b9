/*
 * Stand-in for JBuilder's XYLayout (the JBuilder class library is not served by any registry).
 * Written from its callers: absolute placement of each component at its XYConstraints; a width
 * or height of 0 or less takes the component's preferred size.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2 {
  private final Map<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();

  public XYLayout() {
  }

  public void addLayoutComponent(Component comp, Object constraint) {
    if (constraint instanceof XYConstraints) {
      constraints.put(comp, (XYConstraints) constraint);
    }
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
    constraints.remove(comp);
  }

  /** The bounds of a component: its constraints, with the preferred size where they give none. */
  private java.awt.Rectangle bounds(Component comp) {
    XYConstraints c = constraints.get(comp);
    if (c == null) {
      c = new XYConstraints(0, 0, 0, 0);
    }
    Dimension pref = comp.getPreferredSize();
    int w = c.width > 0 ? c.width : pref.width;
    int h = c.height > 0 ? c.height : pref.height;
    return new java.awt.Rectangle(c.x, c.y, w, h);
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    for (Component comp : parent.getComponents()) {
      java.awt.Rectangle r = bounds(comp);
      comp.setBounds(in.left + r.x, in.top + r.y, r.width, r.height);
    }
  }

  public Dimension preferredLayoutSize(Container parent) {
    Insets in = parent.getInsets();
    int w = 0;
    int h = 0;
    for (Component comp : parent.getComponents()) {
      java.awt.Rectangle r = bounds(comp);
      w = Math.max(w, r.x + r.width);
      h = Math.max(h, r.y + r.height);
    }
    return new Dimension(in.left + w + in.right, in.top + h + in.bottom);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container target) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }

  public void invalidateLayout(Container target) {
  }
}
