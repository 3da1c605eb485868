/*
 * Decodes protobuf bytes into a JSON string, guided by a JSON schema keyed by route. decode wraps
 * the bytes in a little-endian ByteBuffer and resets offset. decodeFields then reads a key per
 * field, maps its tag to a name through the route's "__tags" object, and reads the value with
 * readValue or readRepeated, which recurse into decodeFields for nested messages. offset moves
 * with the buffer position and bounds the loop, so every read must advance both by the same
 * amount. Because buffer and offset are instance state, one decoder handles one decode at a time.
 */
package app.im.pomelo.protobuf;

import com.torrono.ott.lib.im.pomelo.exception.PomeloException;
import com.torrono.ott.lib.im.pomelo.protobuf.MessageOption;
import com.torrono.ott.lib.im.pomelo.protobuf.WireType;

import app.util.StringUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtobufDecoder {

  public ByteBuffer buffer;
  /**
   * Count of bytes consumed from buffer; decodeFields compares it with absolute end positions.
   */
  public int offset;

  public JSONObject schema;

  public ProtobufDecoder(JSONObject protos) {

    this.schema = protos;
  }

  public void setSchema(JSONObject schema) {
    this.schema = schema;
  }

  public final byte readByte() {


    byte b = this.buffer.get();

    this.offset++;
    return b;
  }

  /**
   * Reads 7 bits per byte, lowest group first, while the top bit is set: bytes 0xAC 0x02 give 44 +
   * (2 << 7) = 300. The long is cut to int, so only the low 32 bits are kept.
   */
  private int readVarint() {
    long n = 0;
    int shift = 0;
    byte b;
    do {
      b = this.readByte();
      n |= (long) (b & 0x7F) << shift;
      shift += 7;
    } while ((b & 0x80) != 0);
    return (int) n;
  }

  public final JSONObject readKey() throws JSONException {

    // The key is a single byte whose low 3 bits are the wire type and whose remaining bits are the
    // tag, so 0x12 gives type 2 and tag 2.
    int i = this.readByte() & 0xFF;

    JSONObject result = new JSONObject();
    result.put("type", i & 0x7);
    result.put("tag", i >> 3);

    return result;
  }

  public String decode(String route, byte[] buf) throws PomeloException, JSONException {

    if (StringUtils.isEmpty(route) || buf == null) {
      throw new PomeloException("Route or msg can not be null, proto : " + route);
    }

    // Little-endian order matches the protobuf fixed-width layout read by getDouble and getFloat
    // below.
    this.buffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
    this.offset = 0;

    JSONObject result = null;

    // A null schema makes decode return null instead of throwing.
    if (this.schema != null) {
      // getJSONObject throws JSONException when the schema has no entry for this route.
      JSONObject protos = this.schema.getJSONObject(route);
      JSONObject msg = new JSONObject();
      // The whole array is one message, so the end bound is buf.length.
      decodeFields(msg, protos, buf.length);

      result = msg;
    }

    return result == null ? null : result.toString();
  }

  /**
   * length is an absolute end offset, not a size; nested messages pass the current offset plus
   * their byte length. A tag missing from "__tags", or a name missing from protos, throws
   * JSONException.
   */
  public final JSONObject decodeFields(JSONObject msg, JSONObject protos, int length) throws JSONException {

    while (this.offset < length) {
      JSONObject head = this.readKey();
      JSONObject tags = protos.getJSONObject("__tags");

      int tag = head.getInt("tag");
      int type = head.getInt("type");
      String name = tags.getString(tag + "");

      JSONObject proto = protos.getJSONObject(name);
      String option = proto.getString("option");
      String proType = proto.getString("type");

      // Enum.valueOf throws IllegalArgumentException for an option that matches none of the
      // constant names.
      MessageOption messageOption = MessageOption.valueOf(option);
      switch (messageOption) {
        case required:
        case optional:

          // When the key repeats, a required or optional field keeps only the last value.
          msg.put(name, this.readValue(proType, protos));
          break;
        case repeated:

          // The array is created on the first occurrence and appended to afterwards, so values
          // spread over several keys collect in one array.
          if (msg.isNull(name)) {
            msg.put(name, new JSONArray());
          }

          readRepeated(msg.getJSONArray(name), proType, protos);
          break;

        default:
            break;
      }
    }

    return msg;
  }

  /**
   * Strings and messages add one element per key; other types read one byte as a count and then
   * that many values, so a prefix of 3 yields three values.
   */
  public final void readRepeated(JSONArray collection, String type, JSONObject protos) throws JSONException {

    WireType wireType = WireType.valueOfType(type);
    if (wireType == WireType._string || wireType == WireType._message) {
      collection.put(readValue(type, protos));
    } else {
      final int length = (int) (readByte() & 0xFF);
      for (int i = 0; i < length; i++) {
        collection.put(readValue(type, protos));
      }
    }
  }

  public final Object readValue(String type, JSONObject protos) throws JSONException {

    // Schema type names have no leading underscore, unlike the WireType constants, so one is added
    // before lookup.
    WireType wireType = WireType.valueOfType("_" + type);
    switch (wireType) {
      case _double:

        double doubleValue = buffer.getDouble();
        offset += 8;


        return doubleValue;

      case _float:

        float floatValue = buffer.getFloat();
        offset += 4;

        return floatValue;

      case _int32:

        // Integer types are read as varints.
        return this.readVarint();

      // Read the same way as int32, so values above Integer.MAX_VALUE come back negative.
      case _uInt32:

        return this.readVarint();

      case _sInt32:

        // Zigzag decoding: 3 gives 1 ^ -1 = -2, and 4 gives 2 ^ 0 = 2.
        int zigzag = this.readVarint();
        return (zigzag >>> 1) ^ -(zigzag & 1);

      case _string:

        // The length prefix is a varint.
        int length = this.readVarint();
        byte[] bytes = new byte[length];
        // A length that reaches past the end of the buffer throws BufferUnderflowException.
        this.buffer.get(bytes, 0, length);
        this.offset += length;
        return new String(bytes, ProtobufCharsets.utf8Charset);
      default:

        // Message types are looked up in the current level's "__messages"; a type not found there
        // returns null without consuming any bytes.
        JSONObject messages = protos.isNull("__messages") ? new JSONObject() : protos.getJSONObject("__messages");
        if (!messages.isNull(type)) {
          JSONObject proto = messages.getJSONObject(type);
          length = this.readVarint();
          JSONObject msgObj = new JSONObject();
          // The nested message ends at the current offset plus its varint length, so the inner
          // loop stops at its own boundary.
          decodeFields(msgObj, proto, this.offset + length);
          return msgObj;
        }
    }

    return null;
  }
}
