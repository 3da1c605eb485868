package app.ui.fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.biz.main.fragment.DynamicFragment;

/**
 * The "my" column: its cards (ItemPresenterMine…) show the user's info, refreshed when the unread
 * message count changes and when the user comes back to the home.
 */
public class MinePresenterFragment extends DynamicFragment {

    @Override
    public void loadData() {
        super.loadData();
        LiveEventBus.get().with("Message.unreadMessageCountChanged", Integer.class).observe(this, count -> notifyCards("ItemPresenterMine.unreadMessageCountChanged"));
    }

    @Override
    public void refreshOnRestart() {
        notifyCards("ItemPresenterMine.fetchUserInfo");
    }

    public final void notifyCards(String payload) {
        if (adapter != null) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
        }
    }
}
