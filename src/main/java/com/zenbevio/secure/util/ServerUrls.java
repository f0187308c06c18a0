/*
 * Three base addresses held as constants: the secure server, and a live and a test channel server.
 * Nothing here chooses between them.
 */
package com.zenbevio.secure.util;

/**
 * Addresses of the payment server (a server this build can't reach, so every trade ends in a
 * network error and nothing is ever paid).
 */
public class ServerUrls {
    public static final String SERVER_URL = "https://payment.example/secure_server/";
    public static final String CHANNEL_URL = "https://payment.example/channel_server/";
    public static final String TEST_CHANNEL_URL = "https://payment.example/test_channel_server/";
}
