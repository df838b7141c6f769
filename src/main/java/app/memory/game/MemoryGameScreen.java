/*
 * A memory card game screen that deals pairs of pictures face down in a grid, flips them on tap
 * and marks pairs whose pictures match. createView calls shuffleCards, which picks one image and
 * sound per pair and maps each grid position to a pair slot in cardIndex; layoutGrid then sets the
 * column count and installs a CardAdapter that builds each card from a face view and a hidden
 * picture view. Tap handling shares pendingIndex and inputLocked with the FlipAnimation listeners.
 * Once every card is matched, dismissing the win dialog calls advanceLevel, which either enlarges
 * the deck or deals a new round. computeCardSize must run before layoutGrid, because the grid
 * width and every card view use cardWidth and cardHeight.
 */
package app.memory.game;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.selrovel.animalzone.R;
import com.selrovel.preschool.PreSchoolActivity;
import com.android.idcl.preschool.picasso.AdController;
import com.android.idcl.preschool.picasso.FlipAnimation;

import app.animals.AnimalConstants;
import app.animals.DisplayUtil;
import app.animals.MusicManager;

import java.util.Vector;

/**
 * Subclasses must override randomCardPair, because the base version throws and shuffleCards calls
 * it for every pair.
 */
public class MemoryGameScreen extends BaseScreen   {


	/**
	 * Pixel size of one card, set by computeCardSize; used for the grid width, each card view and
	 * bitmap scaling.
	 */
	int cardWidth = 0, cardHeight = 0;

	/**
	 * One view per grid position showing the shared smiley picture, visible at start; filled by
	 * CardAdapter.getView.
	 */
	Vector<RelativeLayout> faceViews = new Vector<RelativeLayout>();
	/** Views holding each card's picture, hidden until the card is flipped */
	Vector<RelativeLayout> hiddenViews = new Vector<RelativeLayout>();
	/**
	 * One container per position holding the hidden view and then the face view; the flip
	 * animation runs on it.
	 */
	Vector<RelativeLayout> cardViews = new Vector<RelativeLayout>();
	/**
	 * Image resource ids, one per pair slot; cardIndex maps positions into this array.
	 */
	int[] cardImages;

	protected GridView gridView;
	protected int[] cardSounds;

	/**
	 * cardIndex[position] is a pair slot from 0 to cardCount/2 - 1, and each slot appears exactly
	 * twice; matched is indexed by position.
	 */
	protected int[] cardIndex;boolean[] matched;
	/**
	 * Deck size goes 4, 6, 8, then 12 (10 is skipped) and stays at 12.
	 */
	int cardCount=4;
	/**
	 * Space kept free at both top and bottom of the screen: 50dp, or 70dp on tablets.
	 */
	int cellMargin;
	/**
	 * Position of the first card in the current attempt, or -1 when none is face up.
	 */
	int pendingIndex=-1;
	/**
	 * True while a flip is running; taps are ignored until it ends.
	 */
	boolean inputLocked=false;
	/**
	 * Rounds won at the current deck size.
	 */
	int roundCounter=0;
	int availableWidth;
	int availableHeight;


	protected Resources resources;
	/** Adapter supplying the card views. */
	private CardAdapter adapter;

	public MemoryGameScreen() {
		activity = PreSchoolActivity.getInstance();
		layoutId = R.layout.core_brain_game_landscape_screen;
		cellMargin = activity.dpToPx(50);

        if(DisplayUtil.isTablet(activity.getApplicationContext())){
            cellMargin = activity.dpToPx(70);
        }

		// Both values must be set before computeCardSize, which fits the cards into them.
		availableWidth = AnimalConstants.screenWidth - activity.dpToPx(10);
		availableHeight = AnimalConstants.screenHeight - (2 * cellMargin);
		computeCardSize();
		this.context = PreSchoolActivity.getInstance();
		resources = PreSchoolActivity.getInstance().getResources();

	}


