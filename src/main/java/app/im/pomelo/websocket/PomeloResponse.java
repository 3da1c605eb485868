package app.im.pomelo.websocket;

import org.json.JSONObject;

/**
 * The reply to one request: its id, the route it was sent on, and the body.
 */
public class PomeloResponse {

  private final int id;
  private final String route;
  private final JSONObject body;

  public PomeloResponse(int id, String route, JSONObject body) {
    this.id = id;
    this.route = route;
    this.body = body;
  }

  public int getId() {
    return id;
  }

  public String getRoute() {
    return route;
  }

  public JSONObject getBody() {
    return body;
  }
}
