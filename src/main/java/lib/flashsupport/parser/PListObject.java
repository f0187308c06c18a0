/*
 * Base of typed plist values: it holds one immutable value, reports its Type and writes itself as
 * XML. Every typed getter throws here, so a subclass overrides just the getter for its own type,
 * and a read of the wrong type fails with a message naming both types.
 */
package lib.flashsupport.parser;

import java.util.Date;

/**
 * A value of a plist: a subclass wraps one type and answers its own getter; the other getters
 * throw PListException.
 */
public abstract class PListObject<T> {

    public enum Type {
        Bool, Date, Int, Real, String
    }

    private final T value;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    PListObject(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    abstract Type getType();

    /** Writes the value as plist XML, indented by level spaces per nesting level. */
    abstract void toString(StringBuffer content, int level, int nowLevel);

    /**
     * Appends level * nowLevel spaces; level 2 at depth 3, for example, gives 6 spaces.
     */
    void insertSpaces(StringBuffer content, int level, int nowLevel) {
        for (int i = 0; i < level * nowLevel; i++) {
            content.append(' ');
        }
    }

    private PListException wrongType(String wanted) {
        return new PListException("a " + getType() + " value is not " + wanted);
    }

    public boolean getBool() throws PListException {
        throw wrongType("Bool");
    }

    public Date getDate() throws PListException {
        throw wrongType("Date");
    }

    public int getInt() throws PListException {
        throw wrongType("Int");
    }

    public double getReal() throws PListException {
        throw wrongType("Real");
    }

    public String getString() throws PListException {
        throw wrongType("String");
    }
}
