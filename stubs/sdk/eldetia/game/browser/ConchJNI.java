package eldetia.game.browser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game engine's native bridge (the engine is not part of this project): each
 * script that would run in the game is printed and kept in order.
 */
public class ConchJNI {
    public static final List<String> scripts = new CopyOnWriteArrayList<>();

    public static void RunJS(String script) {
        System.out.println("ConchJNI.RunJS " + script);
        scripts.add(script);
    }
}
