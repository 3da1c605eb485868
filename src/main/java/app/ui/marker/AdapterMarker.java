package app.ui.marker;

/**
 * Marker interface for adapter items.
 */
public interface AdapterMarker {
}
