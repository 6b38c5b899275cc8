package com.belrebex.qoffice.userstatus.model;

import java.io.Serializable;

/** A member's status in an organisation (e.g. on a business trip), shown beside his name. */
public class UserStatusVO implements Serializable {
    public String uid;
    public String status;
}