	/**
	 * Returns true only when every position is matched.
	 */
	private boolean isAllMatched() {

		for (int i = 0; i < matched.length; i++){
			if(!matched[i]) return false;
		}

		return true;
	}


	/**
	 * Each deck size is played cardCount times: with 4 cards, wins raise roundCounter to 1, 2, 3,
	 * 4, and at 4 the deck grows to 6, which then needs 6 wins. At 12 cards the counter no longer
	 * rises, so each later win just reshuffles.
	 */
	private void advanceLevel()
	{

		// After releaseViews() the grid is null, so a win dialog dismissed later does nothing.
		if(gridView==null)return;

		if(cardCount!=12)
		{
			roundCounter++;
		}

		if(cardCount!=12&&roundCounter==cardCount)
		{
			roundCounter=0;
			cardCount+=2;
			if(cardCount==10)
			{
				cardCount+=2;
			}
			// Fresh vectors are needed because getView returns stored views once their count
			// equals getCount and inserts new ones by position.
			faceViews = new Vector<RelativeLayout>();
			hiddenViews = new Vector<RelativeLayout>();
			cardViews = new Vector<RelativeLayout>();
			// The card size must be recomputed for the new deck before the grid is laid out.
			computeCardSize();
			shuffleCards();
			layoutGrid();
		}
		else
		{
			resetRound();
		}
	}


	/**
	 * Two phases: pick a distinct image and sound for each pair, then deal every pair slot to
	 * exactly two grid positions.
	 */
	private void shuffleCards()
	{

		cardImages = new int[cardCount/2];
		cardSounds = new int[cardCount/2];

		for(int i=0;i<cardImages.length;i++)
		{
			cardImages[i]=-1;
			cardSounds[i]=-1;
		}

		int[] pairRemaining=new int[cardCount/2];
		for(int i=0;i<pairRemaining.length;i++)
		{
			pairRemaining[i]=2;
		}
		cardIndex=new int[cardCount];
		matched = new boolean[cardCount];

		for(int i=0;i<cardIndex.length;i++)
		{
			cardIndex[i]=-1;
			matched[i]=false;
		}


		for(int i=0;i<cardImages.length;i++)
		{
			Vector cardPair = randomCardPair();
			// If the drawn image equals any image chosen earlier, a new pair is drawn and the scan
			// restarts from 0; only images are compared, and the loop ends only once a distinct
			// image is drawn.
			for(int j=0; j<i;)
			{
				if (cardImages[j] ==  ((Integer) cardPair.elementAt(0)).intValue()) {
					cardPair = randomCardPair();
					j = 0;
				}
				else
				{
					j++;
				}
			}

			cardImages[i]=((Integer) cardPair.elementAt(0)).intValue();
			cardSounds[i]=((Integer) cardPair.elementAt(1)).intValue();
		}

		// Each position draws a random slot that still has cards left. With 4 cards pairRemaining
		// starts as [2, 2] and might give 1, 0, 1, 0; later positions may redraw often as slots
		// run out.
		int randomIndex=0;
		for(int i=0;i<cardIndex.length;i++)
		{
			do
			{
				randomIndex=DisplayUtil.randomIndex(pairRemaining.length);
			}
			while(pairRemaining[randomIndex]<=0);

			pairRemaining[randomIndex]--;

			cardIndex[i]=randomIndex;
		}

	}

