/*
 * Exposes eighteen integer ids as static fields that other code reads by name; the abstract class
 * holds only these values.
 */
package app.ids;

/**
 * Android resource ids.
 */
public abstract class ViewIds {

	/**
	 * A through C are consecutive values.
	 */
	public static int viewIdA = 2131427362;

	public static int viewIdB = 2131427363;

	public static int viewIdC = 2131427364;

	/**
	 * D through J are consecutive, after a gap.
	 */
	public static int viewIdD = 2131427371;

	public static int viewIdE = 2131427372;

	public static int viewIdF = 2131427373;

	public static int viewIdG = 2131427374;

	public static int viewIdH = 2131427375;

	public static int viewIdI = 2131427376;

	public static int viewIdJ = 2131427377;

	/**
	 * K through Q run consecutively.
	 */
	public static int viewIdK = 2131427382;

	public static int viewIdL = 2131427383;

	public static int viewIdM = 2131427384;

	public static int viewIdN = 2131427385;

	public static int viewIdO = 2131427386;

	public static int viewIdP = 2131427387;

	public static int viewIdQ = 2131427388;

	/**
	 * R stands apart, after a gap following Q.
	 */
	public static int viewIdR = 2131427393;

}
