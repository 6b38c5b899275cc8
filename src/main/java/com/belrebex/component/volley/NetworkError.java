package com.belrebex.component.volley;

/** A request that did not reach its server. */
public class NetworkError extends Exception {
}
