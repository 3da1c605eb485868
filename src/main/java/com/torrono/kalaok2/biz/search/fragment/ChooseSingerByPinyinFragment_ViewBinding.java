/*
 * Binds ChooseSingerByPinyinFragment's six view fields: the constructor looks each ID up in the
 * inflated view and assigns it, throwing if a view is missing or of the wrong type. unbind nulls
 * all six fields and clears target, so any later use of those fields in the fragment sees null.
 */
package com.torrono.kalaok2.biz.search.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class ChooseSingerByPinyinFragment_ViewBinding implements Unbinder {
    public ChooseSingerByPinyinFragment target;

    public ChooseSingerByPinyinFragment_ViewBinding(ChooseSingerByPinyinFragment target, View source) {
        this.target = target;

        // Each lookup uses the ID from the matching @BindView annotation on the fragment; the
        // string only names the field in the error message.
        target.mEtSearchSong = Utils.findRequiredViewAsType(source, R.id.et_search_song, "field 'mEtSearchSong'", EditText.class);
        target.mBtnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'mBtnClear'", Button.class);
        target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
        target.mRvKeyboardTotal = Utils.findRequiredViewAsType(source, R.id.rv_keyboard_total, "field 'mRvKeyboardTotal'", RecyclerView.class);
        target.mLlChooseSongByVoice = Utils.findRequiredViewAsType(source, R.id.ll_choose_song_by_voice, "field 'mLlChooseSongByVoice'", LinearLayout.class);
        target.mBtnAgainChooseRegion = Utils.findRequiredViewAsType(source, R.id.btn_again_choose_region, "field 'mBtnAgainChooseRegion'", Button.class);
    }

    @Override
    public void unbind() {
        ChooseSingerByPinyinFragment target = this.target;
        // A second unbind throws because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearchSong = null;
        target.mBtnClear = null;
        target.mBtnDelete = null;
        target.mRvKeyboardTotal = null;
        target.mLlChooseSongByVoice = null;
        target.mBtnAgainChooseRegion = null;
    }
}
