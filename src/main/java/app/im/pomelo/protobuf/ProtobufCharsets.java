/*
 * Holds the UTF-8 Charset that the decoder uses for string fields.
 */
package app.im.pomelo.protobuf;

import java.nio.charset.Charset;

public class ProtobufCharsets {

  public static final Charset utf8Charset = Charset.forName("UTF-8");
}
