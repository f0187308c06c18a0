package lib.flashsupport.parser;

class StringObject extends PListObject<String> {
    StringObject(String value) {
        super(value);
    }

    /**
     * Returns the string value of the wrapped object.
     */
    @Override
    public String getString() throws PListException {
        // Returns the stored reference directly, which may be null.
        return getValue();
    }

    @Override
    Type getType() {
        return Type.String;
    }

    @Override
    public void toString(StringBuffer content, int level, int nowLevel) {
        insertSpaces(content, level, nowLevel);
        content.append("<string>");
        // The value is appended with XML special characters like '<' or '&' escaped.
        content.append(escapeXml(getValue()));
        content.append("</string>");
        content.append('\n');
    }

    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
