package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.model.MutableString;
import com.belrebex.protocol.ProtocolClient;
import com.belrebex.protocol.contacts.User;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** Client of the login service: the login itself, login states and the user's own name. */
public class IMLoginClient extends ProtocolClient {
    private static final IMLoginClient INSTANCE = new IMLoginClient();

    private IMLoginClient() {
        super("imlogin");
    }

    public static IMLoginClient get() {
        return INSTANCE;
    }

    /** Logs a user in by mobile and password: his entry comes back in user, his session's token in token. */
    public int login(String mobile, String password, User user, MutableString token) {
        return request("login", mobile, password).fill(0, user, User.class).fill(1, token, null).code;
    }

    public void async_userHasLogin(final ArrayList<String> uids, final UserHasLoginCallback callback) {
        async(() -> {
            Reply r = request("userHasLogin", uids);
            callback.process(r.code, r.<ArrayList<UserLoginStatus>>get(0, new TypeToken<ArrayList<UserLoginStatus>>() {}.getType()));
        });
    }

    /** Whether the caller is logged in on the web too; null when the server cannot be reached. */
    public Boolean getWebLogin() {
        return request("getWebLogin").get(0, Boolean.class);
    }

    public int webLogout() {
        return request("webLogout").code;
    }

    public void async_modifyName(final String uid, final String name, final ModifyNameCallback callback) {
        async(() -> callback.process(request("modifyName", uid, name).code));
    }
}
