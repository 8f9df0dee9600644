/*
 * Holds a flat table of public static final int constants, each named after the same number it is
 * set to, for other code to read by name. The class keeps no other state and declares no methods,
 * so reading a field is the whole interaction. Every value is a compile-time constant, so javac
 * copies it into each class that uses it instead of reading this class at run time. A changed
 * value therefore reaches a caller only after that caller is recompiled too. Declaration order
 * carries no meaning, and the values are not sorted.
 */
package com.talverio.android.teachcenter;

/**
 * Marked final so it cannot be subclassed. With no constructor declared, Java still supplies a
 * public no-argument one, though every member is static and an instance would hold nothing.
 */
public final class R$id {
  /**
   * Values this large overflow when added together. For example, 2131296495 + 2131296495 is
   * 4262592990, which exceeds the int range and wraps to 4262592990 - 4294967296 = -32374306.
   * Widen to long before doing arithmetic on them.
   */
  public static final int resourceId2131296495 = 2131296495;
  
  public static final int resourceId2131296639 = 2131296639;
  
  public static final int resourceId2131296876 = 2131296876;
  
  public static final int resourceId2131297031 = 2131297031;
  
  public static final int resourceId2131297349 = 2131297349;
  
  public static final int resourceId2131297535 = 2131297535;
  
  public static final int resourceId2131297699 = 2131297699;
  
  public static final int resourceId2131297803 = 2131297803;
  
  public static final int resourceId2131298123 = 2131298123;
  
  /**
   * Neighbours in the file are not neighbours in value. This field follows 2131298123, yet it is
   * only one above 2131296495, the first field declared.
   */
  public static final int resourceId2131296496 = 2131296496;
  
  public static final int resourceId2131296640 = 2131296640;
  
  public static final int resourceId2131296877 = 2131296877;
  
  public static final int resourceId2131297033 = 2131297033;
  
  public static final int resourceId2131297351 = 2131297351;
  
  public static final int resourceId2131297550 = 2131297550;
  
  public static final int resourceId2131297713 = 2131297713;
  
  public static final int resourceId2131297804 = 2131297804;
  
  public static final int resourceId2131298124 = 2131298124;
  
  public static final int resourceId2131296497 = 2131296497;
  
  public static final int resourceId2131296641 = 2131296641;
  
  public static final int resourceId2131296882 = 2131296882;
  
  public static final int resourceId2131297036 = 2131297036;
  
  public static final int resourceId2131297353 = 2131297353;
  
  public static final int resourceId2131297580 = 2131297580;
  
  public static final int resourceId2131297714 = 2131297714;
  
  public static final int resourceId2131297805 = 2131297805;
  
  public static final int resourceId2131298132 = 2131298132;
  
  public static final int resourceId2131296518 = 2131296518;
  
  public static final int resourceId2131296645 = 2131296645;
  
  public static final int resourceId2131296885 = 2131296885;
  
  /**
   * Each field is a constant expression, so it can serve as a case label in a switch over an int.
   * Java rejects two labels with the same value in one switch.
   */
  public static final int resourceId2131297037 = 2131297037;
  
  public static final int resourceId2131297354 = 2131297354;
  
  public static final int resourceId2131297593 = 2131297593;
  
  public static final int resourceId2131297715 = 2131297715;
  
  public static final int resourceId2131297806 = 2131297806;
  
  /**
   * 2131298133 leaves 2147483647 - 2131298133 = 16185514 of headroom below Integer.MAX_VALUE.
   * Adding more than that to it wraps to a negative int.
   */
  public static final int resourceId2131298133 = 2131298133;
  
  public static final int resourceId2131296519 = 2131296519;
  
  public static final int resourceId2131296646 = 2131296646;
  
  public static final int resourceId2131296886 = 2131296886;
  
  public static final int resourceId2131297038 = 2131297038;
  
  public static final int resourceId2131297355 = 2131297355;
  
  public static final int resourceId2131297594 = 2131297594;
  
  public static final int resourceId2131297716 = 2131297716;
  
  public static final int resourceId2131297807 = 2131297807;
  
  public static final int resourceId2131296520 = 2131296520;
  
  public static final int resourceId2131296647 = 2131296647;
  
  public static final int resourceId2131296889 = 2131296889;
  
  public static final int resourceId2131297041 = 2131297041;
  
  public static final int resourceId2131297358 = 2131297358;
  
