package app.msg.listener;

/**
 * Marks a class that sends messages to the room.
 */
public interface MessageSender {
}
