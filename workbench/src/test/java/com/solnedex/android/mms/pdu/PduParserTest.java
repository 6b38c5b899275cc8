package com.solnedex.android.mms.pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class PduParserTest {

    private static ByteArrayOutputStream pdu(int... bytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b : bytes) out.write(b);
        return out;
    }

    private static void text(ByteArrayOutputStream out, String text) {
        out.write(text.getBytes(StandardCharsets.UTF_8), 0, text.getBytes(StandardCharsets.UTF_8).length);
        out.write(0);
    }

    @Test
    public void notificationGivesWhereAndUntilWhenToFetch() {
        ByteArrayOutputStream out = pdu(0x8C, 0x82, 0x98);
        text(out, "T1");
        out.write(0x8D);
        out.write(0x92);
        out.write(0x83);
        text(out, "http://mms.example/x1");
        out.write(0x88);
        for (int b : new int[]{0x05, 0x81, 0x03, 0x01, 0x51, 0x80}) out.write(b);
        NotificationInd ind = (NotificationInd) new PduParser(out.toByteArray()).parse();

        assertEquals(130, ind.getMessageType());
        assertEquals("http://mms.example/x1", new String(ind.getContentLocation()));
        assertEquals(86400, ind.getExpiry());
    }

    @Test
    public void retrievedMessageGivesSenderSubjectAndParts() {
        ByteArrayOutputStream out = pdu(0x8C, 0x84, 0x85, 0x04, 0x5F, 0x5E, 0x10, 0x00, 0x89, 0x0D, 0x80);
        text(out, "13800000001");
        byte[] subject = "你好".getBytes(StandardCharsets.UTF_8);
        out.write(0x96);
        out.write(subject.length + 2);
        out.write(0xEA);
        out.write(subject, 0, subject.length);
        out.write(0);
        for (int b : new int[]{0x84, 0xB3, 0x01, 0x10, 0x02, 0x08, 0x83, 0x85}) out.write(b);
        text(out, "a.txt");
        out.write(0xC0);
        text(out, "\"<t1>");
        out.write('h');
        out.write('i');
        RetrieveConf conf = (RetrieveConf) new PduParser(out.toByteArray()).parse();

        assertEquals(1600000000L, conf.getDate());
        assertEquals("13800000001", conf.getFrom().getString());
        assertEquals("你好", conf.getSubject().getString());
        assertEquals(1, conf.getBody().getPartsNum());
        PduPart part = conf.getBody().getPart(0);
        assertEquals("text/plain", new String(part.getContentType()));
        assertEquals("a.txt", new String(part.getFilename()));
        assertEquals("<t1>", new String(part.getContentId()));
        assertEquals("hi", new String(part.getData()));
    }

    @Test
    public void otherOrTruncatedDataGivesNoMessage() {
        assertNull(new PduParser(new byte[]{(byte) 0x8C, (byte) 0x80}).parse());
        assertNull(new PduParser(new byte[]{(byte) 0x8C, (byte) 0x84, (byte) 0x98, 0x41}).parse());
    }

    @Test
    public void retrievedMessageCutShortInAPartGivesNoMessage() {
        // one text part that declares two bytes of data, of which only "h" arrived
        ByteArrayOutputStream out = pdu(0x8C, 0x84, 0x84, 0xB3, 0x01, 0x01, 0x02, 0x83, 'h');
        assertNull(new PduParser(out.toByteArray()).parse());
    }
}
