/*
 * Wraps a Boolean as a plist value. getBool returns it, and toString writes it as an empty true or
 * false element on its own indented line.
 */
package lib.flashsupport.parser;

/**
 * Object class wrapping boolean values.
 */
class BoolObject extends PListObject<Boolean> {
    BoolObject(Boolean value) {
        super(value);
    }

    /**
     * Returns the boolean value of the wrapped object.
     */
    @Override
    public boolean getBool() throws PListException {
        return getValue();
    }

    @Override
    Type getType() {
        return Type.Bool;
    }

    @Override
    public void toString(StringBuffer content, int level, int nowLevel) {
        insertSpaces(content, level, nowLevel);
        Boolean aBoolean = getValue();
        // Each value maps to a fixed empty element, so no text escaping is needed.
        String dis = aBoolean ? "<true />" : "<false />";
        content.append(dis);
        content.append('\n');
    }
}
