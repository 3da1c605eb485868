/*
 * Looks up the twenty-four views that PreferenceManageActivity keeps as fields (eleven
 * RecyclerViews, one VerticalCenterScrollView and twelve TextViews) inside a given root view and
 * assigns them into that activity. unbind later sets the same fields back to null. The constructor
 * does every lookup at once, so the layout passed as source must contain every listed id. unbind
 * may run only once per instance.
 */
package com.torrono.kalaok2.biz.preference.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.VerticalCenterScrollView;

public class PreferenceManageActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It stays set from construction until unbind, which nulls it
   * and then uses that null to detect a second unbind.
   */
  public PreferenceManageActivity target;

  /**
   * The lookups touch views, so they must run on the UI thread. Each findRequiredViewAsType
   * searches source by id and casts the result. It throws if the view is missing or of another
   * class, and the quoted field name goes into the error message.
   */
  @UiThread
  public PreferenceManageActivity_ViewBinding(PreferenceManageActivity target, View source) {
    this.target = target;

    target.mRvLanguage = Utils.findRequiredViewAsType(source, R.id.rv_language, "field 'mRvLanguage'", RecyclerView.class);
    target.mRvVoice = Utils.findRequiredViewAsType(source, R.id.rv_voice, "field 'mRvVoice'", RecyclerView.class);
    target.mRvYears = Utils.findRequiredViewAsType(source, R.id.rv_years, "field 'mRvYears'", RecyclerView.class);
    target.mRvStyle = Utils.findRequiredViewAsType(source, R.id.rv_style, "field 'mRvStyle'", RecyclerView.class);
    target.mRvTheme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'mRvTheme'", RecyclerView.class);
    target.mRvMood = Utils.findRequiredViewAsType(source, R.id.rv_mood, "field 'mRvMood'", RecyclerView.class);
    target.mRvHoliday = Utils.findRequiredViewAsType(source, R.id.rv_holiday, "field 'mRvHoliday'", RecyclerView.class);
    target.mRvScene = Utils.findRequiredViewAsType(source, R.id.rv_scene, "field 'mRvScene'", RecyclerView.class);
    target.mRvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'mRvPicture'", RecyclerView.class);
    target.mRvAudience = Utils.findRequiredViewAsType(source, R.id.rv_audience, "field 'mRvAudience'", RecyclerView.class);
    target.mRvModule = Utils.findRequiredViewAsType(source, R.id.rv_module, "field 'mRvModule'", RecyclerView.class);
    target.mVerticalCenterScrollView = Utils.findRequiredViewAsType(source, R.id.vcsv, "field 'mVerticalCenterScrollView'", VerticalCenterScrollView.class);
    // mTvSave is the one TextView whose id has no matching rv_ id. The other eleven TextView ids
    // pair with the eleven RecyclerView ids by suffix.
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    target.mTvHoliday = Utils.findRequiredViewAsType(source, R.id.tv_holiday, "field 'mTvHoliday'", TextView.class);
    target.mTvScene = Utils.findRequiredViewAsType(source, R.id.tv_scene, "field 'mTvScene'", TextView.class);
    target.mTvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'mTvPicture'", TextView.class);
    target.mTvAudience = Utils.findRequiredViewAsType(source, R.id.tv_audience, "field 'mTvAudience'", TextView.class);
    target.mTvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'mTvTheme'", TextView.class);
    target.mTvVoice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'mTvVoice'", TextView.class);
    target.mTvStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'mTvStyle'", TextView.class);
    target.mTvMood = Utils.findRequiredViewAsType(source, R.id.tv_mood, "field 'mTvMood'", TextView.class);
    target.mTvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'mTvLanguage'", TextView.class);
    target.mTvYears = Utils.findRequiredViewAsType(source, R.id.tv_years, "field 'mTvYears'", TextView.class);
    target.mTvModule = Utils.findRequiredViewAsType(source, R.id.tv_module, "field 'mTvModule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferenceManageActivity target = this.target;
    // A second call fails fast instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the resets below after the binding drops its
    // own reference.
    this.target = null;

    // The activity holds no view references after unbind. This list matches the constructor's
    // lookups one for one, so a field added there must also be cleared here.
    target.mRvLanguage = null;
    target.mRvVoice = null;
    target.mRvYears = null;
    target.mRvStyle = null;
    target.mRvTheme = null;
    target.mRvMood = null;
    target.mRvHoliday = null;
    target.mRvScene = null;
    target.mRvPicture = null;
    target.mRvAudience = null;
    target.mRvModule = null;
    target.mVerticalCenterScrollView = null;
    target.mTvSave = null;
    target.mTvHoliday = null;
    target.mTvScene = null;
    target.mTvPicture = null;
    target.mTvAudience = null;
    target.mTvTheme = null;
    target.mTvVoice = null;
    target.mTvStyle = null;
    target.mTvMood = null;
    target.mTvLanguage = null;
    target.mTvYears = null;
    target.mTvModule = null;
  }
}
