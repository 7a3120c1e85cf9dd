/*
 * A final subtype of BufferTable that adds no members of its own.
 */
package buffer.tables;

public final class BufferTableOne extends BufferTable
{
}
