// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.ISurfaceTextureHost (the ijkplayer library is
// not served): the one member the project calls.
package tv.danmaku.ijk.media.player;

import android.graphics.SurfaceTexture;

public interface ISurfaceTextureHost {
    void releaseSurfaceTexture(SurfaceTexture surfaceTexture);
}
