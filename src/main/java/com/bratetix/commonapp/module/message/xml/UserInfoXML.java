/*
 * A Smack extension element that writes the avatar and name as child elements between its start
 * and end tags. toXML writes both every time, even when they were never set.
 */
package com.bratetix.commonapp.module.message.xml;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * The sender's name and avatar, carried in every chat message as
 * {@code <userinfo xmlns="urn:xmpp:userinfo"><avatar/><name/></userinfo>}; the receiver reads it
 * back as a DefaultExtensionElement named "userinfo".
 */
public class UserInfoXML implements ExtensionElement {

    public static final String ELEMENT = "userinfo";
    public static final String NAMESPACE = "urn:xmpp:userinfo";

    private String avatar;
    private String name;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
        // The builder opens the tag with ELEMENT and adds NAMESPACE as xmlns, both read back
        // through the two getters above.
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        // A null avatar or name becomes an empty element, so both children are always present, in
        // the order avatar then name.
        xml.element("avatar", avatar == null ? "" : avatar);
        xml.element("name", name == null ? "" : name);
        xml.closeElement(this);
        return xml;
    }
}
