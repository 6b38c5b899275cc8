package com.belrebex.qoffice.analytics;

/**
 * The app's analytics events: an id, and a label that a caller may set just before it sends the
 * event through Analytics.onEvent.
 */
public class AnalyticsEvents {

    public static final AnalyticsEvents ADD_CALENDAR = new AnalyticsEvents("add_calendar");
    public static final AnalyticsEvents ADD_FREQUENT_CONTACTS = new AnalyticsEvents("add_frequent_contacts");
    public static final AnalyticsEvents ADD_MEETING = new AnalyticsEvents("add_meeting");
    public static final AnalyticsEvents ADD_MEMO = new AnalyticsEvents("add_memo");
    public static final AnalyticsEvents ADD_TEAM_REMIND = new AnalyticsEvents("add_team_remind");
    public static final AnalyticsEvents AGENT_ASSISTANT_CLICK = new AnalyticsEvents("agent_assistant_click");
    public static final AnalyticsEvents BANNER_CLOSE_CLICK = new AnalyticsEvents("banner_close_click");
    public static final AnalyticsEvents BANNER_IMAGE_CLICK = new AnalyticsEvents("banner_image_click");
    public static final AnalyticsEvents CARD_TASK = new AnalyticsEvents("card_task");
    public static final AnalyticsEvents CHAT_FROM_SEARCH = new AnalyticsEvents("chat_from_search");
    public static final AnalyticsEvents CLICK_ALL_SCHEDULE = new AnalyticsEvents("click_all_schedule");
    public static final AnalyticsEvents CLICK_CONTACTS_SEARCH = new AnalyticsEvents("click_contacts_search");
    public static final AnalyticsEvents CLICK_CREATE_TEAM = new AnalyticsEvents("click_create_team");
    public static final AnalyticsEvents CLICK_CREATE_TEAM_SCHEDULE = new AnalyticsEvents("click_create_team_schedule");
    public static final AnalyticsEvents CLICK_FREQUENT_ALL = new AnalyticsEvents("click_frequent_all");
    public static final AnalyticsEvents CLICK_INVOICE_DETAIL = new AnalyticsEvents("click_invoice_detail");
    public static final AnalyticsEvents CLICK_MEETING_TAB = new AnalyticsEvents("click_meeting_tab");
    public static final AnalyticsEvents CLICK_NOTICE_TAB = new AnalyticsEvents("click_notice_tab");
    public static final AnalyticsEvents CLICK_ORG_MORE = new AnalyticsEvents("click_org_more");
    public static final AnalyticsEvents CLICK_REMIND_TAB = new AnalyticsEvents("click_remind_tab");
    public static final AnalyticsEvents CLICK_SCAN = new AnalyticsEvents("click_scan");
    public static final AnalyticsEvents CLICK_SWITCH_VIEW = new AnalyticsEvents("click_switch_view");
    public static final AnalyticsEvents CLICK_TEAM_MEMBER = new AnalyticsEvents("click_team_member");
    public static final AnalyticsEvents CLICK_TEAM_SCHEDULE = new AnalyticsEvents("click_team_schedule");
    public static final AnalyticsEvents CLICK_TRAIL_STATUS = new AnalyticsEvents("click_trail_status");
    public static final AnalyticsEvents COLLAPSE_FREQUENT = new AnalyticsEvents("collapse_frequent");
    public static final AnalyticsEvents EVENT_ORG_STRUCT = new AnalyticsEvents("event_org_struct");
    public static final AnalyticsEvents EXPAND_FREQUENT = new AnalyticsEvents("expand_frequent");
    public static final AnalyticsEvents INDUSTRY_BANNER_ITEM_CLICK = new AnalyticsEvents("industry_banner_item_click");
    public static final AnalyticsEvents INDUSTRY_BANNER_MORE_CLICK = new AnalyticsEvents("industry_banner_more_click");
    public static final AnalyticsEvents INVOICE_ADD_PERSONAL = new AnalyticsEvents("invoice_add_personal");
    public static final AnalyticsEvents INVOICE_ADD_PUBLIC = new AnalyticsEvents("invoice_add_public");
    public static final AnalyticsEvents INVOICE_COPY = new AnalyticsEvents("invoice_copy");
    public static final AnalyticsEvents NOTICE_DATE_RANGE = new AnalyticsEvents("notice_date_range");
    public static final AnalyticsEvents OPEN_FILE_SEND_CHAT = new AnalyticsEvents("open_file_send_chat");
    public static final AnalyticsEvents OPEN_FILE_SEND_MAIL = new AnalyticsEvents("open_file_send_mail");
    public static final AnalyticsEvents ORG_ERROR_CLICK = new AnalyticsEvents("org_error_click");
    public static final AnalyticsEvents ORG_MEMBER_CLICK = new AnalyticsEvents("org_member_click");
    public static final AnalyticsEvents ORG_SEARCH_CLICK = new AnalyticsEvents("org_search_click");
    public static final AnalyticsEvents REMIND_SEE_HISTORY = new AnalyticsEvents("remind_see_history");
    public static final AnalyticsEvents SEE_MEETING_HISTORY = new AnalyticsEvents("see_meeting_history");
    public static final AnalyticsEvents SELECT_CLOUD_TEAM_TAB = new AnalyticsEvents("select_cloud_team_tab");
    public static final AnalyticsEvents SELECT_FRIEND_TAB = new AnalyticsEvents("select_friend_tab");
    public static final AnalyticsEvents SELECT_GROUP_TAB = new AnalyticsEvents("select_group_tab");
    public static final AnalyticsEvents SELECT_ORG_TAB = new AnalyticsEvents("select_org_tab");
    public static final AnalyticsEvents SELECT_TEAM_TAB = new AnalyticsEvents("select_team_tab");
    public static final AnalyticsEvents SEND_MAIL = new AnalyticsEvents("send_mail");
    public static final AnalyticsEvents SERVICE_APP_CLICK = new AnalyticsEvents("service_app_click");
    public static final AnalyticsEvents SERVICE_BANNER_MORE_CLICK = new AnalyticsEvents("service_banner_more_click");
    public static final AnalyticsEvents SERVICE_BIG_BANNER_CLICK = new AnalyticsEvents("service_big_banner_click");
    public static final AnalyticsEvents SERVICE_BUSINESS_HALL_CLICK = new AnalyticsEvents("service_business_hall_click");
    public static final AnalyticsEvents SERVICE_INDUSTRY_BANNER_CLICK = new AnalyticsEvents("service_industry_banner_click");
    public static final AnalyticsEvents SHARE = new AnalyticsEvents("share");
    public static final AnalyticsEvents SHARE_TO_CHAT = new AnalyticsEvents("share_to_chat");
    public static final AnalyticsEvents SHARE_TO_PERSON = new AnalyticsEvents("share_to_person");
    public static final AnalyticsEvents SWITCH_ASSISTANT_VIEW = new AnalyticsEvents("switch_assistant_view");
    public static final AnalyticsEvents SWITCH_DAY_VIEW = new AnalyticsEvents("switch_day_view");
    public static final AnalyticsEvents SWITCH_MONTH_VIEW = new AnalyticsEvents("switch_month_view");
    public static final AnalyticsEvents SWITCH_WEEK_VIEW = new AnalyticsEvents("switch_week_view");
    public static final AnalyticsEvents TASK_COMMENT_DELETE = new AnalyticsEvents("task_comment_delete");
    public static final AnalyticsEvents TASK_COMMENT_REPLY = new AnalyticsEvents("task_comment_reply");
    public static final AnalyticsEvents TASK_DETAIL_CHARGER = new AnalyticsEvents("task_detail_charger");
    public static final AnalyticsEvents TASK_DETAIL_COLLAPSE = new AnalyticsEvents("task_detail_collapse");
    public static final AnalyticsEvents TASK_DETAIL_DEADLINE = new AnalyticsEvents("task_detail_deadline");
    public static final AnalyticsEvents TASK_DETAIL_EXPAND = new AnalyticsEvents("task_detail_expand");
    public static final AnalyticsEvents TASK_DETAIL_FINISH = new AnalyticsEvents("task_detail_finish");
    public static final AnalyticsEvents TASK_DETAIL_MEMBERS = new AnalyticsEvents("task_detail_members");
    public static final AnalyticsEvents TASK_DETAIL_STAR = new AnalyticsEvents("task_detail_star");
    public static final AnalyticsEvents TASK_DETAIL_SUB_FINISH = new AnalyticsEvents("task_detail_sub_finish");
    public static final AnalyticsEvents TASK_DETAIL_SUB_OPEN = new AnalyticsEvents("task_detail_sub_open");
    public static final AnalyticsEvents TASK_DETAIL_SUB_UNFINISH = new AnalyticsEvents("task_detail_sub_unfinish");
    public static final AnalyticsEvents TASK_DETAIL_UNFINISH = new AnalyticsEvents("task_detail_unfinish");
    public static final AnalyticsEvents TASK_DETAIL_UNSTAR = new AnalyticsEvents("task_detail_unstar");
    public static final AnalyticsEvents TITLE_BANNER_CLICK = new AnalyticsEvents("title_banner_click");
    public static final AnalyticsEvents WORK_CARD_CLICK = new AnalyticsEvents("work_card_click");
    public static final AnalyticsEvents WORK_TAB = new AnalyticsEvents("work_tab");
    public static final AnalyticsEvents addFriendsClick = new AnalyticsEvents("add_friends_click");
    public static final AnalyticsEvents commentClickDisk = new AnalyticsEvents("comment_click_disk");
    public static final AnalyticsEvents deleteWorkData = new AnalyticsEvents("delete_work_data");
    public static final AnalyticsEvents event = new AnalyticsEvents("event");
    public static final AnalyticsEvents newFriendsClick = new AnalyticsEvents("new_friends_click");
    public static final AnalyticsEvents searchClick = new AnalyticsEvents("search_click");
    public static final AnalyticsEvents singleInviteClick = new AnalyticsEvents("single_invite_click");
    public static final AnalyticsEvents workCardEvent = new AnalyticsEvents("work_card_event");

    private final String id;

    private String label;

    private AnalyticsEvents(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public AnalyticsEvents setLabel(String label) {
        this.label = label;
        return this;
    }

    public AnalyticsEvents setParam(String param) {
        return setLabel(param);
    }

    public AnalyticsEvents setAction(String action) {
        return setLabel(action);
    }

    public AnalyticsEvents setEventId(String eventId) {
        return setLabel(eventId);
    }
}
