package com.belrebex.qoffice.biz.ysx.data;

import com.belrebex.core.exception.AceException;
import com.belrebex.core.exception.NetworkConnectionException;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;
import com.belrebex.qoffice.biz.ysx.model.ParticipantInfo;
import com.chinamobile.ysx.http.Httpurl;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The video meeting service's calls (Httpurl's paths): a JSON POST with the caller's uid, answered
 * {"code", "data"}. The hosts are Httpurl's, unless the settings ysx.url.root and ysx.url.contract
 * (system properties) point elsewhere.
 */
public class VideoMeetRepository {
    private static final VideoMeetRepository INSTANCE = new VideoMeetRepository();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private final OkHttpClient client = new OkHttpClient();

    public static VideoMeetRepository get() {
        return INSTANCE;
    }

    /** The meetings the user hosts or is invited to, by start. */
    public List<MeetingInfo> listMeetings() throws Exception {
        List<MeetingInfo> list = GSON.fromJson(post(root(), Httpurl.url_getmeetinglist, new HashMap<>()),
                new TypeToken<List<MeetingInfo>>() {
                }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public MeetingInfo getMeeting(String id) throws Exception {
        return GSON.fromJson(post(root(), Httpurl.url_getMeetingInfo, args("id", id)), MeetingInfo.class);
    }

    /** A meeting starting now with these people. */
    public MeetingInfo createInstantMeeting(List<ParticipantInfo> participants) throws Exception {
        return GSON.fromJson(post(root(), Httpurl.url_createInstanceMeeting, args("participants", participants)), MeetingInfo.class);
    }

    /**
     * Books the meeting (a new one, or changes it when update); notify tells the invited. Gives
     * the invited people whom the service does not know (then nothing is saved).
     */
    public List<ParticipantInfo> saveMeeting(MeetingInfo info, boolean notify, boolean update) throws Exception {
        Map<String, Object> args = args("meeting", info);
        args.put("notify", notify);
        JsonElement data = post(root(), update ? Httpurl.url_updateMeeting : Httpurl.url_createScheduledMeeting, args);
        List<ParticipantInfo> invalid = GSON.fromJson(data.getAsJsonObject().get("invalid"), new TypeToken<List<ParticipantInfo>>() {
        }.getType());
        return invalid == null ? new ArrayList<>() : invalid;
    }

    public void deleteMeeting(String id) throws Exception {
        post(root(), Httpurl.url_deleteMeeting, args("id", id));
    }

    /** Calls these meeting ids (the host's and the invited people's) into the meeting again. */
    public void sendInvite(String meetingId, List<String> ids) throws Exception {
        Map<String, Object> args = args("meetingId", meetingId);
        args.put("ids", ids);
        post(System.getProperty("ysx.url.contract", Httpurl.url_contract), Httpurl.url_sendInvite.substring(Httpurl.url_contract.length()), args);
    }

    private static String root() {
        return System.getProperty("ysx.url.root", Httpurl.url_root);
    }

    private static Map<String, Object> args(String key, Object value) {
        Map<String, Object> args = new HashMap<>();
        args.put(key, value);
        return args;
    }

    private JsonElement post(String host, String path, Map<String, Object> args) throws Exception {
        Request request = new Request.Builder()
                .url(host + path)
                .header("X-Uid", String.valueOf(LoginDataManager.getInstance().getUserId()))
                .post(RequestBody.create(JSON, GSON.toJson(args)))
                .build();
        JsonObject answer;
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new NetworkConnectionException();
            }
            answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new NetworkConnectionException();
        }
        if (answer.get("code").getAsInt() != 0) {
            throw new AceException(answer.get("code").getAsInt());
        }
        return answer.get("data");
    }
}
