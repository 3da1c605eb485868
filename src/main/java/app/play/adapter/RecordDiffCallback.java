/*
 * A DiffUtil callback that compares two RecordBean lists, counting a null list as size zero. Items
 * match when either id is empty or the ids are equal. Contents match unless both names are
 * non-empty and differ, or both image URLs are non-empty and differ.
 */
package app.play.adapter;

import androidx.recyclerview.widget.DiffUtil;

import android.text.TextUtils;

import com.torrono.kalaok2.net.respone.RecordBean;

import java.util.ArrayList;

public class RecordDiffCallback extends DiffUtil.Callback {
    public ArrayList<RecordBean> oldList, newList;

    public RecordDiffCallback(ArrayList<RecordBean> oldList, ArrayList<RecordBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // A null or empty list, or a position beyond its size, reports the items as different
        // rather than throwing.
        if (oldList == null || oldList.size() == 0 || oldItemPosition >= oldList.size()) {
            return false;
        }
        if (newList == null || newList.size() == 0 || newItemPosition >= newList.size()) {
            return false;
        }
        String oldId = oldList.get(oldItemPosition).getId();
        String newId = newList.get(newItemPosition).getId();
        // An empty id on either side counts as a match. For example, an old id "" against a new id
        // "a" returns true, and only two non-empty ids are compared with equals.
        return TextUtils.isEmpty(oldId) || TextUtils.isEmpty(newId) || oldId.equals(newId);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        if (oldList == null || oldList.size() == 0 || oldItemPosition >= oldList.size()) {
            return false;
        }
        if (newList == null || newList.size() == 0 || newItemPosition >= newList.size()) {
            return false;
        }
        RecordBean oldBean = oldList.get(oldItemPosition);
        RecordBean newBean = newList.get(newItemPosition);

        String oldRecordName = oldBean.getRecordName();
        String newRecordName = newBean.getRecordName();
        // The name is compared only when both sides have one. If either name is empty, the check
        // falls through to the image URL.
        if (!TextUtils.isEmpty(oldRecordName) && !TextUtils.isEmpty(newRecordName)) {
            if (!oldRecordName.equals(newRecordName)) {
                return false;
            }
        }
        String oldImageUrl = oldBean.getImageUrl();
        String newImageUrl = newBean.getImageUrl();
        // As with the name, an empty URL on either side is treated as equal, so the method returns
        // true.
        if (!TextUtils.isEmpty(oldImageUrl) && !TextUtils.isEmpty(newImageUrl)) {
            return oldImageUrl.equals(newImageUrl);
        }
        return true;
    }

}
