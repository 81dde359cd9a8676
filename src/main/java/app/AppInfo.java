package app;

/**
 * Display settings of the chart and colour helpers.
 */
public class AppInfo {
	/** 0: rises red, falls green; otherwise the reverse. */
	public static int styleColor = 0;
	/** Small text size in pixels for chart labels. */
	public static float SIZE_SMALL = 20f;
}
