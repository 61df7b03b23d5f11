/*
 * Wraps IjkVideoView with its own controls: a play toggle, a seek bar on a 0..1000 scale, time
 * labels, a loading spinner, error text, a thumbnail and a fullscreen button. Player callbacks
 * (prepared, info, error, completion), the toggle and seek bar listeners, and two java.util.Timer
 * instances all read and write shared flags (prepared, playing, loading, error, controllerShown)
 * that decide what is visible. The timers post messages to a Handler, so progress updates and
 * controller hiding run on the thread that created the view. Status changes reach an optional
 * PlayerStatusListener through notifyStatus, which drops a repeat of the last status for the same
 * Uri. Playback is refused unless the network check passes, and release stops playback and removes
 * the network listener.
 */
package com.bravitec.library.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.fxlcy.library.ijkplayer.widget.IjkVideoView;

import com.bravitec.library.Globals;
import com.bravitec.library.glidemodule.GlideAccess;
import com.bravitec.library.cache.VideoThumbnailLoader;
import com.bravitec.library.connectivity.NetworkMonitor;
import com.bravitec.library.util2.callback.Callbacks;
import com.bravitec.res.R;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import lib.toast.widget.ToastMaker;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 对IjkVideoView的再封装, 增加了全屏功能
 */

public class VideoPlayerView extends FrameLayout implements MediaController.MediaPlayerControl {

    // ===========================================================
    // 常量参数

    private static final String logTag = VideoPlayerView.class.getSimpleName();

    // ===========================================================
    // UI控件

    private final ImageView thumbnailView;
    private final ToggleButton playToggle;
    private final ProgressBar loadingView;
    private final LinearLayout controllerLayout;
    /** IjkVideoView */
    private final IjkVideoView videoView;
    private final SeekBar seekBar;
    private final TextView currentTimeView;
    private final TextView totalTimeView;
    private final Button fullScreenButton;
    private final TextView errorView;
    private final AudioManager audioManager;
    /**
     * Read once from XML. When true, the cover image is loaded after preparing if play has not
     * been pressed yet.
     */
    private final boolean displayThumbnail; // 播放前是否需要显示缩略图, 默认开启

    // ===========================================================
    // 状态参数

    private CompoundButton.OnCheckedChangeListener playCheckedListener;
    /**
     * Set by setVideoURI. While it is null, play toggle touches go to playerTouchListener instead
     * of the toggle.
     */
    private Uri videoUri;
    /** 视频时长 */
    private long duration;
    /** 是否已准备好, 仅在MediaPlayer加载完成后才为true */
    private boolean prepared = false;
    /** 是否显示控制面板 */
    private boolean controllerShown = false;
    /** 是否正在加载 */
    private boolean loading = false;
    /** 是否有错误发生 */
    private boolean error = false;
    /** 进度条刷新Timer */
    private Timer progressTimer;
    /** 控制面板隐藏延时Timer */
    private Timer hideTimer;
    /** 记上一次的进度值 */
    private int lastPosition = 0;
    /** 进度条的停滞时间 */
    private float idleSeconds = 0f;
    /** 是否处于播放状态 */
    private boolean playing = false;
    /** 事件监听 */
    private PlayerStatusListener statusListener;
    /**
     * Receives play toggle touches only while no video Uri is set. If it is null, those touches
     * are consumed and ignored.
     */
    private View.OnTouchListener playerTouchListener;
    private View.OnClickListener playerClickListener;

    /** 上次通知的播放状态, 防止重复发送消息 */
    private int lastStatus = -1;
    /** 上一次通知状态改变的视频地址 */
    private Uri lastNotifiedUri;

