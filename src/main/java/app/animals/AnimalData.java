/*
 * Holds the static lookup tables for the animal screens: a basic set of 36 animals and an extended
 * set of 60. Each set is three parallel arrays of picture resource ids, upper-case display names
 * and sound resource ids. A caller picks a set by index in imageIdSets, nameSets or soundIdSets,
 * then uses one animal index across all three arrays of that set.
 */
package app.animals;

import com.selrovel.animalzone.R;

public class AnimalData extends AnimalConstants {

	/**
	 * Basic set pictures, 36 entries. Position i must name the same animal as animalNames[i] and
	 * animalSoundIds[i], so adding, removing or reordering an entry here means doing the same in
	 * both other arrays. For example, index 2 gives main_butterfly, BUTTERFLY and raw.butterfly.
	 */
	public static int[] animalImageIds = { R.drawable.main_bat,
			R.drawable.main_bear, R.drawable.main_butterfly,
			R.drawable.main_camel, R.drawable.main_cat, R.drawable.main_cow,
			R.drawable.main_crocodile, R.drawable.main_deer,
			R.drawable.main_dinosaur, R.drawable.main_dog,
			R.drawable.main_dolphin, R.drawable.main_donkey,
			R.drawable.main_duck, R.drawable.main_elephant,
			R.drawable.main_fish, R.drawable.main_fox, R.drawable.main_frog,
			R.drawable.main_giraffe, R.drawable.main_goat,
			R.drawable.main_gorilla, R.drawable.main_horse,
			R.drawable.main_kangaroo, R.drawable.main_lion,
			R.drawable.main_lizard, R.drawable.main_monkey,
			R.drawable.main_owl, R.drawable.main_parrot,
			R.drawable.main_penguin, R.drawable.main_rabbit,
			R.drawable.main_snake, R.drawable.main_spider,
			R.drawable.main_tiger, R.drawable.main_tortoise,
			R.drawable.main_wolf, R.drawable.main_yak, R.drawable.main_zebra };

	/**
	 * Display names for the basic set, upper case and alphabetical, matching the 36 positions of
	 * the picture and sound arrays.
	 */
	public static String[] animalNames = { "BAT", "BEAR", "BUTTERFLY", "CAMEL",
			"CAT", "COW", "CROCODILE", "DEER", "DINOSAUR", "DOG", "DOLPHIN",
			"DONKEY", "DUCK", "ELEPHANT", "FISH", "FOX", "FROG", "GIRAFFE",
			"GOAT", "GORILLA", "HORSE", "KANGAROO", "LION", "LIZARD", "MONKEY",
			"OWL", "PARROT", "PENGUIN", "RABBIT", "SNAKE", "SPIDER", "TIGER",
			"TORTOISE", "WOLF", "YAK", "ZEBRA" };

	public static int[] animalSoundIds = { R.raw.bat, R.raw.bear,
			R.raw.butterfly, R.raw.camel, R.raw.cat, R.raw.cow,
			R.raw.crocodile, R.raw.deer, R.raw.dinosaur, R.raw.dog,
			R.raw.dolphin, R.raw.donkey, R.raw.duck, R.raw.elephant,
			R.raw.fish, R.raw.fox, R.raw.frog, R.raw.giraffe, R.raw.goat,
			R.raw.gorilla, R.raw.horse, R.raw.kangaroo, R.raw.lion,
			R.raw.lizard, R.raw.monkey, R.raw.owl, R.raw.parrot,
			R.raw.penguin, R.raw.rabbit, R.raw.snake, R.raw.spider,
			R.raw.tiger, R.raw.tortoise, R.raw.wolf, R.raw.yak, R.raw.zebra };

	/**
	 * Extended set pictures, 60 entries in alphabetical order. It holds every basic animal plus 24
	 * more, so the same animal sits at a different index here: BEAR is 1 in the basic set but 2 in
	 * this one.
	 */
	public static int[] extendedImageIds = { R.drawable.main_ant,
			R.drawable.main_bat, R.drawable.main_bear, R.drawable.main_bee,
			R.drawable.main_butterfly, R.drawable.main_camel,
			R.drawable.main_cat, R.drawable.main_chameleon,
			R.drawable.main_cockroach, R.drawable.main_cow,
			R.drawable.main_crocodile, R.drawable.main_deer,
			R.drawable.main_dinosaur, R.drawable.main_dog,
			R.drawable.main_dolphin, R.drawable.main_donkey,
			R.drawable.main_duck, R.drawable.main_elephant, R.drawable.main_elk,
			R.drawable.main_emu, R.drawable.main_fish, R.drawable.main_fly,
			R.drawable.main_fox, R.drawable.main_frog, R.drawable.main_giraffe,
			R.drawable.main_goat, R.drawable.main_gorilla,
			R.drawable.main_grasshopper, R.drawable.main_hen,
			R.drawable.main_hippopotamus, R.drawable.main_horse,
			R.drawable.main_kangaroo, R.drawable.main_leopard,
			R.drawable.main_lion, R.drawable.main_lizard,
			R.drawable.main_monkey, R.drawable.main_mosquito,
			R.drawable.main_mouse, R.drawable.main_ostrich, R.drawable.main_owl,
			R.drawable.main_parrot, R.drawable.main_penguin, R.drawable.main_pig,
			R.drawable.main_polar_bear, R.drawable.main_quail,
			R.drawable.main_rabbit, R.drawable.main_rhino, R.drawable.main_shark,
			R.drawable.main_sheep, R.drawable.main_snail, R.drawable.main_snake,
			R.drawable.main_spider, R.drawable.main_tiger,
			R.drawable.main_tortoise, R.drawable.main_turkey,
			R.drawable.main_whale, R.drawable.main_wolf, R.drawable.main_worm,
			R.drawable.main_yak, R.drawable.main_zebra };

