/*
 * Bridges an in-process media access unit and out-of-process media clients over Binder. The
 * constructor publishes an AidlMediaServer stub under the name "media". Remote clients call
 * registerCallback and unregisterCallback on that stub, which fill remoteCallbackListMap with one
 * RemoteCallbackList per module name. Each control method (open, exit, play, pause, search-play
 * and the rest) looks up only the "media" list and calls the same method on every registered
 * callback in turn. It returns the response of the last callback that answered, or NONSUPPORT when
 * none did. Every map access after construction holds the accessor's monitor, which the
 * synchronized control methods and the stub's synchronized blocks share.
 */
package com.quavador.music.accessor;

import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.quavador.bindermedia.accessorunit.MediaAccessCallback;
import com.quavador.bindermedia.accessorunit.MediaAccessHandler;
import com.quavador.integrate.contract.business.media.MediaCallbackInterface;
import com.quavador.integrate.contract.business.media.MediaServerInterface;
import com.quavador.integrate.contract.business.media.MusicSearchKey;
import com.quavador.integrate.contract.business.media.RadioSearchKey;
import com.quavador.integrate.contract.business.media.adapter.MusicSearchKeyAdapter;
import com.quavador.integrate.contract.business.media.adapter.RadioSearchKeyAdapter;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.accessor.IAccessHandler;
import com.quavador.ubs.block.AccessUnit;
import com.quavador.ubs.content.LyraContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 音频模块的跨进程的门户类
 */
public class MediaThirdPartyAccessor extends AccessUnit implements MediaAccessCallback {

    private static final String TAG = "MediaThirdPartyAccessor";

    /**
     * Stays null until setAccessHandler receives a MediaAccessHandler; while it is null, the
     * stub's gainControl answers false without calling anything.
     */
    private MediaAccessHandler accessHandler;
    /**
     * Keyed by the module string that clients pass to registerCallback, although broadcasts read
     * only the "media" key. An entry is dropped when unregistering empties it, or when a broadcast
     * finds it absent or empty, so a later registration starts a fresh list.
     */
    private Map<String, RemoteCallbackList<MediaCallbackInterface>> remoteCallbackListMap = new HashMap<>();

    /**
     * Builds the stub once per accessor and hands it to the binder pool under the name "media", so
     * remote clients reach registerCallback, unregisterCallback and gainControl through that name.
     */
    public MediaThirdPartyAccessor(LyraContext context) {
        super(context);
        AidlMediaServer mediaServer = new AidlMediaServer();
        AccessorBinderPoolService.addAccessor("media", mediaServer);
    }

