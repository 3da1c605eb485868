/*
 * Builds protobuf-encoded bytes in memory. Every write method ends in writeByte, which appends to
 * a growing ByteArrayOutputStream, and toBytes returns everything written so far. Fixed-width
 * values are little-endian, integers are base-128 varints, and signed fields use the zigzag
 * mapping.
 */
package app.im.pomelo.protobuf;

import java.io.ByteArrayOutputStream;

public final class ProtobufWriter {

  public ByteArrayOutputStream buffer;

  public ProtobufWriter() {

    this.buffer = new ByteArrayOutputStream();
  }

  public byte[] toBytes() {

    return this.buffer.toByteArray();
  }

  /**
   * Only the low 8 bits of value are kept.
   */
  public void writeRawByte(int value) {

    writeByte((byte) value);
  }

  public void writeDouble(double value) {

    writeFixed64(Double.doubleToRawLongBits(value));
  }

  public void writeFloat(float value) {

    writeFixed32(Float.floatToRawIntBits(value));
  }

  /**
   * Least significant byte first: 0x01020304 is written as 04 03 02 01.
   */
  public void writeFixed32(int value) {

    writeRawByte(value & 0xFF);
    writeRawByte((value >> 8) & 0xFF);
    writeRawByte((value >> 16) & 0xFF);
    writeRawByte((value >> 24) & 0xFF);
  }

  public void writeFixed64(long value) {

    writeRawByte((int) value & 0xFF);
    writeRawByte((int) (value >> 8) & 0xFF);
    writeRawByte((int) (value >> 16) & 0xFF);
    writeRawByte((int) (value >> 24) & 0xFF);
    writeRawByte((int) (value >> 32) & 0xFF);
    writeRawByte((int) (value >> 40) & 0xFF);
    writeRawByte((int) (value >> 48) & 0xFF);
    writeRawByte((int) (value >> 56) & 0xFF);
  }

  /**
   * 300 is written as 0xAC 0x02; the unsigned shift makes a negative int finish after five bytes.
   */
  public void writeVarint32(int value) {

    while ((value & ~0x7F) != 0) {

      writeRawByte((value & 0x7F) | 0x80);
      value >>>= 7;
    }

    writeRawByte(value);
  }

  /**
   * Negative values are sign-extended to 64 bits and so take ten bytes.
   */
  public void writeInt32(int value) {

    if (value >= 0) {
      writeVarint32(value);
      return;
    }

    writeVarint64(value);
  }

  public void writeSInt32(int value) {

    writeVarint32(zigZag32(value));
  }

  public void writeVarint64(long value) {

    while ((value & ~0x7FL) != 0) {

      writeRawByte((((int) value) & 0x7F) | 0x80);
      value >>>= 7;
    }

    writeRawByte((int) value);
  }

  public void writeByte(byte value) {

    this.buffer.write(value);
  }

  public void writeBytes(byte[] value) {

    writeBytes(value, 0, value.length);
  }

  public void writeBytes(byte[] value, int offset, int length) {

    this.buffer.write(value, offset, length);
  }



  /**
   * Maps -1 to 1, 1 to 2 and -2 to 3, so small magnitudes stay short.
   */
  public static int zigZag32(int i) {
    return (i << 1) ^ (i >> 31);
  }

}
