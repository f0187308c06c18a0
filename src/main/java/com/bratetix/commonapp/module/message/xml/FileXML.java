/*
 * A Smack extension element that writes three settable fields as child elements. toXML writes the
 * start tag with its namespace, then filename, type and time, then the end tag. Fields that were
 * never set still appear, as an empty filename or as 0.
 */
package com.bratetix.commonapp.module.message.xml;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * The file of a voice or picture message, carried as
 * {@code <fileinfo xmlns="urn:xmpp:fileinfo"><filename/><type/><time/></fileinfo>}: the uploaded
 * file's URL, the message type and the voice length; the receiver reads it back as a
 * DefaultExtensionElement named "fileinfo".
 */
public class FileXML implements ExtensionElement {

    public static final String ELEMENT = "fileinfo";
    public static final String NAMESPACE = "urn:xmpp:fileinfo";

    private String filename;
    private int type;
    private long time;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public XmlStringBuilder toXML() {
        // The Smack builder opens the tag with this object's element name and adds its namespace
        // as xmlns.
        XmlStringBuilder xml = new XmlStringBuilder(this);
        // Closes the start tag; the child elements are written after it.
        xml.rightAngleBracket();
        // A null filename becomes an empty element, so the builder never gets null. type and time
        // are always written as decimal text.
        xml.element("filename", filename == null ? "" : filename);
        xml.element("type", String.valueOf(type));
        xml.element("time", String.valueOf(time));
        xml.closeElement(this);
        return xml;
    }
}
