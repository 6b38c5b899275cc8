package com.belrebex.protocol.work;

import com.belrebex.protocol.ProtocolClient;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Client of the work tab's service: the organisation's work layout, its figures, its cards'
 * content and the user's choice of cards. Answers are handed on as the server's JSON, which the
 * work tab maps onto its models.
 */
public class WorkClient extends ProtocolClient {
    private static final WorkClient INSTANCE = new WorkClient();
    private static final Type NUMBERS = new TypeToken<Map<Integer, Integer>>() {}.getType();
    private static final Type BANNERS = new TypeToken<Map<Integer, List<Customize>>>() {}.getType();
    private static final Type CARDS = new TypeToken<List<JsonObject>>() {}.getType();

    private WorkClient() {
        super("work");
    }

    public static WorkClient get() {
        return INSTANCE;
    }

    /** The user's role in the organisation: 1 administrator, 2 department administrator, 3 member; 0 when unknown. */
    public int getWorkMode(long orgId) {
        Reply r = request("getWorkMode", orgId);
        Integer mode = r.code == 0 ? r.<Integer>get(0, Integer.class) : null;
        return mode == null ? 0 : mode;
    }

    /** The organisation's work tab as the user set it up; null when the call failed. */
    public JsonObject getWorkData(long orgId) {
        Reply r = request("getWorkData", orgId);
        return r.code == 0 ? r.<JsonObject>get(0, JsonObject.class) : null;
    }

    /** The current number of each figure asked for, by figure id; null when the call failed. */
    public Map<Integer, Integer> getWorkNumbers(long orgId, List<Integer> dataIds) {
        Reply r = request("getWorkNumbers", orgId, dataIds);
        return r.code == 0 ? r.<Map<Integer, Integer>>get(0, NUMBERS) : null;
    }

    /** The content of one data card (10 to 15); null when the call failed. */
    public JsonObject getCardData(long orgId, long cardId) {
        Reply r = request("getCardData", orgId, cardId);
        return r.code == 0 ? r.<JsonObject>get(0, JsonObject.class) : null;
    }

    /** The attendance card (14) of one department on one day, as the user picked them; null when the call failed. */
    public JsonObject getCardData(long orgId, long cardId, long deptId, String time) {
        Reply r = request("getCardData", orgId, cardId, deptId, time);
        return r.code == 0 ? r.<JsonObject>get(0, JsonObject.class) : null;
    }

    /** Acts on one entry of a data card (an approval, a task); 0 when done. */
    public int cardAction(long orgId, long cardId, long entryId, int action) {
        return request("cardAction", orgId, cardId, entryId, action).code;
    }

    /** The cards shown (out 0) and the cards that may be added (out 1); null when the call failed. */
    public List<List<JsonObject>> getWorkCards(long orgId) {
        Reply r = request("getWorkCards", orgId);
        if (r.code != 0) {
            return null;
        }
        return java.util.Arrays.asList(r.<List<JsonObject>>get(0, CARDS), r.<List<JsonObject>>get(1, CARDS));
    }

    /** Saves the cards the user shows, in their order; 0 when done. */
    public int saveWorkCards(long orgId, List<?> cards) {
        return request("saveWorkCards", orgId, cards).code;
    }

    /** The organisation's banners by type; null when the call failed. */
    public Map<Integer, List<Customize>> getBanners(long orgId) {
        Reply r = request("getBanners", orgId);
        return r.code == 0 ? r.<Map<Integer, List<Customize>>>get(0, BANNERS) : null;
    }

    /** Today's steps of the user, which the organisation shows as figure 43; 0 when done. */
    public int uploadSteps(long orgId, int steps) {
        return request("uploadSteps", orgId, steps).code;
    }
}
