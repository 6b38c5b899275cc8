package com.belrebex.router;

/**
 * A router service that registers itself in ServiceLocator under getClazz when it is created.
 */
public abstract class BaseRouterService implements RouterService {

    public BaseRouterService() {
        ServiceLocator.register(getClazz(), this);
    }
}
