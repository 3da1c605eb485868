/*
 * The footer module at the end of the waterfall: it shows the configured label on the AI random
 * button and wires that button and the back-to-top button to optional listeners. Each click looks
 * up the current listener when it happens, so listeners set after binding still take effect, and a
 * null listener makes the click do nothing. The listeners are plain mutable fields with getters
 * and setters that the owner of the module fills in.
 */
package com.torrono.ott.blkg.biz.dynamic.module;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.common.waterfall.module.AbsWaterfallModule;

/**
 * 瀑布流底部
 */
public final class ViewModuleBottom extends AbsWaterfallModule<ViewModuleBottom.Holder> {

  /**
   * Label for aiRandomBtn; it is fixed at construction and applied on each bind.
   */
  private final String aiBtnText;
  /**
   * Optional click callbacks; both are null until their setters are called.
   */
  private Function1<? super View, Unit> goBackTopClickListener;
  private Function1<? super View, Unit> aiRandomClickListener;

  public final String getAiBtnText() {
    return this.aiBtnText;
  }

  /**
   * A null context or label throws at construction.
   */
  public ViewModuleBottom(Context context, String aiBtnText) {
    super(context, "", "", "", false);
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(aiBtnText, "aiBtnText");

    this.aiBtnText = aiBtnText;
  }

  public final Function1<View, Unit> getGoBackTopClickListener() {
    // Returns the stored callback cast to the exact View parameter type used by the click actions.
    return (Function1<View, Unit>) this.goBackTopClickListener;
  }

  public final void setGoBackTopClickListener(Function1<? super View, Unit> goBackTopClickListener) {
    this.goBackTopClickListener = goBackTopClickListener;
  }

  public final Function1<View, Unit> getAiRandomClickListener() {
    return (Function1<View, Unit>) this.aiRandomClickListener;
  }

  public final void setAiRandomClickListener(Function1<? super View, Unit> aiRandomClickListener) {
    this.aiRandomClickListener = aiRandomClickListener;
  }

  public Holder onCreateViewHolder(ViewGroup parent) {
    this.inflateLayout(R.layout.module_bottom, parent, false);
    View mRootView = this.mRootView;
    Intrinsics.checkExpressionValueIsNotNull(mRootView, "mRootView");
    return new Holder(mRootView);
  }

  /**
   * Works in three null-guarded passes over the same itemView: set the label, wire the AI button,
   * then wire the back-to-top button. A missing view only skips its own pass.
   */
  public void onBindViewHolder(Holder holder) {
    TextView button;
    if (holder != null) {
      View itemView = holder.itemView;
      if (itemView != null) {
        button = (TextView) itemView.findViewById(R.id.aiRandomBtn);
        if (button != null) {
          button.setText(this.aiBtnText);
        }
      }
    }

    TextView aiRandomBtn;
    // Forwards a click to whatever AI listener is set at the moment of the click, rather than the
    // one present at bind time.
    class AiRandomClickAction extends Lambda implements Function1 {

      @Override
      public Object invoke(Object o1) {
        this.invoke((View) o1);
        return Unit.INSTANCE;
      }

      public final void invoke(View it) {
        Function1<View, Unit> clickListener = ViewModuleBottom.this.getAiRandomClickListener();
        if (clickListener != null) {
          Unit result = clickListener.invoke(it);
        }
      }

      AiRandomClickAction() {
        super(1);
      }
    }

    if (holder != null) {
      View itemView = holder.itemView;
      if (itemView != null) {
        aiRandomBtn = (TextView) itemView.findViewById(R.id.aiRandomBtn);
        if (aiRandomBtn != null) {
          // The action always returns Unit.INSTANCE, so the non-null check in onClick always
          // passes.
          final Function1 listener = new AiRandomClickAction();
          aiRandomBtn.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
              Intrinsics.checkExpressionValueIsNotNull(listener.invoke(it), "invoke(...)");
            }
          });
        }
      }
    }

    if (holder != null) {
      View itemView = holder.itemView;
      if (itemView != null) {
        button = (TextView) itemView.findViewById(R.id.goBackTopBtn);
        if (button != null) {
          // Same pattern as the AI action: the back-to-top listener is read at click time and
          // skipped when null.
          class GoBackTopClickAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o1) {
              this.invoke((View) o1);
              return Unit.INSTANCE;
            }

            public final void invoke(View it) {
              Function1<View, Unit> clickListener = ViewModuleBottom.this.getGoBackTopClickListener();
              if (clickListener != null) {
                Unit result = clickListener.invoke(it);
              }
            }

            GoBackTopClickAction() {
              super(1);
            }
          }
          final Function1 listener = new GoBackTopClickAction();
          button.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
              Intrinsics.checkExpressionValueIsNotNull(listener.invoke(it), "invoke(...)");
            }
          });
        }
      }
    }
  }

  /**
   * Keeps no view references; each bind looks the buttons up on itemView.
   */
  public static final class Holder extends RecyclerView.ViewHolder {

    public Holder(View view) {
      super(view);
      Intrinsics.checkParameterIsNotNull(view, "view");
    }
  }
}
