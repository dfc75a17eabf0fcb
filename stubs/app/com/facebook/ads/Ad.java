/*
 * Stand-in for the Audience Network SDK's Ad: the served SDK needs Facebook's ad servers, which
 * no machine here reaches.
 */
package com.facebook.ads;

/**
 * Empty here, while the SDK's Ad declares methods such as destroy.
 */
public interface Ad {
}
