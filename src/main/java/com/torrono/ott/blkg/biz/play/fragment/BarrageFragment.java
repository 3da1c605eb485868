/*
 * Shows a live, newest-first list of barrage messages and join/leave notices for an IM room, along
 * with a row of up to five avatars of the other room members. After the views are bound,
 * onActivityCreated subscribes to LiveEventBus channels and then either requests the room member
 * list or asks ImHelper to reconnect. The member list arrives as an event that rebuilds two maps,
 * userid to uid and uid to entity; join and leave events update these maps one user at a time, and
 * every change redraws the avatar row. A barrage from a sender not in the maps triggers a fresh
 * member-list request. Each observer is tied to this fragment's lifecycle.
 */
package com.torrono.ott.blkg.biz.play.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.AbsButterKnifeFragment;
import com.torrono.ott.blkg.biz.play.adapter.BarrageAdapter;
import com.torrono.kalaok2.im.event.ImMessageEvent;
import com.torrono.ott.blkg.im.ImHelper;
import com.torrono.ott.blkg.im.ImUserHelper;
import com.torrono.kalaok2.im.entity.ImUserEntity;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.ott.blkg.common.event.MsgChannels;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 弹幕Fragment
 */

public class BarrageFragment extends AbsButterKnifeFragment {

    /**
     * This id comes from the com.torrono.kalaok2 R class, while the avatars use this module's R.
     * The binding class uses the same split.
     */
    @BindView(com.torrono.kalaok2.R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_avatar_5)
    ImageView mIvAvatar5;
    @BindView(R.id.iv_avatar_4)
    ImageView mIvAvatar4;
    @BindView(R.id.iv_avatar_3)
    ImageView mIvAvatar3;
    @BindView(R.id.iv_avatar_2)
    ImageView mIvAvatar2;
    @BindView(R.id.iv_avatar_1)
    ImageView mIvAvatar1;

    private BarrageAdapter mAdapter;
    /**
     * Maps a member's userid to their uid. It finds the uid of a user who leaves and tells whether
     * a barrage sender is already known.
     */
    private HashMap<String, String> mUserIdToUidMap = new HashMap<>();
    /**
     * Keyed by uid and kept in insertion order, so the avatar row follows the order from the last
     * full list plus later joins. Putting an existing uid again keeps its original position.
     */
    private LinkedHashMap<String, ImUserEntity> mUsersMap = new LinkedHashMap<>();

    public static BarrageFragment create() {
        return new BarrageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_barrage;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the @BindView fields through BarrageFragment_ViewBinding and keeps the returned
        // Unbinder in the inherited mUnbinder field.
        mUnbinder = ButterKnife.bind(this, mRootView);
        // Must come after the bind call, because it uses mRecyclerView.
        finishCreateView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observers are registered before the request, so the list-success event is observed. On
        // the reconnect path, the join-success observer then requests the list.
        registerLiveBusEvent();
        onRequestData();
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return false;
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return false;
    }

    @Override
    public String getPageCode() {
        return null;
    }

