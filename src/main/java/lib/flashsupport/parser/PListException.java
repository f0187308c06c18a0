/*
 * Checked exception that carries only a message; the getters of PListObject throw it.
 */
package lib.flashsupport.parser;

/**
 * A plist value was read as a type it is not.
 */
public class PListException extends Exception {
    public PListException(String message) {
        super(message);
    }
}
