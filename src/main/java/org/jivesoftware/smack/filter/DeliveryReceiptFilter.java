/*
 * Accepts a packet only when it carries, under the given element name and namespace, a
 * DeliveryReceipt whose type is "arrive" and whose id equals the receiptId given at construction.
 */
package org.jivesoftware.smack.filter;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;

public class DeliveryReceiptFilter implements PacketFilter {

    private String elementName;
    private String namespace;
    private String receiptId;

    public DeliveryReceiptFilter(String elementName, String namespace, String receiptId) {
        this.elementName = elementName;
        this.namespace = namespace;
        this.receiptId = receiptId;
    }

    @Override
    public boolean accept(Packet packet) {
        // The cast assumes any extension found under this element name and namespace is a
        // DeliveryReceipt.
        DeliveryReceipt receipt = (DeliveryReceipt) packet.getExtension(elementName, namespace);
        if (receipt != null) {
            if (receipt.getReceiptType().equals("arrive") && receipt.getId().equals(receiptId))
                return true;
        }
        return false;
    }
}
