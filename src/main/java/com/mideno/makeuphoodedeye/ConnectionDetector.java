package com.mideno.makeuphoodedeye;

/**
 * Network check holder; the screens declare it but test the network themselves.
 */
public class ConnectionDetector {
}
