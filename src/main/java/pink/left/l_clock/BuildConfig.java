package pink.left.l_clock;

public final class BuildConfig {
	public static final String APPLICATION_ID = "pink.left.l_clock";
	public static final String BUILD_TYPE = "release";
	public static final boolean DEBUG = false;
	public static final int VERSION_CODE = 9;
	public static final String VERSION_NAME = "0.21_r153";
}
