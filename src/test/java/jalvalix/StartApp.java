/*
 * Prints the logs as they are written and waits for either init outcome, since "OnInit" matches
 * both. It then registers a player.
 */
package jalvalix;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Not a test: starts the app under Robolectric against the server stand-in, as README says, and
 * prints the app's log and each script that the game gets through ConchJNI.RunJS.
 */
public class StartApp extends AppTestBase {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        launchAndInit();
        waitFor(() -> logged("xw sdk demo ", "OnInit"));
        registered("player");
    }
}