  public static final int resourceId2131297595 = 2131297595;
  
  public static final int resourceId2131297718 = 2131297718;
  
  public static final int resourceId2131297811 = 2131297811;
  
  /**
   * Boxing one of these into an Integer, for a collection or a generic parameter, yields an object
   * outside the small range Integer.valueOf caches. Two boxed copies of 2131296519 may therefore
   * be distinct objects. Compare them with equals or after unboxing, not with ==.
   */
  public static final int resourceId2131296521 = 2131296521;
  
  public static final int resourceId2131296648 = 2131296648;
  
  public static final int resourceId2131296890 = 2131296890;
  
  public static final int resourceId2131297042 = 2131297042;
  
  public static final int resourceId2131297359 = 2131297359;
  
  public static final int resourceId2131297597 = 2131297597;
  
  public static final int resourceId2131297719 = 2131297719;
  
  public static final int resourceId2131297814 = 2131297814;
  
  public static final int resourceId2131296522 = 2131296522;
  
  public static final int resourceId2131296649 = 2131296649;
  
  public static final int resourceId2131296892 = 2131296892;
  
  public static final int resourceId2131297045 = 2131297045;
  
  public static final int resourceId2131297360 = 2131297360;
  
  public static final int resourceId2131297600 = 2131297600;
  
  public static final int resourceId2131297720 = 2131297720;
  
  public static final int resourceId2131297816 = 2131297816;
  
  public static final int resourceId2131296523 = 2131296523;
  
  public static final int resourceId2131296650 = 2131296650;
  
  public static final int resourceId2131296893 = 2131296893;
  
  public static final int resourceId2131297046 = 2131297046;
  
  public static final int resourceId2131297362 = 2131297362;
  
  public static final int resourceId2131297601 = 2131297601;
  
  public static final int resourceId2131297721 = 2131297721;
  
  public static final int resourceId2131297817 = 2131297817;
  
  public static final int resourceId2131296524 = 2131296524;
  
  public static final int resourceId2131296651 = 2131296651;
  
  public static final int resourceId2131296894 = 2131296894;
  
  public static final int resourceId2131297047 = 2131297047;
  
  public static final int resourceId2131297365 = 2131297365;
  
  public static final int resourceId2131297602 = 2131297602;
  
  public static final int resourceId2131297722 = 2131297722;
  
  public static final int resourceId2131297818 = 2131297818;
  
  public static final int resourceId2131296525 = 2131296525;
  
  public static final int resourceId2131296652 = 2131296652;
  
  public static final int resourceId2131296895 = 2131296895;
  
  public static final int resourceId2131297050 = 2131297050;
  
  public static final int resourceId2131297367 = 2131297367;
  
  public static final int resourceId2131297604 = 2131297604;
  
  public static final int resourceId2131297723 = 2131297723;
  
  public static final int resourceId2131297819 = 2131297819;
  
  public static final int resourceId2131296526 = 2131296526;
  
  public static final int resourceId2131296654 = 2131296654;
  
  public static final int resourceId2131296897 = 2131296897;
  
  public static final int resourceId2131297052 = 2131297052;
  
  public static final int resourceId2131297368 = 2131297368;
  
  public static final int resourceId2131297609 = 2131297609;
  
  public static final int resourceId2131297724 = 2131297724;
  
  public static final int resourceId2131297820 = 2131297820;
  
  /**
   * Reading a constant variable such as this does not trigger initialization of this class,
   * because the value is already fixed in the reading class's own constant pool.
   */
  public static final int resourceId2131296547 = 2131296547;
  
  public static final int resourceId2131296655 = 2131296655;
  
  public static final int resourceId2131296898 = 2131296898;
  
  public static final int resourceId2131297057 = 2131297057;
  
  public static final int resourceId2131297373 = 2131297373;
  
  public static final int resourceId2131297610 = 2131297610;
  
  public static final int resourceId2131297725 = 2131297725;
  
  public static final int resourceId2131297824 = 2131297824;
  
  public static final int resourceId2131296571 = 2131296571;
  
  public static final int resourceId2131296656 = 2131296656;
  
  public static final int resourceId2131296900 = 2131296900;
  
  public static final int resourceId2131297058 = 2131297058;
  
  public static final int resourceId2131297375 = 2131297375;
  
  public static final int resourceId2131297611 = 2131297611;
  
