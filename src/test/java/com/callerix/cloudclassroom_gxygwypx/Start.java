/*
 * Robolectric test that runs the app against a local PlatformServer and reports the text each main
 * tab shows. launch passes the server address as the server.url property, signs in through TestApp
 * and resumes MainActivity. It then waits for the screen to settle, reads the tab bar, saves the
 * screenshot and visits each tab in order. The server is stopped in finally, so a failure in any
 * step still releases it.
 */
package com.callerix.cloudclassroom_gxygwypx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动应用：mvn -q test -Dtest=Start
 * 启动服务器替身，保存登录用户，打开 MainActivity，逐个标签页打印屏幕上的文字，首屏截图写到 target/start.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        for (String line : launch(new File("target/start.png"))) {
            System.out.println(line);
        }
    }

    /** The texts on screen, a block per tab (the first as launched), after writing the screenshot of the first. */
    public static List<String> launch(File screenshot) throws Exception {
        PlatformServer server = new PlatformServer();
        // Set before signIn and the activity start, so code running during startup already sees
        // the running server's address.
        System.setProperty("server.url", server.start());
        List<String> lines = new ArrayList<>();
        try {
            TestApp.signIn();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            settle(root);
            TabLayout tabs = activity.findViewById(R.id.tl_main);
            StringBuilder bar = new StringBuilder("[标签栏]");
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // Produces a line such as "[标签栏] A | B | C": a space follows the label and " | "
                // separates the later titles.
                bar.append(i == 0 ? " " : " | ").append(tabs.getTabAt(i).getText());
            }
            lines.add(bar.toString());
            screenshot(root, screenshot);
            // Tab 0 is selected again first, so the first block repeats the launch screen; each
            // block reads only fl_main, not the tab bar.
            for (int i = 0; i < tabs.getTabCount(); i++) {
                tabs.getTabAt(i).select();
                settle(root);
                lines.add("[" + tabs.getTabAt(i).getText() + "]");
                collect(activity.findViewById(R.id.fl_main), lines);
            }
        } finally {
            server.stop();
        }
        return lines;
    }

    /** Runs the main looper until the texts on screen stay the same for half a second (at most 10 s). */
    private static void settle(View root) throws InterruptedException {
        // If the texts change at 0.2 s and then stay the same, the loop returns after about 0.75
        // s; if they keep changing, it stops at 10 s without failing. Each pass drains the main
        // looper, then sleeps 50 ms.
        List<String> last = null;
        long stableSince = System.currentTimeMillis();
        long end = stableSince + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> now = new ArrayList<>();
            collect(root, now);
            if (!now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 500) {
                return;
            }
            Thread.sleep(50);
        }
    }

    private static void collect(View view, List<String> out) {
        // INVISIBLE and GONE views prune their whole subtree, and traversal is depth-first in
        // child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Subclasses such as Button count too; their text is trimmed and blank ones are skipped.
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void screenshot(View root, File file) throws Exception {
        // The root must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
