/*
 * Contract for an object that hands out one View on request.
 */
package app.home.module;

import android.view.View;

public interface ItemViewProvider {

    View getView();

}
