/*
 * Wraps a Double as a plist value. getReal returns it, and toString writes it inside a real
 * element on an indented line.
 */
package lib.flashsupport.parser;

class RealObject extends PListObject<Double> {
    RealObject(Double value) {
        super(value);
    }

    /**
     * Returns the double value of the wrapped object.
     */
    @Override
    public double getReal() throws PListException {
        return getValue();
    }

    @Override
    Type getType() {
        return Type.Real;
    }

    @Override
    public void toString(StringBuffer content, int level, int nowLevel) {
        insertSpaces(content, level, nowLevel);
        content.append("<real>");
        // The Double goes through append(Object), so Double.toString formats it and large values
        // come out in exponent form, e.g. 1.0E10.
        content.append(getValue());
        content.append("</real>");
        content.append('\n');
    }
}
