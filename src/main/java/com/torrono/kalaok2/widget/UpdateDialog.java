/*
 * Shows a dialog with update notes: the title shows the new version code and a list shows numbered
 * change lines. The layout is inflated in every constructor, so setData and the listener setters
 * work before the dialog is shown. onCreate attaches the content and, when a VersionUpdate was
 * given, fills it in. The description is split on ':' into list entries, which UpdateAdapter
 * numbers from 1.
 */
package com.torrono.kalaok2.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.comm.model.VersionUpdate;

public class UpdateDialog extends Dialog {
	
	private Context mContext;
	private View mContentView; //弹框主体的contentView
	private TextView mTitleTV; //弹框标题
	private ListView mContentLV;//弹框内容
	private Button mConfirmBtn; //确认按钮
	private Button mCancelBtn; //取消按钮
	private View.OnClickListener mConfirmListener;
	private View.OnClickListener mCancelListener;
	private UpdateAdapter mUpdateAdapter;
	private VersionUpdate mVersionUpdate;
	

	public UpdateDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
		initView();
	}

	public UpdateDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		initView();
	}

	public UpdateDialog(Context context) {
		super(context, R.style.search_dialog_style);
		mContext = context;
		initView();
	}
	
	public UpdateDialog(Context context, VersionUpdate versionUpdate) {
		super(context, R.style.search_dialog_style);
		mContext = context;
		initView();
		// The version is only stored here; onCreate applies it after the content view is set.
		mVersionUpdate = versionUpdate;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mContentView);
		if (mVersionUpdate != null) {
			setData(mVersionUpdate);
		}
	}
	
	private void initView() {
		// With a null parent, layout attributes on the layout's root are not applied.
		mContentView = LayoutInflater.from(mContext).inflate(R.layout.update_dialog_layout, null);
		mTitleTV = (TextView) mContentView.findViewById(R.id.update_title_tv);
		mContentLV = (ListView) mContentView.findViewById(R.id.update_content_lv);
		mConfirmBtn = (Button) mContentView.findViewById(R.id.update_confirm_btn);
		mCancelBtn = (Button) mContentView.findViewById(R.id.update_cancel_btn);
	}
	
	
	/**
	 * Can be called before or after showing, since the views already exist. "fix a:add b" gives
	 * the entries "1、fix a" and "2、add b". A null description throws NullPointerException at
	 * split, and each call installs a new adapter.
	 */
	public void setData(VersionUpdate versionUpdate) {
		mVersionUpdate = versionUpdate;
		mTitleTV.setText("版本更新（"+versionUpdate.newVersionCode+"):");
		mContentLV.setAdapter(new UpdateAdapter(versionUpdate.newVersionDescription.split(":")));
		System.out.println("versionUpdate description: "+versionUpdate.newVersionCode+" "+versionUpdate.newVersionDescription);
	}
	

	/**
	 * A null listener leaves any earlier listener on the button. Returning this lets calls be
	 * chained.
	 */
	public UpdateDialog setConfirmListener(View.OnClickListener onClickListener) {
		this.mConfirmListener = onClickListener;
		if (mConfirmListener != null) {
			mConfirmBtn.setOnClickListener(mConfirmListener);
		}
		return this;
	}

	public UpdateDialog setCancelListener(View.OnClickListener onClickListener) {
		this.mCancelListener = onClickListener;
		if (mCancelListener != null) {
			mCancelBtn.setOnClickListener(mCancelListener);
		}
		return this;
	}
	
	class UpdateAdapter extends BaseAdapter{

		private String[] mUpdateContent;
		
		public UpdateAdapter(String[] updateContent) {
			setUpdateData(updateContent);
		}
		
		public void setUpdateData(String[] updateContent) {
			mUpdateContent = updateContent;
			// Lets a ListView already bound to this adapter redraw with the new lines.
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return mUpdateContent != null ? mUpdateContent.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return mUpdateContent != null ? mUpdateContent[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// An inflated row is reused through its ViewHolder tag, so findViewById runs once per
			// row view.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.update_dialog_item, null);
				holder = new ViewHolder();
				holder.contentTV = (TextView) convertView.findViewById(R.id.update_dialog_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (mUpdateContent != null) {
				// Numbering starts at 1, so position 0 shows as "1、".
				holder.contentTV.setText(new StringBuilder().append(position+1).append("、").append(mUpdateContent[position]).toString());
			}
			return convertView;
		}
		
		class ViewHolder {
			TextView contentTV;
		}
		
	}

}
