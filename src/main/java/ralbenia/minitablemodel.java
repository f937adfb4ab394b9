/*
 * Table model of a 3x3 grid of Float cells, all starting at 1.0 and refilled by SetAllValues;
 * AbstractTableModel's isCellEditable returns false, so cells cannot be edited.
 */
package ralbenia;

import javax.swing.table.AbstractTableModel;

class minitablemodel extends AbstractTableModel{
  private String[] columnNames = { "a","b","c"};

  private Object[][] data = {
          { new Float(1.0f),new Float(1.0f),new Float(1.0f)},
          { new Float(1.0f),new Float(1.0f),new Float(1.0f)},
          { new Float(1.0f),new Float(1.0f),new Float(1.0f)}
  };

  public int getColumnCount() {
      return columnNames.length;
  }

  public int getRowCount() {
      return data.length;
  }

  public String getColumnName(int col) {
      return columnNames[col];
  }

  public Object getValueAt(int row, int col) {
      return data[row][col];
  }

  /**
   * values[0..2] fill row 0, values[3..5] row 1 and values[6..8] row 2, so the array needs at
   * least nine entries.
   */
  public void SetAllValues(float[] values){
    data[0][0]=new Float(values[0]);
    data[0][1]=new Float(values[1]);
    data[0][2]=new Float(values[2]);
    data[1][0]=new Float(values[3]);
    data[1][1]=new Float(values[4]);
    data[1][2]=new Float(values[5]);
    data[2][0]=new Float(values[6]);
    data[2][1]=new Float(values[7]);
    data[2][2]=new Float(values[8]);
  }


  // JTable uses this to pick the default renderer/editor per column
 public Class getColumnClass(int c) {
     // Row 0 always holds Float objects, from the initializer or SetAllValues, so every column
     // reports Float.
     return getValueAt(0, c).getClass();
 }
}
