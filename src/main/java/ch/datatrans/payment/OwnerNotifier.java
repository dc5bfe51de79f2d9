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
			if (!owner.isShowing()) {
				/** Just do nothing. */
			} else if (!owner.isDialogReady()) {
				/** Build the dialog. */
				owner.showDialogOn(owner.getActivity(), owner.getMessage());
				owner.setDialogReady(true);
			}
		}
	}

}
