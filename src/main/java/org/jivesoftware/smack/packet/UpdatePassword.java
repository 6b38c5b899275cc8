/*
 * Builds an IQ's child XML: a query element in namespace "jabber:iq:changepassword" with one child
 * element per attributes entry, then any extensions.
 */
package org.jivesoftware.smack.packet;

import java.util.Map;

import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 修改密码
 *
 */
public class UpdatePassword extends IQ {
	private Map<String, String> attributes = null;
	@Override
	public XmlStringBuilder getChildElementXML() {

		XmlStringBuilder xml = new XmlStringBuilder();
		xml.halfOpenElement("query");
		xml.xmlnsAttribute("jabber:iq:changepassword");
		xml.rightAngelBracket();
		// Each key becomes an element name and its value the text, in map iteration order.
		if (attributes != null && attributes.size() > 0) {
			for (String key : attributes.keySet()) {
				xml.element(key, attributes.get(key));
			}
		}
		xml.append(getExtensionsXML());
		xml.closeElement("query");
		return xml;
	}
	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}
}
