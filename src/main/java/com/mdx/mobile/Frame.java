package com.mdx.mobile;

import android.content.Context;

import com.mdx.mobile.manage.MHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Framework globals: the application context, the handlers of the open screens, the config and
 * the HTTP settings.
 */
public class Frame {
    public static Context CONTEXT;
    public static final Handles HANDLES = new Handles();
    public static InitConfig INITCONFIG;
    /** Socket and connect timeouts of XcHttpRead, in ms. */
    public static int SoTimeOut = 30000;
    public static int ConnectionTimeOut = 15000;
    /** When set, UILImageView loads no network images. */
    public static boolean OnlyWifiLoadImage = false;

    /** Idempotent: keeps a config that is already set. */
    public static void init(Context context) {
        // Application context, so this static field keeps no screen alive.
        CONTEXT = context.getApplicationContext();
        if (INITCONFIG == null) {
            INITCONFIG = new InitConfig(context);
        }
    }

    /**
     * Registry of the MHandlers, found by id. A message for an id goes to every handler with
     * that id.
     */
    public static class Handles extends CopyOnWriteArrayList<MHandler> {
        private static final long serialVersionUID = 1L;

        /**
         * A new list of every handler with this id, empty when none matches. A handler with a null
         * id never matches, and a null id throws.
         */
        public List<MHandler> get(String id) {
            List<MHandler> list = new ArrayList<MHandler>();
            // The list iterates a snapshot, so handlers added or removed meanwhile do not disturb
            // the loop.
            for (MHandler h : this) {
                if (id.equals(h.getId())) {
                    list.add(h);
                }
            }
            return list;
        }

        /** Message 0: the screens with this id close. */
        public void close(String id) {
            for (MHandler h : get(id)) {
                h.sendEmptyMessage(0);
            }
        }

        /** Message 201 (arg1 = nb): the screens with this id get disposeMsg(nb, obj). */
        public void sendAll(String id, int nb, Object obj) {
            for (MHandler h : get(id)) {
                // obtainMessage ties the message to h. nb travels in arg1, and arg2 is always 0.
                h.sendMessage(h.obtainMessage(201, nb, 0, obj));
            }
        }
    }

    /** Cache of the images loaded by UILImageView. */
    public static class IconCache {

        public static void clean() {
            ImageLoader loader = ImageLoader.getInstance();
            // Until the loader is initialised, this does nothing.
            if (loader.isInited()) {
                loader.clearMemoryCache();
                loader.clearDiskCache();
            }
        }
    }
}
