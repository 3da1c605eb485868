package app.im.pomelo.websocket;

import org.json.JSONObject;

/**
 * The body of the reply to one request.
 */
public class PomeloResponse {

  private final JSONObject body;

  public PomeloResponse(JSONObject body) {
    this.body = body;
  }

  public JSONObject getBody() {
    return body;
  }
}
