/*
 * Reads table fields from a ByteBuffer: getShortField returns the short at tablePosition plus the
 * given offset, or 0 when the offset is at or past vtableLength.
 */
package app.buffer;

import support.TableSupport;

import java.nio.ByteBuffer;

public abstract class Table {
  public int vtableLength;
  public int tablePosition;
  public int rootOffset;
  public ByteBuffer buffer;

  public Table() {
    // Lazily creates the shared instance on first use.
    if (TableSupport.instance == null) {
      TableSupport.instance = new TableSupport();
    }
  }

  public final int getShortField(int vtableOffset) {
    return vtableOffset < this.vtableLength ? this.buffer.getShort(this.tablePosition + vtableOffset) : 0;
  }
}
