/*
 * Stand-in for the push service's client (com.google.android.gms:play-services-gcm), which no
 * registry serves. It hands out registration ids and classifies delivered intents the way the app
 * reads them; no message ever reaches a server. Only the members the app calls are here.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";

    private static GoogleCloudMessaging instance;

    private String registrationId;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** Registers this app instance for the sender and hands back its registration id. */
    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        if (registrationId == null) {
            registrationId = senderIds[0] + ":" + UUID.randomUUID().toString().replace("-", "");
        }
        return registrationId;
    }

    /** Drops the registration; the next register hands out a new id. */
    public synchronized void unregister() throws IOException {
        registrationId = null;
    }

    /** The "message_type" extra of a delivered intent; a plain message carries none. */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