  public static final int resourceId2131297730 = 2131297730;
  
  public static final int resourceId2131297825 = 2131297825;
  
  public static final int resourceId2131296572 = 2131296572;
  
  public static final int resourceId2131296657 = 2131296657;
  
  public static final int resourceId2131296901 = 2131296901;
  
  public static final int resourceId2131297061 = 2131297061;
  
  public static final int resourceId2131297377 = 2131297377;
  
  public static final int resourceId2131297612 = 2131297612;
  
  public static final int resourceId2131297732 = 2131297732;
  
  public static final int resourceId2131297826 = 2131297826;
  
  public static final int resourceId2131296573 = 2131296573;
  
  public static final int resourceId2131296658 = 2131296658;
  
  /**
   * Code that finds these fields by name at run time, through Class.getField or getDeclaredFields,
   * reads the value held in this class. A direct reference instead keeps the copy inlined when
   * that referencing class was compiled, so the two can disagree after a partial rebuild.
   */
  public static final int resourceId2131296902 = 2131296902;
  
  public static final int resourceId2131297062 = 2131297062;
  
  public static final int resourceId2131297378 = 2131297378;
  
  public static final int resourceId2131297613 = 2131297613;
  
  public static final int resourceId2131297733 = 2131297733;
  
  public static final int resourceId2131297827 = 2131297827;
  
  public static final int resourceId2131296576 = 2131296576;
  
  public static final int resourceId2131296675 = 2131296675;
  
  public static final int resourceId2131296903 = 2131296903;
  
  public static final int resourceId2131297067 = 2131297067;
  
  public static final int resourceId2131297380 = 2131297380;
  
  public static final int resourceId2131297614 = 2131297614;
  
  public static final int resourceId2131297734 = 2131297734;
  
  public static final int resourceId2131297829 = 2131297829;
  
  public static final int resourceId2131296577 = 2131296577;
  
  public static final int resourceId2131296683 = 2131296683;
  
  public static final int resourceId2131296912 = 2131296912;
  
  public static final int resourceId2131297068 = 2131297068;
  
  public static final int resourceId2131297381 = 2131297381;
  
  public static final int resourceId2131297616 = 2131297616;
  
  public static final int resourceId2131297735 = 2131297735;
  
  public static final int resourceId2131297833 = 2131297833;
  
  /**
   * Java forbids two fields with the same name in one class, and each name here spells its own
   * value. While that pairing holds, no two fields can share a value, which keeps them usable
   * together as switch labels or map keys.
   */
  public static final int resourceId2131296590 = 2131296590;
  
  public static final int resourceId2131296689 = 2131296689;
  
  public static final int resourceId2131296915 = 2131296915;
  
  public static final int resourceId2131297070 = 2131297070;
  
  public static final int resourceId2131297382 = 2131297382;
  
  public static final int resourceId2131297618 = 2131297618;
  
  public static final int resourceId2131297736 = 2131297736;
  
  public static final int resourceId2131297835 = 2131297835;
  
  public static final int resourceId2131296591 = 2131296591;
  
  public static final int resourceId2131296690 = 2131296690;
  
  public static final int resourceId2131296923 = 2131296923;
  
  public static final int resourceId2131297071 = 2131297071;
  
  public static final int resourceId2131297383 = 2131297383;
  
  public static final int resourceId2131297623 = 2131297623;
  
  public static final int resourceId2131297738 = 2131297738;
  
  public static final int resourceId2131297836 = 2131297836;
  
  public static final int resourceId2131296602 = 2131296602;
  
  public static final int resourceId2131296691 = 2131296691;
  
  public static final int resourceId2131296935 = 2131296935;
  
  public static final int resourceId2131297074 = 2131297074;
  
  public static final int resourceId2131297384 = 2131297384;
  
  public static final int resourceId2131297624 = 2131297624;
  
  public static final int resourceId2131297739 = 2131297739;
  
  public static final int resourceId2131297837 = 2131297837;
  
  public static final int resourceId2131296603 = 2131296603;
  
  public static final int resourceId2131296692 = 2131296692;
  
  public static final int resourceId2131296945 = 2131296945;
  
  public static final int resourceId2131297078 = 2131297078;
  
  public static final int resourceId2131297386 = 2131297386;
  
  public static final int resourceId2131297631 = 2131297631;
  
  public static final int resourceId2131297743 = 2131297743;
  
