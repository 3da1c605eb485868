/*
 * Single-method callback that takes any number of string arguments.
 */
package app.trade.order;

public interface ArgsHandler {
  void handle(String... args);
}
