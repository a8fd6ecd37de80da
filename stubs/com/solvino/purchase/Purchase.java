// Stand-in for the billing SDK: nothing is ever bought. It keeps the last item asked for and
// writes its unpaid answer in the status view.
package com.solvino.purchase;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

public class Purchase {
    private String item = "";

    public void doPurchase(Context context, Button button, TextView status, String appId, String appKey,
            String userId, String item) {
        this.item = item;
        status.setText(item + " was not bought: billing is not available");
    }

    public void verifyPurchase(Context context, Button button, TextView status, String appId, String appKey) {
        status.setText("No purchase found for " + item);
    }
}
