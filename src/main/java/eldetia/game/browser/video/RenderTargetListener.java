/*
 * A callback fired once a render target has been created.
 */
package eldetia.game.browser.video;

public interface RenderTargetListener {
    void onRenderTargetCreated();
}
