/*
 * Builds a multiple-choice list over AnimalData.animalNameList and checks each row whose name
 * getFavourites returns. Each tap writes that row's new checked state through
 * DisplayUtil.setFavourite. When back returns here, show puts the same list back.
 */
package app.screen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selrovel.animalzone.R;
import com.selrovel.preschool.PreSchoolActivity;

import java.util.Arrays;
import java.util.List;

import app.animals.AnimalData;
import app.animals.DisplayUtil;
import app.memory.game.BaseScreen;

/**
 * Lists AnimalData.animalNameList with a check mark on each favourite; a tap marks or unmarks it.
 */
public class FavouriteScreen extends BaseScreen {
	/**
	 * False shows the marks without letting them change.
	 */
	boolean editable;

	public FavouriteScreen(boolean editable) {
		this.editable = editable;
		this.layoutId = R.layout.favourite;
		this.activity = PreSchoolActivity.getInstance();
	}

	@Override
	public void setupView() {
		// The list is built again, and its marks reloaded from the settings, on each setupView.
		final ListView list = (ListView) activity.getLayoutInflater().inflate(layoutId, null, false);
		contentView = list;
		list.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_multiple_choice, AnimalData.animalNameList));
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		List<String> favourites = Arrays.asList(DisplayUtil.getFavourites());
		for (int i = 0; i < AnimalData.animalNameList.length; i++) {
			list.setItemChecked(i, favourites.contains(AnimalData.animalNameList[i]));
		}
		// A disabled list ignores taps, so with editable false the click listener never runs and
		// nothing is stored.
		list.setEnabled(editable);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In multiple-choice mode the ListView toggles the row before calling this
				// listener, so isItemChecked already holds the new state.
				DisplayUtil.setFavourite(AnimalData.animalNameList[position],
						list.isItemChecked(position));
			}
		});
		show();
	}

	@Override
	public void show() {
		activity.setContentView(contentView);
	}
}
