/**
 * Attack and defense of infantry, musketeers, officers and artillery, indexed by unit - 1.
 * Research raises attack in place.
 */
public final class UnitStats {

	public static int[] attack = { 10, 12, 8, 30 };
	public static int[] defense = { 10, 6, 8, 4 };
}
