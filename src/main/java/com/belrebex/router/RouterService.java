package com.belrebex.router;

/**
 * A service that one module offers to the others through ServiceLocator, under its interface.
 */
public interface RouterService {

    Class<? extends RouterService> getClazz();
}
