/*
 * Wraps one Android MediaPlayer, keeps its own play status beside it, and forwards player events
 * to a single listener through a Handler. MediaPlayer callbacks arrive in the listener methods
 * this class implements. Those methods update mStatus and post numbered messages to
 * mStatusHandler, whose handleMessage turns each code into one listener call tagged with
 * mPlayerId. Playback begins with play, which resets the player and the per-play fields, sets the
 * data source and prepares asynchronously; onPrepared then seeks to any start position and starts
 * if immediate play is on. Fast forward and rewind run as a once-per-second loop on mSteepHandler
 * that keeps the player paused while seeking in fixed steps. Both handlers use the no-argument
 * Handler constructor, so an instance must be built on a thread with a Looper, and every callback
 * runs there.
 */
package com.torrono.tv.lib.player.ijkplayer_new.grade;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;


import java.io.IOException;

/**
 * 封装MediaPlayer，统一管理播放状态并通过主线程回调播放事件
 */
public class MusicPlayer implements OnBufferingUpdateListener,
                                    OnCompletionListener,
                                    OnErrorListener,
                                    OnInfoListener,
                                    OnPreparedListener,
                                    OnSeekCompleteListener,
                                    OnVideoSizeChangedListener {

                                    
                                    //回调接口
                                    public static interface IOnPlayerStatusChangedListener{
                                        /**
                                         * Every callback except onFastRewindAutoPlay carries the
                                         * id given to setPlayerId, which is 0 if it was never set.
                                         * Calls come from mStatusHandler, so they run on the
                                         * Looper thread the player was constructed on, after the
                                         * event that caused them was queued.
                                         */
                                        void onBufferingUpdate(int playerId,int percent);
                                        /**
                                         * position and duration are in milliseconds. After a
                                         * natural completion they come from getPosition and
                                         * getDuration, which give 0 unless status is PLAYING or
                                         * PAUSED; after fast forward reaches the end they are the
                                         * stepped position and the cached duration.
                                         */
                                        void onCompletion(int playerId,int position,int duration);
                                        /**
                                         * what and extra are passed through unchanged from
                                         * MediaPlayer's onError.
                                         */
                                        void onError(int playerId,int what, int extra);
                                        void onInfo(int playerId,int what, int extra);
                                        void onPlaying(int playerId);
                                        /**
                                         * Delivered after onPrepared has already set the status
                                         * and, with immediate play on, called start.
                                         */
                                        void onPrepared(int playerId);
                                        void onSeekComplete(int playerId);
                                        void onVideoSizeChanged(int playerId,int width, int height);
                                        /**
                                         * Fired once a rewind has reached the start and playback
                                         * has resumed at 500 ms; it carries no player id.
                                         */
                                        void onFastRewindAutoPlay();
                                    }
                                    
                                    /**
                                     * Status codes are only compared for equality against mStatus,
                                     * so their numeric order means nothing. PREPARED is set by
                                     * onPrepared. PLAYING and PAUSED are set by onPrepared, the
                                     * control methods and the step loop. STOP is set by stop or by
                                     * fast forward reaching the end, COMPLETED by onCompletion,
                                     * and ERROR only when setting the data source or preparing
                                     * throws in play.
                                     */
                                    public final static int STATUS_PLAYING = 0x02;//播放
                                    public final static int STATUS_PAUSED = 0x03;//暂停
                                    public final static int STATUS_PREPARED = 0x01;//准备完毕
                                    public final static int STATUS_STOP = 0x04;//停止
                                    /**
                                     * This is also the initial status. resetPlay always calls
                                     * MediaPlayer.reset, so the player is idle after it whatever
                                     * this value says.
                                     */
                                    public final static int STATUS_UNKNOW = 0xFF;//未知状态，需要reset后才能播放
                                    public final static int STATUS_COMPLETED = 0x05;//播放结束
                                    public static final int STATUS_ERROR = 0x06;//播放错误
                                    
                                    // 设置音轨的时候，只有两个通道，立体声为：一个通道为左声道，另外一个为右声道
                                    public static final int CHANEL_LEFT = 0x1;//此类是设置左声道或者右声道的独立播放
                                    public static final int CHANEL_RIGHT = 0x2;//参考CHANEL_LEFT详解
                                    public static final int CHANEL_STEREO = 0x3;//双音轨都播放，立体声//默认
                                    public static final int CHANEL_MUTE = 0x4;//静音
                                    
                                    /**
                                     * One level unit moves the position by this many milliseconds
                                     * per tick of mSteepHandler. Ticks are 1000 ms apart, so level
                                     * 3 covers 6000 ms of media each second.
                                     */
                                    private static final int DEFAULT_STEEP_SIZE = 2000;//默认每步大小为2000ms
                                    
                                    /**
                                     * Created once in the constructor and never reassigned in this
                                     * class.
                                     */
                                    private MediaPlayer mPlayer;
                                    /**
                                     * Passed to every listener callback except
                                     * onFastRewindAutoPlay; reset does not touch it.
                                     */
                                    private int mPlayerId;
                                    /**
                                     * Read by play when calling setDataSource. Both play methods
                                     * clear it before the new address is set.
                                     */
                                    private String mUrl;
                                    private IOnPlayerStatusChangedListener mStatusListener;
                                    private Context mContext;
                                    /**
                                     * play applies it to the player before each setDataSource, and
                                     * setSurfaceHolderImp applies it at once; setPlaySurfaceHolder
                                     * only stores it.
                                     */
                                    private SurfaceHolder mSurfaceHolder;//holder的实例，保存起来
                                    /**
                                     * Tracks the last setChannel choice. resetChanelType sets it
                                     * back to stereo without calling setVolume.
                                     */
                                    private int mChannelType = CHANEL_STEREO;//立体声（双音轨）是默认的
                                    /**
                                     * This class's own view of the player state. It decides which
                                     * MediaPlayer calls isPlaying, getPosition, getDuration,
                                     * dragTo, pause, continues and speedOnLevel make, and it is
                                     * written next to the matching MediaPlayer call.
                                     */
                                    private int mStatus = STATUS_UNKNOW;
                                    /**
                                     * Checked in onPrepared. play(String,int) restores it to true
                                     * through reset, while play(String) leaves it as last set.
                                     */
                                    private boolean mIsPlayImmediately = true;//准备好后是否立即播放
                                    /**
                                     * Used only by onPrepared when immediate play is on, and 0
                                     * means no seek. play(String) sets it back to 0;
                                     * play(String,int) sets it after its reset.
                                     */
                                    private int mStartPosition = 0;//准备完毕后开始seekTo的值
                                    /**
                                     * Read on every tick, so changing it through speedOnLevel
                                     * during a run takes effect at the next tick without
                                     * restarting from the current position.
                                     */
                                    private int mSteepLevel;//快进或者快退的倍数,如果为正数为快进，每个单位为2000ms，反之为快退，每个单位为-2000ms
                                    /**
                                     * Tracked apart from the player. Each tick adds the step to
                                     * this value and seeks to it, so it does not follow where a
                                     * seek actually lands.
                                     */
                                    private long mSpeedPosition;//快进快退实际位置
                                    /**
                                     * Filled by startSpeed from getDuration and reused by dragTo,
                                     * which also fills it while it is 0 or less. resetSteepLevel
                                     * clears it so the next source's duration is read again.
                                     */
                                    private long mSpeedDuration;//快进或者快退的时候拖拽进度条的长度，其实是总的视频长度
                                    /**
                                     * True while the step loop is active. start, pause, continues,
                                     * stop and stopSpeed clear it, and the loop clears it itself
                                     * at either end. A tick does nothing when it is false, so
                                     * clearing it ends the loop at the next tick even though only
                                     * stopSpeed removes the queued message.
                                     */
                                    private boolean mSpeedOrRewind;
                                    /**
                                     * Each tick pauses a playing player, moves mSpeedPosition by
                                     * mSteepLevel steps and then takes one of four branches. Only
                                     * the last branch queues another tick, so every other branch
                                     * ends the loop.
                                     */
                                    private Handler mSteepHandler = new Handler(){
                                        @Override
                                        public void handleMessage(Message msg) {
                                            if(mSpeedOrRewind){
                                                // Usually only the first tick finds the player
                                                // playing; later ticks see PAUSED and skip this.
                                                if (mPlayer != null && mStatus == STATUS_PLAYING) {
                                                    mPlayer.pause();
                                                    mStatus = STATUS_PAUSED;
                                                }
                                                // The level is signed, so this moves forward or
                                                // back. For example, level -2 at 9000 ms gives 5000
                                                // ms.
                                                mSpeedPosition += (mSteepLevel * DEFAULT_STEEP_SIZE);
                                                // Example: level 2 from 10000 ms with a 12000 ms
                                                // duration gives 14000, which passes the end. The
                                                // position becomes 11500, status becomes STOP, and
                                                // completion is reported with 11500 and 12000. STOP
                                                // also keeps a later MediaPlayer onCompletion from
                                                // being forwarded.
                                                if(mSteepLevel > 0 && mSpeedPosition >= mSpeedDuration){//快进到结尾则结束播放
                                                    mSpeedOrRewind = false;
                                                    //seekTo的位置不能是2000的倍数，因为如果是2000的倍数的话，每次在左倒退两个单位一次
                                                    mSpeedPosition = mSpeedDuration - 500;
                                                    mStatus = STATUS_STOP;
                                                    // No seek is made on this branch, so the player
                                                    // stays paused where the previous tick left it.
                                                    handlerSendOnCompletion((int)mSpeedPosition, (int)mSpeedDuration);
                                                }else if(mSteepLevel < 0 && mSpeedPosition <= 0){//快退到开头则自动播放
                                                    mSpeedOrRewind = false;
                                                    mSpeedPosition = 500;
                                                    dragTo(mSpeedPosition);
                                                    continues();
                                                    handlerSendOnFastRewindAutoPlay();
                                                }else if (mSteepLevel == 0){//步长为零则恢复播放
                                                    continues();
                                                }else{
                                                    // Seeks to the stepped position and schedules the
                                                    // next tick in 1000 ms; the player stays paused
                                                    // while stepping.
                                                    dragTo(mSpeedPosition);
                                                    sendEmptyMessageDelayed(0, 1000);
                                                }
                                            }
                                        }
                                    };
                                    /**
                                     * Runs on the constructing thread's Looper. The listener is
                                     * looked up when a message is delivered, so a listener set or
                                     * cleared after the event was queued is the one that counts.
                                     */
                                    private Handler mStatusHandler = new Handler(){
                                        @Override
                                        public void handleMessage(Message msg) {
                                            if(msg != null){
                                                switch(msg.what){
                                                // Each code matches the handlerSend method for the
                                                // same event, with 0x05 shared by both completion
                                                // overloads; any other code is ignored.
                                                case 0x01://准备好的时候
                                                    if(mStatusListener != null){
                                                        mStatusListener.onPrepared(mPlayerId);
                                                    }
                                                    break;
                                                case 0x02: //错误
                                                    if(mStatusListener != null){
                                                        mStatusListener.onError(mPlayerId,msg.arg1, msg.arg2);
                                                    }
                                                    break;
                                                case 0x03://播放
                                                    
                                                    if(mStatusListener != null){
                                                        mStatusListener.onPlaying(mPlayerId);
                                                    }
                                                    break;
                                                case 0x04://信息
                                                    if(mStatusListener != null){
                                                        mStatusListener.onInfo(mPlayerId,msg.arg1, msg.arg2);
                                                    }
                                                    break;
                                                // arg1 and arg2 hold position and duration in
                                                // milliseconds.
                                                case 0x05://结束
                                                    if(mStatusListener != null){
                                                        mStatusListener.onCompletion(mPlayerId,msg.arg1, msg.arg2);
                                                    }
                                                    break;
                                                case 0x06://拖动完成
                                                    if(mStatusListener != null){
                                                        mStatusListener.onSeekComplete(mPlayerId);
                                                    }
                                                    break;
                                                case 0x07: //缓冲进度
                                                    if(mStatusListener != null){
                                                        mStatusListener.onBufferingUpdate(mPlayerId,msg.arg1);
                                                    }
                                                    break;
                                                case 0x08: //重置宽高
                                                    if(mStatusListener != null){
                                                        mStatusListener.onVideoSizeChanged(mPlayerId, msg.arg1, msg.arg2);
                                                    }
                                                    break;
                                                case 0x09: //快退到开头自动播放
                                                    if(mStatusListener != null){
                                                        mStatusListener.onFastRewindAutoPlay();
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    };
                                    
                                    /**
                                     * Registers this object for all seven MediaPlayer callbacks
                                     * before any data source is set, so events from the first play
                                     * are caught.
                                     */
                                    public MusicPlayer(Context context){
                                        this.mContext = context;
                                        mPlayer = new MediaPlayer();
                                        mPlayer.setOnPreparedListener(this);
                                        mPlayer.setOnBufferingUpdateListener(this);
                                        mPlayer.setOnCompletionListener(this);
                                        mPlayer.setOnVideoSizeChangedListener(this);//监听视频大小的变化
                                        mPlayer.setOnErrorListener(this);
                                        mPlayer.setOnInfoListener(this);
                                        mPlayer.setOnSeekCompleteListener(this);
                                    }

                                    @Override
                                    public void onVideoSizeChanged(MediaPlayer mp, int width,
                                                                    int height) {
                                        handlerSendOnVideoSizeChanged(width, height);
                                    }

                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                       // Status becomes PREPARED before the prepared message is
                                       // queued. Because that message is delivered later, the
                                       // listener's onPrepared runs after this method returns and
                                       // sees PLAYING when immediate play is on.
                                       mStatus = STATUS_PREPARED;//准备好了
                                       handlerSendOnPrepared();
                                        //如果设置了准备好就立即播放
                                        if (mIsPlayImmediately && mPlayer != null) {
                                            // A nonzero start position seeks before starting. Status is
                                            // marked PLAYING first so that isPlaying, getPosition
                                            // and dragTo treat the player as active.
                                            if (mStartPosition != 0) {
                                                // Example: play(url, 30000) arrives here with
                                                // mStartPosition 30000, so the player seeks to 30000
                                                // ms and starts without waiting for the seek to
                                                // finish.
                                                mStatus = STATUS_PLAYING;
                                                mPlayer.seekTo(mStartPosition);
                                                mPlayer.start();
                                            }else{
                                                mStatus = STATUS_PLAYING;
                                                mPlayer.start();
                                            }
                                            
                                        }
                                    }

                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        // A player in STOP, set by stop or by fast forward
                                        // reaching the end, gets no completion callback from here.
                                        if(mStatus != STATUS_STOP){//如果主动停止就不要回调此方法
                                          // The message reads position and duration before status
                                          // changes, because getPosition and getDuration return 0
                                          // once status is COMPLETED. Swapping these two lines
                                          // would report 0 and 0.
                                          handlerSendOnCompletion();
                                          mStatus = STATUS_COMPLETED;
                                        }
                                    }

                                    @Override
                                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                        // Returning false marks the info as unhandled; status is
                                        // left unchanged.
                                        handlerSendOnInfo(what, extra);
                                        return false;
                                    }

                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        // Status is not set to ERROR here. Returning false makes
                                        // MediaPlayer go on to call onCompletion, so unless status
                                        // is STOP the listener gets onError and then onCompletion,
                                        // and status ends as COMPLETED.
                                        handlerSendOnError(what, extra);
                                        return false;
                                    }

                                    @Override
                                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                        // percent travels in arg1; arg2 stays 0.
                                        handlerSendOnBufferingUpdate(percent);
                                    }

                                    /**
                                     * 这里不回调
                                     */
                                    @Override
                                    public void onSeekComplete(MediaPlayer mp) {
                                    }
                                    
                                    /**=============对外接口**/
                                    
                                    /**
                                     * 设置音量
                                     * @param leftVolume
                                     * @param rightVolume
                                     */
                                    public void setVolume(float leftVolume,float rightVolume){
                                        // Values go straight to MediaPlayer and mChannelType is
                                        // not updated, so getChannel can disagree after a direct
                                        // call.
                                        if (mPlayer != null) {
                                            mPlayer.setVolume(leftVolume, rightVolume);
                                        }
                                    }
                                    
                                    /**
                                     * 设置播放通道
                                     * @param channelType
                                     */
                                    public void setChannel(int channelType){
                                        // With no player, neither the stored type nor the volume
                                        // changes.
                                        if (mPlayer != null) {
                                         
                                          // CHANEL_LEFT gives volumes 1.0 and 0.0, RIGHT gives 0.0
                                          // and 1.0, MUTE gives 0.0 and 0.0. Any other value,
                                          // stereo or not, plays both sides at 1.0 and is still
                                          // stored as given, so getChannel returns it unchanged.
                                          if (channelType == CHANEL_LEFT) {
                                              //设置左声道
                                             
                                              mChannelType = channelType;
                                              setVolume(1.0f, 0.0f);
                                              
                                          }else if (channelType == CHANEL_RIGHT) {
                                              //设置右声道
                                              mChannelType = channelType;
                                              setVolume(0.0f, 1.0f);
                                              
                                          }else if (channelType == CHANEL_MUTE) {
                                              //静音
                                            
                                              mChannelType = channelType;
                                              setVolume(0.0f, 0.0f);
                                             
                                          }else{
                                            //都设置为1.0
                                              
                                              mChannelType = channelType;
                                              setVolume(1.0f, 1.0f);
                                              
                                          }
                                        }
                                    }
                                    
                                    /**
                                     * 获取通道类型
                                     * @return
                                     */
                                    public int getChannel(){
                                        // Last type accepted by setChannel, or CHANEL_STEREO after
                                        // any reset.
                                        return mChannelType;
                                    }
                                    
                                    /**
                                     * 获取MediaPlayer实例
                                     * @return 实例
                                     */
                                    public MediaPlayer getCurPlayer(){
                                        // Calls made directly on the returned player bypass
                                        // mStatus, so getStatus does not reflect them.
                                        return mPlayer;
                                    }
                                    
                                    /**
                                     * 设置播放器的id
                                     * @param id
                                     */
                                    public void setPlayerId(int id){
                                        this.mPlayerId = id;
                                    }
                                    
                                    /**
                                     * 获取播放器的id
                                     */
                                    public int getPlayerId(){
                                        return this.mPlayerId;
                                    }
                                    
                                    /**
                                     * 设置播放地址
                                     * @param url
                                     */
                                    public void setPlayUrl(String url){
                                        // Stored only. Both play methods clear it before their own
                                        // address is applied, so a URL set here is replaced or
                                        // cleared by the next play.
                                        this.mUrl = url;
                                    }
                                    
                                    /**
                                     * 获取播放地址
                                     */
                                    public String getPlayUrl(){
                                        return this.mUrl ;
                                    }
                                    
                                    /**
                                     * 获取当前播放器的状态
                                     */
                                    public int getStatus(){
                                        // Reports mStatus, which can differ from the player's real
                                        // state. For example, PREPARED stays when immediate play
                                        // is off until start is called.
                                        return mStatus;
                                    }
                                    
                                    /**
                                     * 设置播放状态改变的监听器
                                     * @param statusListener
                                     */
                                    public void setStatusListener(IOnPlayerStatusChangedListener statusListener){
                                        this.mStatusListener = statusListener;
                                    }
                                    
                                    /**
                                     * 获取播放状态改变的监听器
                                     */
                                    public IOnPlayerStatusChangedListener getStatusListener(){
                                        return this.mStatusListener;
                                    }
                                    
                                    /**
                                     * 设置播放surfaceHolder
                                     */
                                    public void setPlaySurfaceHolder(SurfaceHolder holder){
                                        // Stores the holder without touching the player; it takes
                                        // effect at the next play.
                                        this.mSurfaceHolder = holder;
                                    }
                                    
                                    /**
                                     * 获取surfaceHolder
                                     */
                                    public SurfaceHolder getPlaySurfaceHolder(){
                                        return this.mSurfaceHolder;
                                    }
                                    
                                    /**
                                     * 设置播放surfaceHolder并立即应用到播放器
                                     */
                                    public void setSurfaceHolderImp(SurfaceHolder holder){
                                        this.mSurfaceHolder = holder;
                                        if (mPlayer != null) {
                                            // Applies the holder to the current player at once and
                                            // keeps the screen on while it plays.
                                            mPlayer.setDisplay(mSurfaceHolder);
                                            mPlayer.setScreenOnWhilePlaying(true);
                                        }
                                    }
                                    
                                    /**
                                     * 设置开始播放时的进度条位置
                                     * @param position
                                     */
                                    public void setStartPosition(int position){
                                        // Only onPrepared reads this, so a value set after
                                        // play(String) but before preparation finishes is still
                                        // used. Both play methods overwrite it.
                                        this.mStartPosition = position;
                                    }
                                    
                                    /**
                                     * 获取开始播放时的进度条位置
                                     */
                                    public int getStartPosition(){
                                        return this.mStartPosition;
                                    }
                                    
                                    /**
                                     * 设置准备完毕后是否立即播放
                                     * @param playImmediately
                                     */
                                    public void setIsPlayImmediatelyOnPrepare(boolean playImmediately){
                                        // Read in onPrepared. reset and play(String,int) restore
                                        // it to true; play(String) does not.
                                        this.mIsPlayImmediately = playImmediately;
                                    }
                                    
                                    
                                    /**
                                     * 获取准备完毕后是否立即播放
                                     */
                                    public boolean getIsPlayImmediatelyOnPrepare(){
                                        return this.mIsPlayImmediately;
                                    }
                                    
                                    
                                    /**
                                     * 获取当前播放的状态
                                     * @return
                                     */
                                    public boolean isPlaying(){
                                        // STOP, ERROR, UNKNOW and COMPLETED answer false without
                                        // asking MediaPlayer; PREPARED, PLAYING and PAUSED ask it.
                                        if (mPlayer != null) {
                                            switch (mStatus) {
                                                
                                            //如果是空闲状态或者正在准备的时候，都不要调用isPlaying()这个方法，否则会回调Error（-38，0）这个错误
                                            case STATUS_STOP:
                                            case STATUS_ERROR:
                                            // UNKNOW falls through to share the false result. It
                                            // is the status while the player is idle and while
                                            // prepareAsync is still running.
                                            case STATUS_UNKNOW:
                                                
                                            case STATUS_COMPLETED:
                                                return false;
                                            }
                                            return mPlayer.isPlaying();
                                        }
                                        return false;
                                    }
                                    
                                    /**
                                     * 获取当前快进或者快退的倍速大小
                                     * @return 
                                     */
                                    public int getSpeedLevel(){
                                        // Keeps its last value after the step loop ends;
                                        // resetSteepLevel sets it back to 0.
                                        return mSteepLevel;
                                    }
                                    
                                    /**
                                     * 重置播放
                                     */
                                    public void resetPlay(){
                                        // Repeated resets are harmless. The player is reset in
                                        // every state, including while an earlier prepareAsync
                                        // is still running.
                                        if (mPlayer != null) {
                                            mStatus = STATUS_UNKNOW;
                                            mPlayer.reset();
                                        }
                                    }
                                    
                                    /**
                                     * 重置播放器状态
                                     */
                                    public void resetStatus(){
                                        // Changes only the field; the MediaPlayer itself is not
                                        // reset.
                                        mStatus = STATUS_UNKNOW;
                                    }
                                    
                                    /**
                                     * 重置音轨
                                     */
                                    public void resetChanelType(){
                                        this.mChannelType = CHANEL_STEREO;
                                    }
                                    
                                    /**
                                     * 重置播放地址
                                     */
                                    public void resetUrl(){
                                        this.mUrl = null;
                                    }
                                    
                                    /**
                                     * 重置开始播放时的开始位置
                                     */
                                    public void resetStartPosition(){
                                        this.mStartPosition = 0;
                                    }
                                    
                                    /**
                                     * 重置快进或者快退程度
                                     */
                                    public void resetSteepLevel(){
                                        this.mSteepLevel = 0;
                                        // Clearing mSpeedDuration makes dragTo read the duration
                                        // afresh for the next source.
                                        this.mSpeedDuration = 0;
                                    }
                                    
                                    /**
                                     * 重置准备完毕是否立即播放
                                     */
                                    public void resetIsPlayImmediately(){
                                        this.mIsPlayImmediately = true;
                                    }
                                    
                                    /**
                                     * 开始播放
                                     */
                                    public void play(String playUrl){
                                        if(mPlayer != null){
                                            // resetPlay returns the player to idle, so
                                            // setDataSource below runs on an idle player.
                                            stop();//停止播放
                                            resetPlay();//重置播放器
                                            // Unlike reset, this sequence leaves
                                            // mIsPlayImmediately as last set, so
                                            // setIsPlayImmediatelyOnPrepare(false) carries over
                                            // into this play.
                                            resetStatus();//重置状态
                                            resetChanelType();//重置音轨
                                            resetStartPosition();//重置开始播放的位置
                                            resetUrl();//重置播放的url
                                            resetSteepLevel();//重置快进快退倍数
                                            // A null playUrl leaves mUrl null after resetUrl, so
                                            // the previous address is not reused.
                                            if (playUrl != null) {
                                                setPlayUrl(playUrl);
                                            }
                                            
                                            // Without a stored holder, no display is attached to
                                            // the player.
                                            if(mSurfaceHolder != null){
                                                mPlayer.setDisplay(mSurfaceHolder);
                                                mPlayer.setScreenOnWhilePlaying(true);
                                                mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                                            }
                                            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                            try {
                                                mPlayer.setDataSource(mUrl);
                                                // prepareAsync returns at once and onPrepared or
                                                // onError follows later, with status UNKNOW until
                                                // then.
                                                mPlayer.prepareAsync();//异步准备
                                            } catch (IllegalArgumentException e) {
                                                mStatus = STATUS_ERROR;
                                                e.printStackTrace();
                                            } catch (IllegalStateException e) {
                                                mStatus = STATUS_ERROR;
                                                e.printStackTrace();
                                            } catch (IOException e) {
                                                mStatus = STATUS_ERROR;
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    
                                  /**
                                   * 开始播放,可设置播放开始的位置
                                   * @param playUrl
                                   * @param position
                                   */
                                    public void play(String playUrl,int position){
                                        if(mPlayer != null){
                                            stop();//停止播放
                                            // reset also restores mIsPlayImmediately to true, so
                                            // this overload starts once prepared unless the flag
                                            // is changed again before then.
                                            reset();
                                            if (playUrl != null) {
                                                setPlayUrl(playUrl);//设置播放的url
                                            }
                                            // Set after reset, which would otherwise clear it;
                                            // onPrepared seeks here before starting.
                                            setStartPosition(position);//设置开始播放的位置
                                            if(mSurfaceHolder != null){
                                                mPlayer.setDisplay(mSurfaceHolder);
                                                mPlayer.setScreenOnWhilePlaying(true);
                                                mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                                            }
                                            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                            try {
                                                mPlayer.setDataSource(mUrl);
                                                mPlayer.prepareAsync();//异步准备
                                            } catch (IllegalArgumentException e) {
                                                 mStatus = STATUS_ERROR;
                                                 e.printStackTrace();
                                            } catch (IllegalStateException e) {
                                                 mStatus = STATUS_ERROR;
                                                 e.printStackTrace();
                                            } catch (IOException e) {
                                                    mStatus = STATUS_ERROR;
                                                    e.printStackTrace();
                                            }
                                        }
                                    }
                                    
                                    /**
                                     * 拖动,或快进或快退使用的函数
                                     */
                                    public void dragTo(long progress){
                                        // Seeks only while MediaPlayer reports playing or status
                                        // is PAUSED; in any other state the call does nothing.
                                        if (isPlaying() || mStatus == STATUS_PAUSED) {
                                            // The duration is cached on first use and kept until
                                            // resetSteepLevel or startSpeed replaces it.
                                            if (mSpeedDuration <= 0) {
                                                mSpeedDuration = mPlayer.getDuration();
                                            }
                                            //拖动位置不能超过总时长
                                            int position = (int) (mSpeedDuration < progress ? mSpeedDuration : progress);
                                            mPlayer.seekTo(position);
                                        }
                                    }
                                    
                                    /**
                                     * 快进或快退
                                     */
                                    public void speedOnLevel(int level){
                                        // Outside PAUSED and PLAYING the level is not stored and
                                        // nothing starts. During an active run this only replaces
                                        // the level, because startSpeed returns early while
                                        // mSpeedOrRewind is true.
                                        if (mPlayer != null && (mStatus == STATUS_PAUSED || mStatus == STATUS_PLAYING)) {
                                            this.mSteepLevel = level;
                                            startSpeed();
                                        }
                                    }
                                    
                                    /**
                                     * 恢复播放
                                     */
                                    public void speedResume(){
                                        // Removes the queued tick first so the loop cannot pause
                                        // the player again. start then marks it PLAYING and starts
                                        // it, whatever the previous status was.
                                        stopSpeed();
                                        start();
                                    }
                                    
                                    //播放
                                    public void start(){
                                        // Does not check status, so this is the call that starts a
                                        // player left in PREPARED when immediate play is off.
                                        if (mPlayer != null) {
                                            mSpeedOrRewind = false;
                                            mStatus = STATUS_PLAYING;
                                            mPlayer.start();
                                        }
                                    }
                                    
                                    //暂停
                                    public void pause(){
                                        // Clearing the flag first ends any step loop at its next
                                        // tick, even when the player is not playing and nothing
                                        // gets paused.
                                        mSpeedOrRewind = false;
                                        if(mPlayer != null && mStatus == STATUS_PLAYING){
                                            mPlayer.pause();
                                            mStatus = STATUS_PAUSED;
                                        }
                                    }
                                    

                                    //暂停恢复播放
                                    public void continues(){
                                        mSpeedOrRewind = false;
                                        // Resumes only from PAUSED; a player in PREPARED has to be
                                        // started with start instead.
                                        if(mPlayer != null && mStatus == STATUS_PAUSED){
                                            mPlayer.start();
                                            mStatus = STATUS_PLAYING;
                                        }
                                    }
                                    //停止
                                    public void stop(){
                                        mSpeedOrRewind = false;
                                        // Stops only when isPlaying is true, so a paused player is
                                        // not stopped and keeps status PAUSED.
                                        if(isPlaying() && mPlayer != null){
                                            mPlayer.stop();
                                            mStatus = STATUS_STOP;
                                        }
                                    }
                                    //全部移除
                                    public void release(){
                                        // reset runs first, returning the player to idle and
                                        // clearing every per-play field before the native player
                                        // is released.
                                        reset();
                                        if(mPlayer != null){
                                            mPlayer.release();
                                        }
                                    }
                                    
                                    /**
                                     * Calls every reset helper, including resetIsPlayImmediately,
                                     * which play(String) leaves out.
                                     */
                                    public void reset(){
                                        resetPlay();//重置播放器
                                        resetStatus();//重置状态
                                        resetChanelType();//重置音轨
                                        resetStartPosition();//重置开始播放的位置
                                        resetUrl();//重置播放的url
                                        resetSteepLevel();//重置快进快退倍数
                                        resetIsPlayImmediately();//重置标志
                                    }
                                    
                                    /**
                                     * 获取当前进度条位置
                                     * @return
                                     */
                                    public int getPosition(){
                                        int position = 0;
                                        // Returns 0 outside PLAYING and PAUSED, including PREPARED
                                        // with immediate play off, and COMPLETED.
                                        if(mPlayer != null && (mStatus == STATUS_PLAYING || mStatus == STATUS_PAUSED)){
                                            position = mPlayer.getCurrentPosition();
                                        }
                                        return position;
                                    }
                                    
                                    /**
                                     * 获取文件总时长
                                     * @return 以毫秒为单位
                                     */
                                    public int getDuration(){
                                        int duration = 0;
                                        // Follows the same status rule as getPosition, so the
                                        // duration reads 0 before start and after completion.
                                        if(mPlayer != null && (mStatus == STATUS_PLAYING || mStatus == STATUS_PAUSED)){
                                            duration = mPlayer.getDuration();
                                        }
                                        return duration;
                                    }
                                    
                                    /**
                                     * 获取视频宽度
                                     * @return
                                     */
                                    public int getVideoWidth(){
                                        int width = 0;
                                        if(mPlayer != null){
                                            // Queries MediaPlayer in any status.
                                            width = mPlayer.getVideoWidth();
                                        }
                                        return width;
                                    }
                                    
                                    /**
                                     * 获取视频高度
                                     * @return
                                     */
                                    public int getVideoHeight(){
                                        int height = 0;
                                        if(mPlayer != null){
                                            height = mPlayer.getVideoHeight();
                                        }
                                        return height;
                                    }
                                    /*================辅助方法*/

                                    public boolean isSpeedOrRewind(){
                                        return mSpeedOrRewind;
                                        
                                    }
                                    /**
                                     * Starts a loop only when none is running. It snapshots the
                                     * current position and duration, caps the position at the
                                     * duration (15000 against 12000 becomes 12000), and queues the
                                     * first tick with no delay.
                                     */
                                    private void startSpeed(){
                                        if(mPlayer != null){
                                            if (mSteepHandler != null && !mSpeedOrRewind) {
                                                mSpeedOrRewind = true;
                                                mSpeedPosition = mPlayer.getCurrentPosition();
                                                mSpeedDuration = mPlayer.getDuration();
                                                if (mSpeedPosition >= mSpeedDuration) {
                                                    mSpeedPosition = mSpeedDuration;
                                                }
                                                mSteepHandler.sendEmptyMessage(0);
                                            }
                                        }
                                    }
                                    
                                    /**
                                     * removeMessages drops the queued tick, so unlike clearing the
                                     * flag alone, no further tick runs at all.
                                     */
                                    private void stopSpeed(){
                                        mSpeedOrRewind = false;
                                        if (mSteepHandler != null) {
                                            mSteepHandler.removeMessages(0);
                                        }
                                      
                                    }
                                    
                                    //准备完毕
                                    public void handlerSendOnPrepared(){
                                        if(mStatusHandler != null){
                                            // Each sender takes a pooled Message, fills what and
                                            // the args, and hands it to mStatusHandler.
                                            Message msg = Message.obtain();
                                            msg.what = 0x01;
                                            mStatusHandler.sendMessage(msg);
                                        }
                                    }
                                    
                                    //错误
                                    public void handlerSendOnError(int what, int extra){
                                        if(mStatusHandler != null){
                                            Message msg = Message.obtain();
                                            msg.what = 0x02;
                                            msg.arg1 = what;
                                            msg.arg2 = extra;
                                            mStatusHandler.sendMessage(msg);
                                        }
                                    }
                                    
                                    //播放
                                    public void handlerSendOnPlaying(){
                                        if(mStatusHandler != null){
                                            Message msg = Message.obtain();
                                            msg.what = 0x03;
                                            mStatusHandler.sendMessage(msg);
                                        }
                                    }
                                    
                                    //信息
                                    public void handlerSendOnInfo(int what, int extra){
                                        if(mStatusHandler != null){
                                            Message msg = Message.obtain();
                                            msg.what = 0x04;
                                            msg.arg1 = what;
                                            msg.arg2 = extra;
                                            mStatusHandler.sendMessage(msg);
                                        }
                                    }
                                    
                                    //播放结束
                                    public void handlerSendOnCompletion(){
                                        if(mStatusHandler != null){
                                            Message msg = Message.obtain();
                                            msg.what = 0x05;
                                            // Position and duration are read now, on the calling
                                            // thread, not when the listener runs.
                                            int position = getPosition();
                                            int duration = getDuration();
                                            msg.arg1 = position;
                                            msg.arg2 = duration;
                                            mStatusHandler.sendMessage(msg);
                                        }
                                    }
                                    
                                    //快进到结尾时的播放结束
                                    public void handlerSendOnCompletion(int position,int duration){
                                        // Takes its values from the caller because the step loop
                                        // sets status to STOP first, after which getPosition and
                                        // getDuration would give 0.
                                        if(mStatusHandler != null){
                                            Message msg = Message.obtain();
                                            msg.what = 0x05;
                                            msg.arg1 = position;
                                            msg.arg2 = duration;
                                            mStatusHandler.sendMessage(msg);
                                        }
                                    }
                                    
                                    public void handlerSendOnSeekComplete(){
                                        if(mStatusHandler != null){
                                            Message msg = Message.obtain();
                                            msg.what = 0x06;
                                            mStatusHandler.sendMessage(msg);
                                        }
                                    }
                                    public void handlerSendOnBufferingUpdate(int percent){
                                        if(mStatusHandler != null){
                                            Message msg = Message.obtain();
                                            msg.what = 0x07;
                                            msg.arg1 = percent;
                                            mStatusHandler.sendMessage(msg);
                                        }
                                    }
                                    public void handlerSendOnVideoSizeChanged(int width, int height){
                                        if(mStatusHandler != null){
                                            Message msg = Message.obtain();
                                            msg.what = 0x08;
                                            msg.arg1 = width;
                                            msg.arg2 = height;
                                            mStatusHandler.sendMessage(msg);
                                        }
                                    
                                    }
                                    /**
                                     * Called only from the rewind branch of the step loop, after
                                     * continues has restarted playback.
                                     */
                                    public void handlerSendOnFastRewindAutoPlay(){
                                        if(mStatusHandler != null){
                                            Message msg = Message.obtain();
                                            msg.what = 0x09;
                                            mStatusHandler.sendMessage(msg);
                                        }
                                    }
                                }
