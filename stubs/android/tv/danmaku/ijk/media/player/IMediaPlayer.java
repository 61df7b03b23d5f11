// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk, not served by any registry; it needs native libraries): the player handed to IjkVideoView's listeners.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    long getDuration();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
