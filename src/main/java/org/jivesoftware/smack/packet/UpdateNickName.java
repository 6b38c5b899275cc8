/*
 * Builds the child XML of an IQ: a query element in namespace "jabber:iq:name" holding one child
 * element for each attributes entry, followed by any packet extensions.
 */
package org.jivesoftware.smack.packet;

import java.util.Map;

import org.jivesoftware.smack.util.XmlStringBuilder;

/**

 * 修改昵称

 */
public class UpdateNickName extends IQ {
    private Map<String, String> attributes = null;
    private String instructions = null;

    public Map<String, String> getAttributes() {
        return attributes;
    }

    @Override
    public XmlStringBuilder getChildElementXML() {

        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement("query");
        xml.xmlnsAttribute("jabber:iq:name");
        xml.rightAngelBracket();
        // A null or empty map leaves only the extensions. The map {"nick":"a"} gives <query
        // xmlns="jabber:iq:name"><nick>a</nick></query>, and child order follows the map's
        // iteration order.
        if (attributes != null && attributes.size() > 0) {
            for (String key : attributes.keySet()) {
                xml.element(key, attributes.get(key));
            }
        }
        xml.append(getExtensionsXML());
        xml.closeElement("query");
        return xml;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }
}
