package app.config;

import com.torrono.kalaok2.biz.community.widget.InteractionFrameLayout;
import com.torrono.kalaok2.net.respone.CommunityDynamicBean;

/**
 * What the community page drives on its interaction bar (InteractionFrameLayout) and on the card
 * of the item being shown (BaseCommunityDynamicFragment). Each side takes the calls it handles;
 * the others do nothing.
 */
public interface InteractionHost {

    default void bindData(CommunityDynamicBean bean) {
    }

    default void bindDataAnimated(CommunityDynamicBean bean, long animDuration, int selectPosition) {
    }

    default void setInteractionButtonFocusable(boolean focusable) {
    }

    default void setOnInteractionClickListener(InteractionFrameLayout.InteractionClickListener listener) {
    }

    /** The item's media has started playing. */
    default void onPlayStart() {
    }

    /** The item's note count changed (a gift was sent). */
    default void updateNoteCount() {
    }
}
