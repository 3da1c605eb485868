/*
 * Runs sign-up for a fixed contest for the current user, and lets the user unbind the current
 * account. Loading the view calls loadData, which sends a sign-up check. The check response in
 * onHttpRespondContent shows one of two panels: a done panel filled from the server record, or the
 * entry form with its protocol panel. Submitting the form and unbinding both send requests through
 * the same manager with this fragment as listener, and their results come back to the same
 * handler, told apart by the what code. The form's sex, province and city choices live in fields
 * set by focus changes and by the two public text setters. Submit and the done panel read these
 * fields.
 */
package com.torrono.letv.singing.widgt.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torrono.letv.singing.R;
import com.torrono.letv.singing.activity.MyWorksActivity;
import com.torrono.letv.singing.activity.NoPeripheralScheme1Activity;
import com.torrono.letv.singing.communication.JSONParser;
import com.torrono.letv.singing.communication.OnHttpResponseListener;
import com.torrono.letv.singing.communication.RemoveBindRequest;
import com.torrono.letv.singing.communication.SignUpCheckRequest;
import com.torrono.letv.singing.communication.SignUpRequest;
import com.torrono.letv.singing.communication.SignUpResponse;
import com.torrono.letv.singing.controller.LetvHttpManager;
import com.torrono.letv.singing.model.BoundUserInfo;
import com.torrono.letv.singing.model.UserInfo;
import com.torrono.letv.singing.util.AddressUtil;
import com.torrono.letv.singing.util.BitmapUtil;
import com.torrono.letv.singing.util.Home;
import com.torrono.letv.singing.util.HomeUtil;
import com.dralerio.helper.Log;
import com.torrono.letv.singing.widgt.cityDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Acts as its own click, focus and HTTP response listener, so all three kinds of event share the
 * fields below.
 */
