/*
 * Marker interface with no members.
 */
package app.cursor.handler;

public interface CursorMarker {
}
