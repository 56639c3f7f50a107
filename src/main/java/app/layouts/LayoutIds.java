package app.layouts;

/**
 * Android resource ids.
 */
public abstract class LayoutIds {

	/**
	 * Not final, so uses read this field at run time, never inlined.
	 */
	public static int layoutId = 2131427331;

}
