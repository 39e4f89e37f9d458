/*
 * Stand-in for the OneSignal push service SDK, which is not served here. It registers no device
 * for push: it gives this install a player id of its own, kept in the app's preferences, and
 * hands it to the ids handler.
 */
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        None,
        InAppAlert,
        Notification
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    private static Context appContext;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** Answers with this install's player id; there is no push registration id here. */
    public static void idsAvailable(IdsAvailableHandler handler) {
        SharedPreferences preferences = appContext.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
        String playerId = preferences.getString("player_id", null);
        if (playerId == null) {
            playerId = UUID.randomUUID().toString();
            preferences.edit().putString("player_id", playerId).apply();
        }
        handler.idsAvailable(playerId, null);
    }

    public static class Builder {

        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
            appContext = context.getApplicationContext();
        }
    }
}
