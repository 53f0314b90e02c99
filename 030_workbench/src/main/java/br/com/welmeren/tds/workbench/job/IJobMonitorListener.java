package br.com.welmeren.tds.workbench.job;

/**
 * Told of each step a {@link TDSJob} reports.
 */
public interface IJobMonitorListener {

	/**
	 * @param data the object the step is about
	 * @param message the text of the step
	 */
	void subTaskChanged(Object data, String message);
}
