/*
 * Collects a phone number in a title-less dialog and submits a prize-exchange request through
 * CommManager, with the dialog itself registered as the HTTP listener. A tap on confirm validates
 * the number and posts the request. The response for request type 13 either switches the dialog
 * into a success state or shows an error toast. The mIsSubmit flag links the two steps: once a
 * successful response sets it, the same confirm button only dismisses the dialog.
 */
package com.torrono.worldcup.widgt;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torrono.worldcup.R;
import com.torrono.worldcup.communication.CommManager;
import com.torrono.worldcup.communication.OnHttpPostListener;
import com.torrono.worldcup.communication.RequestPrizes;
import com.torrono.worldcup.communication.ResponseObject;

public class SubmitDialog extends Dialog implements View.OnClickListener,OnHttpPostListener{
	private final String TAG = SubmitDialog.class.getCanonicalName();
    private EditText mEditText;
    private LinearLayout mLayout;
    private ImageButton mSureButton;
	private Context mCtx;
	private CommManager mCommManager;
	private String mSurId,mPrizeName,mChannelId,mEventCode;
	/**
	 * Set only on a zero response code. While it is false the confirm button submits; while it is
	 * true the button closes the dialog.
	 */
	private boolean mIsSubmit;

	public SubmitDialog(Context context,int theme,String prizeName,String channelId,String eventCode,String surId) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.submit_dialog);
		mCtx = context;
		mPrizeName = prizeName;
		mChannelId = channelId;
		mEventCode = eventCode;
		mSurId = surId;
		mCommManager = CommManager.getInstance(mCtx);
		mEditText = (EditText) findViewById(R.id.et_phone_worldcup);
		mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		mLayout = (LinearLayout) findViewById(R.id.ll_bg_worldcup);
		mSureButton = (ImageButton) findViewById(R.id.ib_sure_worldcup);
		mSureButton.setOnClickListener(this);
		findViewById(R.id.ib_cancel_worldcup).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.ib_sure_worldcup) {
			if (mIsSubmit) {
				dismiss();
			} else {
				String number = mEditText.getText().toString();
				if (TextUtils.isEmpty(number)) {
					Toast.makeText(mCtx,"手机号不能为空",Toast.LENGTH_LONG).show();
					return;
				}else {
					// Only a length of at least 11 and a leading 1 are checked. So "13800000000"
					// is sent, "1380000" and "23800000000" are rejected, and a 12-digit number
					// starting with 1 still passes.
					if (number.length() >= 11&&number.startsWith("1")) {
					exChangePrizes(mPrizeName,number);
					}else {
						Toast.makeText(mCtx,"手机号不正确",Toast.LENGTH_LONG).show();
					}
				}
			}
	}else if (view.getId() == R.id.ib_cancel_worldcup) {
			dismiss();
		}
	}

	public void exChangePrizes(String prizeName, String moble){
		RequestPrizes request = new RequestPrizes();
		request.mChannelCode = mChannelId;
		request.mEventCode = mEventCode;
		request.mUserid = mSurId;
		request.mMobile = moble;
		request.mPrizeName = prizeName;
		// The result does not come back as a return value; it arrives later through
		// onHttpRespondContent or onException on this dialog.
		mCommManager.getExchangePrizes(request,this);
	}

	@Override
	public void onHttpRespondContent(int nWhat, int nCode, String strContent) {
     Log.e(TAG,"onHttpRespondContent===what="+nWhat+"  code="+nCode+" "+strContent);
		// Only request type 13, the prize-exchange response, is handled here; any other type code
		// is ignored.
		switch (nWhat) {
			// 兑奖请求的响应
			case 13:
				ResponseObject resResponseObject = new ResponseObject();
				resResponseObject.fromString(strContent);
				if (resResponseObject.m_i_code == 0) {
					mIsSubmit = true;
					// INVISIBLE keeps the input's space in the layout while GONE removes the
					// cancel button. The extra left margin then repositions the lone confirm
					// button on the success background.
					mEditText.setVisibility(View.INVISIBLE);
					findViewById(R.id.ib_cancel_worldcup).setVisibility(View.GONE);
					LinearLayout.LayoutParams ibParams = (LinearLayout.LayoutParams) mSureButton.getLayoutParams();
					ibParams.leftMargin = (int) mCtx.getResources().getDimension(R.dimen.px65);
					mSureButton.setLayoutParams(ibParams);
					mLayout.setBackgroundResource(R.drawable.world_number_success_bg);
				}else{
					if (!TextUtils.isEmpty(resResponseObject.m_s_text)) {
						Toast.makeText(mCtx,resResponseObject.m_s_text,Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(mCtx,"兑奖失败",Toast.LENGTH_SHORT).show();
					}
				}
				break;
		}
	}
	@Override
	public void onException(int nWhat, Exception e) {
		// Any transport failure shows the same toast and leaves mIsSubmit false, so a further tap
		// on confirm submits again.
		Toast.makeText(mCtx,"网络异常,兑奖失败",Toast.LENGTH_SHORT).show();
	}
}
