package app.ui.fragment;

import com.torrono.kalaok2.biz.main.fragment.DynamicFragment;

/**
 * The game column: a column page whose cards (ItemPresenterGame) download and start games.
 */
public class ColumnSurfaceFragment extends DynamicFragment {
}