  public static final int resourceId2131297838 = 2131297838;
  
  public static final int resourceId2131296604 = 2131296604;
  
  public static final int resourceId2131296778 = 2131296778;
  
  public static final int resourceId2131296946 = 2131296946;
  
  public static final int resourceId2131297079 = 2131297079;
  
  public static final int resourceId2131297388 = 2131297388;
  
  public static final int resourceId2131297633 = 2131297633;
  
  public static final int resourceId2131297746 = 2131297746;
  
  public static final int resourceId2131297839 = 2131297839;
  
  public static final int resourceId2131296605 = 2131296605;
  
  public static final int resourceId2131296780 = 2131296780;
  
  public static final int resourceId2131296948 = 2131296948;
  
  public static final int resourceId2131297106 = 2131297106;
  
  public static final int resourceId2131297389 = 2131297389;
  
  public static final int resourceId2131297635 = 2131297635;
  
  public static final int resourceId2131297748 = 2131297748;
  
  public static final int resourceId2131297840 = 2131297840;
  
  public static final int resourceId2131296606 = 2131296606;
  
  public static final int resourceId2131296781 = 2131296781;
  
  public static final int resourceId2131296960 = 2131296960;
  
  public static final int resourceId2131297125 = 2131297125;
  
  public static final int resourceId2131297390 = 2131297390;
  
  public static final int resourceId2131297636 = 2131297636;
  
  public static final int resourceId2131297749 = 2131297749;
  
  public static final int resourceId2131297841 = 2131297841;
  
  public static final int resourceId2131296607 = 2131296607;
  
  public static final int resourceId2131296783 = 2131296783;
  
  public static final int resourceId2131296964 = 2131296964;
  
  public static final int resourceId2131297175 = 2131297175;
  
  public static final int resourceId2131297391 = 2131297391;
  
  public static final int resourceId2131297637 = 2131297637;
  
  public static final int resourceId2131297751 = 2131297751;
  
  public static final int resourceId2131297842 = 2131297842;
  
  /**
   * 2131296339 is below 2131296495, the first field declared, so the first field is not the
   * smallest value.
   */
  public static final int resourceId2131296339 = 2131296339;
  
  public static final int resourceId2131296608 = 2131296608;
  
  public static final int resourceId2131296786 = 2131296786;
  
  public static final int resourceId2131296975 = 2131296975;
  
  public static final int resourceId2131297180 = 2131297180;
  
  public static final int resourceId2131297392 = 2131297392;
  
  public static final int resourceId2131297638 = 2131297638;
  
  public static final int resourceId2131297752 = 2131297752;
  
  public static final int resourceId2131297844 = 2131297844;
  
  public static final int resourceId2131296354 = 2131296354;
  
  public static final int resourceId2131296609 = 2131296609;
  
  public static final int resourceId2131296790 = 2131296790;
  
  public static final int resourceId2131296978 = 2131296978;
  
  public static final int resourceId2131297184 = 2131297184;
  
  public static final int resourceId2131297393 = 2131297393;
  
  public static final int resourceId2131297645 = 2131297645;
  
  /**
   * Every value here is positive. For any two positive ints a and b, a - b stays within the int
   * range, so a subtraction comparator orders these correctly. Integer.compare gives the same
   * ascending order.
   */
  public static final int resourceId2131297754 = 2131297754;
  
  public static final int resourceId2131297846 = 2131297846;
  
  public static final int resourceId2131296383 = 2131296383;
  
  public static final int resourceId2131296610 = 2131296610;
  
  public static final int resourceId2131296796 = 2131296796;
  
  public static final int resourceId2131296980 = 2131296980;
  
  public static final int resourceId2131297185 = 2131297185;
  
  public static final int resourceId2131297394 = 2131297394;
  
  public static final int resourceId2131297646 = 2131297646;
  
  public static final int resourceId2131297755 = 2131297755;
  
  public static final int resourceId2131297847 = 2131297847;
  
  public static final int resourceId2131296388 = 2131296388;
  
  public static final int resourceId2131296612 = 2131296612;
  
  public static final int resourceId2131296800 = 2131296800;
  
  public static final int resourceId2131296981 = 2131296981;
  
  public static final int resourceId2131297202 = 2131297202;
  
  public static final int resourceId2131297395 = 2131297395;
  
  public static final int resourceId2131297653 = 2131297653;
  
  public static final int resourceId2131297756 = 2131297756;
  
