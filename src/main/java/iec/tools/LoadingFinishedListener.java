/*
 * Callback that a LoadingThread runs on its own thread when its work is done.
 */
package iec.tools;

public interface LoadingFinishedListener {

	public void onLoadingFinished(LoadingThread lt);
}
