/*
 * Holds the resource id of a dimension from the cursor library's R class.
 */
package app.cursor.handler;

import com.torrono.tv.lib.component.cursor.R;

public interface CursorDimens {
    int transmittingDistance = R.dimen.default_leonid_transmitting_distance;
}
