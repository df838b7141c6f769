/*
 * Builds the settings view and writes each choice straight to DisplayUtil as soon as it changes: a
 * sound flag, a background-music flag that also starts or stops MusicPlayer, and a mode number 0,
 * 1 or 2 chosen by three radio buttons. Choosing the favourite mode goes through
 * syncFavouriteMode, which keeps mode 2 only when at least ten favourites exist and otherwise
 * falls back to mode 0. show reruns that check, so the mode is validated again whenever show is
 * called, including from setupView.
 */
package app.screen;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import com.selrovel.animalzone.R;
import com.selrovel.preschool.PreSchoolActivity;

import app.animals.AnimalData;
import app.animals.DisplayUtil;
import app.animals.MusicPlayer;
import app.memory.game.BaseScreen;

/**
 * Provides the settings screen
 */
public class SettingsScreen extends BaseScreen {
	/**
	 * Bound in setupView; syncFavouriteMode reads them, so it must not run before setupView has
	 * inflated the layout.
	 */
	RadioButton basicRadio;
	RadioButton advanceRadio;
	RadioButton favouriteRadio;

	public SettingsScreen() {
		this.layoutId = R.layout.settings;
		this.activity = PreSchoolActivity.getInstance();
		this.appContext = PreSchoolActivity.getInstance();
	}
	
	@Override
	public void goBack() {
		// An open drawer is closed first and the call stops there, so only a later call with the
		// drawer closed leaves the screen.
		if (drawer != null && drawer.isOpened()) {
			drawer.animateClose();
			return;
		}

		activity.goBack();
	}
	
	@Override
	public void setupView() {
		contentView = activity.getLayoutInflater().inflate(layoutId, null, false);
		basicRadio 			= (RadioButton)contentView.findViewById(R.id.radio_basic);
		advanceRadio 		= (RadioButton)contentView.findViewById(R.id.radio_advance);
		favouriteRadio 		= (RadioButton)contentView.findViewById(R.id.radio_favourite);
		
		ToggleButton toggle = (ToggleButton)contentView.findViewById(R.id.toggle_btn_sound);
		// The toggle starts unchecked unless the stored sound flag is exactly 1; the listener then
		// stores 1 for checked and 0 for unchecked.
		if(DisplayUtil.getSound() == 1) {
			toggle.setChecked(true);
		}
		toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					DisplayUtil.setSound(1);
				} else {
					DisplayUtil.setSound(0);
				}
			}
		});
		
		toggle = (ToggleButton)contentView.findViewById(R.id.toggle_btn_bg_music);
		if(DisplayUtil.getBgMusic() == 1) {
			toggle.setChecked(true);
		}
		toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Music starts or stops at once, not only when playback is next requested.
				if(isChecked) {
					DisplayUtil.setBgMusic(1);
					MusicPlayer.play();
				} else {
					DisplayUtil.setBgMusic(0);
					MusicPlayer.stop();
				}
			}
		});	
		Button chooseFavs	= (Button)contentView.findViewById(R.id.btn_choose_fav);
		
		// Modes 0, 1 and 2 check basic, advance and favourite; any other stored value leaves all
		// three unchecked.
		final int mode = DisplayUtil.getMode();
		switch (mode) {
		case 0:
			basicRadio.setChecked(true);
			break;
		case 1:
			advanceRadio.setChecked(true);
			break;
		case 2:
			favouriteRadio.setChecked(true);
			break;
		}
		
		basicRadio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Acts only when the click left this button checked; it stores its mode and sets
				// the favourite flag to true, as the advance button does.
				if(basicRadio.isChecked()) {					
					DisplayUtil.setMode(0);
					DisplayUtil.setFavouriteOn(true);
				} 				
			}
		});
		
		advanceRadio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(advanceRadio.isChecked()) {
					DisplayUtil.setMode(1);
					DisplayUtil.setFavouriteOn(true);
				} 				
			}
		});
		
		favouriteRadio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				syncFavouriteMode();
			}
		});
		
		chooseFavs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openFavouriteChooser();
			}
		});
		configureBars(true, false, false, 15, 11);
				
		show();
	}
	
	@Override
	public void show() {
		activity.setContentView(contentView);
		// Reruns the favourite check each time the screen is shown; for example, with 9 favourites
		// the screen shows a toast, stores mode 0 and checks basic.
		syncFavouriteMode();
	}
	
	/**
	 * Called when there is a favourite mode change
	 */
	public void syncFavouriteMode() {
		// Does nothing unless the favourite radio is checked. Mode 2 is stored only when
		// favourites exist for AnimalData.animalNameList and getFavourites returns at least 10
		// entries; otherwise mode 0 is stored and basic is checked, after the favourite flag has
		// already been set to true.
		if(favouriteRadio.isChecked()) {
			DisplayUtil.setFavouriteOn(true);
			if(!DisplayUtil.hasFavourites(appContext, AnimalData.animalNameList)) {
				activity.showToast(R.string.no_favourite_change_to_basic_mode);									
				DisplayUtil.setMode(0);
				basicRadio.setChecked(true);
			} else if(DisplayUtil.getFavourites().length < 10) {
				activity.showToast(R.string.favourite_count_less_change_to_basic_mode);					
				DisplayUtil.setMode(0);
				basicRadio.setChecked(true);
			} else {
				DisplayUtil.setMode(2);
			}
		} 
	}
	
	/**
	 * Allows the favourite animals to be selected
	 */
	public void openFavouriteChooser() {
		// If show runs again afterwards, the favourite mode is revalidated against the favourites
		// picked here.
		FavouriteScreen screen = new FavouriteScreen(true);
		activity.showScreen(screen);
	}
	
}
