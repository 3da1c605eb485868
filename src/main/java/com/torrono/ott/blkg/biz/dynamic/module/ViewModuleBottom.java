package com.torrono.ott.blkg.biz.dynamic.module;

import a.f.a.b_2;
import a.f.b.k;
import a.f.b.l;
import a.t;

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
   * Fixed at construction. Every bind writes it to aiRandomBtn.
   */
  private final String aiBtnText;
  /**
   * Both listeners may stay null. A click on the matching button then does nothing.
   */
  private b_2<? super View, t> goBackTopClickListener;
  private b_2<? super View, t> aiRandomClickListener;

  public final String getAiBtnText() {
    return this.aiBtnText;
  }

  public ViewModuleBottom(Context context, String aiBtnText) {
    super(context, "", "", "", false);
    k.b(context, "context");
    k.b(aiBtnText, "aiBtnText");

    this.aiBtnText = aiBtnText;
  }

  public final b_2<View, t> getGoBackTopClickListener() {
    return (b_2<View, t>) this.goBackTopClickListener;
  }

  public final void setGoBackTopClickListener(b_2<? super View, t> goBackTopClickListener) {
    this.goBackTopClickListener = goBackTopClickListener;
  }

  public final b_2<View, t> getAiRandomClickListener() {
    return (b_2<View, t>) this.aiRandomClickListener;
  }

  public final void setAiRandomClickListener(b_2<? super View, t> aiRandomClickListener) {
    this.aiRandomClickListener = aiRandomClickListener;
  }

  public Holder onCreateViewHolder(ViewGroup parent) {
    this.inflateLayout(R.layout.module_bottom, parent, false);
    View mRootView = this.mRootView;
    k.a(mRootView, "mRootView");
    return new Holder(mRootView);
  }

  /**
   * The button text and both click handlers are set again on every bind. A null holder or itemView
   * leaves the view as it was.
   */
  public void onBindViewHolder(Holder holder) {
    TextView button;
    if (holder != null) {
      View itemView = holder.itemView;
      if (itemView != null) {
        button = (TextView) itemView.findViewById(R.id.aiRandomBtn);
        if (button != null) {
          button.setText((CharSequence) this.aiBtnText);
        }
      }
    }

    TextView aiRandomBtn;
    class AiRandomClickAction extends l implements b_2 {

      @Override
      public Object invoke(Object o1) {
        this.invoke((View) o1);
        return t.a;
      }

      /**
       * The listener is looked up at click time, not at bind time. Setting or replacing it after
       * binding still takes effect without a rebind.
       */
      public final void invoke(View it) {
        b_2<View, t> clickListener = ViewModuleBottom.this.getAiRandomClickListener();
        if (clickListener != null) {
          t result = clickListener.invoke(it);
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
          final b_2 listener = new AiRandomClickAction();
          aiRandomBtn.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
              k.a(listener.invoke(it), "invoke(...)");
            }
          }));
        }
      }
    }

    if (holder != null) {
      View itemView = holder.itemView;
      if (itemView != null) {
        button = (TextView) itemView.findViewById(R.id.goBackTopBtn);
        if (button != null) {
          class GoBackTopClickAction extends l implements b_2 {

            @Override
            public Object invoke(Object o1) {
              this.invoke((View) o1);
              return t.a;
            }

            /**
             * Works like the AI button: the listener is read on each click and skipped when null.
             */
            public final void invoke(View it) {
              b_2<View, t> clickListener = ViewModuleBottom.this.getGoBackTopClickListener();
              if (clickListener != null) {
                t result = clickListener.invoke(it);
              }
            }

            GoBackTopClickAction() {
              super(1);
            }
          }
          final b_2 listener = new GoBackTopClickAction();
          button.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
              k.a(listener.invoke(it), "invoke(...)");
            }
          }));
        }
      }
    }
  }

  public static final class Holder extends RecyclerView.ViewHolder {

    public Holder(View view) {
      super(view);
      k.b(view, "view");
    }
  }
}
