/*
 * Builds an IQ's child XML: a query element in namespace "jabber:iq:userphone" with one child
 * element for each attributes entry, followed by any packet extensions.
 */
package org.jivesoftware.smack.packet;

import java.util.Map;

import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 修改电话号码
 */
public class UpdatePhoneNum extends IQ {
	private Map<String, String> attributes = null;
	private String instructions = null;

	public Map<String, String> getAttributes() {
		return attributes;
	}

	@Override
	public XmlStringBuilder getChildElementXML() {

		XmlStringBuilder xml = new XmlStringBuilder();
		xml.halfOpenElement("query");
		xml.xmlnsAttribute("jabber:iq:userphone");
		xml.rightAngelBracket();
		// A null or empty map gives a query with only extensions, and each entry becomes one
		// element named by its key.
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
