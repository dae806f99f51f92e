// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IMediaPlayer (the ijkplayer library is not
// served): only the listener types the project's player view takes. The project plays through
// Android's MediaPlayer.
package tv.danmaku.ijk.media.player;

/**
 * Unlike ijkplayer's IMediaPlayer, which also declares player methods such as setDataSource, start
 * and release and further listener types such as OnInfoListener, this stub declares only these
 * three listener interfaces and no methods.
 */
public interface IMediaPlayer {
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
