/*
 * An immutable pair of durations built through Builder. The fields are final and are copied from
 * the builder once in the private constructor, so a built Configuration never changes. The
 * defaults are 700 ms for the animation and 1500 ms for display.
 */
package lib.notification;

/**
 * How long a notification's animation runs and how long it stays shown (ms).
 */
public class Configuration {
    public final long animDuration;
    public final long displayDuration;

    private Configuration(Builder builder) {
        animDuration = builder.animDuration;
        displayDuration = builder.displayDuration;
    }

    public static class Builder {
        private long animDuration = 700;
        private long displayDuration = 1500;

        public Builder setAnimDuration(long ms) {
            animDuration = ms;
            return this;
        }

        public Builder setDispalyDuration(long ms) {
            displayDuration = ms;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
