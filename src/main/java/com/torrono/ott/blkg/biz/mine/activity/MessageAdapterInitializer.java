/*
 * Builds the message-list adapter for MyMessageActivity and wires its two item callbacks to the
 * activity's presenter. A message click marks it read and, when the message allows it, opens its
 * target page through PageJump. A delete click asks for confirmation in a dialog and deletes only
 * on confirm. Each click also records a button log keyed by the message id. The class serves as a
 * lazy initializer, so invoke runs once, on first adapter access.
 */
package com.torrono.ott.blkg.biz.mine.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.jump.PageJump;
import com.torrono.ott.blkg.biz.mine.adapter.MessageAdapter;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.dialog.CommonDialog;
import com.torrono.ott.blkg.dialog.OnDialogButtonClickListener;
import com.torrono.tv.lib.core.net.response.MessageListResponse;

final class MessageAdapterInitializer extends Lambda<MessageAdapter> implements Function0<MessageAdapter> {
    final MyMessageActivity activity;

    MessageAdapterInitializer(MyMessageActivity myMessageActivity) {
        super(0);
        this.activity = myMessageActivity;
    }

    @Override
    public final MessageAdapter invoke() {
        final MessageAdapter messageAdapter = new MessageAdapter((Context) this.activity);
        messageAdapter.setOnClickMsgListener(new Function2<Integer, MessageListResponse.MsgInfo, Unit>() {
            @Override
            public Unit invoke(Integer i, MessageListResponse.MsgInfo msgInfo) {
                Intrinsics.checkParameterIsNotNull(msgInfo, "msg");
                // Marking read is requested before any jump. The third argument is true only when
                // the message cannot jump. The index i is the row index the adapter reports and is
                // passed on unchanged.
                MessageAdapterInitializer.this.activity.getPresenter().markMsgAsRead(i, msgInfo.getMessageId(), !msgInfo.canJump());
                if (msgInfo.canJump()) {
                    PageJump.jump(MessageAdapterInitializer.this.activity, msgInfo.getContentType(), msgInfo.getContentCode());
                }
                AppLogHelper.addButtonLog("v63_read_news_button@" + msgInfo.getMessageId());
                return Unit.INSTANCE;
            }
        });
        messageAdapter.setOnClickDeletionListener(new Function2<Integer, MessageListResponse.MsgInfo, Unit>() {
            @Override
            public Unit invoke(final Integer i, final MessageListResponse.MsgInfo msgInfo) {
                Intrinsics.checkParameterIsNotNull(msgInfo, "msg");
                // The dialog is built on the adapter's context and can be cancelled; the cancel
                // button only dismisses it.
                new CommonDialog.Builder(messageAdapter.getContext()).setCancelable(true).setMessage(R.string.dialog_confirm_delete_message).setNegativeButton(MessageAdapterInitializer.this.activity.getString(R.string.cancel), new OnDialogButtonClickListener() {
                    @Override
                    public final void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(MessageAdapterInitializer.this.activity.getString(R.string.confirm), new OnDialogButtonClickListener() {
                    @Override
                    public final void onClick(Dialog dialog, View view) {
                        // The dialog is dismissed first, then the presenter is asked to delete by
                        // row index and message id.
                        dialog.dismiss();
                        MessageAdapterInitializer.this.activity.getPresenter().deleteMsg(i, msgInfo.getMessageId());
                    }
                }).build().show();
                // This is logged when the dialog opens, whether or not the deletion is later
                // confirmed.
                AppLogHelper.addButtonLog("v63_del_news_button@" + msgInfo.getMessageId());
                return Unit.INSTANCE;
            }
        });
        return messageAdapter;
    }
}
