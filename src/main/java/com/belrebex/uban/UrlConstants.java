/*
 * Holds the fixed addresses the app links to (web pages, API bases, share links and bare host
 * names) as public static strings, plus a fixed locale and a default region code. The string
 * fields are not final, so code can reassign them at runtime, and every later reader sees the new
 * value. Some entries are prefixes that a caller must complete: those ending in "=" or "/" take an
 * appended value, and approvalDetailFormatUrl takes two format arguments.
 */
package com.belrebex.uban;

import com.belrebex.base.core.constant.RegionCode;

import java.util.Locale;

public class UrlConstants {
    public static String configManageUrl = "https://h5.portal.example/h5-agg/config-manage/1/index.html";
    public static String approvalFromMeUrl = "https://approve.api.portal.example/approve/1/index.html#/list/getFromMe";
    /**
     * The destination page is carried inside the url query parameter in percent-encoded form, so
     * it has to stay encoded as a single parameter value.
     */
    public static String travelRedirectUrl = "https://app.e.hub.example/gateway/common/toRedirect?navibar=h5&url=https%3A%2F%2Fapp.e.hub.example%2Fesc%2Fapp-entry-dist%2Findex.html%3Fnavibar%3Dh5%26a%3D1%23%2Ftravel-new";
    public static String trafficRuleUrl = "https://hb.api.portal.example/traffic/rule.html";

    public static String trafficMainUrl = "https://hb.api.portal.example/traffic/main.html";
    public static String privacyPolicyUrl = "https://statics.portal.example/cdn/htmls/privacy-policy/index.html";
    public static String liveNoteUrl = "https://note.hub.example/u-h5/show/index.html?name=zhibo_portal-hnm&dadian=";
    public static String serviceContractUrl = "https://statics.portal.example/information-hn/service_contract/index.html";
    /**
     * Ends in "model=" so a caller appends a model value; callHelpUrl below follows the same
     * pattern.
     */
    public static String pushHelpUrl = "https://statics.portal.example/information-hn/android/push.html?model=";
    public static String callHelpUrl = "https://statics.portal.example/information-hn/android/call.html?model=";

    /**
     * Ends in "/" so an employee identifier can be appended directly after the route.
     */
    public static String employeeDetailUrl = "https://hr.portal.example/hr/1/personnel_app_index.html#/employee/detail/";
    public static String fileSystemApiUrl = "https://filesystem.api.portal.example/";
    public static String messageIconBaseUrl = "https://statics.portal.example/cdn/images/message-icon/";
    public static String ocrApiUrl = "https://ocr.api.portal.example/cardserver/";
    public static String h5BaseUrl = "https://h5.portal.example/";
    public static String openAccountHistoryUrl = "https://h5.portal.example/sop/assets/pages/openaccount/his_msg.html";
    public static String inviteColleagueUrl = "https://h5.portal.example/sop/invite-colleague/invite.html";
    public static String resourcesUrl = "https://h5.portal.example/sop/assets/pages/resources/index.html";

    public static String adminBaseUrl = "https://admin.portal.example/";
    /**
     * adminHost and webHost are bare host names with no scheme or path, fit for comparing against
     * a parsed URL's host rather than for loading.
     */
    public static String adminHost = "admin.portal.example";
    public static String webHost = "web.portal.example";
    public static String dataUrl = "https://admin.portal.example/htmls/data.html";
    public static String createOrgSuccessUrl = "https://admin.portal.example/htmls/createorg/success.html";
    public static String authorizeUrl = "https://admin.portal.example/htmls/authorize/index.html";
    public static String customServiceUrl = "https://admin.portal.example/htmls/org-mgr/custom-service.html";
    public static String adminRoleUrl = "https://admin.portal.example/htmls/admin-role/admin/index.html";
    public static String activityStoreUrl = "https://h5.portal.example/sop/activity-store/dist/index.html";
    public static String inviteShareUrl = "https://h5.portal.example/sop/invite-colleague/share.html";

    public static String shortLinkUrl = "https://portal.example/d";
    /**
     * userShareUrl and groupShareUrl end in "uid=" and "groupId=", so the id is appended to form a
     * share link on the same base as shortLinkUrl.
     */
    public static String userShareUrl = "https://portal.example/d?uid=";
    public static String groupShareUrl = "https://portal.example/d?groupId=";
    public static String domain = "portal.example";

    /**
     * The final route segment is percent-encoded and must be kept byte-for-byte, since the
     * approval page matches it against its create routes; the two create URLs below work the same
     * way.
     */
    public static String createVisitorApprovalUrl = "https://approve.api.portal.example/approve/1/index.html#/create/%E8%AE%BF%E5%AE%A2%E7%AE%A1%E7%90%86";
    /**
     * Used with String.format, where the org id comes first and the detail id second:
     * String.format(approvalDetailFormatUrl, "o1", "d9") gives ...index.html?orgId=o1#/detail/d9.
     */
    public static String approvalDetailFormatUrl = "https://approve.api.portal.example/approve/1/index.html?orgId=%s#/detail/%s";
    public static String createMeetingRoomApprovalUrl = "https://approve.api.portal.example/approve/1/index.html#/create/%E4%BC%9A%E8%AE%AE%E5%AE%A4%E5%AE%A1%E6%89%B9";
    public static String createMeetingLeaveApprovalUrl = "https://approve.api.portal.example/approve/1/index.html#/create/%E4%BC%9A%E8%AE%AE%E8%AF%B7%E5%81%87%E5%AE%A1%E6%89%B9";
    /**
     * Unlike the format variant, this one takes the detail id appended after "#/detail/" and
     * carries no orgId.
     */
    public static String approvalDetailUrl = "https://approve.api.portal.example/approve/1/index.html#/detail/";

    public static final Locale chineseLocale = Locale.CHINA;
    /**
     * Set once at class initialisation from the enum constant's getCode(), and final, unlike the
     * string fields above.
     */
    public static final int defaultRegionCode = RegionCode.HUNAN.getCode();

    public static String openPlatformUrl = "https://open.e.hub.example/";
    public static String reserved1 = "";
    public static String reserved2 = "";
    public static String reserved3 = "";

}
