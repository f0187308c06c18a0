/*
 * Wraps a java.util.Date as a plist value. getDate returns it, and toString writes it inside a
 * date element on an indented line.
 */
package lib.flashsupport.parser;

import java.util.Date;

class DateObject extends PListObject<Date> {
    DateObject(Date value) {
        super(value);
    }

    /**
     * Returns the date value of the wrapped object.
     */
    @Override
    public Date getDate() throws PListException {
        return getValue();
    }

    @Override
    Type getType() {
        return Type.Date;
    }

    @Override
    void toString(StringBuffer content, int level, int nowLevel) {
        insertSpaces(content, level, nowLevel);
        content.append("<date>");
        // Date.toString gives the default-zone text form "dow mon dd hh:mm:ss zzz yyyy", not an
        // ISO 8601 timestamp.
        content.append(getValue().toString());
        content.append("</date>");
        content.append('\n');
    }
}