    protected void finishCreateView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BarrageAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        // The list is not focusable, so key navigation passes over it.
        mRecyclerView.setFocusable(false);
    }

    protected void onRequestData() {
        if (ImHelper.isJoinRoom()) {
            ImHelper.getRoomUserInfoList();
        } else {
            ImHelper.retryConnect();
        }
    }

    protected void registerLiveBusEvent() {
        // Each successful join of the current user, including one after retryConnect, requests a
        // fresh member list.
        LiveEventBus.get().with(MsgChannels.IM_CURRENT_USER_JOIN_ROOM_SUCCESS, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                ImHelper.getRoomUserInfoList();
            }
        });
        LiveEventBus.get().with(MsgChannels.IM_GET_ROOM_USER_INFO_LIST_SUCCESS, Collection.class).observe(this, new Observer<Collection>() {
            @Override
            public void onChanged(@Nullable Collection entities) {
                // A full list replaces every known member; clearing first drops users whose leave
                // event was never seen.
                mUserIdToUidMap.clear();
                mUsersMap.clear();
                assert entities != null;
                // The channel carries a raw Collection, so each element is cast to ImUserEntity as
                // it is iterated. When two entries share a uid, the later one wins.
                for (ImUserEntity userEntity : ((Collection<ImUserEntity>) entities)) {
                    String userid = userEntity.getUserid();
                    String uid = userEntity.getUid();
                    mUserIdToUidMap.put(userid, uid);
                    mUsersMap.put(uid, userEntity);
                }
                updateImUserInfoUI();
            }
        });
        LiveEventBus.get().with(MsgChannels.IM_OHTER_USER_JOIN_ROOM_SUCCESS, ImUserEntity.class).observe(this, new Observer<ImUserEntity>() {
            @Override
            public void onChanged(@Nullable ImUserEntity userEntity) {
                if (userEntity != null) {
                    String userId = userEntity.getUserid();

                    // The join notice is built here as a barrage whose sender is the joining
                    // user's userid.
                    ImMessageEvent.Barrage barrage = new ImMessageEvent.Barrage(userId);
                    barrage.setType("joinRoom");
                    barrage.setAvatar(userEntity.getAvatar());
                    barrage.setContent(getString(R.string.to_join_the_room));
                    barrage.setNickname(userEntity.getNickname());
                    addBarrage(barrage);

                    // The maps are updated after the notice is shown; for a uid that is already
                    // known, the entity is replaced in place.
                    mUserIdToUidMap.put(userId, userEntity.getUid());
                    mUsersMap.put(userEntity.getUid(), userEntity);
                    updateImUserInfoUI();
                }

            }
        });
        LiveEventBus.get().with(MsgChannels.IM_OHTER_USER_LEAVE_ROOM_SUCCESS, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String userId) {
                // remove returns the stored uid, or null for an unknown userid. TextUtils.isEmpty
                // covers both null and empty, so only known users produce a leave notice and a UI
                // refresh.
                String uid = mUserIdToUidMap.remove(userId);
                if (!TextUtils.isEmpty(uid)) {
                    ImUserEntity userEntity = mUsersMap.remove(uid);

                    ImMessageEvent.Barrage barrage = new ImMessageEvent.Barrage(userId);
                    barrage.setType("leaveRoom");
                    barrage.setAvatar(userEntity.getAvatar());
                    barrage.setContent(getString(R.string.out_of_the_room));
                    barrage.setNickname(userEntity.getNickname());
                    addBarrage(barrage);

                    updateImUserInfoUI();
                }
            }
        });
        LiveEventBus.get().with(MsgChannels.IM_MESSAGE_TYPE_BARRAGE, ImMessageEvent.Barrage.class).observe(this, new Observer<ImMessageEvent.Barrage>() {
            @Override
            public void onChanged(@Nullable ImMessageEvent.Barrage barrage) {
                addBarrage(barrage);

                String from = barrage.getFrom();
                // A sender missing from the map means the member list is out of date, so it is
                // requested again; the barrage has already been shown either way.
                if (!mUserIdToUidMap.containsKey(from)) {
                    ImHelper.getRoomUserInfoList();
                }
            }
        });
    }

    private void addBarrage(@Nullable ImMessageEvent.Barrage barrage) {
        // The newest item goes in at index 0, and scrolling to 0 keeps it in view.
        mAdapter.getItems().add(0, barrage);
        mAdapter.notifyItemInserted(0);
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Collects every member except the current user and fills the five avatar slots from that
     * list.
     */
    private void updateImUserInfoUI() {
        final String myUserId = ImUserHelper.getInstance().getUserId();
        List<ImUserEntity> otherUserList = new ArrayList<>();
        for (ImUserEntity entity : mUsersMap.values()) {
            if (!myUserId.equals(entity.getUserid())) {
                otherUserList.add(entity);
            }
        }
        int size = otherUserList.size();
        // With 0 others, all slots are hidden. With 3 others, slots 1 to 3 show them and slots 4
        // and 5 are hidden. With 7 others, the slots show the 1st and 2nd members, a placeholder,
        // then the 6th and 7th.
        if (size == 0) {
            updateUserInfo(mIvAvatar1, View.GONE, null);
            updateUserInfo(mIvAvatar2, View.GONE, null);
            updateUserInfo(mIvAvatar3, View.GONE, null);
            updateUserInfo(mIvAvatar4, View.GONE, null);
            updateUserInfo(mIvAvatar5, View.GONE, null);
        } else if (size > 5) {
            updateUserInfo(mIvAvatar1, View.VISIBLE, otherUserList.get(0));
            updateUserInfo(mIvAvatar2, View.VISIBLE, otherUserList.get(1));
            updateUserInfo(mIvAvatar3, View.VISIBLE, null);
            updateUserInfo(mIvAvatar4, View.VISIBLE, otherUserList.get(size - 2));
            updateUserInfo(mIvAvatar5, View.VISIBLE, otherUserList.get(size - 1));
        } else {
            updateUserInfo(mIvAvatar1, View.VISIBLE, otherUserList.get(0));
            updateUserInfo(mIvAvatar2, size > 1 ? View.VISIBLE : View.GONE, size > 1 ? otherUserList.get(1) : null);
            updateUserInfo(mIvAvatar3, size > 2 ? View.VISIBLE : View.GONE, size > 2 ? otherUserList.get(2) : null);
            updateUserInfo(mIvAvatar4, size > 3 ? View.VISIBLE : View.GONE, size > 3 ? otherUserList.get(3) : null);
            updateUserInfo(mIvAvatar5, size > 4 ? View.VISIBLE : View.GONE, size > 4 ? otherUserList.get(4) : null);
        }
    }

    /**
     * Always applies the visibility first. Only a visible slot gets an image, and only while the
     * fragment has a context: a null user shows the ic_omit drawable, and otherwise the avatar
     * loads as a circle, with the default drawable as its placeholder. A hidden slot keeps its
     * previous image.
     */
    public void updateUserInfo(ImageView avatarImageView, int visibility, ImUserEntity otherUser) {
        avatarImageView.setVisibility(visibility);
        if (visibility == View.VISIBLE && getContext() != null) {
            if (otherUser == null) {
                avatarImageView.setImageResource(R.drawable.ic_omit);
            } else {
                ImageHelper.INSTANCE.loadCircle(getContext(), otherUser.getAvatar(), avatarImageView, R.drawable.ic_default_avatar_circle);
            }
        }
    }

}