	/**
	 * Below 10 cards, landscape uses cardCount/2 columns (two rows) and portrait uses 2 columns;
	 * at 12 cards, landscape uses 4 columns and portrait 3. The grid width is exactly cardWidth
	 * times the columns.
	 */
	private void layoutGrid()
	{
		int colCount;
		if(cardCount<10)
		{
			if(DisplayUtil.isLandscape())
			{
				colCount=cardCount/2;
				gridView.getLayoutParams().width = cardWidth*colCount;
				gridView.setNumColumns(colCount);
			}
			else
			{
				colCount=2;
				gridView.getLayoutParams().width = cardWidth*colCount;
				gridView.setNumColumns(colCount);
			}
		}
		else
		{
			if(DisplayUtil.isLandscape())
			{
				colCount=4;
				gridView.getLayoutParams().width = cardWidth*colCount;
				gridView.setNumColumns(colCount);
			}
			else
			{
				colCount=3;
				gridView.getLayoutParams().width = cardWidth*colCount;
				gridView.setNumColumns(colCount);
			}
		}
		// A new adapter makes the grid build every card view again.
		adapter = new CardAdapter(context);

		gridView.setAdapter(adapter);
	}

	/**
	 * The row counts here must agree with layoutGrid's columns. The height is the available height
	 * split across the rows, the width is height times the aspect ratio (truncated), and the
	 * height then shrinks in 5 px steps until all columns fit availableWidth.
	 */
	private void computeCardSize() {

		int colCount;
		if(cardCount<10)
		{
			if(DisplayUtil.isLandscape())
			{
				cardHeight = availableHeight /2;
				colCount=cardCount/2;
			}
			else
			{
				cardHeight = availableHeight /(cardCount/2);
				colCount=2;
			}

			cardWidth = (int) (cardHeight * AnimalConstants.cardAspectRatio);

			while((cardWidth * colCount) > availableWidth)
			{
				cardHeight -= 5;
				cardWidth = (int) (cardHeight * AnimalConstants.cardAspectRatio);
			}
		}
		else
		{
			if(DisplayUtil.isLandscape())
			{
				cardHeight = availableHeight /3;
				colCount=4;
			}
			else
			{
				cardHeight = availableHeight /4;
				colCount=3;
			}

			cardWidth = (int) (cardHeight * AnimalConstants.cardAspectRatio);

			while((cardWidth * colCount) > availableWidth)
			{
				cardHeight -= 5;
				cardWidth = (int) (cardHeight * AnimalConstants.cardAspectRatio);
			}
		}
	}

