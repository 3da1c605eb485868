/*
 * Fragment that, when stopped, clears the skin items held by its host activity's
 * SkinInflaterFactory, which it reaches through SkinBaseActivity.getSkinManager.
 */
package skin.fragment;

import androidx.fragment.app.Fragment;

import com.torrono.skinlibrary.base.SkinBaseActivity;

import skin.inflater.SkinInflaterFactory;

public class SkinFragment2 extends Fragment {

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // clean empties the factory for the whole activity, not just this fragment's views; after
        // detach getActivity() is null and this returns null.
        SkinInflaterFactory factory = getSkinFactory();
        if (factory != null) {
            factory.clean();
        }
    }

    /**
     * Returns null unless getActivity() is a SkinBaseActivity.
     */
    public final SkinInflaterFactory getSkinFactory() {
        if (getActivity() instanceof SkinBaseActivity) {
            return ((SkinBaseActivity) getActivity()).getSkinManager();
        }
        return null;
    }
}
