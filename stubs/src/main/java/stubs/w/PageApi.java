package stubs.w;

import java.nio.charset.StandardCharsets;

/**
 * Part of the replacement of W's back end: the plain web pages that W opens in its web views (the
 * approval and log apps, the activity pages, the meeting assistant's feedback, weather and guide
 * pages), each a page with its title.
 */
public class PageApi {

    public static void register(WServer server) {
        page(server, "/eas/views/app/approvalList.html", "审批");
        page(server, "/eas/views/app/logList.html", "工作日志");
        page(server, "/activity/mobile/dataStream/", "流量活动");
        page(server, "/activity/mobile/checkOn/", "考勤活动");
        page(server, "/activity/mobile/signIn/", "签到活动");
        page(server, "/conference/browser/showfeedback", "会议反馈");
        page(server, "/zqgzt/conference/browser/weather", "天气预报");
        page(server, "/guide/", "会议指南");
    }

    static void page(WServer server, String path, String title) {
        server.route(path, exchange -> {
            byte[] page = ("<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
    }
}
