/*
 * Fetches two server-side status records over HTTP and reports each outcome to subscribers on the
 * default EventBus instead of returning it. One shared instance is created lazily. Each public
 * method sends a GET with empty parameters to an endpoint taken from HttpEqClient.Corporation and
 * parses the response text with fastjson into a bean. A transport failure or a parse failure posts
 * an event with result 0, and a successful parse posts result 1 with the parsed bean attached.
 * Subscribers must already be registered when the response arrives, because a plain post only
 * reaches current subscribers.
 */
package com.solnedex.workbench.common.base.adapter;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnedex.workbench.common.bean.AuthResourcesStates;
import com.solnedex.workbench.common.bean.AuthorizeStateBean;
import com.solnedex.workbench.common.bean.ResourcesStatesEvent;
import com.solnedex.workbench.common.utils.app.HttpEqClient;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class AuthMgr {

    private static final String TAG = "AttendanceMgr";

    private static AuthMgr INSTANCE = null;

    /**
     * The first call creates the instance. The static synchronized method already holds the
     * AuthMgr.class monitor, so the inner block re-enters that same lock, and concurrent first
     * calls still end with a single instance.
     */
    public static synchronized AuthMgr getInstance() {
        synchronized (AuthMgr.class) {
            if (INSTANCE == null)
                INSTANCE = new AuthMgr();
        }
        return INSTANCE;
    }


    private AuthMgr() {
    }

    /**
     * Returns at once; the outcome arrives later as a GetAuthStatesEvent.
     */
    public void getAuthStates() {
        RequestParams requestParams = new RequestParams();
        HttpEqClient.get(HttpEqClient.Corporation.authorize(), requestParams,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // A failure event carries no state, so subscribers must check the result
                        // before reading the state.
                        GetAuthStatesEvent mEvent = new GetAuthStatesEvent();
                        mEvent.setResult(0);
                        EventBus.getDefault().post(mEvent);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {

                        AuthorizeStateBean states;
                        // A malformed body is caught here and reported as result 0 instead of
                        // escaping the response handler. The return stops the success event from
                        // also being posted.
                        try {
                            states = JSON.parseObject(responseString, AuthorizeStateBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            GetAuthStatesEvent failEvent = new GetAuthStatesEvent();
                            failEvent.setResult(0);
                            EventBus.getDefault().post(failEvent);
                            return;
                        }

                        // This is reached only after parsing succeeds, so result 1 always comes
                        // with the parsed bean.
                        GetAuthStatesEvent mEvent = new GetAuthStatesEvent();
                        mEvent.setResult(1);
                        mEvent.setstate(states);
                        EventBus.getDefault().post(mEvent);
                    }

                });
    }

    /**
     * Follows the same request and event pattern as getAuthStates, but posts ResourcesStatesEvent
     * with an AuthResourcesStates payload.
     */
    public void getResourcesStates() {
	    RequestParams requestParams = new RequestParams();
        HttpEqClient.get(HttpEqClient.Corporation.getResources(), requestParams,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        ResourcesStatesEvent mEvent = new ResourcesStatesEvent();
                        mEvent.setResult(0);
                        EventBus.getDefault().post(mEvent);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
	                    // Unlike getAuthStates, this try also covers building and posting the
	                    // success event, so an exception from any of those steps lands in the
	                    // catch and posts a result-0 event.
	                    try {
		                    AuthResourcesStates states = JSON.parseObject(responseString, AuthResourcesStates.class);

		                    ResourcesStatesEvent mEvent = new ResourcesStatesEvent();
		                    mEvent.setResult(1);
		                    mEvent.setStates(states);
		                    EventBus.getDefault().post(mEvent);
	                    } catch (Exception e) {
		                    e.printStackTrace();

		                    ResourcesStatesEvent mEvent = new ResourcesStatesEvent();
		                    mEvent.setResult(0);
		                    EventBus.getDefault().post(mEvent);
	                    }
                    }

                });
    }
}
