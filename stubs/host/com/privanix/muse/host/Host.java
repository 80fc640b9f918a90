package com.privanix.muse.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.privanix.muse.VolleyApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

/**
 * Host stand-in: the part of Android that starts the app under Robolectric. It boots the manifest's
 * launcher activity in the app's own VolleyApplication, runs the main looper and the app's requests until the
 * app settles, and starts, pauses, finishes and resumes activities as the app asks, keeping a back stack.
 * Services run for real: a bound one through Robolectric's real bound services, a started one is created
 * once and gets onStartCommand for each start.
 */
public final class Host {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private final Map<ComponentName, Service> started = new HashMap<>();
    /** Intents for other apps' screens (settings, browser, ...): this host has none, so they are only kept. */
    public final List<Intent> external = new ArrayList<>();
    /** The backend stand-in the app's requests go to (the system property muse.api.base). */
    public final Backend backend;
    private static Backend lastBackend;

    private Host(Backend backend) {
        this.backend = backend;
    }

    /** Starts the app as the launcher does, with a new backend stand-in, and runs it until it settles. */
    public static Host launch() {
        return launch(Backend.start());
    }

    /** Starts the app against the given backend stand-in (one a test filled first). */
    public static Host launch(Backend backend) {
        if (lastBackend != null && lastBackend != backend) lastBackend.stop();
        lastBackend = backend;
        System.setProperty("muse.api.base", backend.url());
        System.setProperty("robolectric.bindRealServices", "true");
        freshProcess();
        Host host = new Host(backend);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        RequestQueue queue = VolleyApplication.getInstance().getRequestQueue();
        queue.addRequestEventListener((Request<?> request, int event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) host.inFlight.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) host.inFlight.decrementAndGet();
        });
        Intent launcher = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        host.start(launcher);
        host.settle();
        return host;
    }

    /**
     * A new process starts with ButterKnife's click debounce enabled; an earlier test's click leaves it off,
     * because Robolectric drops that test's pending re-enable.
     */
    private static void freshProcess() {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity in front. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** How many activities are on the back stack. */
    public int stackSize() {
        return stack.size();
    }

    /** Runs the looper, the requests, the app's worker threads and the activity starts until nothing more happens (at most 30 s of app time). */
    public Activity settle() {
        long quiet = 0;
        for (int step = 0; step < 300 && quiet < 3000; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int wait = 0; wait < 200 && (inFlight.get() > 0 || appThreadsRunning()); wait++) {
                sleep();
                shadowOf(Looper.getMainLooper()).idle();
            }
            quiet = follow() ? 0 : quiet + 100;
        }
        return current();
    }

    /**
     * Whether a worker thread of the app's own (a Thread subclass of its package, e.g. MyDeviceActivity's GATT
     * readers) is still running: on a device it runs alongside the main thread and its result arrives within
     * moments, so settling waits for it as it waits for requests, rather than racing it.
     */
    private static boolean appThreadsRunning() {
        Thread[] threads = new Thread[Thread.activeCount() + 8];
        int count = Thread.enumerate(threads);
        for (int i = 0; i < count; i++) {
            String type = threads[i].getClass().getName();
            if (threads[i].isAlive() && type.startsWith("com.privanix.muse.") && !type.startsWith("com.privanix.muse.host.")) {
                return true;
            }
        }
        return false;
    }

    /** The user presses Back. */
    public Activity back() {
        current().onBackPressed();
        return settle();
    }

    /** Writes what the screen shows to a PNG file. */
    public void screenshot(String path) throws IOException {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Takes up the activities the app started or finished; true when anything changed. */
    private boolean follow() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> finished = stack.remove(i);
                if (i == stack.size() && !stack.isEmpty()) {
                    deliverResult(finished.get(), stack.get(stack.size() - 1).get());
                    // Here the result reaches the activity below before its onRestart, and it
                    // resumes before the finished activity is paused. Android pauses the finishing
                    // activity first and delivers the result just before onResume.
                    stack.get(stack.size() - 1).restart().resume();
                }
                finished.pause().stop().destroy();
                changed = true;
            }
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            startService(next);
            changed = true;
        }
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            start(next);
            changed = true;
        }
        return changed;
    }

    /** The service instance for a component: the one bound already, else one created now. */
    private void startService(Intent intent) {
        ComponentName component = intent.getComponent();
        Service service = started.get(component);
        if (service == null) service = boundService(component);
        if (service == null) {
            try {
                service = Robolectric.buildService(
                        Class.forName(component.getClassName()).asSubclass(Service.class), intent).create().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        started.put(component, service);
        // The startId passed is the number of distinct services started so far, so repeated starts
        // of one service get the same id. Android gives each start request a new, increasing id. A
        // stopped service also stays in started and is never destroyed here, while Android
        // destroys it and creates a new instance on the next start.
        service.onStartCommand(intent, 0, started.size());
    }

    private static Service boundService(ComponentName component) {
        try {
            Object instrumentation = Shadow.extract(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation());
            Object records = field(field(instrumentation, "realBoundServices"), "records");
            Object record = ((Map<?, ?>) records).get(component);
            return record == null ? null : (Service) field(record, "service");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** As Android does before resuming it: an activity that started the finished one for a result gets that result. */
    private static void deliverResult(Activity finished, Activity below) {
        try {
            Object instrumentation = Shadow.extract(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation());
            Object target = ((Map<?, ?>) field(instrumentation, "intentRequestCodeMap"))
                    .get(new Intent.FilterComparison(finished.getIntent()));
            if (target == null || (int) field(target, "requestCode") < 0) return;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private void start(Intent intent) {
        if (intent.getComponent() == null) {
            android.content.pm.ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
            if (target == null || !app.getPackageName().equals(target.activityInfo.packageName)) {
                // An intent that resolves to no activity at all is kept here too. On Android,
                // starting such an intent throws ActivityNotFoundException.
                external.add(intent);
                return;
            }
            intent.setClassName(app, target.activityInfo.name);
        }
        int clear = Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Only FLAG_ACTIVITY_CLEAR_TASK is looked at, and on its own. Android applies it only
        // together with FLAG_ACTIVITY_NEW_TASK. FLAG_ACTIVITY_CLEAR_TOP, FLAG_ACTIVITY_SINGLE_TOP
        // and the manifest launch mode are ignored here, so every start pushes a new instance.
        if ((intent.getFlags() & clear) == clear) {
            for (ActivityController<? extends Activity> below : stack) below.get().finish();
        }
        // Here the activity below is paused and then stopped before the new one is created. On
        // Android it is paused first and stopped only after the new activity has resumed.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
