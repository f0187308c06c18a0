package com.bratetix.ksy;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131624712;

        private string() {
        }
    }
}
