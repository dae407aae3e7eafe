// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform), which can't be had here.
// No consent is ever gathered (nothing calls requestConsentInfoUpdate), so, as with the real SDK in that state, ads may not be requested.
package com.google.android.ump;

public class ConsentInformation {

    ConsentInformation() {
    }

    public boolean canRequestAds() {
        return false;
    }
}
