package com.quavador.lyra.daemon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.ipc.binder.BinderPoolInterface;
import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.daemon.service.DDSService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The program's start for a person: boots the daemon under Robolectric (its host here) from its
 * manifest, starts DDSService on the engine stand-in, plays the UI app (a recording client on every
 * "ui.*" accessor), then reads engine events from standard input and prints what the daemon does.
 * As on a device, the main looper's clock moves on while the console waits, a bind to one of the
 * app's own services creates that service and hands over its onBind binder, and the media player
 * plays any data source (10 s long).
 * <pre>
 * native &lt;api&gt; &lt;json&gt;     the dialog calls a native API
 * command &lt;cmd&gt; &lt;json&gt;    the dialog sends a command
 * message &lt;topic&gt; &lt;json&gt;  any engine message
 * text &lt;words&gt;            the user says something
 * wakeup | sleep           the dialog starts | ends
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DaemonApplication.class)
public class DaemonConsole {
    private static final List<String> UI_ACCESSORS = Arrays.asList("ui.alarm", "ui.flight", "ui.food", "ui.home",
            "ui.hotel", "ui.movie", "ui.navi", "ui.news", "ui.oils", "ui.phone", "ui.stock", "ui.train", "ui.weather",
            "ui.wiki");

    private int spokenSeen;
    private int answersSeen;
    private int broadcastsSeen;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // a bind to a service of the app's manifest creates it and hands over its onBind binder
        System.setProperty("robolectric.bindRealServices", "true");
        Result result = JUnitCore.runClasses(DaemonConsole.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        Application app = EngineHost.prepare();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        Intent ddsIntent;
        do {
            ddsIntent = shadowOf(app).getNextStartedService();
            print("started service " + ddsIntent);
        } while (!"com.quavador.action.DDS_SERVICE".equals(ddsIntent.getAction()));
        EngineHost.awaitReady(Robolectric.buildService(DDSService.class, ddsIntent).create());
        // the units subscribe their topics once the engine is ready
        long end = System.currentTimeMillis() + 10000;
        while (!Engine.isSubscribed("Agent", "command://lyra.weather.result") && System.currentTimeMillis() < end) {
            report(50);
        }
        playUiApp();
        print("ready; type: native <api> <json> | command <cmd> <json> | message <topic> <json> | text <words> | wakeup | sleep");
        report(300);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 3);
            String arg1 = words.length > 1 ? words[1] : "";
            String arg2 = words.length > 2 ? words[2] : null;
            switch (words[0]) {
                case "native":
                    print("answer " + Engine.nativeApi(arg1, arg2 == null ? "{}" : arg2));
                    break;
                case "command":
                    Engine.command(arg1, arg2 == null ? "{}" : arg2);
                    break;
                case "message":
                    Engine.message(arg1, arg2);
                    break;
                case "text":
                    Engine.userSaid(line.trim().substring(4).trim());
                    break;
                case "wakeup":
                    Engine.wakeup();
                    break;
                case "sleep":
                    Engine.dialogEnd();
                    break;
                case "":
                    break;
                default:
                    print("unknown: " + words[0]);
            }
            report(1500);
        }
        // what the daemon put off (the map app is given 3 s to start...) happens before the end
        report(5000);
        EngineHost.shutdown();
    }

    /** Registers a recording client on every ui.* accessor, as the UI app does. */
    private void playUiApp() throws Exception {
        IBinder pool = Robolectric.buildService(AccessorBinderPoolService.class).create().get().onBind(new Intent());
        BinderPoolInterface accessors = BinderPoolInterface.Stub.asInterface(pool);
        for (final String key : UI_ACCESSORS) {
            IBinder server = accessors.acquireBinder(key).getBinder();
            if (server == null) {
                continue;
            }
            for (Method register : server.getClass().getMethods()) {
                if (!register.getName().startsWith("register")) {
                    continue;
                }
                // registerView([name, package,] client): the UI app's own name and package, and its client
                Class<?>[] params = register.getParameterTypes();
                Object[] args = new Object[params.length];
                String[] names = {key.substring(3), "com.quavador.lyra.view"};
                int strings = 0;
                boolean hasClient = false;
                for (int i = 0; i < params.length; i++) {
                    if (params[i] == String.class && strings < names.length) {
                        args[i] = names[strings++];
                    } else if (params[i].isInterface() && IInterface.class.isAssignableFrom(params[i])) {
                        args[i] = recordingClient(key, params[i]);
                        hasClient = true;
                    } else {
                        args[i] = defaultValue(params[i]);
                    }
                }
                if (hasClient) {
                    register.setAccessible(true);
                    register.invoke(server, args);
                    break;
                }
            }
        }
    }

    private static Object recordingClient(final String key, Class<?> type) {
        final Binder clientBinder = new Binder();
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("asBinder")) {
                return clientBinder;
            }
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? (Object) (proxy == args[0])
                        : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : key + " client";
            }
            // beans (such as the news view's NewsBean) are shown by their fields
            for (int i = 0; args != null && i < args.length; i++) {
                args[i] = args[i] instanceof Parcelable ? new Gson().toJson(args[i]) : args[i];
            }
            print("ui " + key + " " + method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
            return defaultValue(method.getReturnType());
        });
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        return null;
    }

    /** Runs the daemon's main thread for a while, its clock moving on as it waits, and prints what it did. */
    private void report(long millis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            List<String> spoken = Engine.spoken();
            for (; spokenSeen < spoken.size(); spokenSeen++) {
                print("speak " + spoken.get(spokenSeen));
            }
            List<Engine.Message> answers = Engine.published("input.dm.data");
            for (; answersSeen < answers.size(); answersSeen++) {
                print("input.dm.data " + answers.get(answersSeen).part(0) + " " + answers.get(answersSeen).part(1));
            }
            List<Intent> broadcasts = shadowApp.getBroadcastIntents();
            for (; broadcastsSeen < broadcasts.size(); broadcastsSeen++) {
                Intent b = broadcasts.get(broadcastsSeen);
                print("broadcast " + b.getAction() + extras(b));
            }
            Intent intent;
            while ((intent = shadowApp.getNextStartedActivity()) != null) {
                print("started activity " + intent.getComponent() + extras(intent));
            }
            while ((intent = shadowApp.getNextStartedService()) != null) {
                print("started service " + intent);
            }
            Thread.sleep(20);
        }
    }

    private static String extras(Intent intent) {
        StringBuilder sb = new StringBuilder();
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                sb.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
        }
        return sb.toString();
    }

    private static void print(String line) {
        System.out.println("> " + line);
        System.out.flush();
    }
}