	/**
	 * POLAR BEAR is the only name with a space, while its picture is main_polar_bear and its sound
	 * raw.polarbear, so resource names cannot be derived from these strings.
	 */
	public static String[] extendedNames = { "ANT", "BAT", "BEAR", "BEE",
			"BUTTERFLY", "CAMEL", "CAT", "CHAMELEON", "COCKROACH", "COW",
			"CROCODILE", "DEER", "DINOSAUR", "DOG", "DOLPHIN", "DONKEY",
			"DUCK", "ELEPHANT", "ELK", "EMU", "FISH", "FLY", "FOX", "FROG",
			"GIRAFFE", "GOAT", "GORILLA", "GRASSHOPPER", "HEN", "HIPPOPOTAMUS",
			"HORSE", "KANGAROO", "LEOPARD", "LION", "LIZARD", "MONKEY",
			"MOSQUITO", "MOUSE", "OSTRICH", "OWL", "PARROT", "PENGUIN", "PIG",
			"POLAR BEAR", "QUAIL", "RABBIT", "RHINO", "SHARK", "SHEEP",
			"SNAIL", "SNAKE", "SPIDER", "TIGER", "TORTOISE", "TURKEY", "WHALE",
			"WOLF", "WORM", "YAK", "ZEBRA" };

	/**
	 * Sound ids for the extended set, aligned with extendedImageIds and extendedNames at all 60
	 * positions.
	 */
	public static int[] extendedSoundIds = { R.raw.ant, R.raw.bat, R.raw.bear,
			R.raw.bee, R.raw.butterfly, R.raw.camel, R.raw.cat,
			R.raw.chameleon, R.raw.cockroach, R.raw.cow, R.raw.crocodile,
			R.raw.deer, R.raw.dinosaur, R.raw.dog, R.raw.dolphin, R.raw.donkey,
			R.raw.duck, R.raw.elephant, R.raw.elk, R.raw.emu, R.raw.fish,
			R.raw.fly, R.raw.fox, R.raw.frog, R.raw.giraffe, R.raw.goat,
			R.raw.gorilla, R.raw.grasshopper, R.raw.hen, R.raw.hippopotamus,
			R.raw.horse, R.raw.kangaroo, R.raw.leopard, R.raw.lion,
			R.raw.lizard, R.raw.monkey, R.raw.mosquito, R.raw.mouse,
			R.raw.ostrich, R.raw.owl, R.raw.parrot, R.raw.penguin, R.raw.pig,
			R.raw.polarbear, R.raw.quail, R.raw.rabbit, R.raw.rhino,
			R.raw.shark, R.raw.sheep, R.raw.snail, R.raw.snake, R.raw.spider,
			R.raw.tiger, R.raw.tortoise, R.raw.turkey, R.raw.whale, R.raw.wolf,
			R.raw.worm, R.raw.yak, R.raw.zebra };

	/**
	 * Index 0 selects the basic set and 1 the extended set in all three tables. These must stay
	 * below the arrays they list, because static fields initialize in textual order and moving
	 * them up would store nulls. They hold references to the same arrays, so an element changed
	 * through either path is seen through both.
	 */
	public static int[][] imageIdSets = { animalImageIds, extendedImageIds };
	public static String[][] nameSets = { animalNames, extendedNames };
	public static int[][] soundIdSets = { animalSoundIds, extendedSoundIds };
	
	/**
	 * Same 60 names in the same order as extendedNames, but a separate array, so an edit to one
	 * does not reach the other.
	 */
	public static String[] animalNameList = new String[]{"ANT", "BAT", "BEAR", "BEE",
		"BUTTERFLY", "CAMEL", "CAT", "CHAMELEON", "COCKROACH", "COW",
		"CROCODILE", "DEER", "DINOSAUR", "DOG", "DOLPHIN", "DONKEY",
		"DUCK", "ELEPHANT", "ELK", "EMU", "FISH", "FLY", "FOX", "FROG",
		"GIRAFFE", "GOAT", "GORILLA", "GRASSHOPPER", "HEN", "HIPPOPOTAMUS",
		"HORSE", "KANGAROO", "LEOPARD", "LION", "LIZARD", "MONKEY",
		"MOSQUITO", "MOUSE", "OSTRICH", "OWL", "PARROT", "PENGUIN", "PIG",
		"POLAR BEAR", "QUAIL", "RABBIT", "RHINO", "SHARK", "SHEEP",
		"SNAIL", "SNAKE", "SPIDER", "TIGER", "TORTOISE", "TURKEY", "WHALE",
		"WOLF", "WORM", "YAK", "ZEBRA" };
}
