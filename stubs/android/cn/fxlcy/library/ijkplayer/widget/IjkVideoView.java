// Stand-in for the ijkplayer IjkVideoView of cn.fxlcy's library (not served by any registry): no native player runs here; it keeps the player's state (uri, playing, position, duration) on a clock and fires the prepared/info/error/completion listeners.
package cn.fxlcy.library.ijkplayer.widget;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    private static final int MEDIA_ERROR_UNKNOWN = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Uri uri;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    /** Opened sources are numbered, so a late prepare result of an older one is dropped. */
    private int openCount;
    /** In ms; 0 while the source's duration is unknown. */
    private long duration;
    /** Position in ms at playStartedAt (or while not playing). */
    private long position;
    private long playStartedAt;
    private int seekWhenPrepared;
    private boolean renderingStarted;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;

    private final IMediaPlayer player = new IMediaPlayer() {
        @Override
        public long getDuration() {
            return duration;
        }
    };

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(player);
            }
        }
    };

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Nothing is ever drawn into this TextureView, so the view stays blank where the library's
        // view shows video frames.
        addView(new TextureView(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        seekWhenPrepared = 0;
        openVideo();
    }

    /**
     * Opens the current source again, as after stopPlayback() or an error.
     */
    public void resume() {
        openVideo();
    }

    public void stopPlayback() {
        release();
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    public void setCurrentState(int state) {
        currentState = state;
    }

    private void release() {
        openCount++;
        handler.removeCallbacks(completion);
        duration = 0;
        position = 0;
        renderingStarted = false;
    }

    /**
     * Prepares off the main thread, as a player does: reads the source's duration from its
     * metadata, then reports prepared (or an error when the source cannot be read) on the main
     * looper.
     */
    private void openVideo() {
        release();
        if (uri == null) {
            return;
        }
        currentState = STATE_PREPARING;
        final int opened = openCount;
        final Uri source = uri;
        final Context appContext = getContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The duration comes from the source's metadata, not from a decoder. A source with
                // no duration key prepares with duration 0, and any RuntimeException while reading
                // it counts as a failed prepare.
                long found = 0;
                RuntimeException failure = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    String scheme = source.getScheme();
                    if ("http".equals(scheme) || "https".equals(scheme)) {
                        retriever.setDataSource(source.toString(), new HashMap<String, String>());
                    } else if (scheme == null || "file".equals(scheme)) {
                        retriever.setDataSource(source.getPath());
                    } else {
                        retriever.setDataSource(appContext, source);
                    }
                    String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (value != null) {
                        found = Long.parseLong(value);
                    }
                } catch (RuntimeException e) {
                    failure = e;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                        // nothing left to free
                    }
                }
                final long result = found;
                final boolean failed = failure != null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (opened != openCount) {
                            return;
                        }
                        if (failed) {
                            onPrepareFailed();
                        } else {
                            onPrepared(result);
                        }
                    }
                });
            }
        }, "IjkVideoView-prepare").start();
    }

    private void onPrepared(long found) {
        currentState = STATE_PREPARED;
        duration = found;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(player);
        }
        if (seekWhenPrepared != 0) {
            seekTo(seekWhenPrepared);
        }
        if (targetState == STATE_PLAYING) {
            start();
        }
    }

    private void onPrepareFailed() {
        currentState = STATE_ERROR;
        targetState = STATE_ERROR;
        if (onErrorListener != null) {
            // Every failed prepare is reported as MEDIA_ERROR_UNKNOWN with extra 0, whatever the
            // cause.
            onErrorListener.onError(player, MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private boolean isInPlaybackState() {
        return currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_PREPARING;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        // Completion is a timer set for the time left until the duration, not the end of a stream.
        // With a duration of 0 no timer is set, so completion never fires.
        if (currentState == STATE_PLAYING && duration > 0) {
            handler.postDelayed(completion, Math.max(0, duration - getCurrentPosition()));
        }
    }

    @Override
    public void start() {
        if (isInPlaybackState() && currentState != STATE_PLAYING) {
            if (currentState == STATE_PLAYBACK_COMPLETED && position >= duration) {
                position = 0;
            }
            playStartedAt = SystemClock.uptimeMillis();
            currentState = STATE_PLAYING;
            scheduleCompletion();
            if (!renderingStarted) {
                renderingStarted = true;
                // Rendering start is posted on the first start() after a source opens, though no
                // frame is drawn. A player reports it only once the first video frame is rendered.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onInfoListener != null) {
                            onInfoListener.onInfo(player, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                        }
                    }
                });
            }
        }
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && currentState == STATE_PLAYING) {
            position = getCurrentPosition();
            currentState = STATE_PAUSED;
            handler.removeCallbacks(completion);
        }
        targetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? (int) duration : -1;
    }

    @Override
    public int getCurrentPosition() {
        if (!isInPlaybackState()) {
            return 0;
        }
        long now = position;
        if (currentState == STATE_PLAYING) {
            // While playing, the position runs on the uptime clock, so it moves on steadily with
            // no buffering stalls.
            now += SystemClock.uptimeMillis() - playStartedAt;
        }
        if (duration > 0) {
            now = Math.min(now, duration);
        }
        return (int) now;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            long target = Math.max(0, msec);
            position = duration > 0 ? Math.min(target, duration) : target;
            playStartedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && currentState == STATE_PLAYING;
    }

    /** Nothing streams here, so a prepared source counts as fully buffered. */
    @Override
    public int getBufferPercentage() {
        return isInPlaybackState() ? 100 : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    /** No audio is played, so there is no audio session. */
    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
