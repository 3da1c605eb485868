package app.msg.listener;

/**
 * Marks a class that follows the state of the message connection.
 */
public interface ConnectionListener {
}
