/*
 * Fills the radio page's four view fields from its inflated layout and clears them again on
 * unbind. Each lookup throws if the view is missing or has the wrong type.
 */
package com.torrono.kalaok2.biz.mine.data.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.PageDetailCommonEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;

public class RadioCollectionFragment_ViewBinding implements Unbinder {
   public RadioCollectionFragment target;

   public RadioCollectionFragment_ViewBinding(RadioCollectionFragment target, View source) {
      this.target = target;
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", TvPageRecyclerView.class);
      target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
      target.mLlTotalNumber = Utils.findRequiredViewAsType(source, R.id.ll_total_number, "field 'mLlTotalNumber'", LinearLayout.class);
      target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'mEmptyView'", PageDetailCommonEmptyView.class);
   }

   @Override
   public void unbind() {
      // The target reference is nulled before the fields. A second unbind on the same binding
      // therefore finds null and throws IllegalStateException instead of clearing twice.
      RadioCollectionFragment target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mRecyclerView = null;
         target.mTvTotalNumber = null;
         target.mLlTotalNumber = null;
         target.mEmptyView = null;
      }
   }
}
