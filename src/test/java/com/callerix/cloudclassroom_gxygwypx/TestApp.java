package com.callerix.cloudclassroom_gxygwypx;

import android.os.Looper;

import com.callerix.cloudclassroom_gxygwypx.bean.InterfaceJsonBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.PrefsManager;

import com.callerix.cloudclassroom_gxygwypx.util.event.EventBusHelper;

import org.greenrobot.eventbus.EventBus;
import butterknife.internal.DebouncingOnClickListener;
import org.junit.rules.ExternalResource;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import server.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: a rule that starts the server stand-in for each test, signs the user in as a sign-in
 * would (preference userbean) and loads the interface addresses into the app.
 */
public class TestApp extends ExternalResource {

    public static final String USER_ID = "1";

    public PlatformServer server;

    @Override
    protected void before() throws Throwable {
        // The bus is static: screens of earlier tests are never destroyed, so their subscriptions
        // and sticky events are cleared here.
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        // The keys are copied first because unregister removes entries from this same map, which
        // would break a loop over it.
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBusHelper.bus)).keySet())) {
            EventBusHelper.bus.unregister(subscriber);
        }
        EventBusHelper.bus.removeAllStickyEvents();
        // ButterKnife turns clicks back on from a posted task that an ended test may never run.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // The field is static, so the receiver is null.
        clicks.set(null, true);
        server = new PlatformServer();
        // The server's address must be in this property before loadInterfaces runs, because that
        // method reads it.
        System.setProperty("server.url", server.start());
        signIn();
        loadInterfaces();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public static void signIn() {
        PrefsManager.getInstance().putString("userbean", "{\"user_id\":\"" + USER_ID + "\",\"avatar\":\"\"}");
    }

    public static void loadInterfaces() throws Exception {
        try (InputStream in = new URL(System.getProperty("server.url") + "interfaces").openStream()) {
            // "\\A" makes the whole body one token. An empty body makes next() throw.
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            MyApplication.getInstance().setInterfacesBean(GsonUtil.getGson().fromJson(body, InterfaceJsonBean.class).interfaces);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after each idle and before the deadline test, so a
            // condition met at the last moment still passes.
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // The pause lets background request threads answer before the next idle.
            Thread.sleep(20);
        }
    }

    /** Waits until every request sent so far has answered on the main looper, so no late answer overwrites a newer one. */
    public static void settle() throws Exception {
        Field field = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
        field.setAccessible(true);
        ThreadPoolExecutor pool = ((PriorityExecutor) field.get(null)).getThreadPoolExecutor();
        // Both checks are needed: the active count alone misses requests still waiting in the
        // queue.
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        // One more idle delivers the answer that the last finished task posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