  public static final int resourceId2131297856 = 2131297856;
  
  public static final int resourceId2131296396 = 2131296396;
  
  public static final int resourceId2131296613 = 2131296613;
  
  public static final int resourceId2131296804 = 2131296804;
  
  public static final int resourceId2131296982 = 2131296982;
  
  public static final int resourceId2131297204 = 2131297204;
  
  public static final int resourceId2131297396 = 2131297396;
  
  public static final int resourceId2131297655 = 2131297655;
  
  public static final int resourceId2131297757 = 2131297757;
  
  public static final int resourceId2131297859 = 2131297859;
  
  public static final int resourceId2131296405 = 2131296405;
  
  /**
   * As static final fields with initializers, none of these can be reassigned anywhere, including
   * inside this class. Any such assignment fails to compile rather than failing at run time.
   */
  public static final int resourceId2131296614 = 2131296614;
  
  public static final int resourceId2131296812 = 2131296812;
  
  public static final int resourceId2131296984 = 2131296984;
  
  public static final int resourceId2131297207 = 2131297207;
  
  public static final int resourceId2131297400 = 2131297400;
  
  public static final int resourceId2131297656 = 2131297656;
  
  public static final int resourceId2131297761 = 2131297761;
  
  public static final int resourceId2131297860 = 2131297860;
  
  public static final int resourceId2131296406 = 2131296406;
  
  public static final int resourceId2131296616 = 2131296616;
  
  public static final int resourceId2131296845 = 2131296845;
  
  public static final int resourceId2131296990 = 2131296990;
  
  public static final int resourceId2131297222 = 2131297222;
  
  public static final int resourceId2131297402 = 2131297402;
  
  public static final int resourceId2131297657 = 2131297657;
  
  public static final int resourceId2131297762 = 2131297762;
  
  public static final int resourceId2131297861 = 2131297861;
  
  public static final int resourceId2131296415 = 2131296415;
  
  public static final int resourceId2131296617 = 2131296617;
  
  public static final int resourceId2131296847 = 2131296847;
  
  public static final int resourceId2131296991 = 2131296991;
  
  public static final int resourceId2131297257 = 2131297257;
  
  public static final int resourceId2131297404 = 2131297404;
  
  public static final int resourceId2131297658 = 2131297658;
  
  public static final int resourceId2131297763 = 2131297763;
  
  public static final int resourceId2131297871 = 2131297871;
  
  public static final int resourceId2131296422 = 2131296422;
  
  public static final int resourceId2131296618 = 2131296618;
  
  public static final int resourceId2131296848 = 2131296848;
  
  public static final int resourceId2131296993 = 2131296993;
  
  public static final int resourceId2131297265 = 2131297265;
  
  public static final int resourceId2131297405 = 2131297405;
  
  public static final int resourceId2131297661 = 2131297661;
  
  public static final int resourceId2131297764 = 2131297764;
  
  public static final int resourceId2131297875 = 2131297875;
  
  public static final int resourceId2131296445 = 2131296445;
  
  public static final int resourceId2131296620 = 2131296620;
  
  public static final int resourceId2131296849 = 2131296849;
  
  public static final int resourceId2131296996 = 2131296996;
  
  public static final int resourceId2131297284 = 2131297284;
  
  public static final int resourceId2131297408 = 2131297408;
  
  public static final int resourceId2131297664 = 2131297664;
  
  public static final int resourceId2131297765 = 2131297765;
  
  public static final int resourceId2131297877 = 2131297877;
  
  public static final int resourceId2131296449 = 2131296449;
  
  public static final int resourceId2131296621 = 2131296621;
  
  public static final int resourceId2131296850 = 2131296850;
  
  public static final int resourceId2131296997 = 2131296997;
  
  public static final int resourceId2131297285 = 2131297285;
  
  public static final int resourceId2131297410 = 2131297410;
  
  public static final int resourceId2131297666 = 2131297666;
  
  public static final int resourceId2131297767 = 2131297767;
  
  public static final int resourceId2131297879 = 2131297879;
  
  public static final int resourceId2131296459 = 2131296459;
  
  public static final int resourceId2131296622 = 2131296622;
  
  public static final int resourceId2131296851 = 2131296851;
  
  public static final int resourceId2131296998 = 2131296998;
  
  public static final int resourceId2131297286 = 2131297286;
  
