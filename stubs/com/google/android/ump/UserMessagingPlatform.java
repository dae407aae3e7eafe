// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform), which can't be had here.
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }
}
