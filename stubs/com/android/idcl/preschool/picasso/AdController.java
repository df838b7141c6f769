/*
 * Stand-in for the ad network, which is not rebuilt here: it shows a plain "Ad" placeholder bar
 * in the screen's ad layout and fetches nothing.
 */
package com.android.idcl.preschool.picasso;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrovel.preschool.PreSchoolActivity;

import app.memory.game.BaseScreen;

public class AdController {
	private static AdController instance;
	private final RelativeLayout adLayout;
	private TextView placeholder;

	public AdController(BaseScreen screen, RelativeLayout adLayout) {
		this.adLayout = adLayout;
		instance = this;
	}

	/**
	 * The last controller made, or one with no ad layout when none was.
	 */
	public static AdController getInstance() {
		if (instance == null) {
			instance = new AdController(null, null);
		}
		return instance;
	}

	public void showAd() {
		if (adLayout == null) {
			return;
		}
		if (placeholder == null) {
			placeholder = new TextView(adLayout.getContext());
			placeholder.setText("Ad");
			placeholder.setGravity(Gravity.CENTER);
			placeholder.setTextColor(Color.WHITE);
			placeholder.setBackgroundColor(Color.DKGRAY);
			// a banner's 50 dp, the room the screens keep for it
			int height = PreSchoolActivity.getInstance().dpToPx(50);
			adLayout.addView(placeholder, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, height));
		}
		adLayout.setVisibility(View.VISIBLE);
	}

	public void loadAd() {
		showAd();
	}

	public void refresh() {
		showAd();
	}

	public void hideAd() {
		if (adLayout != null) {
			adLayout.setVisibility(View.GONE);
		}
	}

	public void destroy() {
		if (adLayout != null) {
			adLayout.removeAllViews();
		}
		placeholder = null;
		instance = null;
	}
}
