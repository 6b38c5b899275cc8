package com.belrebex.router;

/**
 * The router services that the base layer uses.
 */
public interface RouterServices {

    interface UserService extends RouterService {

        boolean isLogin();
    }
}
