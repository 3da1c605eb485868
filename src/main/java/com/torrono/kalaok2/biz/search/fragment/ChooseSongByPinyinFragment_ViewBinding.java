/*
 * Connects the fragment's view fields to the inflated layout: the constructor looks up each view
 * by id in the given root and assigns it to the matching field. It requires each view to exist and
 * have the stated type. unbind() reverses this by setting every field to null and dropping its own
 * reference to the fragment, so the fields must not be used after unbinding.
 */
package com.torrono.kalaok2.biz.search.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class ChooseSongByPinyinFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second call is detected.
     */
    public ChooseSongByPinyinFragment target;

    public ChooseSongByPinyinFragment_ViewBinding(ChooseSongByPinyinFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has a
        // different type; the quoted field name identifies the field in that error.
        target.mEtSearchSong = Utils.findRequiredViewAsType(source, R.id.et_search_song, "field 'mEtSearchSong'", EditText.class);
        target.mBtnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'mBtnClear'", Button.class);
        target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
        target.mRvKeyboardTotal = Utils.findRequiredViewAsType(source, R.id.rv_keyboard_total, "field 'mRvKeyboardTotal'", RecyclerView.class);
        target.mRvKeyboardNine = Utils.findRequiredViewAsType(source, R.id.rv_keyboard_nine, "field 'mRvKeyboardNine'", RecyclerView.class);
        target.mBtnLetterCenter = Utils.findRequiredViewAsType(source, R.id.btn_letter_center, "field 'mBtnLetterCenter'", Button.class);
        target.mBtnLetterLeft = Utils.findRequiredViewAsType(source, R.id.btn_letter_left, "field 'mBtnLetterLeft'", Button.class);
        target.mBtnLetterRight = Utils.findRequiredViewAsType(source, R.id.btn_letter_right, "field 'mBtnLetterRight'", Button.class);
        target.mBtnLetterUp = Utils.findRequiredViewAsType(source, R.id.btn_letter_up, "field 'mBtnLetterUp'", Button.class);
        target.mClKeyboardLetter = Utils.findRequiredViewAsType(source, R.id.cl_keyboard_letter, "field 'mClKeyboardLetter'", ConstraintLayout.class);
        target.mFlKeyboard = Utils.findRequiredViewAsType(source, R.id.cl_keyboard_blank, "field 'mFlKeyboard'", ConstraintLayout.class);
        target.mBtnKeyboardType = Utils.findRequiredViewAsType(source, R.id.btn_keyboard_type, "field 'mBtnKeyboardType'", Button.class);
        target.mLlChooseSongByVoice = Utils.findRequiredViewAsType(source, R.id.ll_choose_song_by_voice, "field 'mLlChooseSongByVoice'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChooseSongByPinyinFragment target = this.target;
        // Binding can be undone only once: a second unbind throws IllegalStateException instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field the constructor set, so the fragment holds no references to the
        // old view tree.
        target.mEtSearchSong = null;
        target.mBtnClear = null;
        target.mBtnDelete = null;
        target.mRvKeyboardTotal = null;
        target.mRvKeyboardNine = null;
        target.mBtnLetterCenter = null;
        target.mBtnLetterLeft = null;
        target.mBtnLetterRight = null;
        target.mBtnLetterUp = null;
        target.mClKeyboardLetter = null;
        target.mFlKeyboard = null;
        target.mBtnKeyboardType = null;
        target.mLlChooseSongByVoice = null;
    }
}
