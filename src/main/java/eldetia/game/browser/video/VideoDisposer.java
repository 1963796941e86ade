package eldetia.game.browser.video;

final class VideoDisposer implements  Runnable {
    private VideoTexture target;

    /**
     * Constructor
     */
    VideoDisposer(VideoTexture _Target) {
        target = _Target;
    }

    /**
     * Removes the texture view and releases the frame and surface.
     */
    @Override
    public final void run() {
        // This runs on the UI thread because it removes a view; once the fields are cleared, the
        // texture cannot produce frames.
        target.layout.removeView(target.textureView);
        target.textureView = null;
        target.frame = null;
        if (target.surface != null) {
            target.surface.release();
        }
        target.surface = null;
    }

}
