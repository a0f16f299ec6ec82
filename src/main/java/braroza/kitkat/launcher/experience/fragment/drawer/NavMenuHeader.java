package braroza.kitkat.launcher.experience.fragment.drawer;

/**
 * A header row of a drawer; it is not enabled, so a tap on it does nothing.
 */
public class NavMenuHeader implements NavDrawerItem {

	public static final int HEADER_TYPE = 0;
	private int id;
	private String label;

	/**
	 * Private; headers are made only through create.
	 */
	private NavMenuHeader() {
	}

	public static NavMenuHeader create(int id, String label) {
		NavMenuHeader header = new NavMenuHeader();
		header.id = id;
		header.label = label;
		return header;
	}

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public int getType() {
		return HEADER_TYPE;
	}

	public boolean isEnabled() {
		// Never enabled, so the drawer listener returns before selecting anything.
		return false;
	}

	public boolean updateActionBarTitle() {
		return false;
	}
}
