package skin.fragment;

import androidx.fragment.app.Fragment;

import com.torrono.skinlibrary.base.SkinBaseActivity;

import skin.inflater.SkinInflaterFactory;

public class SkinFragment2 extends Fragment {

    @Override
    public void d0() {
        super.d0();
    }

    @Override
    public void g0() {
        super.g0();

        // Releases every item collected by the activity's factory.
        getSkinFactory().clean();
    }

    /**
     * Returns null unless m() is a SkinBaseActivity.
     */
    public final SkinInflaterFactory getSkinFactory() {
        if (m() instanceof SkinBaseActivity) {
            return ((SkinBaseActivity) m()).getSkinManager();
        }
        return null;
    }
}