  /**
   * The digits after the ten-character prefix of the name parse back to the value. For example,
   * "resourceId2131297431".substring(10) gives "2131297431", and Integer.parseInt turns that into
   * 2131297431.
   */
  public static final int resourceId2131297431 = 2131297431;
  
  public static final int resourceId2131297667 = 2131297667;
  
  public static final int resourceId2131297768 = 2131297768;
  
  public static final int resourceId2131297881 = 2131297881;
  
  public static final int resourceId2131296465 = 2131296465;
  
  public static final int resourceId2131296623 = 2131296623;
  
  public static final int resourceId2131296852 = 2131296852;
  
  public static final int resourceId2131296999 = 2131296999;
  
  public static final int resourceId2131297287 = 2131297287;
  
  public static final int resourceId2131297454 = 2131297454;
  
  public static final int resourceId2131297668 = 2131297668;
  
  public static final int resourceId2131297771 = 2131297771;
  
  public static final int resourceId2131297924 = 2131297924;
  
  public static final int resourceId2131296467 = 2131296467;
  
  public static final int resourceId2131296625 = 2131296625;
  
  public static final int resourceId2131296853 = 2131296853;
  
  public static final int resourceId2131297000 = 2131297000;
  
  public static final int resourceId2131297288 = 2131297288;
  
  public static final int resourceId2131297468 = 2131297468;
  
  public static final int resourceId2131297671 = 2131297671;
  
  public static final int resourceId2131297775 = 2131297775;
  
  public static final int resourceId2131297930 = 2131297930;
  
  public static final int resourceId2131296468 = 2131296468;
  
  public static final int resourceId2131296626 = 2131296626;
  
  public static final int resourceId2131296854 = 2131296854;
  
  public static final int resourceId2131297003 = 2131297003;
  
  public static final int resourceId2131297289 = 2131297289;
  
  public static final int resourceId2131297470 = 2131297470;
  
  public static final int resourceId2131297672 = 2131297672;
  
  public static final int resourceId2131297778 = 2131297778;
  
  /**
   * Integer.hashCode returns the int itself. Used as a HashMap key, this field therefore hashes to
   * 2131298005 before the map spreads the bits.
   */
  public static final int resourceId2131298005 = 2131298005;
  
  public static final int resourceId2131296477 = 2131296477;
  
  public static final int resourceId2131296627 = 2131296627;
  
  public static final int resourceId2131296855 = 2131296855;
  
  public static final int resourceId2131297005 = 2131297005;
  
  public static final int resourceId2131297290 = 2131297290;
  
  public static final int resourceId2131297471 = 2131297471;
  
  public static final int resourceId2131297680 = 2131297680;
  
  public static final int resourceId2131297779 = 2131297779;
  
  public static final int resourceId2131298020 = 2131298020;
  
  public static final int resourceId2131296478 = 2131296478;
  
  public static final int resourceId2131296628 = 2131296628;
  
  public static final int resourceId2131296858 = 2131296858;
  
  public static final int resourceId2131297006 = 2131297006;
  
  public static final int resourceId2131297295 = 2131297295;
  
  public static final int resourceId2131297472 = 2131297472;
  
  public static final int resourceId2131297684 = 2131297684;
  
  public static final int resourceId2131297780 = 2131297780;
  
  public static final int resourceId2131298027 = 2131298027;
  
  public static final int resourceId2131296479 = 2131296479;
  
  public static final int resourceId2131296629 = 2131296629;
  
  public static final int resourceId2131296860 = 2131296860;
  
  public static final int resourceId2131297007 = 2131297007;
  
  public static final int resourceId2131297296 = 2131297296;
  
  public static final int resourceId2131297477 = 2131297477;
  
  public static final int resourceId2131297685 = 2131297685;
  
  public static final int resourceId2131297781 = 2131297781;
  
  /**
   * String.valueOf on this field gives the ten-character text "2131298085". Code that formats or
   * pads these values as text must allow for that width.
   */
  public static final int resourceId2131298085 = 2131298085;
  
  public static final int resourceId2131296481 = 2131296481;
  
  public static final int resourceId2131296630 = 2131296630;
  
  public static final int resourceId2131296862 = 2131296862;
  
  public static final int resourceId2131297008 = 2131297008;
  
  public static final int resourceId2131297301 = 2131297301;
  
  public static final int resourceId2131297505 = 2131297505;
  
