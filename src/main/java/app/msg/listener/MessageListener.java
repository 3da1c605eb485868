package app.msg.listener;

/**
 * Marks a class that receives the messages of the room.
 */
public interface MessageListener {
}
