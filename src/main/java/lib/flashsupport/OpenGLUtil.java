/*
 * GLES20 helper; the call needs a current GL context and applies to the program in use.
 */
package lib.flashsupport;

import android.opengl.GLES20;

public class OpenGLUtil {

    /** Sets a float uniform of the current program. */
    public static void setFloat(int location, float value) {
        GLES20.glUniform1f(location, value);
    }
}
