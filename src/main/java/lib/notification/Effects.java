/*
 * Maps each effect name to a BaseEffect subclass and creates a fresh instance of that subclass on
 * demand by reflection.
 */
package lib.notification;

import lib.notification.effects.BaseEffect;
import lib.notification.effects.Flip;
import lib.notification.effects.Jelly;
import lib.notification.effects.Scale;
import lib.notification.effects.SlideOnTop;

public enum Effects {
    slideOnTop(SlideOnTop.class), flip(Flip.class), jelly(Jelly.class), scale(Scale.class);

    private final Class<? extends BaseEffect> effectClass;

    Effects(Class<? extends BaseEffect> effectClass) {
        this.effectClass = effectClass;
    }

    /**
     * Each call returns a new instance through the class's no-argument constructor. Any reflection
     * failure is rethrown unchecked as IllegalStateException.
     */
    public BaseEffect getAnimator() {
        try {
            return effectClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
