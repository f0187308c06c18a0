/*
 * Maps a caller-held object to a Glide RequestManager, testing the most specific types first:
 * support and platform fragments, then FragmentActivity before Activity, then a View through its
 * context, and otherwise a Context. A manager tied to a fragment or an activity lets Glide pause
 * and clear its loads with that lifecycle. The two cache helpers work on Glide's shared instance
 * for the context.
 */
package lib.glide.simple;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Base of the app's image helpers: picks the Glide request manager that fits what the caller
 * holds, so a load ends with the screen that asked for it.
 */
public class GlideUtil {

    protected static RequestManager getGlide(Object owner) {
        if (owner instanceof Fragment) {
            return Glide.with((Fragment) owner);
        }
        if (owner instanceof android.app.Fragment) {
            return Glide.with((android.app.Fragment) owner);
        }
        if (owner instanceof FragmentActivity) {
            return Glide.with((FragmentActivity) owner);
        }
        if (owner instanceof Activity) {
            return Glide.with((Activity) owner);
        }
        if (owner instanceof View) {
            // A view goes through its context, so its loads follow that context rather than a
            // fragment that holds the view.
            return Glide.with(((View) owner).getContext());
        }
        // An object that is none of the types above and not a Context fails here with
        // ClassCastException.
        return Glide.with((Context) owner);
    }

    /** Empties Glide's memory cache; call it on the main thread. */
    public static void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    /** Empties Glide's disk cache; call it off the main thread. */
    public static void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }
}