public class RegisterFragment extends BasicFragment implements View.OnClickListener,
        OnHttpResponseListener, View.OnFocusChangeListener {
    private final String TAG = RegisterFragment.class.getCanonicalName();
    /**
     * Created in onCreate; the check, submit and unbind requests all go through it and report back
     * to this fragment.
     */
    private LetvHttpManager mHttpManager;
    private ImageView mCircleImageView;
    private EditText mNameEditText;
    private EditText mPhoneEditText;
    private CheckBox mCheckBox;
    private ImageButton mManButton;
    private ImageButton mFemalButton;
    private TextView mProviceTv;
    private TextView mCityTv;
    /**
     * Set from the "pos" argument in onCreate, or 0 when there are no arguments.
     */
    private int mPosition = 0;
    /**
     * Index of the chosen province in the province list; the city list is looked up by this index,
     * so it must stay in step with the province text.
     */
    private int mProvicePos = 0;
    /**
     * Index of the chosen city, set back to 0 whenever a different province is chosen.
     */
    private int mCityPos = 0;
    // 1 = male, 2 = female
    private int mSexPos = 1;
    // the first focus change after creation is ignored
    private boolean mIsFirst = true;
    /**
     * Kept between opens so that a dialog already on screen is reused rather than stacked.
     */
    private cityDialog mDialog;
    /**
     * These five buttons are the labels of the done panel, filled either from the server record or
     * from the submitted form.
     */
    private Button mBtnAccout;
    private Button mBtnName;
    private Button mBtnAddress;
    private Button mBtnPhone;
    private Button mBtnSex;
    /**
     * Filled from a successful sign-up check and cleared to null by a successful unbind.
     */
    private UserInfo mInfo = null;
    private ProgressBar mProgressBar;
    private TextView mErrorTv;
    private boolean mIsLoading = false;
    /**
     * The image view's first drawable, captured once so each avatar reset starts from it rather
     * than from a logo loaded earlier.
     */
    private Bitmap mPlaceholderBitmap;

    /**
     * Stores the position under "pos", the key that onCreate reads back.
     */
    public static RegisterFragment newInstance(int postion) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putInt("pos", postion);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments bundle the position falls back to 0 rather than failing.
        mPosition = args != null ? args.getInt("pos") : 0;
        mHttpManager = new LetvHttpManager(getActivity());
        // Reset here so that the first focus event of a new instance is skipped, as onFocusChange
        // expects.
        mIsFirst = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before loadData, because the responses write into them.
        View view = inflater.inflate(R.layout.work_register, container, false);
        doInitView(view);
        loadData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run when there is no view or activity; the query is then skipped, since the
        // response handler touches the view.
        if (getActivity() != null && getView() != null) {
            loadData();
        }
    }

    /**
     * Without a current user the hosting activity is finished and no request is sent; mIsLoading
     * is then left true.
     */
    private void loadData() {
        // onCreateView and onResume both call this, so the flag keeps a second query from starting
        // while one is pending. Only the sign-up check response or its transport error (what == 3)
        // clears it.
        if (!mIsLoading) {
            mIsLoading = true;
            UserInfo userInfo = HomeUtil.getCurrentUserInfo(getActivity());
            if (userInfo != null) {
                signUpQuery(userInfo.userID);
            } else {
                getActivity().finish();
            }
        }
    }

    private void doInitView(View view) {
        mNameEditText = (EditText) view.findViewById(R.id.edt_name_work_register);
        mPhoneEditText = (EditText) view.findViewById(R.id.edt_phone_work_register);
        // Phone input type so the field takes a phone keyboard.
        mPhoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        mCheckBox = (CheckBox) view.findViewById(R.id.chb_protocol_work_register);
        mCircleImageView = (ImageView) view.findViewById(R.id.img_icon_work_register);
        mManButton = (ImageButton) view.findViewById(R.id.imgbtn_sex_male);
        mFemalButton = (ImageButton) view.findViewById(R.id.imgbtn_sex_female);
        // Must follow the image view lookup, because setCircleBackgroud reads that view's current
        // drawable as the placeholder.
        setCircleBackgroud();
        mProviceTv = (TextView) view.findViewById(R.id.tv_provice_work_register);
        mCityTv = (TextView) view.findViewById(R.id.tv_city_work_register);

        mBtnAccout = (Button) view.findViewById(R.id.btn_account_done);
        mBtnAddress = (Button) view.findViewById(R.id.btn_address_done);
        mBtnName = (Button) view.findViewById(R.id.btn_name_done);
        mBtnPhone = (Button) view.findViewById(R.id.btn_phone_done);
        mBtnSex = (Button) view.findViewById(R.id.btn_sex_done);
        // The spinner starts visible and stays so until the first response or transport error
        // hides it.
        initProgress(view);
        setListener(view);
    }

    private void initProgress(View view) {
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_progress);
        mErrorTv = (TextView) view.findViewById(R.id.tv_tip);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Focus listeners on the two text fields and the two sex buttons feed onFocusChange, which
     * keeps the sex highlight and mSexPos in step.
     */
    private void setListener(View view) {
        view.findViewById(R.id.btn_reading_protocol_work_register).setOnClickListener(this);
        view.findViewById(R.id.btn_submit_work_register).setOnClickListener(this);
        view.findViewById(R.id.btn_account_unbunding_done).setOnClickListener(this);
        view.findViewById(R.id.btn_back_protocol).setOnClickListener(this);
        view.findViewById(R.id.btn_provice_work_register).setOnClickListener(this);
        view.findViewById(R.id.btn_city_work_register).setOnClickListener(this);
        view.findViewById(R.id.edt_name_work_register).setOnFocusChangeListener(this);
        view.findViewById(R.id.edt_phone_work_register).setOnFocusChangeListener(this);
        mManButton.setOnFocusChangeListener(this);
        mFemalButton.setOnFocusChangeListener(this);
    }

    /**
     * Uses the same fixed activity, zone and make codes as the submit request, so the check and
     * the submit refer to the same contest.
     */
    private void signUpQuery(String userID) {
        SignUpCheckRequest req = new SignUpCheckRequest();
        Log.e(TAG, "===" + HomeUtil.getUserId(getActivity()));
        req.userID = userID;
        req.activityCode = "letv_kalaok";
        req.zoneCode = "letv_kalaok_quanguo";
        req.activityMake = "00000001";
        mHttpManager.signUpQuery(getActivity(), req, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the protocol panel in place of the avatar and form; btn_back_protocol and
            // handleOnkeyDown undo this.
            case R.id.btn_reading_protocol_work_register:
                getView().findViewById(R.id.img_icon_work_register).setVisibility(View.GONE);
                getView().findViewById(R.id.ll_right_work_register).setVisibility(View.GONE);
                getView().findViewById(R.id.ll_protocol_work_register).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_submit_work_register:
                // Checks name, phone, the protocol checkbox, province and city in that order; the
                // first empty or unchecked one ends the click with no request and no message.
                if (TextUtils.isEmpty(mNameEditText.getText().toString().trim())) {

                    return;
                }

                if (TextUtils.isEmpty(mPhoneEditText.getText().toString().trim())) {
                    return;
                }

                if (!mCheckBox.isChecked()) {
                    return;
                }
                if (TextUtils.isEmpty(mProviceTv.getText().toString().trim())) {
                    return;
                }
                if (TextUtils.isEmpty(mCityTv.getText().toString().trim())) {
                    return;
                }
                SignUpRequest req = new SignUpRequest();
                // mSexPos 1 sends "m"; any other value, in practice 2, sends "f".
                if (mSexPos == 1) {
                    req.sex = "m";
                } else {
                    req.sex = "f";
                }
                UserInfo userInfo = HomeUtil.getCurrentUserInfo(getActivity());
                // If the user has vanished since load, the request is dropped and
                // NoPeripheralScheme1Activity is started instead.
                if (userInfo == null) {
                    Intent contestIntent = new Intent(getActivity(),
                            NoPeripheralScheme1Activity.class);
                    getActivity().startActivity(contestIntent);
                } else {
                    req.userID = userInfo.userID;
                    req.name = mNameEditText.getText().toString();
                    // nativePlace carries only the province name, while seat is the combined
                    // address that AddressUtil builds from the province and city names.
                    req.nativePlace = mProviceTv.getText().toString();
                    req.seat = AddressUtil.getInstance().getAddress(mProviceTv.getText().toString(),mCityTv.getText().toString());
                    req.phone = mPhoneEditText.getText().toString();
                    req.activityCode = "letv_kalaok";
                    req.zoneCode = "letv_kalaok_quanguo";
                    req.activityMake = "00000001";
                    // The result comes back as case 4 of onHttpRespondContent.
                    mHttpManager.signUpContest(getActivity(), req, this);
                }
                break;
            case R.id.btn_back_protocol:
                getView().findViewById(R.id.ll_protocol_work_register).setVisibility(View.GONE);
                getView().findViewById(R.id.img_icon_work_register).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.ll_right_work_register).setVisibility(View.VISIBLE);
                break;
            // Opens the picker over all provinces, with the current mProvicePos passed to the
            // dialog as its position.
            case R.id.btn_provice_work_register:
                List<String> list = getList(AddressUtil.getInstance().getChinaProvinces());
                showDialog(list, mProvicePos, true);
                break;
            case R.id.btn_city_work_register:
                // The city picker opens only once a province is shown, because the cities are
                // fetched by mProvicePos.
                if (!TextUtils.isEmpty(mProviceTv.getText().toString().trim())) {
                    List<String> cityList = getList(AddressUtil.getInstance()
                            .getCitysFromProvince(mProvicePos));
                    showDialog(cityList, mCityPos, false);
                }
                break;
            case R.id.btn_account_unbunding_done:
                RemoveBindRequest req2 = new RemoveBindRequest();
                // Shows the spinner and hides the tip text while the unbind runs; the response
                // handler hides the spinner again.
                mProgressBar.setVisibility(View.VISIBLE);
                mErrorTv.setVisibility(View.GONE);
                req2.accountType = "ott_ack";
                req2.userName = HomeUtil.getCurrentUserInfo(getActivity()).userName;
                mHttpManager.removeBound(getActivity(), req2, this);
                break;
        }

    }

    /**
     * Acts only when the province text changes. The city text and mCityPos are then cleared, so no
     * city from the earlier province stays selected. Choosing the same province again keeps the
     * current city.
     */
    public void setProviceTextString(String text, int position) {
        if (!mProviceTv.getText().toString().equals(text)) {
            mProviceTv.setText(text);
            mProvicePos = position;
            mCityTv.setText("");
            mCityPos = 0;
        }
    }

    /**
     * Unlike the province setter, this always overwrites, even when the same city is chosen again.
     */
    public void setCityTextString(String text, int position) {
        mCityTv.setText(text);
        mCityPos = position;
    }

    /**
     * Returns true only when the protocol panel is visible. It then hides that panel, restores the
     * avatar and form, and asks a MyWorksActivity host to clear focus. In every other case it
     * returns false and changes nothing.
     */
    public boolean handleOnkeyDown() {
        boolean handled = false;
        if (getView() != null) {
            if (getView().findViewById(R.id.ll_protocol_work_register).getVisibility() == View.VISIBLE) {
                if (getActivity() instanceof MyWorksActivity) {
                    MyWorksActivity activity = (MyWorksActivity) getActivity();
                    activity.clearFoucus();
                }
                getView().findViewById(R.id.ll_protocol_work_register).setVisibility(View.GONE);
                getView().findViewById(R.id.ll_right_work_register).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.img_icon_work_register).setVisibility(View.VISIBLE);
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Copies the array into a list, keeping its order.
     */
    private List<String> getList(String[] strings) {
        List<String> list = new ArrayList<String>();
        for (String item : strings) {
            list.add(item);
        }
        return list;
    }

    /**
     * The list order follows the HashMap's entry iteration, which HashMap does not tie to
     * insertion order.
     */
    private List<String> getList(HashMap<Integer, String> map) {
        Iterator<Map.Entry<Integer, String>> iter = map.entrySet().iterator();
        List<String> list = new ArrayList<String>();
        while (iter.hasNext()) {
            Map.Entry<Integer, String> entry = iter.next();
            entry.getKey();
            Object val = entry.getValue();
            list.add(val.toString());
        }
        return list;
    }

    private void showDialog(List<String> list, int pos,boolean isProvice) {
        // A new dialog is built only when none exists or the last one is closed. If one is still
        // showing, it is shown again with the list it already had.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = new cityDialog(getActivity(), list, this, pos,isProvice);
        }
        mDialog.show();

    }

    @Override
    public void onHttpRespondContent(int what, int code, String content, Header[] headers, Object tag) {
        // The spinner is hidden for every response, whichever request it answers.
        mProgressBar.setVisibility(View.GONE);
        Log.e(TAG, "===onHttpRespondContent====" + what + " " +code + " " +content);

        switch (what) {
            // sign-up check
            case 3:
                mIsLoading = false;
                mProgressBar.setVisibility(View.GONE);
                // A result of 1 means no sign-up record, so the form is shown. Any other result
                // with an activity_user_info object gives the done panel. If activity_user_info is
                // missing, getJSONObject throws; the catch then sends control to the form path as
                // well.
                boolean isSuccess = true;
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.optInt("result") == 1) {
                        isSuccess = false;
                    }
                    JSONObject object = jsonObject.getJSONObject("activity_user_info");
                    if (isSuccess) {
                        mInfo = new UserInfo();
                        mInfo.sex = object.optString("sex");
                        mInfo.userID = object.optString("user_id");
                        mInfo.userName = object.optString("name");
                        mInfo.localCity = object.optString("seat");
                        mInfo.telephone = object.optString("phone");
                        mBtnAccout.setText(mInfo.userID);
                        mBtnName.setText(mInfo.userName);
                        mBtnAddress.setText(mInfo.localCity);
                        mBtnPhone.setText(mInfo.telephone);
                        // An empty sex, the literal string "null" or "m" all give the male label;
                        // any other value gives the female label.
                        mBtnSex.setText(TextUtils.isEmpty(mInfo.sex) || mInfo.sex.equals("null") || mInfo.sex.equals("m") ? "男"
                                : "女");
                        getView().findViewById(R.id.img_icon_work_register).setVisibility(
                                View.VISIBLE);
                        getView().findViewById(R.id.ll_right_work_register).setVisibility(
                                View.GONE);
                        getView().findViewById(R.id.ll_protocol_work_register).setVisibility(
                                View.GONE);
                        getView().findViewById(R.id.ll_done_work_register).setVisibility(
                                View.VISIBLE);
                        // Returning here skips the form layout below, which runs only when there
                        // is no record or parsing failed.
                        return;
                    }

                } catch (Exception e) {
                    Log.p(TAG, e);
                }

                // If the protocol panel is open it is left open, and only the avatar and form are
                // hidden. Otherwise the form is shown and the avatar is reset to the placeholder
                // and reloaded.
                getView().findViewById(R.id.ll_done_work_register).setVisibility(
                        View.GONE);
                if (getView().findViewById(R.id.ll_protocol_work_register).getVisibility() == View.VISIBLE) {

                    getView().findViewById(R.id.img_icon_work_register).setVisibility(
                            View.GONE);
                    getView().findViewById(R.id.ll_right_work_register).setVisibility(
                            View.GONE);
                } else {
                    getView().findViewById(R.id.img_icon_work_register).setVisibility(
                            View.VISIBLE);
                    getView().findViewById(R.id.ll_right_work_register).setVisibility(
                            View.VISIBLE);
                    getView().findViewById(R.id.ll_protocol_work_register).setVisibility(
                            View.GONE);
                    setCircleBackgroud();
                }

                break;
            // sign-up submit
            case 4:
                try {
                    // Result 0 means the sign-up was accepted. The done panel is then filled from
                    // the local form values, not from a server record. Any other result shows a
                    // toast instead. A parse exception shows the failure toast.
                    SignUpResponse response = new SignUpResponse();
                    JSONParser.parse(content, response);
                    if (response.result == 0) {

                        mBtnAccout.setText(HomeUtil.getCurrentUserInfo(getActivity()).userID);
                        mBtnName.setText(mNameEditText.getText().toString());
                        // Builds the same combined address that was sent as seat, so the label
                        // matches the submitted value.
                        mBtnAddress.setText(AddressUtil.getInstance().getAddress(mProviceTv.getText().toString(),mCityTv.getText().toString()));
                        mBtnPhone.setText(mPhoneEditText.getText().toString());
                        // The sex label is taken from mSexPos, the value that also chose "m" or
                        // "f" in the request.
                        mBtnSex.setText(mSexPos == 1 ? "男" : "女");
                        getView().findViewById(R.id.img_icon_work_register).setVisibility(
                                View.VISIBLE);
                        getView().findViewById(R.id.ll_right_work_register).setVisibility(
                                View.GONE);
                        getView().findViewById(R.id.ll_protocol_work_register).setVisibility(
                                View.GONE);
                        getView().findViewById(R.id.ll_done_work_register).setVisibility(
                                View.VISIBLE);
                        Toast.makeText(getActivity(), "报名成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "已报名该活动", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.p(TAG, e);
                    Toast.makeText(getActivity(), "报名失败", Toast.LENGTH_SHORT).show();

                }
                break;

            // unbind account
            case 7:
                try {
                    JSONObject object = new JSONObject(content);
                    // optInt returns 0 when "result" is absent. An absent result is therefore
                    // treated as success.
                    int result = object.optInt("result");

                    // On success, the record and labels are cleared and the matching bound users
                    // are dropped and saved. NoPeripheralScheme1Activity is then started and the
                    // form layout restored. Result 1 shows its own toast. Any other result, or a
                    // parse error, ends at the failure toast below.
                    if (result == 0) {
                        mInfo = null;
                        mBtnAccout.setText("");
                        mBtnName.setText("");
                        mBtnAddress.setText("");
                        mBtnPhone.setText("");
                        mBtnSex.setText("");
                        Toast.makeText(getActivity(), "解绑成功", Toast.LENGTH_SHORT).show();
                        ArrayList<BoundUserInfo> boundUsers = Home.getInstance(getActivity())
                                .getBoundUsers();
                        String ackAccount = HomeUtil.getCurrentACKAccount(getActivity());
                        // Walks backwards so that removing an entry does not shift the ones still
                        // to be checked. With size 3 the loop visits 2, 1 and 0, and removing
                        // index 1 leaves index 0 where it was.
                        for (int i = boundUsers.size() - 1; i >= 0; i--) {
                            if (ackAccount.equals(boundUsers.get(i).partner)) {
                                boundUsers.remove(i);
                            }
                        }
                        // The list with matching partners removed is stored back, so later reads
                        // of the bound users no longer include the unbound account.
                        Home.getInstance(getActivity()).setBoundUsers(boundUsers);
                        Intent contestIntent = new Intent(getActivity(),
                                NoPeripheralScheme1Activity.class);
                        getActivity().startActivity(contestIntent);
                        getView().findViewById(R.id.img_icon_work_register).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.ll_right_work_register).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.ll_protocol_work_register).setVisibility(View.GONE);
                        getView().findViewById(R.id.ll_done_work_register).setVisibility(
                                View.GONE);
                        return;
                    } else if (result == 1) {
                        Toast.makeText(getActivity(), "当前只有一个绑定", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    Log.p(TAG, e);
                }

                Toast.makeText(getActivity(), "解绑失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onException(int what, Exception e, Object tag) {
        // Transport errors hide the spinner and end a pending sign-up check; no message is shown.
        mProgressBar.setVisibility(View.GONE);
        if (what == 3) {
            mIsLoading = false;
        }
    }

    private void setCircleBackgroud() {
        UserInfo info = HomeUtil.getCurrentUserInfo(getActivity());
        // The cast assumes the layout gives the image view a BitmapDrawable.
        BitmapDrawable drawable = (BitmapDrawable) mCircleImageView.getDrawable();
        // The placeholder is captured only on the first call, while the view still holds the
        // layout image. Later calls would otherwise capture an already rounded or loaded bitmap.
        if (mPlaceholderBitmap == null) {
            mPlaceholderBitmap = drawable.getBitmap();
        }
        // The placeholder is drawn at once, so a failed or slow logo load leaves a valid avatar.
        setCircleBitmap(mPlaceholderBitmap);
        if (info != null) {
            // The logo loads asynchronously. Only a completed load replaces the placeholder; a
            // failed or cancelled load leaves it in place.
            ImageLoader.getInstance().displayImage(info.logo, mCircleImageView, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted() {
                }

                @Override
                public void onLoadingFailed(FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(Bitmap loadedImage) {
                    setCircleBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled() {
                }
            });
        }
    }

    /**
     * Rounds the bitmap first and then adds the reflection, so the reflection is of the round
     * image.
     */
    private void setCircleBitmap(Bitmap bmp) {
        Bitmap bitmap = BitmapUtil.toRoundBitmap(bmp);
        mCircleImageView.setImageBitmap(BitmapUtil.createReflectedImage(bitmap));
    }

    /**
     * After the skipped first event, name or phone gaining focus resets both sex buttons and then
     * highlights the one mSexPos names, so the choice stays visible while typing. Those fields
     * losing focus changes nothing. A sex button gaining or losing focus resets both buttons
     * first.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (mIsFirst) {
            mIsFirst = false;
        } else {
            if (v.getId() == R.id.edt_phone_work_register || v.getId() == R.id.edt_name_work_register) {
                if (hasFocus) {
                    mManButton.setBackgroundColor(Color.TRANSPARENT);
                    mManButton.setImageResource(R.drawable.sex_man_down);
                    mFemalButton.setBackgroundResource(0);
                    mFemalButton.setImageResource(R.drawable.sex_femal_down);
                    if (mSexPos == 1) {
                        mManButton.setBackgroundResource(R.drawable.red_round);
                        mManButton.setImageResource(R.drawable.sex_man_up);
                    } else {
                        mFemalButton.setBackgroundResource(R.drawable.red_round);
                        mFemalButton.setImageResource(R.drawable.sex_femal_up);
                    }
                }
            } else {
                mManButton.setBackgroundColor(Color.TRANSPARENT);
                mManButton.setImageResource(R.drawable.sex_man_down);
                mFemalButton.setBackgroundResource(0);
                mFemalButton.setImageResource(R.drawable.sex_femal_down);
                // The male button sets mSexPos to 1 on both gaining and losing focus, but is
                // highlighted only while focused.
                if (v.getId() == R.id.imgbtn_sex_male) {
                    mSexPos = 1;
                    if (hasFocus) {
                        mManButton.setBackgroundResource(R.drawable.red_round);
                        mManButton.setImageResource(R.drawable.sex_man_up);
                    }

                } else if (v.getId() == R.id.imgbtn_sex_female) {
                    if (hasFocus) {
                        mSexPos = 2;
                        if (hasFocus) {
                            mFemalButton.setBackgroundResource(R.drawable.red_round);
                            mFemalButton.setImageResource(R.drawable.sex_femal_up);
                        }
                    }
                }
            }

        }
    }

}
