package app.im.pomelo.protobuf;

import com.torrono.ott.lib.im.pomelo.exception.PomeloException;
import com.torrono.ott.lib.im.pomelo.protobuf.MessageOption;
import com.torrono.ott.lib.im.pomelo.protobuf.WireType;

import app.util.StringUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON text into protobuf bytes using a JSON schema keyed by route; the counterpart of
 * ProtobufDecoder (same schema form: fields with option/type/tag, "__messages" for nested types).
 */
public class ProtobufEncoder {

  public JSONObject schema;

  public ProtobufEncoder(JSONObject protos) {

    this.schema = protos;
  }

  public void setSchema(JSONObject schema) {
    this.schema = schema;
  }

  public byte[] encode(String route, String msg) throws PomeloException, JSONException {

    if (StringUtils.isEmpty(route) || msg == null) {
      throw new PomeloException("Route or msg can not be null, proto : " + route);
    }
    if (this.schema == null || this.schema.isNull(route)) {
      throw new PomeloException("No proto for route : " + route);
    }

    ProtobufWriter writer = new ProtobufWriter();
    encodeFields(writer, new JSONObject(msg), this.schema.getJSONObject(route));
    return writer.toBytes();
  }

  public final void encodeFields(ProtobufWriter writer, JSONObject msg, JSONObject protos) throws JSONException {

    Iterator<String> keys = msg.keys();
    while (keys.hasNext()) {
      String name = keys.next();
      // Fields the schema doesn't name are left out.
      if (name.startsWith("__") || protos.isNull(name)) {
        continue;
      }
      JSONObject proto = protos.getJSONObject(name);
      String type = proto.getString("type");
      int tag = proto.getInt("tag");

      switch (MessageOption.valueOf(proto.getString("option"))) {
        case required:
        case optional:
          writeKey(writer, type, tag);
          writeValue(writer, type, msg.get(name), protos);
          break;
        case repeated:
          JSONArray array = msg.getJSONArray(name);
          if (array.length() == 0) {
            break;
          }
          WireType wireType = WireType.valueOfType(type);
          // Strings and messages take one key each; numbers share one key and a count.
          if (wireType == WireType._string || wireType == WireType._message) {
            for (int i = 0; i < array.length(); i++) {
              writeKey(writer, type, tag);
              writeValue(writer, type, array.get(i), protos);
            }
          } else {
            writeKey(writer, type, tag);
            writer.writeVarint32(array.length());
            for (int i = 0; i < array.length(); i++) {
              writeValue(writer, type, array.get(i), protos);
            }
          }
          break;
        default:
          break;
      }
    }
  }

  public final void writeKey(ProtobufWriter writer, String type, int tag) {

    writer.writeVarint32((tag << 3) | WireType.valueOfType(type).value);
  }

  public final void writeValue(ProtobufWriter writer, String type, Object value, JSONObject protos) throws JSONException {

    switch (WireType.valueOfType(type)) {
      case _uInt32:
        writer.writeVarint32(((Number) value).intValue());
        break;
      case _int32:
        writer.writeInt32(((Number) value).intValue());
        break;
      case _sInt32:
        writer.writeSInt32(((Number) value).intValue());
        break;
      case _double:
        writer.writeDouble(((Number) value).doubleValue());
        break;
      case _float:
        writer.writeFloat(((Number) value).floatValue());
        break;
      case _string:
        byte[] bytes = String.valueOf(value).getBytes(ProtobufCharsets.utf8Charset);
        writer.writeVarint32(bytes.length);
        writer.writeBytes(bytes);
        break;
      default:
        // A nested message from __messages, written with its length first.
        JSONObject messages = protos.isNull("__messages") ? new JSONObject() : protos.getJSONObject("__messages");
        if (!messages.isNull(type) && value instanceof JSONObject) {
          ProtobufWriter nested = new ProtobufWriter();
          encodeFields(nested, (JSONObject) value, messages.getJSONObject(type));
          byte[] body = nested.toBytes();
          writer.writeVarint32(body.length);
          writer.writeBytes(body);
        } else {
          writer.writeVarint32(0);
        }
        break;
    }
  }
}
