/*
 * Feeds a RecyclerView one NavigationTab per entry, with a leading tab at position 0 whose text
 * comes from a string resource and the tab texts at positions 1 onward. Each bind wires clicks
 * through TabClickListener and TabClickAction to onItemClickListener, and focus changes through
 * TabFocusChangeListener to onItemFocusListener, both carrying the adapter position captured at
 * bind time. selectedPosition decides which bound tab is marked selected and given focus, and
 * latestSelectedTab remembers that tab. refresh swaps the texts and rebinds every tab.
 */
package com.torrono.ott.blkg.biz.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torrono.ott.blkg.views.NavigationTab;

import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TabAdapter extends RecyclerView.Adapter<TabAdapter.Holder> {

   /**
    * Set during binding to the tab whose position equals selectedPosition; it is not cleared when
    * the selection moves, so it can point at a tab no longer selected.
    */
   private NavigationTab latestSelectedTab;
   /**
    * Starts at -1, so no tab is selected; the setter only stores the value, and tabs show it only
    * after they are rebound, for example through refresh.
    */
   private int selectedPosition;
   private String[] tabTexts;
   /**
    * Receives the tab view, its adapter position and the new focus state; while null, focus
    * changes are ignored.
    */
   @Nullable
   private Function3<? super View, ? super Integer,
           ? super Boolean, Unit> onItemFocusListener;
   /**
    * Receives the adapter position and the clicked tab; while null, clicks do nothing.
    */
   @Nullable
   private Function2<? super Integer,
           ? super NavigationTab, Unit> onItemClickListener;

   @NotNull
   public final String[] getTabTexts() {
      return this.tabTexts;
   }

   public final void setTabTexts(@NotNull String[] tabTexts) {
      Intrinsics.checkParameterIsNotNull(tabTexts, "<set-?>");
      this.tabTexts = tabTexts;
   }

   public final NavigationTab getLatestSelectedTab() {
      return this.latestSelectedTab;
   }

   public final void setLatestSelectedTab(NavigationTab latestSelectedTab) {
      this.latestSelectedTab = latestSelectedTab;
   }

   public final int getSelectedPosition() {
      return this.selectedPosition;
   }

   public final void setSelectedPosition(int selectedPosition) {
      this.selectedPosition = selectedPosition;
   }

   @Nullable
   public final Function3<View, Integer,
           Boolean, Unit>  getOnItemFocusListener() {
      return (Function3<View, Integer, Boolean, Unit>) this.onItemFocusListener;
   }

   public final void setOnItemFocusListener(@Nullable Function3<? super View, ? super Integer,
           ? super Boolean, Unit> onItemFocusListener) {
      this.onItemFocusListener = onItemFocusListener;
   }

   @Nullable
   public final Function2<Integer,
           NavigationTab, Unit> getOnItemClickListener() {
      return (Function2<Integer, NavigationTab, Unit>) this.onItemClickListener;
   }

   public final void setOnItemClickListener(@Nullable Function2<? super Integer,
           ? super NavigationTab, Unit> onItemClickListener) {
      this.onItemClickListener = onItemClickListener;
   }

   /**
    * notifyDataSetChanged rebinds all tabs, which also reapplies selection and focus from
    * selectedPosition.
    */
   public final void refresh(@NotNull String[] tabs) {
      Intrinsics.checkParameterIsNotNull(tabs, "tabs");
      this.tabTexts = tabs;
      this.notifyDataSetChanged();
   }

   // Position 0 is the fixed "mine" tab; the tab texts follow it.
   public final int getIndex(String element) {
      // Maps a label to its adapter position: the fixed label gives 0, a text at array index i
      // gives i + 1, and an unknown label gives -1; with texts {"A","B"}, "B" gives 2, and with
      // duplicates the first match wins.
      if (Intrinsics.areEqual("我的", element)) {
         return 0;
      } else {
          int index = 0;

          for(int length = tabTexts.length; index < length; ++index) {
              if (Intrinsics.areEqual(tabTexts[index], element)) {
                  return index + 1;
              }
          }

          return -1;
      }
   }

   public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      Context context = parent.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
      // Every holder is a fresh NavigationTab built from the parent's context, since there is only
      // one view type.
      NavigationTab tab = new NavigationTab(context, null, 2, null);
      return new Holder(tab);
   }

   public int getItemCount() {
      // One extra slot for the leading tab, so an empty text array still shows one tab.
      return this.tabTexts.length + 1;
   }

   public void onBindViewHolder(Holder holder, final int position) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      NavigationTab tabView = holder.getTabView();
      // Position 0 reads the resource string; position p reads tabTexts[p - 1], so position 1
      // shows the first text.
      tabView.setText((CharSequence)(position == 0 ?
              tabView.getContext().getText(com.torrono.ott.blkg.R.string.mine) : this.tabTexts[position - 1]));

      tabView.setLayoutParams(new RecyclerView.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getMatchParent()));

      // A new listener on each bind, so a recycled view reports its current position rather than
      // an old one.
      tabView.setOnClickListener(new TabClickListener(
              new TabClickAction(tabView, this, position)));

      // With selectedPosition at -1 no tab is selected; the selected tab also takes focus and is
      // recorded.
      tabView.setSelected(position == this.selectedPosition);
      if (tabView.isSelected()) {
         tabView.requestFocus();
         this.latestSelectedTab = tabView;
      }

      tabView.setOnFocusChangeListener(new TabFocusChangeListener(
              new Function2<View, Boolean, Unit>() {
         @Override
         public Unit invoke(View v, Boolean hasFocus) {
            Intrinsics.checkParameterIsNotNull(v, "v");
            Function3<View, Integer, Boolean, Unit> listener = TabAdapter.this.getOnItemFocusListener();
            if (listener != null) {
               listener.invoke(v, position, hasFocus);
            }
            return Unit.INSTANCE;
         }
      }));
   }

   /**
    * selectedPosition begins at -1, so no tab is selected until a caller sets it.
    */
   public TabAdapter(@NotNull String[] tabTexts) {
      super();
      Intrinsics.checkParameterIsNotNull(tabTexts, "tabTexts");
      this.tabTexts = tabTexts;
      this.selectedPosition = -1;
   }

   public static final class Holder extends RecyclerView.ViewHolder {

      public final NavigationTab getTabView() {
         return this.tabView;
      }
      private final NavigationTab tabView;

      public Holder(NavigationTab tabView) {
         super((View)tabView);
         Intrinsics.checkParameterIsNotNull(tabView, "tabView");
         this.tabView = tabView;
      }
   }
}
