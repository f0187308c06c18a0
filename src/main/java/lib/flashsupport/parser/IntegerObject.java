/*
 * Wraps an Integer as a plist value. getInt returns it unboxed, and toString writes it in decimal
 * inside an integer element on an indented line.
 */
package lib.flashsupport.parser;

class IntegerObject extends PListObject<Integer> {
    IntegerObject(Integer value) {
        super(value);
    }

    /**
     * Returns the integer value of the wrapped object.
     */
    @Override
    public int getInt() throws PListException {
        // Auto-unboxing to int throws NullPointerException if the wrapped value is null.
        return getValue();
    }

    @Override
    Type getType() {
        return Type.Int;
    }

    @Override
    void toString(StringBuffer content, int level, int nowLevel) {
        insertSpaces(content, level, nowLevel);
        content.append("<integer>");
        content.append(getValue());
        content.append("</integer>");
        content.append('\n');
    }
}
