package app.msg.listener;

/**
 * Marks a client that registers listeners for the events of its connection.
 */
public interface EventListener {
}
