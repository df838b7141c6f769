/*
 * Holds one int constant per name and nothing else. The values form a single unbroken run that
 * rises by exactly one per constant, in the alphabetical order of the names, so no two names share
 * a value.
 */
package com.selrovel.preschool;

/**
 * Only static final ints are declared, with no instance state, so every use reads the constants
 * through the class itself.
 */
public final class RawResourceIds {
    /**
     * The run starts here; each later constant is the previous value plus one, so across these 71
     * names the first and last values differ by 70.
     */
    public static final int activity1_info = 2131361792;
    public static final int activity2_info = 2131361793;
    public static final int activity3_info = 2131361794;
    public static final int ant = 2131361795;
    public static final int bat = 2131361796;
    public static final int bear = 2131361797;
    public static final int bee = 2131361798;
    public static final int bg_music = 2131361799;
    public static final int butterfly = 2131361800;
    public static final int camel = 2131361801;
    public static final int cat = 2131361802;
    public static final int chameleon = 2131361803;
    public static final int clap_applaud = 2131361804;
    public static final int cockroach = 2131361805;
    public static final int cow = 2131361806;
    public static final int crocodile = 2131361807;
    public static final int deer = 2131361808;
    public static final int dinosaur = 2131361809;
    public static final int do_you = 2131361810;
    public static final int dog = 2131361811;
    public static final int dolphin = 2131361812;
    public static final int donkey = 2131361813;
    public static final int duck = 2131361814;
    public static final int elephant = 2131361815;
    public static final int elk = 2131361816;
    public static final int emu = 2131361817;
    public static final int fish = 2131361818;
    public static final int fly = 2131361819;
    public static final int fox = 2131361820;
    public static final int frog = 2131361821;
    public static final int giraffe = 2131361822;
    public static final int goat = 2131361823;
    public static final int gorilla = 2131361824;
    public static final int grasshopper = 2131361825;
    public static final int hen = 2131361826;
    public static final int hippopotamus = 2131361827;
    public static final int horse = 2131361828;
    public static final int kangaroo = 2131361829;
    public static final int leopard = 2131361830;
    public static final int lion = 2131361831;
    public static final int lizard = 2131361832;
    public static final int monkey = 2131361833;
    public static final int mosquito = 2131361834;
    public static final int mouse = 2131361835;
    public static final int ostrich = 2131361836;
    public static final int owl = 2131361837;
    public static final int parrot = 2131361838;
    public static final int penguin = 2131361839;
    public static final int pig = 2131361840;
    /**
     * Sits in the same alphabetical run as every other name, one above the constant before it.
     */
    public static final int please_select = 2131361841;
    public static final int polarbear = 2131361842;
    public static final int quail = 2131361843;
    public static final int rabbit = 2131361844;
    public static final int rhino = 2131361845;
    public static final int right = 2131361846;
    public static final int shark = 2131361847;
    public static final int sheep = 2131361848;
    public static final int snail = 2131361849;
    public static final int snake = 2131361850;
    public static final int spider = 2131361851;
    public static final int tiger = 2131361852;
    public static final int tortoise = 2131361853;
    public static final int turkey = 2131361854;
    public static final int whale = 2131361855;
    public static final int wolf = 2131361856;
    public static final int worm = 2131361857;
    public static final int wrong = 2131361858;
    public static final int yak = 2131361859;
    public static final int zebra = 2131361860;
    public static final int zigzagcorrect = 2131361861;
    /**
     * Last value of the run. A constant given the value one above this stays distinct from all
     * others, but one inserted mid-list by name cannot keep both the alphabetical order and the
     * plus-one step unless every later name is renumbered.
     */
    public static final int zigzagwrong = 2131361862;
}
