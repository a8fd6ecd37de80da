/*
 * Activity with two buttons, one starting a purchase and one verifying it, both through a single
 * Purchase object. Each call is given the application context, the clicked button, the status
 * TextView and fixed string arguments.
 */
package com.solvino.purchase;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import iec.mychatsticker.lovestory.R;

public class MainActivity extends Activity {

	Button btnBuy, btnVerify;
	TextView txtStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout comes from the app's own R class, while the three view ids below come from
		// iec.adcross.R.
		setContentView(R.layout.ad_cross_more_apps_list_item);

		btnBuy = (Button) findViewById(iec.adcross.R.id.satellite);
		btnVerify = (Button) findViewById(iec.adcross.R.id.normal);
		txtStatus = (TextView) findViewById(iec.adcross.R.id.none);

		// One Purchase instance is shared by both click handlers; it is final so the anonymous
		// listeners can capture it.
		final Purchase purchase = new Purchase();

		btnBuy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				purchase.doPurchase(getApplicationContext(), btnBuy, txtStatus, "1234", "1234", "1234", "GEM1000");
			}
		});

		btnVerify.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				purchase.verifyPurchase(getApplicationContext(), btnVerify, txtStatus, "1234", "1234");
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu appear.
		return true;
	}
	
	
	
}
