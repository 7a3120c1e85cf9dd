/*
 * Wraps a table stored in a ByteBuffer: init finds the table's vtable from the signed offset
 * stored at pos, and offset reads field entries from that vtable.
 */
package buffer.tables;

import androidx.emoji2.text.flatbuffer.Utf8;

import java.nio.ByteBuffer;

public class BufferTable
{
    public int pos;
    public ByteBuffer bb;
    public int vtableOffset;
    public int vtableLength;

    public BufferTable() { Utf8.getDefault(); }

    public final void init(ByteBuffer bb, int pos)
    {
        this.bb = bb;
        if (bb != null)
        {
            this.pos = pos;
            int soffset = bb.getInt(pos);
            // The stored offset is subtracted, so with pos 100 and a stored value of 12 the vtable
            // starts at 88.
            this.vtableOffset = pos - soffset;
            this.vtableLength = bb.getShort(vtableOffset);
        }
        else
        {
            this.pos = 0; this.vtableOffset = 0; this.vtableLength = 0;
        }
    }

    // Reads an entry of the vtable, or 0 when the field lies beyond it
    public final int offset(int vtable_offset)
    {
        return vtable_offset < vtableLength ? bb.getShort(vtableOffset + vtable_offset) : 0;
    }
}
