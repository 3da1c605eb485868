/*
 * An abstract fragment base that runs a fixed setup sequence and forwards menu changes to the
 * activity hosting it. When arguments are present, onCreate hands them to handleArguments.
 * loadData first sets the menu title from getLayoutId2, then calls initViews, onPostInit and
 * initData in that order. Each setMenu* method passes its value to the host only when the activity
 * is non-null, the fragment is added, and the activity implements MenuHost.
 */
package app.base.menu;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.torrono.androidframework.base.BaseRightMenuActivity;
import com.torrono.kalaok2.R;

import app.base.BaseSupportFragment;
import app.base.MenuHost;

import java.util.ArrayList;

public abstract class MenuBaseActivity extends BaseSupportFragment {

  public abstract void initViews();

  public void onPostInit() {
  }

  public abstract void initData();

  /**
   * Called from onCreate only when getArguments() is non-null. The default does nothing, so
   * subclasses that take no arguments need not override it.
   */
  public void handleArguments(Bundle arguments) {}

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle _arguments = getArguments();
    if (_arguments != null) {
      handleArguments(_arguments);
    }
  }

  /**
   * initViews runs before initData, so data-loading code can use the views built there. onPostInit
   * sits between them as an optional hook that does nothing by default.
   */
  @Override public void loadData() {
    setMenuTitleRes(getLayoutId2());
    initViews();
    onPostInit();
    initData();
  }

  /**
   * If any of the three checks fails, the call is silently dropped and nothing is queued. This
   * happens, for example, before attach or after detach.
   */
  public void setMenuEntries(ArrayList<? extends BaseRightMenuActivity.BaseMenuEntity> entries) {
    if (getActivity() == null) {
      return;
    }
    if (!isAdded()) {
      return;
    }
    if (getActivity() instanceof MenuHost) {
      ((MenuHost) getActivity()).setMenuEntries(entries);
    }
  }

  public void setMenuSelected(int index) {
    if (getActivity() == null) {
      return;
    }
    if (!isAdded()) {
      return;
    }
    if (getActivity() instanceof MenuHost) {
      ((MenuHost) getActivity()).setSelectedIndex(index);
    }
  }

  public void setMenuTitle(String title) {
    if (getActivity() == null) {
      return;
    }
    if (!isAdded()) {
      return;
    }
    if (getActivity() instanceof MenuHost) {
      ((MenuHost) getActivity()).setTitle(title);
    }
  }

  public void setMenuTitleRes(int title) {
    if (getActivity() == null) {
      return;
    }
    if (!isAdded()) {
      return;
    }
    if (getActivity() instanceof MenuHost) {
      ((MenuHost) getActivity()).setTitleResId(title);
    }
  }

  public void setMenuIcon(Drawable icon) {
    if (getActivity() == null) {
      return;
    }
    if (!isAdded()) {
      return;
    }
    if (getActivity() instanceof MenuHost) {
      ((MenuHost) getActivity()).setIcon(icon);
    }
  }

  public void setMenuItemIcon(String title, Drawable icon) {
    if (getActivity() == null) {
      return;
    }
    if (!isAdded()) {
      return;
    }
    if (getActivity() instanceof MenuHost) {
      ((MenuHost) getActivity()).setTitleIcon(title, icon);
    }
  }

  public void setMenuIcons(Drawable normal, Drawable selected) {
    if (getActivity() == null) {
      return;
    }
    if (!isAdded()) {
      return;
    }
    if (getActivity() instanceof MenuHost) {
      ((MenuHost) getActivity()).setIcons(normal, selected);
    }
  }

  @Override public boolean shouldReport() {
    return true;
  }



  /**
   * Despite the name, this returns a string resource id, and loadData passes it to
   * setMenuTitleRes. Override it to change the page title.
   */
  public int getLayoutId2() {
    return R.string.fragment_common_left_page;
  }
}
