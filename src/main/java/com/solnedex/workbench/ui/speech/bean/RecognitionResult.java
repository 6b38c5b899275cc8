package com.solnedex.workbench.ui.speech.bean;

/**
 * The understanding result (JSON, read with Gson): the heard text, the operation (e.g. LAUNCH,
 * CALL, SEND) and its slots (a name, a message content).
 */
public class RecognitionResult {

    private String text;
    private String operation;
    private Semantic semantic;

    public String getText() {
        return text;
    }

    public String getOperation() {
        return operation;
    }

    public Semantic getSemantic() {
        return semantic;
    }

    public static class Semantic {
        private Slots slots;

        public Slots getSlots() {
            return slots;
        }
    }

    public static class Slots {
        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
