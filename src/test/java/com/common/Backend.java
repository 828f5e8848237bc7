package com.common;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.common.h.BaseListPresenter;
import com.common.utils.GJSONUtils;
import com.common.utils.SPUtils;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rental.RentalBackend;

/**
 * The backend stand-in on 127.0.0.1, started once and pointed at by the app's address settings.
 */
public final class Backend {

    public static final RentalBackend BACKEND = new RentalBackend(new File("stubs/pictures"));
    public static final String BASE;

    static {
        try {
            BASE = BACKEND.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("lease.api.url", BASE);
        System.setProperty("lease.web.ip", BASE.substring("http://".length()));
    }

    /** Runs the main looper until the condition holds, giving io threads time; fails after 10 s. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Asks the presenter's next page: it reports loading, so the list asks nothing more, until the answer is in. */
    public static void nextPageLoads(BaseListPresenter presenter) {
        presenter.gotoNextPage();
        assertTrue(presenter.isLoading());
        until(() -> !presenter.isLoading());
    }

    /** The class names (or actions) of every activity the context asked to start, drained. */
    public static List<String> started(android.content.Context context) {
        List<String> names = new ArrayList<>();
        for (Intent next; (next = shadowOf((android.content.ContextWrapper) context).getNextStartedActivity()) != null; ) {
            names.add(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
        }
        return names;
    }

    /** Runs the screen's own launch call from a plain activity and starts the screen it asked for. */
    public static <T extends android.app.Activity> T open(Class<T> type, java.util.function.Consumer<android.content.Context> launch) {
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        launch.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view once the main looper has run, so a debounced click is taken, then runs it again. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of that type under root, depth first, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Launches MainActivity and opens the tab of that menu item; returns its fragment. */
    public static android.support.v4.app.Fragment tab(int itemId, String tag) {
        com.common.lease.MainActivity activity = org.robolectric.Robolectric.buildActivity(com.common.lease.MainActivity.class).setup().get();
        click(activity.findViewById(itemId));
        started(activity);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The last start of that service that the app asked for (AMap's location SDK starts its own too), or null. */
    public static Intent startedService(Class<?> service) {
        Intent found = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (service.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    /** Logs the phone in at the stand-in and stores the answer as LoginActivity does. */
    public static String login(String phone) throws Exception {
        JsonObject req = new JsonObject();
        req.addProperty("phone", phone);
        BACKEND.api("sendSmsCode", req, "");
        req.addProperty("code", BACKEND.smsCode(phone));
        JsonObject answer = BACKEND.api("verifySmsCode", req, "");
        SPUtils.setStringAttr(RuntimeEnvironment.getApplication(), "user_info", GJSONUtils.ObjToJson(answer));
        return answer.getAsJsonObject("data").get("token").getAsString();
    }
}