    /**
     * Message 1 is the progress tick posted every 500 ms by progressTimer, and 2 is the delayed
     * hide posted by hideTimer. Both Timers run on their own threads, so their view work is routed
     * through this Handler.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updateProgress();
                    break;
                case 2:
                    hideController();
                    break;
            }
            return true;
        }
    });

    /** 网络状态变化监听 */
    private final NetworkMonitor.NetworkListener eventListener = new NetworkMonitor.NetworkListener() {
        @Override
        public void onNetworkChanged(NetworkMonitor.NetworkState networkState) {
            // Type 3 pauses playback. shouldBlockPlay treats the same type as the case where the
            // only-wifi setting applies.
            if (networkState.getType() == 3) {
                // 断开wifi后暂停播放
                pause();
            }
        }
    };
    /** 局部缓存的bitmap对象 */
    private Bitmap thumbnailBitmap;

    // ===========================================================
    // 构造函数

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates into this FrameLayout with attach set to true, so the findViewById calls below
        // search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_video_player_view, this, true);

        // 从XML参数读取状态
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VideoPlayerView);
        // Both attributes default to true when absent from XML.
        boolean canFullScreen = ta.getBoolean(R.styleable.VideoPlayerView_canFullScreen, true);
        displayThumbnail = ta.getBoolean(R.styleable.VideoPlayerView_displayThumbnail, true);
        ta.recycle();

        controllerLayout = (LinearLayout) findViewById(R.id.ll_controller);
        currentTimeView = (TextView) controllerLayout.findViewById(R.id.tv_current_time);
        totalTimeView = (TextView) controllerLayout.findViewById(R.id.tv_total_time);
        seekBar = (SeekBar) controllerLayout.findViewById(R.id.sb_video);
        fullScreenButton = (Button) controllerLayout.findViewById(R.id.btn_full_screen);
        if (!canFullScreen) {
            fullScreenButton.setVisibility(GONE);
        }
        thumbnailView = (ImageView) findViewById(R.id.iv_thumbnail);
        videoView = (IjkVideoView) findViewById(R.id.ijkvv);
        playToggle = (ToggleButton) findViewById(R.id.tb_play);
        loadingView = (ProgressBar) findViewById(R.id.pb_loading);
        errorView = (TextView) findViewById(R.id.tv_error);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Shows the controller before any listener exists. playing is still false, so no hide
        // timer starts and the panel stays visible.
        showController();
        initListeners();
    }

    // ===========================================================
    // 内部逻辑

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        // 网络变化时暂停视频
        NetworkMonitor.getInstance(getContext()).addListener(eventListener);

        // videoView准备完毕
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Marking prepared shows the controller and hides the spinner. If play was pressed
                // before preparing finished (the toggle's retry path sets playing), playback
                // starts here.
                setIsPrepared(true);
                if (playing) {
                    // 已经点击播放, 开始播放, 隐藏控制面板
                    start();
                    hideController();

                } else if (displayThumbnail) {
                    // 根据设置显示封面图片
                    loadThumbnail();
                }
            }
        });

        // 更新视频总时长
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                // Each info event rereads the duration. updateProgress and the seek bar depend on
                // it to convert between ms and the 0..1000 scale, and until it arrives duration is
                // 0.
                duration = iMediaPlayer.getDuration();
                totalTimeView.setText(formatTime(duration));
                return true;
            }
        });

        // 播放出错
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                // The error flag blocks seeking and sends the next toggle press down the retry
                // path. If the toggle was checked, unchecking it below fires its listener, so
                // pause runs and reports status 1 before status 3 is sent.
                error = true;
                // 重置显示界面
                hideLoading();
                cancelProgressTimer();
                errorView.setVisibility(VISIBLE);
                // 取消播放
                playToggle.setChecked(false);
                showController();
                notifyStatus(videoUri, 3);
                return true;
            }
        });

        // 播放完成
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // 进度条重置
                seekTo(0);
                // Redraws the bar at 0 at once instead of waiting for a tick, because pause below
                // cancels the progress timer. Pause then reports status 1 before status 4.
                updateProgress();
                // 暂停播放
                pause();
                notifyStatus(videoUri, 4);
            }
        });

        // SeekBar改变
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (prepared && !error) {
                        // For example, with a duration of 200000 ms, progress 250 seeks to 50000
                        // ms. The spinner shown afterwards stays until a later programmatic
                        // progress change hides it.
                        seekTo((int) (duration * (progress / 1000f)));
                        start();
                        showLoading();

                    } else {
                        // 媒体未加载完毕或出错, 则进度设为0
                        VideoPlayerView.this.seekBar.setProgress(0);
                    }
                } else {
                    // 进度有更新, 结束加载状态
                    if (loading && prepared) {
                        hideLoading();
                    }
                    notifyStatus(videoUri, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Nothing to do here
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Nothing to do here
            }
        });

        // 点击显示/隐藏控制按钮
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controllerShown) {
                    hideController();
                } else {
                    showController();
                }
            }
        });

        // 播放/暂停按钮选中状态监听
        playCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The normal case: start and hide the panel. The else branch is a retry after
                    // an error or while still preparing.
                    if (prepared && !error) {
                        start();
                        hideController();
                        // 重试
                    } else {
                        // Clears the error and sets playing. If the player is not prepared,
                        // videoView.resume is called and onPrepared later sees playing true and
                        // starts playback.
                        error = false;

                        // 执行start
                        if (prepared) {
                            videoView.setCurrentState(335);
                            start();
                        } else {
                            videoView.resume();
                        }

                        // 设置各状态控制
                        playing = true;
                        showLoading();
                        errorView.setVisibility(View.GONE);
                    }
                } else {
                    // Unchecking always pauses, including when onError calls setChecked(false).
                    pause();
                }
            }
        };
        playToggle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the toggle does not change state and
                // playCheckedListener never fires while play is blocked.
                if (shouldBlockPlay(event.getAction())) {
                    // 无网络或仅限wifi播放
                    return true;

                } else if (videoUri == null) {
                    // 未配置播放视频, 则由外部触摸监听处理
                    return playerTouchListener == null || playerTouchListener.onTouch(v, event);

                } else {
                    return false;
                }
            }
        });
        playToggle.setOnCheckedChangeListener(playCheckedListener);

        // 全屏按钮
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
            }
        });
    }

    /**
     * 检查网络状态
     *
     * @return true if should not play, false otherwise
     */
    private boolean shouldBlockPlay(int action) {
        // Type 0 always blocks. Type 3 blocks only when the global only-wifi setting is true,
        // which is also its default. Any other type allows play. Toasts appear only for ACTION_UP,
        // so one tap, which also delivers a down, gives a single message; start passes ACTION_UP
        // for the same reason.
        int type = NetworkMonitor.getInstance(getContext()).getNetworkState().getType();
        boolean block = false;
        if (type == 0) {
            if (action == MotionEvent.ACTION_UP) {
                ToastMaker.makeText(getContext(), "无网络").show();
            }
            block = true;

        } else if (type == 3) {
            boolean onlyWifi = (boolean) Globals.getGlobal().getGlobalData(
                    "key_setting_video_only_wifi",
                    true
            );
            if (onlyWifi) {
                if (action == MotionEvent.ACTION_UP) {
                    ToastMaker.makeText(getContext(), "仅在wifi下播放视频").show();
                }
                block = true;
            }
        }
        return block;
    }

    /**
     * 载入视频封面图片
     */
    private void loadThumbnail() {
        thumbnailView.setVisibility(VISIBLE);
        try {
            // toString on a null videoUri throws and is caught below, along with any loader
            // failure. The callback holds the context only weakly, because loading can take a long
            // time.
            VideoThumbnailLoader.getInstance().loadVideoThumbnail(getContext(), videoUri.toString(), new Callbacks.OneArgCallback<String>() {
                WeakReference<Context> contextRef = new WeakReference<>(VideoPlayerView.this.getContext());
                @Override
                public void accept(String imagePath) {
                    // 防止context被回收, 加载图片过程非常耗时
                    if (isContextUsable(imagePath)) {
                        GlideAccess.with(contextRef.get())
                                .load(imagePath)
                                .into(thumbnailView);
                    }
                }

                // Returns false when no image path arrived or the context was collected. Below API
                // 17 isDestroyed does not exist, so any surviving context is accepted; from API 17
                // on, only a live Activity is.
                private boolean isContextUsable(String image) {
                    if (image == null || contextRef.get() == null) {
                        return false;
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        return true;
                    } else {
                        return contextRef.get() instanceof Activity
                                && !((Activity) contextRef.get()).isDestroyed();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启进度条刷新Handler
     */
    private void startProgressTimer() {
        progressTimer = new Timer();
        // The first tick comes after 500 ms and then every 500 ms. updateProgress relies on this
        // period when it adds 0.5 s per stalled tick.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 500, 500);
    }

    /**
     * Runs on each progress tick and after completion. Besides position and time, it sets the
     * secondary progress from the buffer percentage times 10, mapping 0..100 onto the bar's
     * 0..1000.
     */
    private void updateProgress() {
        int current = videoView.getCurrentPosition();
        if (lastPosition != current) {
            // 有进度
            if (duration != 0) {
                // Scales the position to the bar's 0..1000 range using long arithmetic to avoid
                // overflow. For example, 45000 ms of 180000 ms gives 250.
                int progress = (int)(1000L * videoView.getCurrentPosition() / duration);
                seekBar.setProgress(progress);
                lastPosition = current;
                currentTimeView.setText(formatTime(current));
            } else {
                currentTimeView.setText("00:00");
            }
        } else {
            // 进度停滞时累计时间进度条停滞时间
            idleSeconds += 0.5f;
        }
        // update界面
        if(idleSeconds > 3) {
            // 重置停滞时间并显示加载状态
            idleSeconds = 0f;
            // Stalled ticks add up until idleSeconds exceeds 3, which happens on the seventh
            // (3.5). The counter then restarts and the spinner is shown.
            showLoading();
        }

        // 显示缓冲
        seekBar.setSecondaryProgress(videoView.getBufferPercentage() * 10);
    }

    // ===========================================================
    // 交互逻辑

    /**
     * 处理返回键.
     * 返回false表示消耗返回事件, 将不再继续传递事件. 返回true则表示交由外部处理.
     */
    public boolean handleBackPressed() {
        // 先处理全屏状态
        if (((Activity)getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            // Needs an Activity context. A sensor-landscape request counts as fullscreen, so
            // leaving it consumes the back press.
            toggleFullScreen();
            return false;
        }
        return true;
    }

    /**
     * 设置视频播放地址
     *
     * @param path 播放地址
     */
    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        // Clears prepared (which shows the spinner) and the duration before the player gets the
        // new Uri, so stale values are not used for the new video. Status 5 goes straight to the
        // listener, bypassing the duplicate check in notifyStatus and leaving lastStatus
        // unchanged.
        setIsPrepared(false);
        resetDuration();
        videoView.setVideoURI(uri);
        videoUri = uri;
        if (statusListener != null) {
            statusListener.onStatusChanged(uri, 5);
        }
    }

    /**
     * 启动加载动画
     */
    private void showLoading() {
        // The spinner takes the play button's place. Status 2 is sent only on the change into
        // loading, not on repeated calls.
        loadingView.setVisibility(VISIBLE);
        playToggle.setVisibility(GONE);
        if (!loading) {
            notifyStatus(videoUri, 2);
        }
        loading = true;
    }

    /**
     * 停止加载动画
     */
    private void hideLoading(){
        loadingView.setVisibility(GONE);
        // The play button returns only while the panel is visible; otherwise showController
        // restores it later.
        if (controllerShown) {
            playToggle.setVisibility(VISIBLE);
        }
        loading = false;
    }

    private void setIsPrepared(boolean preparedState) {
        prepared = preparedState;
        if (preparedState) {
            showController();
            hideLoading();
        } else {
            showLoading();
        }
    }

    private void showController() {
        // While loading, the spinner keeps the play button's place, so only the panel itself is
        // shown.
        if (!loading) {
            playToggle.setVisibility(VISIBLE);
        }
        controllerLayout.setVisibility(VISIBLE);
        controllerShown = true;
        // The automatic 5 s hide starts only while playing.
        startHideTimer();
    }

    private void hideController() {
        playToggle.setVisibility(GONE);
        controllerLayout.setVisibility(GONE);
        controllerShown = false;
        // Cancelling discards the Timer; the next startHideTimer creates a new one.
        cancelHideTimer();
    }

    private void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    private void resetDuration() {
        duration = 0;
    }

    /**
     * Returns false and schedules nothing when not playing, so a paused player keeps its controls.
     * Otherwise it posts a hide message 5000 ms later.
     */
    private boolean startHideTimer() {
        if (!playing) {
            // 未播放时不隐藏控制面板
            return false;
        }
        if (hideTimer == null) {
            hideTimer = new Timer();
        }
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(2);
            }
        }, 5000);
        return true;
    }

    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    private String formatTime(long ms) {
        // For example, 3725000 ms is 1 h 2 min 5 s, printed as "01:02:05", and 125000 ms prints
        // "02:05". Sub-second remainders are dropped.
        int totalSeconds = (int)(ms / 1000);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            // A fixed locale keeps the number formatting independent of the device's locale.
            return String.format(Locale.CANADA, "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.CANADA, "%02d:%02d", minutes, seconds);
        }
    }

    // ===========================================================
    // Getter & Setter

    /**
     * 切换全屏状态.
     */
    @SuppressWarnings("ConstantConditions")
    public void toggleFullScreen() {
        // The cast needs an Activity context. The sensor-landscape request serves as the
        // fullscreen state, and the orientation and window flags are switched together.
        Activity activity = (Activity) getContext();
        if (activity != null) {
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                // 强制转为竖屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setFullScreen(false);
            } else {
                // 强制转为横屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                setFullScreen(true);
            }
        }
    }

    /**
     * 设置全屏模式.
     *
     * @param fullScreen true 全屏模式, false 窗口模式
     */
    public void setFullScreen(boolean fullScreen) {
        Activity activity = (Activity) getContext();
        if (activity != null) {
            final WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            if (fullScreen) {
                // FLAG_FULLSCREEN hides the status bar and FLAG_LAYOUT_NO_LIMITS lets the window
                // extend past the screen decorations. Exiting clears both in the same order.
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    // ===========================================================
    // 事件处理

    /**
     * 监听播放器状态变化. 状态: 0 播放, 1 暂停, 2 加载中, 3 错误, 4 播放完成, 5 设置了新的播放地址
     */
    public interface PlayerStatusListener {

        /**
         * Override this method to get callback when status changed.
         *
         * @param uri 改变状态的播放视频地址
         * @param status 状态
         */
        void onStatusChanged(Uri uri, int status);
    }

    /**
     * 设置播放器状态监听
     */
    public void setOnPlayerStatusChangedListener(PlayerStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * 设置播放器点击监听
     *
     * @param listener 点击事件监听
     */
    public void setOnPlayerClickListener(OnClickListener listener) {
        this.playerClickListener = listener;
    }

    /**
     * 设置播放器触摸监听, 在未设置播放地址时处理播放按钮的触摸事件
     *
     * @param listener 触摸事件监听
     */
    public void setOnPlayerTouchListener(OnTouchListener listener) {
        this.playerTouchListener = listener;
    }

    public ImageView getThumbnailImage() {
        return thumbnailView;
    }

    @Override
    public void start() {
        // A blocked start returns before any state changes, and passing ACTION_UP makes it show
        // the reason as a toast.
        if (shouldBlockPlay(MotionEvent.ACTION_UP)) {
            return;
        }
        // 隐藏缩略屏
        setThumbnailVisibility(false);

        videoView.start();
        playing = true;
        // Cancelling first keeps at most one progress timer running when start is called
        // repeatedly.
        cancelProgressTimer();
        startProgressTimer();
        thumbnailView.setVisibility(GONE);
        // Updates the toggle without firing its listener, which would otherwise call start again.
        setPlayChecked(true);

        notifyStatus(videoUri, 0);
    }

    /**
     * 暂停播放
     */
    @Override
    public void pause() {
        // 显示缩略屏
        setThumbnailVisibility(true);

        // setThumbnailVisibility(true) above captures the current frame before the player pauses,
        // so the thumbnail shows the paused picture.
        videoView.pause();
        playing = false;
        cancelProgressTimer();
        cancelHideTimer();
        setPlayChecked(false);
        // With playing now false, showController starts no hide timer, so the panel stays up while
        // paused.
        showController();

        notifyStatus(videoUri, 1);
    }

    /**
     * 覆写触摸事件监听, 用于在用户直接点击控制面板内容时候重置隐藏面板计时器
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch that passes through the view restarts the 5 s countdown; super still handles
        // the event as usual.
        cancelHideTimer();
        startHideTimer();
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 安全的更改播放选择状态 (不会触发选中状态监听)
     *
     * @param playState 开始/停止播放
     */
    public void setPlayChecked(boolean playState) {
        // Detaching the listener around setChecked keeps programmatic changes from running start
        // or pause, and the same listener is restored afterwards.
        playToggle.setOnCheckedChangeListener(null);
        playToggle.setChecked(playState);
        playToggle.setOnCheckedChangeListener(playCheckedListener);
    }

    /**
     * 设置缩略图是否可见
     *
     * @param visible 是否可见
     */
    private void setThumbnailVisibility(boolean visible) {
        if (visible) {
            // A frame is captured only when the player's first child is a TextureView and the
            // thumbnail is not already showing, so a second pause keeps the earlier capture.
            final View child = videoView.getChildAt(0);
            if (child instanceof TextureView && thumbnailView.getVisibility() != VISIBLE) {
                Bitmap bitmap = ((TextureView) child).getBitmap();
                if (bitmap != null) {
                    // 复制当前画面作为缩略图
                    thumbnailBitmap = Bitmap.createBitmap(bitmap);
                    thumbnailView.setImageBitmap(thumbnailBitmap);
                    thumbnailView.setVisibility(VISIBLE);
                }
            }
        } else {
            // The image is cleared from the view before recycling, so the view no longer refers to
            // the bitmap being freed.
            thumbnailView.setImageBitmap(null);
            if (thumbnailBitmap != null && !thumbnailBitmap.isRecycled()) {
                thumbnailBitmap.recycle();
                thumbnailBitmap = null;
            }
            thumbnailView.setVisibility(GONE);
        }
    }

    /**
     * 释放ijk的相关资源
     */
    public void release() {
        // Undoes the addListener made in initListeners, stops both timers and the player, and
        // frees the captured frame.
        NetworkMonitor.getInstance(getContext()).removeListener(eventListener);
        cancelProgressTimer();
        cancelHideTimer();
        videoView.stopPlayback();
        setThumbnailVisibility(false);
    }

    // ===========================================================
    // 委托 to {@link MediaController.MediaPlayerControl}

    @Override
    public int getDuration() {
        // The MediaPlayerControl methods from here on forward directly to the IjkVideoView.
        return videoView.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public void seekTo(int msec) {
        videoView.seekTo(msec);
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return videoView.getBufferPercentage();
    }

    @Override
    public boolean canPause() {
        return videoView.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return videoView.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return videoView.canSeekForward();
    }

    @Override
    public int getAudioSessionId() {
        return videoView.getAudioSessionId();
    }

    // ===========================================================
    // 内部工具方法

    private void notifyStatus(Uri videoUri, int status) {
        // The Uri is compared by reference, so an equal but different Uri object counts as new. A
        // repeat of the last status for the same object is dropped; for example, progress ticks in
        // a row send status 0 only once.
        if (statusListener != null && (lastNotifiedUri != videoUri || lastStatus != status)) {
            // Logs only whether the status is 0 (playing).
            Log.i(logTag, String.valueOf(status == 0));
            statusListener.onStatusChanged(videoUri, status);
            lastNotifiedUri = videoUri;
            lastStatus = status;
        }
    }
}
