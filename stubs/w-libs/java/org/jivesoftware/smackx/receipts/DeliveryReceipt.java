// Replacement of smack's DeliveryReceipt for the IM SDK replacement: the app's smack fork adds
// the receipt type ("arrive" when delivered) to smack 4.0.7's receipt extension.
package org.jivesoftware.smackx.receipts;

import org.jivesoftware.smack.packet.PacketExtension;

public class DeliveryReceipt implements PacketExtension {

    public static final String NAMESPACE = "urn:xmpp:receipts";
    public static final String ELEMENT = "received";

    private final String id;
    private final String receiptType;

    public DeliveryReceipt(String id, String receiptType) {
        this.id = id;
        this.receiptType = receiptType;
    }

    public String getId() {
        return id;
    }

    public String getReceiptType() {
        return receiptType;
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
    public CharSequence toXML() {
        return "<" + ELEMENT + " xmlns='" + NAMESPACE + "' id='" + id + "' type='" + receiptType + "'/>";
    }
}
