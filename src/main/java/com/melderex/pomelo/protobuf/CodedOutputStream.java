package com.melderex.pomelo.protobuf;

import java.io.ByteArrayOutputStream;

/**
 * A protobuf-style encoder that collects bytes in memory. toBytes returns everything written so
 * far.
 */
public final class CodedOutputStream {
    private ByteArrayOutputStream buffer;
    
    public CodedOutputStream() {
        buffer = new ByteArrayOutputStream();
    }
    
    public byte[] toBytes() {
        return buffer.toByteArray();
    }
    

    /** Write a {@code double} value, without a tag, to the stream. */
    public void writeDoubleNoTag(double value)
            {
        writeRawLittleEndian64(Double.doubleToRawLongBits(value));
    }

    /** Write a {@code float} value, without a tag, to the stream. */
    public void writeFloatNoTag(float value)
            {
        writeRawLittleEndian32(Float.floatToRawIntBits(value));
    }

    /** Write an {@code int32} value, without a tag, to the stream. */
    public void writeInt32NoTag(int value)
            {
        // A negative int32 is written as a 64-bit varint, which is always 10 bytes: -1 becomes
        // nine 0xFF bytes followed by 0x01.
        if (value >= 0) {
            writeRawVarint32(value);
        } else {
            // Must sign-extend.
            writeRawVarint64(value);
        }
    }
    
    public void writeSInt32NoTag(int value)
            {
        // ZigZag keeps small magnitudes short: 0→0, -1→1, 1→2, -2→3.
        writeRawVarint32(encodeZigZag32(value));
    }
    
    
    /**
     * Write a single byte.
     */
    public void writeRawByte(byte value)
            {
        buffer.write(value);
    }

    /** Write a single byte, represented by an integer value. */
    public void writeRawByte(int value)
            {
        writeRawByte((byte) value);
    }

    /** Write an array of bytes. */
    public void writeRawBytes(final byte[] value)
            {
        writeRawBytes(value, 0, value.length);
    }

    /** Write part of an array of bytes. */
    public void writeRawBytes(final byte[] value, int offset, int length)
            {
    	buffer.write(value, offset, length);
    }

    /**
     * Encode and write a varint.  {@code value} is treated as
     * unsigned, so it won't be sign-extended if negative.
     */
    public void writeRawVarint32(int value)
            {
        while (true) {
            // Each byte carries seven bits, lowest group first, and the high bit means more bytes
            // follow. For example, 300 is written as 0xAC 0x02.
            if ((value & ~0x7F) == 0) {
                writeRawByte(value);
                return;
            } else {
                writeRawByte((value & 0x7F) | 0x80);
                // The unsigned shift lets a negative value finish after five bytes instead of
                // looping forever.
                value >>>= 7;
            }
        }
    }

    /**
     * Encode and write a varint.
     */
    public void writeRawVarint64(long value)
            {
        while (true) {
            // Same scheme on 64 bits. The unsigned shift bounds a negative value to ten bytes.
            if ((value & ~0x7FL) == 0) {
                writeRawByte((int) value);
                return;
            } else {
                writeRawByte(((int) value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }


    /** Write a little-endian 32-bit integer. */
    public void writeRawLittleEndian32(int value)
            {
        // Least significant byte first. A double or float goes through its raw bit pattern.
        writeRawByte((value      ) & 0xFF);
        writeRawByte((value >>  8) & 0xFF);
        writeRawByte((value >> 16) & 0xFF);
        writeRawByte((value >> 24) & 0xFF);
    }
    public void writeRawLittleEndian64(final long value)
            {
        writeRawByte((int) (value      ) & 0xFF);
        writeRawByte((int) (value >>  8) & 0xFF);
        writeRawByte((int) (value >> 16) & 0xFF);
        writeRawByte((int) (value >> 24) & 0xFF);
        writeRawByte((int) (value >> 32) & 0xFF);
        writeRawByte((int) (value >> 40) & 0xFF);
        writeRawByte((int) (value >> 48) & 0xFF);
        writeRawByte((int) (value >> 56) & 0xFF);
    }
    

	/**
	 * n >> 31 is all ones for negatives and zero otherwise. For example, -3 gives (-6) ^ -1 = 5.
	 */
	public static int encodeZigZag32(final int n) {
		// Note: the right-shift must be arithmetic
		return (n << 1) ^ (n >> 31);
	}

}