    /**
     * Forwards an open request to every client registered under "media" and returns the response
     * of the last one that answered. If two callbacks return R1 and R2, the result is R2; if the
     * second throws, the result is R1; if none is registered, the result is NONSUPPORT.
     */
    @Override
    public synchronized ControlResponse onMusicOpen() {
        AILog.d(TAG, "onMusicOpen");

        RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get("media");
        // The default survives when no callback is registered or when every callback throws.
        ControlResponse controlResponse = ControlResponse.NONSUPPORT;
        // getRegisteredCallbackCount counts only callbacks whose processes are still alive,
        // because RemoteCallbackList drops a callback when its binder dies.
        if (remoteCallbackList != null && remoteCallbackList.getRegisteredCallbackCount() > 0) {
            // beginBroadcast returns a snapshot count of the callbacks and must be paired with
            // finishBroadcast. Because the method is synchronized, two broadcasts cannot overlap
            // on the same list, which RemoteCallbackList rejects.
            int current = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < current; i++) {
                try {
                    MediaCallbackInterface mediaCallback = remoteCallbackList.getBroadcastItem(i);
                    // Each answer overwrites the previous one, so only the last successful
                    // callback decides the value returned to the access unit.
                    controlResponse = mediaCallback.onMusicOpen();
                    AILog.d(TAG, "callback[%s] is invoked, response[%s]", remoteCallbackList.getBroadcastCookie(i), controlResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            remoteCallbackList.finishBroadcast();
        } else {
            // Removes the "media" entry whether it is missing or empty, so the next
            // registerCallback for "media" creates a new list.
            remoteCallbackListMap.remove("media");
            AILog.w(TAG, "onMusicOpen: hasn't any callback");
        }

        return controlResponse;
    }

    /**
     * Forwards an exit request with the same broadcast as onMusicOpen. With callbacks answering R1
     * and then throwing, the caller receives R1.
     */
    @Override
    public synchronized ControlResponse onMusicExit() {
        AILog.d(TAG, "onMusicExit");

        RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get("media");
        ControlResponse controlResponse = ControlResponse.NONSUPPORT;
        if (remoteCallbackList != null && remoteCallbackList.getRegisteredCallbackCount() > 0) {
            int current = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < current; i++) {
                try {
                    MediaCallbackInterface mediaCallback = remoteCallbackList.getBroadcastItem(i);
                    controlResponse = mediaCallback.onMusicExit();
                    AILog.d(TAG, "callback[%s] is invoked, response[%s]", remoteCallbackList.getBroadcastCookie(i), controlResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached even when every callback threw, because each exception is caught inside the
            // loop; without it, the next beginBroadcast on this list would fail.
            remoteCallbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("media");
            AILog.w(TAG, "onMusicExit: hasn't any callback");
        }

        return controlResponse;
    }

    /**
     * Forwards a net FM open request to the "media" clients; the result is the last successful
     * answer, or NONSUPPORT.
     */
    @Override
    public synchronized ControlResponse onNetFmOpen() {
        AILog.d(TAG, "onNetFmOpen");

        RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get("media");
        ControlResponse controlResponse = ControlResponse.NONSUPPORT;
        if (remoteCallbackList != null && remoteCallbackList.getRegisteredCallbackCount() > 0) {
            int current = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < current; i++) {
                try {
                    MediaCallbackInterface mediaCallback = remoteCallbackList.getBroadcastItem(i);
                    controlResponse = mediaCallback.onNetFmOpen();
                    AILog.d(TAG, "callback[%s] is invoked, response[%s]", remoteCallbackList.getBroadcastCookie(i), controlResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            remoteCallbackList.finishBroadcast();
        } else {
            // Also covers a list that became empty after all of its client processes died, so the
            // stale entry is discarded here.
            remoteCallbackListMap.remove("media");
            AILog.w(TAG, "onNetFmOpen: hasn't any callback");
        }

        return controlResponse;
    }

    /**
     * Forwards a net FM exit request with the same last-answer-wins rule; a client that throws
     * leaves the previous answer in place.
     */
    @Override
    public synchronized ControlResponse onNetFmExit() {
        AILog.d(TAG, "onNetFmExit");

        RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get("media");
        ControlResponse controlResponse = ControlResponse.NONSUPPORT;
        if (remoteCallbackList != null && remoteCallbackList.getRegisteredCallbackCount() > 0) {
            int current = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < current; i++) {
                try {
                    MediaCallbackInterface mediaCallback = remoteCallbackList.getBroadcastItem(i);
                    controlResponse = mediaCallback.onNetFmExit();
                    AILog.d(TAG, "callback[%s] is invoked, response[%s]", remoteCallbackList.getBroadcastCookie(i), controlResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            remoteCallbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("media");
            AILog.w(TAG, "onNetFmExit: hasn't any callback");
        }

        return controlResponse;
    }

    /**
     * Passes the package and class names to each client exactly as received, without checking
     * them. A null name is logged as "null" by string concatenation and is still forwarded.
     */
    @Override
    public synchronized ControlResponse onAppOpen(String appPackageName, String className) {
        AILog.d(TAG, "onAppOpen：" + appPackageName + " - " + className);

        RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get("media");
        ControlResponse controlResponse = ControlResponse.NONSUPPORT;
        if (remoteCallbackList != null && remoteCallbackList.getRegisteredCallbackCount() > 0) {
            int current = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < current; i++) {
                try {
                    MediaCallbackInterface mediaCallback = remoteCallbackList.getBroadcastItem(i);
                    controlResponse = mediaCallback.onAppOpen(appPackageName, className);
                    AILog.d(TAG, "callback[%s] is invoked, response[%s]", remoteCallbackList.getBroadcastCookie(i), controlResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            remoteCallbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("media");
            AILog.w(TAG, "onAppOpen: hasn't any callback");
        }

        return controlResponse;
    }

    /**
     * Mirrors onAppOpen for the exit request, passing both names unchanged to each "media" client.
     */
    @Override
    public synchronized ControlResponse onAppExit(String appPackageName, String className) {
        AILog.d(TAG, "onAppExit：" + appPackageName + " - " + className);

        RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get("media");
        ControlResponse controlResponse = ControlResponse.NONSUPPORT;
        if (remoteCallbackList != null && remoteCallbackList.getRegisteredCallbackCount() > 0) {
            int current = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < current; i++) {
                try {
                    MediaCallbackInterface mediaCallback = remoteCallbackList.getBroadcastItem(i);
                    controlResponse = mediaCallback.onAppExit(appPackageName, className);
                    AILog.d(TAG, "callback[%s] is invoked, response[%s]", remoteCallbackList.getBroadcastCookie(i), controlResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            remoteCallbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("media");
            AILog.w(TAG, "onAppExit: hasn't any callback");
        }

        return controlResponse;
    }

    /**
     * Forwards play to every "media" client. The call runs while the accessor monitor is held, so
     * registration from binder threads waits until the broadcast ends.
     */
    @Override
    public synchronized ControlResponse onPlay() {
        AILog.d(TAG, "onPlay");

        RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get("media");
        ControlResponse controlResponse = ControlResponse.NONSUPPORT;
        if (remoteCallbackList != null && remoteCallbackList.getRegisteredCallbackCount() > 0) {
            int current = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < current; i++) {
                try {
                    MediaCallbackInterface mediaCallback = remoteCallbackList.getBroadcastItem(i);
                    controlResponse = mediaCallback.onPlay();
                    AILog.d(TAG, "callback[%s] is invoked, response[%s]", remoteCallbackList.getBroadcastCookie(i), controlResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            remoteCallbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("media");
            AILog.w(TAG, "onPlay: hasn't any callback");
        }

        return controlResponse;
    }

    /**
     * Forwards pause. Like the other control methods, it blocks behind any broadcast or
     * registration in progress on this accessor.
     */
    @Override
    public synchronized ControlResponse onPause() {
        AILog.d(TAG, "onPause");

        RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get("media");
        ControlResponse controlResponse = ControlResponse.NONSUPPORT;
        if (remoteCallbackList != null && remoteCallbackList.getRegisteredCallbackCount() > 0) {
            int current = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < current; i++) {
                try {
                    MediaCallbackInterface mediaCallback = remoteCallbackList.getBroadcastItem(i);
                    controlResponse = mediaCallback.onPause();
                    AILog.d(TAG, "callback[%s] is invoked, response[%s]", remoteCallbackList.getBroadcastCookie(i), controlResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            remoteCallbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("media");
            AILog.w(TAG, "onPause: hasn't any callback");
        }

        return controlResponse;
    }

    /**
     * Forwards previous-track to the "media" clients and returns the last successful answer.
     */
    @Override
    public synchronized ControlResponse onPrevious() {
        AILog.d(TAG, "onPrevious");

        RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get("media");
        ControlResponse controlResponse = ControlResponse.NONSUPPORT;
        if (remoteCallbackList != null && remoteCallbackList.getRegisteredCallbackCount() > 0) {
            int current = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < current; i++) {
                try {
                    MediaCallbackInterface mediaCallback = remoteCallbackList.getBroadcastItem(i);
                    controlResponse = mediaCallback.onPrevious();
                    AILog.d(TAG, "callback[%s] is invoked, response[%s]", remoteCallbackList.getBroadcastCookie(i), controlResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            remoteCallbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("media");
            AILog.w(TAG, "onPrevious: hasn't any callback");
        }

        return controlResponse;
    }

    /**
     * Forwards next-track. With no "media" entry in the map, it only logs a warning and returns
     * NONSUPPORT.
     */
    @Override
    public synchronized ControlResponse onNext() {
        AILog.d(TAG, "onNext");

        RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get("media");
        ControlResponse controlResponse = ControlResponse.NONSUPPORT;
        if (remoteCallbackList != null && remoteCallbackList.getRegisteredCallbackCount() > 0) {
            int current = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < current; i++) {
                try {
                    MediaCallbackInterface mediaCallback = remoteCallbackList.getBroadcastItem(i);
                    controlResponse = mediaCallback.onNext();
                    AILog.d(TAG, "callback[%s] is invoked, response[%s]", remoteCallbackList.getBroadcastCookie(i), controlResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            remoteCallbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("media");
            AILog.w(TAG, "onNext: hasn't any callback");
        }

        return controlResponse;
    }

    /**
     * Forwards the random request to the "media" clients; if every call throws, the result stays
     * NONSUPPORT.
     */
    @Override
    public synchronized ControlResponse onRandom() {
        AILog.d(TAG, "onRandom");

        RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get("media");
        ControlResponse controlResponse = ControlResponse.NONSUPPORT;
        if (remoteCallbackList != null && remoteCallbackList.getRegisteredCallbackCount() > 0) {
            int current = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < current; i++) {
                try {
                    MediaCallbackInterface mediaCallback = remoteCallbackList.getBroadcastItem(i);
                    controlResponse = mediaCallback.onRandom();
                    AILog.d(TAG, "callback[%s] is invoked, response[%s]", remoteCallbackList.getBroadcastCookie(i), controlResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            remoteCallbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("media");
            AILog.w(TAG, "onRandom: hasn't any callback");
        }

        return controlResponse;
    }

    /**
     * Forwards a collect request, with the callback cookie logged beside each answer so a response
     * can be traced to its module and app id.
     */
    @Override
    public synchronized ControlResponse onCollect() {
        AILog.d(TAG, "onCollect");

        RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get("media");
        ControlResponse controlResponse = ControlResponse.NONSUPPORT;
        if (remoteCallbackList != null && remoteCallbackList.getRegisteredCallbackCount() > 0) {
            int current = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < current; i++) {
                try {
                    MediaCallbackInterface mediaCallback = remoteCallbackList.getBroadcastItem(i);
                    controlResponse = mediaCallback.onCollect();
                    AILog.d(TAG, "callback[%s] is invoked, response[%s]", remoteCallbackList.getBroadcastCookie(i), controlResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            remoteCallbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("media");
            AILog.w(TAG, "onCollect: hasn't any callback");
        }

        return controlResponse;
    }

    /**
     * Forwards the reverse of onCollect through the same broadcast; the answer of the last client
     * that returns wins.
     */
    @Override
    public synchronized ControlResponse onUnCollect() {
        AILog.d(TAG, "onUnCollect");

        RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get("media");
        ControlResponse controlResponse = ControlResponse.NONSUPPORT;
        if (remoteCallbackList != null && remoteCallbackList.getRegisteredCallbackCount() > 0) {
            int current = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < current; i++) {
                try {
                    MediaCallbackInterface mediaCallback = remoteCallbackList.getBroadcastItem(i);
                    controlResponse = mediaCallback.onUnCollect();
                    AILog.d(TAG, "callback[%s] is invoked, response[%s]", remoteCallbackList.getBroadcastCookie(i), controlResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            remoteCallbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("media");
            AILog.w(TAG, "onUnCollect: hasn't any callback");
        }

        return controlResponse;
    }

    /**
     * Forwards the random play mode request to each "media" client and returns the last successful
     * answer.
     */
    @Override
    public synchronized ControlResponse onPlayModeRandom() {
        AILog.d(TAG, "onPlayModeRandom");

        RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get("media");
        ControlResponse controlResponse = ControlResponse.NONSUPPORT;
        if (remoteCallbackList != null && remoteCallbackList.getRegisteredCallbackCount() > 0) {
            int current = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < current; i++) {
                try {
                    MediaCallbackInterface mediaCallback = remoteCallbackList.getBroadcastItem(i);
                    controlResponse = mediaCallback.onPlayModeRandom();
                    AILog.d(TAG, "callback[%s] is invoked, response[%s]", remoteCallbackList.getBroadcastCookie(i), controlResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            remoteCallbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("media");
            AILog.w(TAG, "onPlayModeRandom: hasn't any callback");
        }

        return controlResponse;
    }

    /**
     * Passes the mode string unchanged to each client. No validation happens here, so clients
     * receive whatever the access unit supplies, including null.
     */
    @Override
    public synchronized ControlResponse onPlayModeSet(String type) {
        AILog.d(TAG, "onPlayModeSet with: modeType = " + type);

        RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get("media");
        ControlResponse controlResponse = ControlResponse.NONSUPPORT;
        if (remoteCallbackList != null && remoteCallbackList.getRegisteredCallbackCount() > 0) {
            int current = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < current; i++) {
                try {
                    MediaCallbackInterface mediaCallback = remoteCallbackList.getBroadcastItem(i);
                    controlResponse = mediaCallback.onPlayModeSet(type);
                    AILog.d(TAG, "callback[%s] is invoked, response[%s]", remoteCallbackList.getBroadcastCookie(i), controlResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            remoteCallbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("media");
            AILog.w(TAG, "onPlayModeSet: hasn't any callback");
        }

        return controlResponse;
    }

    /**
     * Sends the music search key to clients as a JSON string rather than as an object, so clients
     * receive only text across the process boundary.
     */
    @Override
    public synchronized ControlResponse onMusicPlay(MusicSearchKey keywordSearch) {

        AILog.d(TAG, "onMusicPlay with: mediaKey = " + keywordSearch);

        RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get("media");
        ControlResponse controlResponse = ControlResponse.NONSUPPORT;
        // A single adapter serves every callback in this broadcast; it is created even when nobody
        // is registered.
        MusicSearchKeyAdapter adapter = new MusicSearchKeyAdapter();
        if (remoteCallbackList != null && remoteCallbackList.getRegisteredCallbackCount() > 0) {
            int current = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < current; i++) {
                try {
                    MediaCallbackInterface mediaCallback = remoteCallbackList.getBroadcastItem(i);
                    // The key is serialized again for each callback. If toJson throws, the catch
                    // handles it per client, and the result stays NONSUPPORT unless an earlier
                    // client answered.
                    controlResponse = mediaCallback.onMusicPlay(adapter.toJson(keywordSearch).toString());
                    AILog.d(TAG, "callback[%s] is invoked, response[%s]", remoteCallbackList.getBroadcastCookie(i), controlResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            remoteCallbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("media");
            AILog.w(TAG, "onMusicPlay: hasn't any callback");
        }

        return controlResponse;
    }

    /**
     * Same flow as onMusicPlay, but for a radio search key, which its own adapter turns into a
     * JSON string for each client.
     */
    @Override
    public synchronized ControlResponse onNetFmPlay(RadioSearchKey keywordSearch) {
        AILog.d(TAG, "onNetFmPlay with: mediaKey = " + keywordSearch);

        RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get("media");
        ControlResponse controlResponse = ControlResponse.NONSUPPORT;

        RadioSearchKeyAdapter adapter = new RadioSearchKeyAdapter();
        if (remoteCallbackList != null && remoteCallbackList.getRegisteredCallbackCount() > 0) {
            int current = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < current; i++) {
                try {
                    MediaCallbackInterface mediaCallback = remoteCallbackList.getBroadcastItem(i);
                    // Serialization happens inside the try block, so a failure to convert the key
                    // counts as that client failing rather than aborting the broadcast.
                    controlResponse = mediaCallback.onNetFmPlay(adapter.toJson(keywordSearch).toString());
                    AILog.d(TAG, "callback[%s] is invoked, response[%s]", remoteCallbackList.getBroadcastCookie(i), controlResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            remoteCallbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("media");
            AILog.w(TAG, "onNetFmPlay: hasn't any callback");
        }

        return controlResponse;
    }

    /**
     * Passes the file path as given; nothing here checks that the file exists or that the path is
     * non-null.
     */
    @Override
    public synchronized ControlResponse onLocalFilePlay(String filePath) {
        AILog.d(TAG, "onLocalFilePlay with: filePath = " + filePath);

        RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get("media");
        ControlResponse controlResponse = ControlResponse.NONSUPPORT;
        if (remoteCallbackList != null && remoteCallbackList.getRegisteredCallbackCount() > 0) {
            int current = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < current; i++) {
                try {
                    MediaCallbackInterface mediaCallback = remoteCallbackList.getBroadcastItem(i);
                    controlResponse = mediaCallback.onLocalFilePlay(filePath);
                    AILog.d(TAG, "callback[%s] is invoked, response[%s]", remoteCallbackList.getBroadcastCookie(i), controlResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            remoteCallbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("media");
            AILog.w(TAG, "onLocalFilePlay: hasn't any callback");
        }

        return controlResponse;
    }

    /**
     * Both arguments are strings and are forwarded untouched, so the list flag stays text and is
     * never parsed here.
     */
    @Override
    public synchronized ControlResponse onListPlay(String appName, String isProgram) {
        AILog.d(TAG, "onListPlay with: appName = " + appName + ", listFlag = " + isProgram);

        RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get("media");
        ControlResponse controlResponse = ControlResponse.NONSUPPORT;
        if (remoteCallbackList != null && remoteCallbackList.getRegisteredCallbackCount() > 0) {
            int current = remoteCallbackList.beginBroadcast();
            for (int i = 0; i < current; i++) {
                try {
                    MediaCallbackInterface mediaCallback = remoteCallbackList.getBroadcastItem(i);
                    controlResponse = mediaCallback.onListPlay(appName, isProgram);
                    AILog.d(TAG, "callback[%s] is invoked, response[%s]", remoteCallbackList.getBroadcastCookie(i), controlResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            remoteCallbackList.finishBroadcast();
        } else {
            remoteCallbackListMap.remove("media");
            AILog.w(TAG, "onListPlay: hasn't any callback");
        }

        return controlResponse;
    }

    /**
     * Accepts only a MediaAccessHandler. Any other type, or null, leaves the previous handler in
     * place and logs a warning. The method is not synchronized, unlike the control methods.
     */
    @Override
    public void setAccessHandler(IAccessHandler accessHandler) {
        AILog.d(TAG, "setAccessHandler with: accessHandler = " + accessHandler);
        if (accessHandler instanceof MediaAccessHandler) {
            AILog.d(TAG, "setAccessHandler: MediaAccessHandler");
            this.accessHandler = (MediaAccessHandler) accessHandler;
        } else {
            AILog.w(TAG, "setAccessHandler: wrong MediaAccessHandler instance.");
        }
    }

    /**
     * Returns true only when the given module has at least one live callback. Unlike the
     * broadcasts, it never removes an empty entry, so the map is left as it was found.
     */
    @Override
    public synchronized boolean hasCallback(String module) {
        AILog.d(TAG, "hasCallback with: module = " + module);
        if (remoteCallbackListMap.containsKey(module)) {
            RemoteCallbackList<MediaCallbackInterface> remoteCallbackLis = remoteCallbackListMap.get(module);
            if (remoteCallbackLis != null && remoteCallbackLis.getRegisteredCallbackCount() > 0) {
                return true;
            }
        }

        return false;
    }

    // aidl媒体类
    private class AidlMediaServer extends MediaServerInterface.Stub {
        /**
         * Adds a client callback under its module. The cookie is module, underscore, app id; for
         * example, module "media" with app id "a1" becomes "media_a1", which broadcasts print
         * beside each response.
         */
        @Override
        public void registerCallback(String module, String appId, MediaCallbackInterface cb) throws RemoteException {
            AILog.d(TAG, "registerCallback with: moduleName = " + module + ", packageName = " + appId + ", cb = " + cb);
            // Binder calls arrive on binder threads. Locking the outer accessor puts them under
            // the same monitor as the synchronized control methods, so a list is never changed
            // during a broadcast.
            synchronized (MediaThirdPartyAccessor.this) {
                if (remoteCallbackListMap.containsKey(module)) {
                    RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get(module);
                    remoteCallbackList.register(cb, module + "_" + appId);
                } else {
                    AILog.d(TAG, "register new module: %s", module);
                    // Created lazily on the first registration of a module, and put in the map
                    // only after the callback is registered in it.
                    RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = new RemoteCallbackList<>();
                    remoteCallbackList.register(cb, module +"_"+ appId);
                    remoteCallbackListMap.put(module, remoteCallbackList);
                }
            }
        }

        /**
         * Removes a client callback, matched by its binder, from the module's list.
         */
        @Override
        public void unregisterCallback(String module, String appId, MediaCallbackInterface cb) throws RemoteException {
            AILog.d(TAG, "unregisterCallback with: moduleName = " + module + ", packageName = " + appId + ", cb = " + cb);
            synchronized (MediaThirdPartyAccessor.this) {
                if (remoteCallbackListMap.containsKey(module)) {
                    RemoteCallbackList<MediaCallbackInterface> remoteCallbackList = remoteCallbackListMap.get(module);
                    remoteCallbackList.unregister(cb);

                    // Once the last callback is gone, the module entry is removed, so hasCallback
                    // returns false and broadcasts report NONSUPPORT.
                    if (remoteCallbackList.getRegisteredCallbackCount() <= 0) {
                        remoteCallbackListMap.remove(module);
                    }
                } else {
                    // An unknown module leaves the map unchanged; only a warning is logged.
                    AILog.w(TAG, "module[%s] hasn't any callback", module);
                }
            }
        }

        /**
         * Lets a remote client ask for or give up control through the access handler.
         */
        @Override
        public boolean gainControl(boolean gain) throws RemoteException {
            AILog.d(TAG, "gainControl with: isGain = " + gain);
            // Short-circuit: the handler is consulted only after setAccessHandler has stored one;
            // otherwise the answer is false.
            return accessHandler != null && accessHandler.gainControl(gain);
        }

        /**
         * Wraps the generated dispatch so that any exception thrown while handling a transaction,
         * including from the methods above, is printed and turned into a false return instead of
         * reaching the Binder layer.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            boolean isSuccess = false;
            try {
                // Otherwise returns the generated stub's own result, so unknown transaction codes
                // keep their usual outcome.
                isSuccess = super.onTransact(code, data, reply, flags);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return isSuccess;
        }
    }
}
