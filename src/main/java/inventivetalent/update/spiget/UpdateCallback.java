package inventivetalent.update.spiget;

/**
 * Told the outcome of an update check.
 */
public interface UpdateCallback {

	void updateAvailable(String newVersion, String downloadUrl, boolean hasDirectDownload);

	void upToDate();
}
