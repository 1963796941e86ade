package eldetia.game.browser.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

/**
 * VideoTexture is a helper class to get texture element.
 */
public final class VideoTexture implements TextureView.SurfaceTextureListener, VideoTarget {
    /**
     * Listeners notified when the render target is created.
     */
    private ArrayList<RenderTargetListener> listeners = new ArrayList<>();
    private boolean ready;
    AbsoluteLayout layout = null;
    Bitmap frame;
    Surface surface;
    TextureView textureView;
    Context context;
    int width;
    int height;

    /**
     * Constructor
     */
    public VideoTexture(Context _Context, AbsoluteLayout _layout) {
        context = _Context;
        layout = _layout;
        ready = false;
        // View creation is posted to the UI thread, so surface stays null until the surface
        // texture becomes available.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        // The frame starts at display size. For example, 1080x1920 ARGB_8888 takes 1080*1920*4 =
        // 8,294,400 bytes.
        frame = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        ((Activity) context).runOnUiThread(new VideoViewInitializer(this, this));
    }

    /**
     * Finalize the target.
     */
    @Override
    public final void dispose() {
        Log.i("LayaVideo", "[Debug][Video] dispose");
        ((Activity) context).runOnUiThread(new VideoDisposer(this));

    }

    /**
     * Sets the target render view width.
     *
     * @param _Width Target width.
     */
    @Override
    public final void setWidth(int _Width) {
        if (this.width != _Width) {
            this.width = _Width;
            // A new bitmap is allocated with the current height, so setting both dimensions
            // allocates twice. A size of zero or less makes createBitmap throw.
            frame = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * Adds the target listener.
     *
     * @param _Listener Render target listener.
     */
    @Override
    public final void addListener(RenderTargetListener _Listener) {
        this.listeners.add(_Listener);
    }

    /**
     * Sets the target render view height.
     *
     * @param _Height Target height.
     */
    @Override
    public final void setHeight(int _Height) {
        if (this.height != _Height) {
            this.height = _Height;
            frame = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * Returns if the target is ready.
     *
     * @return True if is ready.
     */
    @Override
    public final boolean isReady() {
        return ready;
    }

    /**
     * Returns a bitmap representing the most recent frame.
     *
     * @return bitmap Bitmap frame.
     */
    @Override
    public final Bitmap getFrame() {
        // ready is cleared on read and set again by onSurfaceTextureUpdated, so isReady() is true
        // only once a new frame has arrived since the last getFrame.
        ready = false;
        // Copies the current view contents into the existing bitmap, scaled to its size, so no
        // bitmap is allocated per frame.
        textureView.getBitmap(frame);
        return frame;
    }

    /**
     * Returns the render target surface.
     *
     * @return surface Render target surface.
     */
    @Override
    public final Surface getSurface() {
        return surface;
    }

    /**
     * Invoked when the surface texture becomes available; notifies the listeners.
     */
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture _surface, int _Width, int _Height) {
        // Listeners are notified only here; one added after this point never receives
        // onRenderTargetCreated.
        surface = new Surface(_surface);
        ready = true;
        for (int i = 0; i < listeners.size(); i++) {
            RenderTargetListener listener = listeners.get(i);
            listener.onRenderTargetCreated();
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture _surface, int _Width, int _Height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture _surface) {
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture _surface) {
        ready = true;
    }
}
