/*
 * The contract for a video render surface: size setters, a readiness check, a frame bitmap, a
 * Surface, listeners and disposal.
 */
package eldetia.game.browser.video;

import android.graphics.Bitmap;
import android.view.Surface;

/**
 * A view that video is rendered into, read back by the engine frame by frame.
 */
public interface VideoTarget {
    void dispose();

    void setWidth(int width);

    void setHeight(int height);

    void addListener(RenderTargetListener listener);

    boolean isReady();

    Bitmap getFrame();

    Surface getSurface();
}
