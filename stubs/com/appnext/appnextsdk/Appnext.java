// Stand-in for the Appnext SDK: keeps what it is handed and serves no ad; a test that wants an
// ad event calls the interface it handed in.
package com.appnext.appnextsdk;

import android.content.Context;

public class Appnext {
    public final Context context;
    public String appId;
    public OnAdLoadInterface adLoadInterface;
    public PopupClosedInterface popupClosedInterface;
    public NoAdsInterface noAdsInterface;
    public boolean bubbleShown;

    public Appnext(Context context) {
        this.context = context;
    }

    public void setAppID(String appId) {
        this.appId = appId;
    }

    public void setAdLoadInterface(OnAdLoadInterface i) {
        adLoadInterface = i;
    }

    public void setPopupClosedCallback(PopupClosedInterface i) {
        popupClosedInterface = i;
    }

    public void setNoAdsInterface(NoAdsInterface i) {
        noAdsInterface = i;
    }

    public void showBubble() {
        bubbleShown = true;
    }
}
