/*
 * Inflates the intro layout once in setupView and shows it. Its start button calls showHome, which
 * unwinds to a home screen already on the history or makes a new one the first screen. show sets
 * the kept view again.
 */
package app.screen;

import android.view.View;

import com.selrovel.animalzone.R;
import com.selrovel.preschool.PreSchoolActivity;

/**
 * Shown after the splash; its play button leads to the home screen.
 */
public class IntroScreen extends ActivityScreen {
	PreSchoolActivity activity = PreSchoolActivity.getInstance();
	View contentView;

	public IntroScreen() {
		this.layoutId = R.layout.intro;
	}

	@Override
	public void setupView() {
		contentView = activity.getLayoutInflater().inflate(layoutId, null, false);
		contentView.findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showHome();
			}
		});
		show();
	}

	@Override
	public void show() {
		activity.setContentView(contentView);
	}
}
