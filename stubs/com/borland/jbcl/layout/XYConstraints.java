/*
 * Stand-in for JBuilder's XYConstraints (the JBuilder class library is not served by any
 * registry). Written from its callers: the position and size of one component under XYLayout.
 * A width or height of 0 or less means the component's preferred width or height.
 */
package com.borland.jbcl.layout;

public class XYConstraints {
  int x;
  int y;
  int width;
  int height;

  public XYConstraints(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
