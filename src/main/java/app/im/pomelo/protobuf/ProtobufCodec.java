/*
 * Pairs a ProtobufEncoder and a ProtobufDecoder behind route-based encode and decode calls and
 * passes schema updates to both through setSchemas.
 */
package app.im.pomelo.protobuf;

import com.torrono.ott.lib.im.pomelo.exception.PomeloException;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtobufCodec {

  public ProtobufEncoder encoder;
  public ProtobufDecoder decoder;

  /**
   * Builds each side on the first call and only swaps its schema afterwards; encode and decode
   * depend on this having run, since both fields start null.
   */
  public void setSchemas(JSONObject encodeProtos, JSONObject decodeProtos) {

    if (encoder == null) {
      encoder = new ProtobufEncoder(encodeProtos);
    } else {
      encoder.setSchema(encodeProtos);
    }

    if (decoder == null) {
      decoder = new ProtobufDecoder(decodeProtos);
    } else {
      decoder.setSchema(decodeProtos);
    }
  }

  public byte[] encode(String route, String msg) throws PomeloException, JSONException {

    return encoder.encode(route, msg);
  }

  public String decode(String route, byte[] buf) throws PomeloException, JSONException {

    return decoder.decode(route, buf);
  }
}
