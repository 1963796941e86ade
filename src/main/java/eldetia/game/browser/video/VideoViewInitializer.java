/*
 * Creates a TextureView for a VideoTexture and places it in that texture's layout at the top-left
 * corner. It is a Runnable, so it can be posted to the UI thread.
 */
package eldetia.game.browser.video;

import android.view.TextureView;
import android.widget.AbsoluteLayout;

final class VideoViewInitializer implements Runnable {
    private VideoTexture target;
    private TextureView.SurfaceTextureListener listener;

    /**
     * Constructor
     */
    VideoViewInitializer(VideoTexture _Target, TextureView.SurfaceTextureListener _Listener) {
        target = _Target;
        listener = _Listener;
    }

    /**
     * Adds the texture view to the layout at the target's size; runs on the UI thread.
     */
    @Override
    public final void run() {
        // The view takes the target's context and the given listener; its surface arrives later
        // through that listener.
        TextureView view = new TextureView(target.context);
        view.setSurfaceTextureListener(listener);
        // Width and height are read at run time, at the origin 0, 0.
        target.layout.addView(view, new AbsoluteLayout.LayoutParams(target.width, target.height, 0, 0));
        // The view is stored on the target only after it has been added to the layout.
        target.textureView = view;
    }

}
