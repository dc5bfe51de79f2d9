package ch.datatrans.payment;

class OwnerNotifier implements Runnable {
	/**
	 * Represents the loading indicator which shows the dialog.
	 */
	final LoadingIndicator2 owner;

	/**
	 * Creates the notifier which can be launched in the UI thread.
	 *
	 * @param aOwner the loading indicator.
	 */
	OwnerNotifier(LoadingIndicator2 aOwner) {
		owner = aOwner;
	}

	/**
	 * Creates the dialog in UI thread and shows it only if the loading
	 * indicator is still showing.
	 *
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		synchronized (owner) {
			/** Stop most work, as the control is already closed. */
			if (!LoadingIndicator2.isShowing(owner)) {
				/** Just do nothing. */
			} else if (!LoadingIndicator2.isDialogReady(owner)) {
				/** Build the dialog. */
				LoadingIndicator2.showDialogOn(owner, LoadingIndicator2.getActivity(owner), LoadingIndicator2.getMessage(owner));
				LoadingIndicator2.setDialogReady(owner, true);
			}
		}
	}

}
