/*
 * Drives a remote-controlled screen with a left menu of eight category buttons and a paged album
 * grid. Focusing a menu button creates a new adapter, tags it with the matching EPG code and asks
 * the application to request that EPG, passing the adapter along. Results come back through
 * onResponseEvent, which is registered with the application only between onResume and onPause; it
 * fills the adapter and redraws the grid only if that adapter is still the current one. Favourite
 * add and remove responses swap the tapped button's image and reload the favourite album list
 * cached in the application model.
 */
package com.torrono.kalaok2.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrono.kalaok2.AppLog;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.adapter.FeatureAreaAdapter;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.OnHttpEventListener;
import com.torrono.kalaok2.comm.https.response.ResponseEPGGet;
import com.torrono.kalaok2.comm.https.response.ResponseEPGList;
import com.torrono.kalaok2.comm.https.response.ResponseObject;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;
import com.torrono.kalaok2.comm.model.SimpleEpg;
import com.torrono.kalaok2.util.CommonUI;
import com.torrono.kalaok2.util.constant.HomeConstant;
import com.torrono.kalaok2.widget.InputDialog;

public class FeatureAreaActivity extends BaseActivity implements OnHttpEventListener {
	
	private static final String TAG = "FeatureAreaActivity"; 
	
	private LinearLayout mLeftLayout;
	private ImageButton mNewestIB;
	private ImageButton mHotestIB;
	private ImageButton mFestivalIB;
	private ImageButton mChildIB;
	private ImageButton mNostalgiaIB;
	private ImageButton mTourneeIB;
	private ImageButton mNewsIB;
	private ImageButton mMovieIB;
	private ImageButton mSearchIB;
	private ImageButton mBackIB;
	private GridView mGridView;
	
	private ImageButton mPrePageIB;
	private ImageButton mNextPageIB;
	private EditText mPageET;
	private ImageButton mGoIB;
	private TextView mPageTV;
	private ProgressBar mLoadingProBar;
	
	private InputDialog mInputDialog;
	
	private FeatureAreaAdapter mFeatureAreaAdapter;
	
	/**
	 * Id of the selected menu button; it starts at 0, so the first focus event always loads data.
	 * Focus leaving the grid returns to this button.
	 */
	private int curId;
	/**
	 * Starts from the intent extra and is replaced by EPG_ALBUM_CODES[i] whenever menu entry i is
	 * selected.
	 */
	String m_epg_code;
	
	public static int EVENT_REQUEST_DATA = 0; 
	
