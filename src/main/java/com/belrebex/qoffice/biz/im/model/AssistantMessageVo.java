package com.belrebex.qoffice.biz.im.model;

/**
 * A notice of one of the app's assistants (approvals, schedules, tasks ...), with its action.
 */
public class AssistantMessageVo extends MessageVo {
    public AssistantVo assistantVo;
}
