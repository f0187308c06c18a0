/*
 * Drives one notification through a timed sequence on the view's message queue: attach it to the
 * container, run the effect's entry animation, wait, run the exit animation, then detach it. Each
 * phase posts the next one. Entry and exit use separate effect instances from Effects, both set to
 * the same animation duration.
 */
package lib.notification;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import lib.notification.effects.BaseEffect;

/**
 * Shows a view for a while inside a container of the activity: it comes in with the effect,
 * stays for the display duration, goes out and is removed.
 */
public class NotificationView {
    private final ViewGroup container;
    private final View view;
    private final Effects effects;
    private final Configuration configuration;

    private NotificationView(ViewGroup container, View view, Effects effects, Configuration configuration) {
        this.container = container;
        this.view = view;
        this.effects = effects;
        this.configuration = configuration;
    }

    public static NotificationView build(Activity activity, Effects effects, int containerId, View view, Configuration configuration) {
        // If no view has containerId, the container is null and show() returns at once.
        return new NotificationView((ViewGroup) activity.findViewById(containerId), view, effects, configuration);
    }

    public void show() {
        if (container == null) {
            return;
        }
        // A view still attached elsewhere, for example from an earlier show, is detached first,
        // since a view can have only one parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        // Deferred to the view's queue, so the entry animation starts after addView has returned
        // rather than inside show().
        view.post(new Runnable() {
            @Override
            public void run() {
                BaseEffect in = effects.getAnimator();
                in.setDuration(configuration.animDuration);
                in.in(view);
                // With the defaults, the exit starts 700 + 1500 = 2200 ms after the entry starts.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseEffect out = effects.getAnimator();
                        out.setDuration(configuration.animDuration);
                        out.out(view);
                        // Removal waits for the length of the exit animation, so with the defaults
                        // the view is gone 2900 ms after the entry starts.
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                container.removeView(view);
                            }
                        }, out.getDuration());
                    }
                }, in.getDuration() + configuration.displayDuration);
            }
        });
    }
}