	@Override
	public void createView() {

		// shuffleCards must run before layoutGrid, since the adapter reads cardIndex and
		// cardImages.
		rootView = activity.getLayoutInflater().inflate(layoutId, null, false);
		adLayout =(RelativeLayout) rootView.findViewById(R.id.ADLayout);

		// In portrait a background bitmap scaled to the full screen size is set.
		if (!DisplayUtil.isLandscape()) {
			rootView.findViewById(R.id.MainScreenLayout).setBackgroundDrawable(new BitmapDrawable(DisplayUtil.loadScaledBitmap(resources, R.drawable.playground_bg, AnimalConstants.screenWidth, AnimalConstants.screenHeight)));
		}

		//Initializing card images and sounds
		shuffleCards();
		gridView = (GridView) rootView.findViewById(R.id.MatchGrid);

		layoutGrid();

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

				if (inputLocked) return;
				// A matched card only plays its sound and is never flipped again.
				if (matched[position]) {
					revealCard(position); // already matched, only play its sound
					return;
				}

				if (pendingIndex == -1) {
					// First card flip → allow animation
					inputLocked = true;
					revealCard(position);

				} else if (pendingIndex == position) {
					// Same card clicked twice → only play its sound
					revealCard(position);
					return;

				} else {
					// Second different card → allow animation
					inputLocked = true;
					revealCard(position);
				}

				// The flip is built on the position's face and hidden views; it is reversed when
				// the face is already gone, so it runs from the card's current side.
				FlipAnimation flipAnimation = new FlipAnimation(faceViews.elementAt(position),hiddenViews.elementAt(position));

				if (faceViews.elementAt(position).getVisibility() == android.view.View.GONE) {
					flipAnimation.reverse();
				}

				cardViews.elementAt(position).startAnimation(flipAnimation);

				flipAnimation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {}

					public void onAnimationRepeat(Animation animation) {}

					// The first card is recorded and input is unlocked; a second card with the
					// same pair slot marks both as matched; any other second card is flipped back
					// together with the first one.
					public void onAnimationEnd(Animation animation) {

						if (pendingIndex == -1) {
							pendingIndex = position;
							inputLocked = false;
						} else if (
								(pendingIndex!=-1 && cardIndex[pendingIndex] == cardIndex[position])
						) {
							matched[pendingIndex] = true;
							matched[position] = true;
							inputLocked = false;
							pendingIndex = -1;

							if (isAllMatched()) {

								// advanceLevel is attached only when showWinDialog returns a
								// dialog.
								Dialog dialog = DisplayUtil.showWinDialog();
								if (dialog != null) {
									dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

										public void onDismiss(DialogInterface arg0) {
											advanceLevel();


										}
									});
								}
							}
						} else if (pendingIndex != -1) {

							// Both cards turn face down again after 500 ms, so both pictures can be
							// seen. Each flip-back listener clears the lock and the pending index,
							// so input resumes once the flips finish.
							FlipAnimation flipAnimation = new FlipAnimation(faceViews.elementAt(position), hiddenViews.elementAt(position));
							if (faceViews.elementAt(position).getVisibility() == android.view.View.GONE) {
								flipAnimation.reverse();
							}
							// The 500 ms offset keeps both pictures in view before they turn back.
							flipAnimation.setStartOffset(500);

							cardViews.elementAt(position).startAnimation(flipAnimation);
							flipAnimation.setAnimationListener(new Animation.AnimationListener() {

								public void onAnimationStart(Animation animation) {

								}

								public void onAnimationRepeat(Animation animation) {

								}

								public void onAnimationEnd(Animation animation) {

									inputLocked = false;
									pendingIndex = -1;

								}
							});

							// The first card of the attempt turns back with the same offset; each
							// listener clears the lock, so input resumes after the flips.
							flipAnimation = new FlipAnimation(faceViews.elementAt(pendingIndex), hiddenViews.elementAt(pendingIndex));
							if (faceViews.elementAt(pendingIndex).getVisibility() == android.view.View.GONE) {
								flipAnimation.reverse();
							}
							flipAnimation.setStartOffset(500);

							cardViews.elementAt(pendingIndex).startAnimation(flipAnimation);
							flipAnimation.setAnimationListener(new Animation.AnimationListener() {

								public void onAnimationStart(Animation animation) {

								}

								public void onAnimationRepeat(Animation animation) {

								}

								public void onAnimationEnd(Animation animation) {

									inputLocked = false;
									pendingIndex = -1;
								}
							});
						}

					}
				});
			}

		});

		if(DisplayUtil.isAdEnabled()) {

			// The ad controller is created once and reused when the view is created again.
			if (adController == null) {
				adController = new AdController(this, adLayout);
			}

			adController.showAd();
		}
		// The content view is set only once the grid, listeners and ad are ready.
		activity.setContentView(rootView);
	}



	@Override
	public void stop() {
		super.stop();
		// Stops any card sound or music still playing when the screen stops.
		MusicManager.stop();

	}

	@Override
	public void releaseViews() {

		// After this, advanceLevel returns at once because gridView is null.
		gridView = null; adapter = null; faceViews = null; hiddenViews = null; cardViews = null;

		cardImages = null; cardSounds = null; cardIndex = null; matched = null;
		super.releaseViews();
	}

	@Override
	protected void onBack() {
		// Music stops and home is shown before the views are released, then the ad is hidden.
		MusicManager.stop();
		activity.showHome();
		releaseViews();
		AdController.getInstance().hideAd();
	}

	@Override
	public void update() {

	}

	/**
	 * Deals a new round with the same deck size and card size. The lock and pending card are
	 * cleared, and fresh vectors make getView build new face-down cards.
	 */
	protected void resetRound()
	{
		inputLocked = false;
		pendingIndex = -1;
		faceViews = new Vector<RelativeLayout>();
		hiddenViews = new Vector<RelativeLayout>();
		cardViews = new Vector<RelativeLayout>();
		shuffleCards();
		layoutGrid();
	}

	// Subclasses supply a pair of image and sound ids.
	protected Vector randomCardPair() {
		throw new NullPointerException();
	}

	@Override
	public boolean isViewCreated() {
		// True once createView has inflated the root view.
		return rootView!=null;
	}

	@Override
	public void start() {
		super.start();
		init(activity);
	}

	/**
	 * CardAdapter is a custom Adapter that allows for some custom
	 * modifications to the expected behavior of the Adapter.
	 * In this case, the adapter provides getView(int, View, ViewGroup)
	 * with "Views" that represent a card.  It tries to reuse the cards
	 * while the player is flipping them.
	 */
	public class CardAdapter extends BaseAdapter {

		/** The context. */
		private final Context context;

		/**
		 * Instantiates a new card adapter.
		 *
		 * @param context the context
		 */
		public CardAdapter(Context context) {
			this.context = context;
		}

		/**
		 * Gets the count.
		 *
		 * @return the count
		 */
		@Override
		public int getCount() {
			// Follows cardCount, so the adapter always matches the current deck.
			return cardCount;
		}

		/**
		 * Gets the item.
		 *
		 * @param position the position
		 * @return the item
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		/**
		 * Gets the item id.
		 *
		 * @param position the position
		 * @return the item id
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Gets the view.
		 *
		 * @param position the position
		 * @param convertView the convert view
		 * @param parent the parent
		 * @return the view
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each card is a container with the hidden picture added first and the smiley face on
			// top, so the hidden view is child 0.
			RelativeLayout relativeLayout;
			RelativeLayout face;
			RelativeLayout back;


			// if it's not recycled, initialize some attributes
			if (convertView == null) {

				// Once every card is built, the stored view is returned, so flip state and running
				// animations carry over when the grid asks for views again.
				if (cardViews.size() == getCount()) {
					return cardViews.elementAt(position);
				}
				// For each item on the screen
				relativeLayout = new RelativeLayout(context);
				relativeLayout.setLayoutParams(new GridView.LayoutParams(cardWidth,cardHeight));

				back = new RelativeLayout(context);
				back.setLayoutParams(new RelativeLayout.LayoutParams(cardWidth,cardHeight));
				back.setVisibility(android.view.View.GONE);

				face = new RelativeLayout(context);
				face.setLayoutParams(new RelativeLayout.LayoutParams(cardWidth,cardHeight));
				face.setBackgroundDrawable(new BitmapDrawable(DisplayUtil.loadScaledBitmap(resources, R.drawable.matchsmiley, cardWidth, cardHeight)));

				// Vector.add(index, …) requires position to be no larger than the current size, so
				// positions must first arrive in order from 0.
				faceViews.add(position, face);
				hiddenViews.add(position, back);
				cardViews.add(position, relativeLayout);
				relativeLayout.addView(back);
				relativeLayout.addView(face);

			} else {

				relativeLayout = (RelativeLayout) convertView;
				back = (RelativeLayout) relativeLayout.getChildAt(0);
			}

			// The picture is reset on every call from cardIndex, so a reused container shows the
			// current card.
			back.setBackgroundDrawable(getCardDrawable(position));

			return relativeLayout;
		}
	}

	public BitmapDrawable getCardDrawable(int position) {
		// The position is mapped to its pair slot and then to an image id, scaled to the card
		// size.
		return new BitmapDrawable(DisplayUtil.loadScaledBitmap(resources, cardImages[cardIndex[position]], cardWidth, cardHeight));
	}

	protected void revealCard(int position) {

		// Runs on every accepted tap, including taps on matched cards and repeat taps on the
		// pending card; the sound plays only when the sound setting is 1.
		if(DisplayUtil.getSound() == 1) {
			playSound(0, cardSounds[cardIndex[position]]);
		}
	}

}
