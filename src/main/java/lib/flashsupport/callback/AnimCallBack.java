/*
 * One-method callback with no arguments and no result.
 */
package lib.flashsupport.callback;

/**
 * Called when a sprite animation has played to its end.
 */
public interface AnimCallBack {
    void call();
}
