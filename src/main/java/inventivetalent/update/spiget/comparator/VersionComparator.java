package inventivetalent.update.spiget.comparator;

/**
 * Decides whether the checked version is newer than the current one.
 */
public enum VersionComparator {

	/**
	 * Newer whenever the two versions differ.
	 */
	EQUAL {
		@Override
		public boolean isNewer(String currentVersion, String checkVersion) {
			return !currentVersion.equals(checkVersion);
		}
	},

	/**
	 * Newer when higher part by part, each part compared as a number: 1.10 is newer than 1.9.
	 */
	SEM_VER {
		@Override
		public boolean isNewer(String currentVersion, String checkVersion) {
			String[] current = currentVersion.split("\\.");
			String[] check = checkVersion.split("\\.");
			for (int i = 0; i < Math.max(current.length, check.length); i++) {
				int difference = part(check, i) - part(current, i);
				if (difference != 0)
					return difference > 0;
			}
			return false;
		}
	};

	public abstract boolean isNewer(String currentVersion, String checkVersion);

	/**
	 * The digits of one part; a missing part counts as 0.
	 */
	private static int part(String[] parts, int index) {
		String digits = index < parts.length ? parts[index].replaceAll("\\D", "") : "";
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}
}
