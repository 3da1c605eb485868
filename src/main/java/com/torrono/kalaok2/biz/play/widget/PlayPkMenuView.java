/*
 * Shows a PK scoreboard with the local user as red, an opponent from a PkMatchBean as blue, and a
 * score bar between them. show() stores the match and round count, then calls bindPlayers,
 * initScores and updateBubble, which all read that state. addScore is then called once per round.
 * The PkType read through pkMatch picks the branch. In online matches, blue's per-round scores
 * come from a comma-separated string or are made up at random, and a speech bubble reacts to each
 * round. For other match types, blue's total is fixed once and only red advances. reset() clears
 * everything.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.enums.PkType;
import com.torrono.kalaok2.net.respone.PkMatchBean;
import com.torrono.kalaok2.widget.CircleImageView;
import com.torrono.lib.ai.R;

import app.config.UserConfig;
import app.config.ImageLoader;

import java.util.ArrayList;
import java.util.Random;

public class PlayPkMenuView extends ConstraintLayout {

    /**
     * Presets for the top margin in adjustPosition; NO_VIEW, and also null, fall to the last
     * branch and give a margin of 0.
     */
    public enum AdjustPosType {
        SONG_INFO_VIEW, PLAYER_VIEW, NO_VIEW;
    }

    @BindView(R.id.pk_bar_view)
    public PkBarView mPkBarView;
    @BindView(R.id.iv_avatar_red)
    public CircleImageView mIvAvatarRed;
    @BindView(R.id.tv_red_name)
    public TextView mTvRedName;
    @BindView(R.id.tv_add_score_red)
    public AnimScoreTextView mTvAddScoreRed;

    @BindView(R.id.iv_avatar_blue)
    public CircleImageView mIvAvatarBlue;
    @BindView(R.id.tv_blue_name)
    public TextView mTvBlueName;
    @BindView(R.id.tv_add_score_blue)
    public AnimScoreTextView mTvAddScoreBlue;

    @BindView(R.id.iv_bubble)
    public ImageView mIvBubble;

    @BindView(R.id.tv_identity)
    public TextView mTvIdentity;

    /**
     * This is null until show() and again after reset(); while it is null, getPkTye returns null,
     * so every online check is false and addScore takes the other branch.
     */
    public PkMatchBean pkMatch; // 对手的PK信息
    /**
     * The bar's full score is roundCount times 100. For non-online matches, blue's total is the
     * per-round score times roundCount.
     */
    public int roundCount; // 这段PK的总轮数
    /**
     * Each bubble array must hold exactly four drawables, because updateBubble and addScore index
     * them with Random.nextInt(4); changing a length means changing those bounds too.
     */
    public final int[] idleBubbleIds = new int[]{
            R.drawable.play_bubble_idle_0,
            R.drawable.play_bubble_idle_1,
            R.drawable.play_bubble_idle_2,
            R.drawable.play_bubble_idle_3};

    public final int[] redOvertakeBubbleIds = new int[]{ // 红方超车
            R.drawable.play_bubble_red_overtake_0,
            R.drawable.play_bubble_red_overtake_1,
            R.drawable.play_bubble_red_overtake_2,
            R.drawable.play_bubble_red_overtake_3};

    public final int[] tieBubbleIds = new int[]{ // 平局
            R.drawable.play_bubble_tie_0,
            R.drawable.play_bubble_tie_1,
            R.drawable.play_bubble_tie_2,
            R.drawable.play_bubble_tie_3};

    public final int[] blueOvertakeBubbleIds = new int[]{ // 蓝反超
            R.drawable.play_bubble_blue_overtake_0,
            R.drawable.play_bubble_blue_overtake_1,
            R.drawable.play_bubble_blue_overtake_2,
            R.drawable.play_bubble_blue_overtake_3};

    public final int[] redWinRoundBubbleIds = new int[]{ // 红胜这轮
            R.drawable.play_bubble_red_win_round_0,
            R.drawable.play_bubble_red_win_round_1,
            R.drawable.play_bubble_red_win_round_2,
            R.drawable.play_bubble_red_win_round_3};

    public final int[] drawRoundBubbleIds = new int[]{ // 平局这轮
            R.drawable.play_bubble_draw_round_0,
            R.drawable.play_bubble_draw_round_1,
            R.drawable.play_bubble_draw_round_2,
            R.drawable.play_bubble_draw_round_3};

    public final int[] blueWinRoundBubbleIds = new int[]{ // 蓝胜这轮
            R.drawable.play_bubble_blue_win_round_0,
            R.drawable.play_bubble_blue_win_round_1,
            R.drawable.play_bubble_blue_win_round_2,
            R.drawable.play_bubble_blue_win_round_3};

    /**
     * Running totals fed to the bar. Online, both start at 0 and grow in addScore. Otherwise blue
     * is set once in initScores and only red grows.
     */
    public int blueTotalScore;
    public int redTotalScore;

    /**
     * Indexed by round in addScore; a round index at or past its size counts as 0 for blue.
     */
    public ArrayList<Integer> scoreDetails = new ArrayList<>();  // 存放每一段蓝方的得分数据

    public PlayPkMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fragment_play_pk_menu, this);
        ButterKnife.bind(this);
    }

    /**
     * Returns null rather than throwing when no match is set, so the equals checks against PkType
     * constants simply fail.
     */
    private PkType getPkTye() {
        return pkMatch == null ? null : pkMatch.getPkType();
    }

    /**
     * A null bean is ignored and keeps the previous state and visibility. roundCount and pkMatch
     * must be stored before the three calls, because each of them reads these fields.
     */
    public void show(PkMatchBean bean, int roundCount) {
        if (bean == null) {
            return;
        }
        this.setVisibility(VISIBLE);
        this.roundCount = roundCount;
        this.pkMatch = bean;
        bindPlayers();
        initScores();
        updateBubble();
    }

    /**
     * Only changes visibility; the match and scores stay until reset().
     */
    public void hide() {
        this.setVisibility(GONE);
    }

    /**
     * Online matches start with a random idle bubble; other types hide the bubble, and addScore
     * only changes it in the online branch.
     */
    public final void updateBubble() {
        if (PkType.PK_TYPE_ONLINE.equals(getPkTye())) {
            mIvBubble.setVisibility(View.VISIBLE);
            int randomIndex = new Random().nextInt(4);
            int bubbleId = idleBubbleIds[randomIndex];
            mIvBubble.setBackgroundResource(bubbleId);
        } else {
            mIvBubble.setVisibility(View.GONE);
        }
    }

    public final void initScores() {
        redTotalScore = 0; // 红色的得分在这里初始化
        // For example, 5 rounds give a full score of 500.
        mPkBarView.setFullScore(roundCount * 100); // 设置总分数
        if (PkType.PK_TYPE_ONLINE.equals(getPkTye())) {  // 线上PK：准备蓝方每一轮的得分
            blueTotalScore = 0;
            scoreDetails.clear();
            // A non-numeric entry throws NumberFormatException, which is caught here. Entries
            // parsed before it stay, so "80,72,x" leaves [80, 72] and later rounds score 0 for
            // blue.
            if (!TextUtils.isEmpty(pkMatch.getScoreDetail())) { // 若有得分详情
                try {
                    String[] split = pkMatch.getScoreDetail().split(",");  // 获取得分信息
                    for (String s : split) {
                        scoreDetails.add(Integer.valueOf(s));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Random scores are generated only when nothing could be parsed, including when the
            // first entry fails.
            if (scoreDetails.size() == 0) {  // 若没有得分详情数据，则随机生成
                Random r = new Random();
                // base is 60 to 75. Each round adds base+7 minus 0..13, giving base-6 to base+7;
                // for example, base 70 yields 64 to 77.
                int base = 60 + r.nextInt(16); // 随机生成60-75之间的数
                for (int i = 0; i < roundCount; i++) {
                    scoreDetails.add(base + 7 - r.nextInt(14));  // 最终生成蓝色得分数据：比基准上下波动7分
                }
            }
        } else {
            // Here the detail string is one number per round, for example "72.5" with 4 rounds
            // gives (int) 290.0 = 290. A null or non-numeric value is caught: blue keeps whatever
            // total it had, and the bar is not updated.
            try {
                Double dScore = Double.valueOf(pkMatch.getScoreDetail());
                blueTotalScore = (int) (dScore * roundCount);
                mPkBarView.setScores(redTotalScore, blueTotalScore);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getBlueTotalScore() {
        return blueTotalScore;
    }

    public int getRedTotalScore() {
        return redTotalScore;
    }

    /**
     * Needs a non-null pkMatch; show() sets it before calling this.
     */
    public final void bindPlayers() {
        // bind red player
        ImageLoader.getInstance().loadImageWithError(UserConfig.getUserAvatar(), mIvAvatarRed, R.drawable.profile_img_defaultprofile_big);
        // Falls back to the user id when the nickname is empty.
        if (!TextUtils.isEmpty(UserConfig.getNickName())) {
            mTvRedName.setText(UserConfig.getNickName());
        } else {
            mTvRedName.setText(UserConfig.getUserId());
        }

        // bind blue player
        ImageLoader.getInstance().loadImageWithError(pkMatch.getHeadUrl(), mIvAvatarBlue, R.drawable.profile_img_defaultprofile_big);
        if (!TextUtils.isEmpty(pkMatch.getNickname())) {
            mTvBlueName.setText(pkMatch.getNickname());
        } else {
            // Ids of 7 or more characters keep the first four and last three, for example
            // "123456789" becomes "1234***789". Shorter ids are shown whole. A null id throws
            // inside the try and leaves the old name text.
            try {
                String userId = pkMatch.getUserId();
                if (userId.length() < 7) {
                    mTvBlueName.setText(userId);
                } else {
                    mTvBlueName.setText(userId.substring(0, 4) + "***" + userId.substring(userId.length() - 3));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The identity label is hidden online. Otherwise it shows a rank-holder label for
        // PK_TYPE_RANK and a community-user label for any other type.
        if (PkType.PK_TYPE_ONLINE.equals(getPkTye())) {
            mTvIdentity.setVisibility(GONE);
        } else {
            mTvIdentity.setVisibility(VISIBLE);
            if (PkType.PK_TYPE_RANK.equals(getPkTye())) {
                // bind rank player identity text
                mTvIdentity.setText("榜主");
            } else {
                // bind zone player identity text
                mTvIdentity.setText("社区用户");
            }
        }
    }

    /**
     * Returns to the state before show(). Because pkMatch becomes null, later addScore calls take
     * the non-online branch. Visibility is not changed, and the bar is pushed to 0:0.
     */
    public void reset() {
        roundCount = 0;
        pkMatch = null;
        scoreDetails.clear();
        redTotalScore = 0;
        blueTotalScore = 0;
        mPkBarView.setScores(redTotalScore, blueTotalScore);

    }

    /**
     * Adds one round: red's score comes from the caller and blue's from scoreDetails[roundIndex].
     * The first two bubble checks look for a lead change, comparing totals before and after the
     * round. The third checks for an equal total, and the rest compare only this round. Example:
     * red 150, blue 160, score 80, opponent 65 gives 230 > 225, so red has overtaken.
     */
    public void addScore(int score, int roundIndex) {
        if (PkType.PK_TYPE_ONLINE.equals(getPkTye())) {
            final int randomIndex = new Random().nextInt(4);
            int opponentScore = 0;
            if (roundIndex < scoreDetails.size()) {
                opponentScore = scoreDetails.get(roundIndex);     // 取出对应轮的蓝方得分
            }
            // These conditions read the totals from before this round, so the totals can only be
            // updated after the bubble is chosen.
            if (redTotalScore < blueTotalScore && redTotalScore + score > blueTotalScore + opponentScore) {
                mIvBubble.setBackgroundResource(redOvertakeBubbleIds[randomIndex]);  // 红超车
            } else if (redTotalScore > blueTotalScore && redTotalScore + score < blueTotalScore + opponentScore) {
                mIvBubble.setBackgroundResource(blueOvertakeBubbleIds[randomIndex]); // 蓝反超
            } else if (redTotalScore + score == blueTotalScore + opponentScore) {
                mIvBubble.setBackgroundResource(tieBubbleIds[randomIndex]);        // 平局
            } else if (score > opponentScore) {
                mIvBubble.setBackgroundResource(redWinRoundBubbleIds[randomIndex]); // 红胜本轮
            } else if (score < opponentScore) {
                mIvBubble.setBackgroundResource(blueWinRoundBubbleIds[randomIndex]); // 蓝胜本轮
            } else {
                mIvBubble.setBackgroundResource(drawRoundBubbleIds[randomIndex]);  // 两方本轮打平
            }
            // Totals are updated only now, once the bubble has been picked from the old totals.
            redTotalScore = redTotalScore + score;
            blueTotalScore = blueTotalScore + opponentScore;  // 累加对方本轮得分

            mTvAddScoreRed.setScoreText("+" + score);      // 在Menu中展示本轮得分（红方是本机，算本机各轮得分）
            mTvAddScoreBlue.setScoreText("+" + opponentScore);

            mPkBarView.setScores(redTotalScore, blueTotalScore);  // 更新得分条得分
        } else {
            // In non-online matches, blue's total stays as initScores set it; the bubble is hidden
            // and left alone.
            redTotalScore = redTotalScore + score;
            mTvAddScoreRed.setScoreText("+" + score);
            mPkBarView.setScores(redTotalScore, blueTotalScore);
        }
    }

    /**
     * The cast requires the parent to supply MarginLayoutParams. The height is always px236, and
     * only the top margin depends on the preset.
     */
    public void adjustPosition(AdjustPosType adjustPosType) {
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) this.getLayoutParams();
        lp.height = getResources().getDimensionPixelOffset(R.dimen.px236);
        if (AdjustPosType.SONG_INFO_VIEW.equals(adjustPosType)) {
            lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.px44);
        } else if (AdjustPosType.PLAYER_VIEW.equals(adjustPosType)) {
            lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.px100);
        } else {
            lp.topMargin = 0;
        }
        this.setLayoutParams(lp);
    }
}