	/**
	 * Index i here pairs with HomeConstant.EPG_ALBUM_CODES[i]. Both refreshLeftUI overloads depend
	 * on that order.
	 */
	private int[] FUN_VIEW_ID = {R.id.newest_ib, R.id.hotest_ib, R.id.festival_ib, R.id.child_ib, 
			R.id.nostalgia_ib, R.id.tournee_ib, R.id.news_ib, R.id.movie_ib};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feature_area);
		
		// Null when the extra is absent; refreshLeftUI then falls back to the first menu entry.
		m_epg_code = getIntent().getStringExtra("epg_code");
		
		initViews();
		// Sends a request only when the model has no cached favourite albums.
		refreshFavAlbum();
		// Passing true selects the entry and starts its EPG request even though no view holds
		// focus yet.
		refreshLeftUI(m_epg_code, true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		((KLOkApplication) getApplication()).setResponseListener(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		((KLOkApplication) getApplication()).clearResponseListner();
	}
	
	private void initViews() {
		mLeftLayout = (LinearLayout) findViewById(R.id.left_layout);
		mNewestIB = (ImageButton) findViewById(R.id.newest_ib);
		mHotestIB = (ImageButton) findViewById(R.id.hotest_ib);
		mFestivalIB = (ImageButton) findViewById(R.id.festival_ib);
		mChildIB = (ImageButton) findViewById(R.id.child_ib);
		mNostalgiaIB = (ImageButton) findViewById(R.id.nostalgia_ib);
		mTourneeIB = (ImageButton) findViewById(R.id.tournee_ib);
		mNewsIB = (ImageButton) findViewById(R.id.news_ib);
		mMovieIB = (ImageButton) findViewById(R.id.movie_ib);
		
		// Up from the first entry and down from the last wrap around the menu.
		mNewestIB.setNextFocusUpId(R.id.movie_ib);
		mMovieIB.setNextFocusDownId(R.id.newest_ib);
		
		mSearchIB = (ImageButton) findViewById(R.id.feature_search_ib);
		mBackIB = (ImageButton) findViewById(R.id.feature_back_ib);
		mGridView = (GridView) findViewById(R.id.feature_gv);
		mPrePageIB = (ImageButton) findViewById(R.id.pre_page_ib);
		mNextPageIB = (ImageButton) findViewById(R.id.next_page_ib);
		mGoIB = (ImageButton) findViewById(R.id.go_page_ib);
		mPageTV = (TextView) findViewById(R.id.page_tv);
		mPageET = (EditText) findViewById(R.id.page_et);
		mLoadingProBar = (ProgressBar) findViewById(R.id.loading_progressbar);
		mLoadingProBar.setVisibility(View.GONE);
		
		mNewestIB.setOnFocusChangeListener(onFocusChangeListener);
		mHotestIB.setOnFocusChangeListener(onFocusChangeListener);
		mFestivalIB.setOnFocusChangeListener(onFocusChangeListener);
		mChildIB.setOnFocusChangeListener(onFocusChangeListener);
		mNostalgiaIB.setOnFocusChangeListener(onFocusChangeListener);
		mTourneeIB.setOnFocusChangeListener(onFocusChangeListener);
		mNewsIB.setOnFocusChangeListener(onFocusChangeListener);
		mMovieIB.setOnFocusChangeListener(onFocusChangeListener);
		mGridView.setOnFocusChangeListener(onFocusChangeListener);
		
		mSearchIB.setOnClickListener(onClickListener);
		mBackIB.setOnClickListener(onClickListener);
		mPrePageIB.setOnClickListener(onClickListener);
		mNextPageIB.setOnClickListener(onClickListener);
		mPageET.setOnClickListener(onClickListener);
		mGoIB.setOnClickListener(onClickListener);
		
		// Placeholder adapter; refreshLeftUI replaces it as soon as an entry is selected.
		mFeatureAreaAdapter = new FeatureAreaAdapter(this);
		mGridView.setAdapter(mFeatureAreaAdapter);
	}
	
	View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.newest_ib:
			case R.id.hotest_ib:
			case R.id.festival_ib:
			case R.id.child_ib:
			case R.id.nostalgia_ib:
			case R.id.tournee_ib:
			case R.id.news_ib:
			case R.id.movie_ib:
				refreshLeftUI(v, hasFocus);
				break;
			case R.id.feature_gv:
				// when the grid loses focus, return it to the selected menu entry
				if(!hasFocus) {
					findViewById(curId).requestFocus();
				}
				break;
			}
		}
		
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Right from the menu jumps into the grid. Left from a first-column cell, for example
		// focusPos 3 (3 % 3 == 0), refocuses the selected menu button. Left on the search button
		// is swallowed.
		if(mLeftLayout.hasFocus()) {
			if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				mGridView.requestFocus();
				return true;
			}
		} else {
			if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				if(mGridView.hasFocus() && mFeatureAreaAdapter.focusPos % 3 == 0) {
					findViewById(curId).requestFocus();
				} else if(mSearchIB.hasFocus()) {
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The update is posted to the grid, so it runs on the UI thread even when it is called from a
	 * response callback. The label reads pageCode/pageCount, for example "2/5".
	 */
	void refreshGridData(FeatureAreaAdapter adapter) {
		if(mGridView != null && adapter != null) {
			final FeatureAreaAdapter fadapter = adapter;
			mGridView.post(new Runnable() {
				@Override
				public void run() {
					fadapter.notifyDataSetChanged();
					String text = fadapter.getPageCode() + "/" + fadapter.getPageCount();
					CommonUI.setTextViewString(FeatureAreaActivity.this, R.id.page_tv, text);
				}
			});
		}
	}
	
	/**
	 * Runs only on focus gain for a different button, so returning focus from the grid to the
	 * current entry does not reload. The matching button gets the selector background and a fresh
	 * adapter; every other button is made transparent.
	 */
	private void refreshLeftUI(View v, boolean hasFocus) {
		if(hasFocus && curId != v.getId()) {
			final int count = FUN_VIEW_ID.length;
			for(int i = 0; i < count; i++) {
				if(v.getId() == FUN_VIEW_ID[i]) {
					// A new adapter per selection lets onResponseEvent tell late results for an
					// earlier category apart from the current one.
					mFeatureAreaAdapter = new FeatureAreaAdapter(this);
					mGridView.setAdapter(mFeatureAreaAdapter);
					
					
					// If there are fewer codes than buttons, m_epg_code keeps its previous value.
					if(i < HomeConstant.EPG_ALBUM_CODES.length)
						m_epg_code = HomeConstant.EPG_ALBUM_CODES[i];
					
					mFeatureAreaAdapter.setRequestTag(m_epg_code);
					
					requestChildEPG(m_epg_code, mFeatureAreaAdapter);
					
					((ImageButton)v).setBackgroundResource(R.drawable.left_menu_selector);
				} else {
					((ImageButton)findViewById(FUN_VIEW_ID[i])).setBackgroundColor(Color.TRANSPARENT);
				}
			}
			
			curId = v.getId();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Maps a code to its menu index. A null or unknown code gives 0, and an index past the eight
	 * buttons is also reset to 0.
	 */
	void refreshLeftUI(String epg_code, boolean hasFocus) {
		int pos = 0;
		if(epg_code != null) {
			for(int i = 0; i < HomeConstant.EPG_ALBUM_CODES.length; i++) {
				if(epg_code.equals(HomeConstant.EPG_ALBUM_CODES[i])) {
					pos = i;
					break;
				}
			}
		}
		
		if(pos >= FUN_VIEW_ID.length) {
			pos = 0;
		}
		
		View view = findViewById(FUN_VIEW_ID[pos]);
		refreshLeftUI(view, hasFocus);
		
	}
	
	void refreshFavAlbum() {
		// A null result means favourites were never loaded, or the last response had no list.
		Object[] mSimpleEpg =  ((KLOkApplication) getApplication()).getModel().getFav("album");
		if(mSimpleEpg == null) {
			requestFavAlbum();
		}
	}
	
	void requestFavAlbum() {
		((KLOkApplication) getApplication()).requestFavList(OttKalaokProtocol.CMD_FAV_ALBUM_LIST, true);
	}
	
	/**
	 * The adapter travels as the request tag and comes back as the tag of the CMD_EPG_GET
	 * response.
	 */
	void requestChildEPG(final String epg_code, FeatureAreaAdapter adapter) {
		Log.e(TAG, "-------------epg_code-------" + epg_code);
		((KLOkApplication) getApplication()).requestEPG(epg_code, adapter);
	}
	
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.feature_back_ib:
				finish();
				break;
			case R.id.feature_search_ib:
				showSearchDialog();
				break;
			case R.id.pre_page_ib:
				// goPage(false) moves one page back and goPage(true) one page forward; the grid
				// and page label are then redrawn.
				mFeatureAreaAdapter.goPage(false);
				refreshGridData(mFeatureAreaAdapter);
				break;
			case R.id.next_page_ib:
				mFeatureAreaAdapter.goPage(true);
				refreshGridData(mFeatureAreaAdapter);
				break;
			case R.id.page_et:
				// A new dialog bound to the page field is built unless one is already showing.
				if(mInputDialog == null || !mInputDialog.isShowing()) {
					mInputDialog = new InputDialog(FeatureAreaActivity.this, mPageET);
				}
				mInputDialog.show();
				break;
			case R.id.go_page_ib:
				// Jumps to the page number typed into page_et.
				int page_code = CommonUI.getEditTextInt(FeatureAreaActivity.this, R.id.page_et);
				mFeatureAreaAdapter.goPage(page_code);
				refreshGridData(mFeatureAreaAdapter);
				break;
			}
		}
		
	};
	
	@Override
	public void onResponseEvent(int what, ResponseObject rsp, Object tag) {
		if(OttKalaokProtocol.CMD_FAV_ALBUM_LIST == what) {
			if(rsp.m_i_code != 0) {
				AppLog.err(this, rsp.m_s_text);
			} else {

				// Stays null when m_pb is missing, so setFav stores null and the next
				// refreshFavAlbum requests the list again.
				SimpleEpg[] array_epg = null;

				if(((ResponseEPGList) rsp).m_pb == null) {
					AppLog.err(this, "mb is empty");
				} else {

					array_epg = ((ResponseEPGList) rsp).m_pb.m_dataList;
				}

				((KLOkApplication) getApplication()).getModel().setFav("album",
						array_epg);
			}
		} else if(OttKalaokProtocol.CMD_FAV_ADD == what) {
			if(rsp.m_i_code != 0) {
				AppLog.err(this, rsp.m_s_text);
				return;
			}
			
			// The tag is the button that was tapped. Its image is changed on its own thread, and
			// the favourite list is then reloaded so the cache matches.
			if(tag instanceof ImageButton) {
				final ImageButton btn = (ImageButton) tag;
				btn.post(new Runnable() {
					
					@Override
					public void run() {
						btn.setImageResource(R.drawable.feature_collected);
						btn.invalidate();
					}
				});
				
				requestFavAlbum();
			}
		} else if(OttKalaokProtocol.CMD_FAV_REMOVE == what) {
			if(rsp.m_i_code != 0) {
				AppLog.err(this, rsp.m_s_text);
				return;
			}
			
			if(tag instanceof ImageButton) {
				final ImageButton btn = (ImageButton) tag;
				btn.post(new Runnable() {
					
					@Override
					public void run() {
						btn.setImageResource(R.drawable.feature_uncollected);
						btn.invalidate();
					}
				});
				
				requestFavAlbum();
			}
				
		} else if(OttKalaokProtocol.CMD_EPG_GET == what) {
			if(rsp.m_i_code != 0) {
				AppLog.err(this, rsp.m_s_text);
			} else {
				// Data is used only if the first group has a non-empty metadata list; otherwise
				// nothing changes.
				if(((ResponseEPGGet) rsp).m_epg == null
						|| ((ResponseEPGGet) rsp).m_epg.m_groupList == null
						|| ((ResponseEPGGet) rsp).m_epg.m_groupList.length <= 0
						|| ((ResponseEPGGet) rsp).m_epg.m_groupList[0].m_metadataList == null
						|| ((ResponseEPGGet) rsp).m_epg.m_groupList[0].m_metadataList.length <= 0) {
					AppLog.err(this, "epg is empty");
				} else {
					if(tag instanceof FeatureAreaAdapter) {
						FeatureAreaAdapter adapter = (FeatureAreaAdapter) tag;
						adapter.getRequestTag();
						
						if(adapter != null) {
							((KLOkApplication)getApplication()).getEPGProgramId(((ResponseEPGGet) rsp).m_epg);
							adapter.setData(((ResponseEPGGet) rsp).m_epg.m_groupList[0].m_metadataList, "album", adapter.getRequestTag());
							// An adapter replaced by a later selection still receives its data,
							// but only the current adapter redraws the grid.
							if(adapter == mFeatureAreaAdapter)
								refreshGridData(adapter);
						}
					}
				}
			}
		}
	}
	@Override
	public void onExceptionEvent(int what, Exception e, Object tag) {
	}
}
