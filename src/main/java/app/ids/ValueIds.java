/*
 * Exposes two integer ids as static fields that other code reads directly by name.
 */
package app.ids;

/**
 * Android resource ids.
 */
public abstract class ValueIds {

	public static int firstValueId = 2131034112;

	public static int secondValueId = 2131034113;

}
