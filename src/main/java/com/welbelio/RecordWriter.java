/*
 * Builds a four-slot table through BufferBuilder, adding slots out of index order, and returns the
 * int from endObject.
 */
package com.welbelio;

public final class RecordWriter extends BufferTable {

	/** 写入四个字段的表：槽位 0 为字节 1，槽位 1 到 3 为参数值 **/
	public static int write(BufferBuilder builder, int field1, int field2, short field3) {
		builder.startObject(4);
		builder.addInt(2, field2);
		builder.addInt(1, field1);
		builder.addShort(3, field3);
		builder.addByte(0, (byte) 1);
		return builder.endObject();
	}
}