  public static final int resourceId2131297688 = 2131297688;
  
  public static final int resourceId2131297783 = 2131297783;
  
  public static final int resourceId2131298089 = 2131298089;
  
  public static final int resourceId2131296483 = 2131296483;
  
  public static final int resourceId2131296631 = 2131296631;
  
  public static final int resourceId2131296863 = 2131296863;
  
  public static final int resourceId2131297011 = 2131297011;
  
  public static final int resourceId2131297302 = 2131297302;
  
  public static final int resourceId2131297506 = 2131297506;
  
  public static final int resourceId2131297689 = 2131297689;
  
  public static final int resourceId2131297784 = 2131297784;
  
  public static final int resourceId2131298091 = 2131298091;
  
  public static final int resourceId2131296485 = 2131296485;
  
  public static final int resourceId2131296632 = 2131296632;
  
  public static final int resourceId2131296864 = 2131296864;
  
  public static final int resourceId2131297012 = 2131297012;
  
  public static final int resourceId2131297303 = 2131297303;
  
  public static final int resourceId2131297511 = 2131297511;
  
  public static final int resourceId2131297690 = 2131297690;
  
  public static final int resourceId2131297790 = 2131297790;
  
  /**
   * Using this value directly as an array index would need an array of more than 2131298095
   * elements. Against any smaller array it throws ArrayIndexOutOfBoundsException, so map it to a
   * small index through a lookup table first.
   */
  public static final int resourceId2131298095 = 2131298095;
  
  public static final int resourceId2131296487 = 2131296487;
  
  public static final int resourceId2131296633 = 2131296633;
  
  public static final int resourceId2131296865 = 2131296865;
  
  public static final int resourceId2131297015 = 2131297015;
  
  public static final int resourceId2131297309 = 2131297309;
  
  public static final int resourceId2131297516 = 2131297516;
  
  public static final int resourceId2131297692 = 2131297692;
  
  public static final int resourceId2131297794 = 2131297794;
  
  public static final int resourceId2131298100 = 2131298100;
  
  public static final int resourceId2131296488 = 2131296488;
  
  public static final int resourceId2131296634 = 2131296634;
  
  public static final int resourceId2131296870 = 2131296870;
  
  public static final int resourceId2131297019 = 2131297019;
  
  public static final int resourceId2131297310 = 2131297310;
  
  public static final int resourceId2131297531 = 2131297531;
  
  public static final int resourceId2131297694 = 2131297694;
  
  public static final int resourceId2131297796 = 2131297796;
  
  public static final int resourceId2131298103 = 2131298103;
  
  public static final int resourceId2131296489 = 2131296489;
  
  public static final int resourceId2131296636 = 2131296636;
  
  public static final int resourceId2131296873 = 2131296873;
  
  public static final int resourceId2131297020 = 2131297020;
  
  public static final int resourceId2131297325 = 2131297325;
  
  public static final int resourceId2131297532 = 2131297532;
  
  public static final int resourceId2131297696 = 2131297696;
  
  public static final int resourceId2131297798 = 2131297798;
  
  public static final int resourceId2131298104 = 2131298104;
  
  public static final int resourceId2131296490 = 2131296490;
  
  public static final int resourceId2131296637 = 2131296637;
  
  public static final int resourceId2131296874 = 2131296874;
  
  public static final int resourceId2131297028 = 2131297028;
  
  public static final int resourceId2131297328 = 2131297328;
  
  public static final int resourceId2131297533 = 2131297533;
  
  public static final int resourceId2131297697 = 2131297697;
  
  public static final int resourceId2131297801 = 2131297801;
  
  public static final int resourceId2131298108 = 2131298108;
  
  public static final int resourceId2131296491 = 2131296491;
  
  public static final int resourceId2131296638 = 2131296638;
  
  public static final int resourceId2131296875 = 2131296875;
  
  public static final int resourceId2131297029 = 2131297029;
  
  public static final int resourceId2131297347 = 2131297347;
  
  public static final int resourceId2131297534 = 2131297534;
  
  public static final int resourceId2131297698 = 2131297698;
  
  public static final int resourceId2131297802 = 2131297802;
  
  /**
   * A new constant can go anywhere in the class, since order has no effect. Its name must differ
   * from every existing one or the class will not compile, and setting its value to its own digits
   * keeps values unique.
   */
  public static final int resourceId2131298117 = 2131298117;
}
