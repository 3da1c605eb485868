/*
 * Connection codes shared by PomeloClientImpl's handler messages, its state field and the onFailed
 * state argument.
 */
package app.im.pomelo;

public interface PomeloMarker {

  ///////////////////////////////////////////////////////////////////////////
  // general
  ///////////////////////////////////////////////////////////////////////////

  int CONNECT_SUCCESS                         = 1201;
  int CONNECT_DISCONNECTED                    = 1202;
  int CONNECT_FAIL                            = 1203;

}
