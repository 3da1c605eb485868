/*
 * Builds an OkboxQrDialog on the first use of ModuleRecyclerView's lazy dialog; the dialog's show
 * and dismiss callbacks hide and restore the shared focus cursor. The owner's isActiveHideCursor
 * flag links the two callbacks, so a dismiss shows the cursor again only if the matching show hid
 * it.
 */
package com.torrono.ott.blkg.biz.dynamic.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.content.Context;

import com.torrono.ott.blkg.dialog.OkboxQrDialog;
import com.torrono.ott.blkg.utils.cursor.SingletonScaleCursorAdapter;

final class PhoneQrDialogProducer extends Lambda<OkboxQrDialog> implements Function0<OkboxQrDialog> {
    final Context context;
    final ModuleRecyclerView owner;

    PhoneQrDialogProducer(ModuleRecyclerView moduleRecyclerView, Context context) {
        super(0);
        this.owner = moduleRecyclerView;
        this.context = context;
    }

    @Override
    public final OkboxQrDialog invoke() {
        return new OkboxQrDialog.Builder(this.context).setOnOkboxDialogDismissListener((OkboxQrDialog.Builder.OnOkboxDialogShowOrDismissListener) new OkboxQrDialog.Builder.OnOkboxDialogShowOrDismissListener() {
            @Override
            public void onShow() {
                SingletonScaleCursorAdapter instance = SingletonScaleCursorAdapter.getInstance(context);
                // A cursor that is already hidden is left alone, and the flag stays false.
                if (instance.isShowCursor()) {
                    PhoneQrDialogProducer.this.owner.isActiveHideCursor = true;
                    SingletonScaleCursorAdapter.getInstance(context).hideCursor();
                }
            }

            @Override
            public void onDismiss() {
                if (PhoneQrDialogProducer.this.owner.isActiveHideCursor) {
                    // Cleared before showing, so a second dismiss does not show the cursor again.
                    PhoneQrDialogProducer.this.owner.isActiveHideCursor = false;
                    SingletonScaleCursorAdapter.getInstance(context).showCursor(true);
                }
            }
        }).create();
    }
}
