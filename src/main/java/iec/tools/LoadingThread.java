/*
 * Thread that runs its Runnable, then reports completion to a listener on that same thread.
 */
package iec.tools;

public class LoadingThread extends Thread {
	private LoadingFinishedListener lfl;
	public LoadingThread(Runnable r) {
		super(r);
	}

	public void setOnLoadingFinishedListener(LoadingFinishedListener l) {
		lfl=l;
	}
	@Override
	public void run() {
		super.run();
		// The listener is read only after the work ends, so it must be set before the Runnable
		// returns.
		if (lfl!=null)
			lfl.onLoadingFinished(this);
	}
}
