/*
 * Carries the Android context and the input texture type that a renderer is built for. Both are
 * final and fixed at construction, and the private constructor means only the Builder can create
 * one. If inputTextureType is never called on the Builder, 0 is passed as the type.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Context;

/**
 * The beauty renderer handed to the streaming SDK when it is set up: it knows the context and the kind of
 * texture (camera OES or 2D) the frames come in. Built with its Builder.
 */
public class FURenderer {

    private final Context mContext;
    private final int mInputTextureType;

    private FURenderer(Context context, int inputTextureType) {
        mContext = context;
        mInputTextureType = inputTextureType;
    }

    public static class Builder {
        private final Context context;
        private int inputTextureType;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder inputTextureType(int textureType) {
            this.inputTextureType = textureType;
            return this;
        }

        public FURenderer build() {
            return new FURenderer(context, inputTextureType);
        }
    }
}
