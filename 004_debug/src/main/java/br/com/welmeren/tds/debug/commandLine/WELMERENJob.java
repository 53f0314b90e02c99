/*
 * A background job that reports progress in three one-second steps. When finished, it stays in the
 * progress view with an action that opens an information dialog. run checks for cancellation
 * before each step and returns the cancel status if it was requested; otherwise it marks itself ok
 * and returns that status. The other methods wrap Job scheduling, visibility, grouping and family
 * matching, and hold an index for callers.
 */
package br.com.welmeren.tds.debug.commandLine;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressConstants;

/**
 * The class <code>WELMERENJob</code>
 */
public class WELMERENJob extends Job {
	
	/**
	 * Set by ok or cancelar; run returns it after setting it to OK once all three steps have
	 * passed.
	 */
	private IStatus status = null;
	private IProgressMonitor monitor = null;
	private int index = 0;
	
	/**
	 * 
	 * @param name
	 * void
	 */
	public WELMERENJob(String name) {		
		super (name); 
		// Marked as not started by the user.
		setUser(false);  
	}	
	
	protected IStatus run(IProgressMonitor monitor)  { 
		this.monitor = monitor;
	    setProperty(IProgressConstants.ICON_PROPERTY, this.getImage()); 
	    setProperty(IProgressConstants.KEEP_PROPERTY, true); 
	    // KEEP_PROPERTY leaves the finished job in the progress view, where the ACTION_PROPERTY
	    // action can be run from its entry.
	    setProperty(IProgressConstants.ACTION_PROPERTY, getReservationCompletedAction()); 	    
	    monitor.beginTask(Messages.WELMERENJob_0, 3); 
	    for (int i = 0; i < 3; i++) {
	        try {
	        	if(monitor.isCanceled()) {
	        		return Status.CANCEL_STATUS;
	        	}
	        	// If the sleep is interrupted, the exception is caught below and this step's
	        	// worked(1) is skipped.
	        	Thread.sleep(1000); 
	        	monitor.worked(1);
	        } catch (Exception e) {
	           e.printStackTrace();
	        }
	    }
	    monitor.done(); 
	    ok();
	    return status;
	}
	
	/**
	 * @param job
	 * @return boolean
	 */
	public boolean isModal(Job job) {  
	    // A job without PROPERTY_IN_DIALOG counts as not modal.
	    Boolean isModal =  
	        (Boolean) job.getProperty(IProgressConstants.PROPERTY_IN_DIALOG);  
	    if (isModal == null) {
			return false;
		}  
	    return isModal.booleanValue();
	}  
	  
	
	/**
	 * @return Action
	 */
	protected static Action getReservationCompletedAction() {
		return new Action(Messages.WELMERENJob_2) {
			public void run() {
				Shell shell = PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell();
				MessageDialog.openInformation(shell, Messages.WELMERENJob_3,
						Messages.WELMERENJob_4);
			}
		};
	}
	
	protected static void showResults() {
		// The action opens a dialog, so it runs on the UI thread through asyncExec, and this
		// method returns without waiting.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				getReservationCompletedAction().run();
			}
		});
	}

	/**
	 * 
	 * @return
	 * Object
	 */
	private Object getImage() {
		return null;
	}
	
	public void cancelar(){
		status = Status.CANCEL_STATUS;
	}
	
	public void ok(){
		status = Status.OK_STATUS;
	}
	
	public void visible(boolean b){
		// A hidden job becomes a system job, which the progress view does not show.
		setSystem(!b);
	}
	
	public void addJobGroup(IProgressMonitor group){
		// The job counts for one tick of the group's work.
		setProgressGroup(group, 1);
	}
	
	public void startNow(){
		schedule();
	}
	
	public void sleep(long sleep){
		// Schedules the job to start after the given delay in milliseconds; the caller does not
		// sleep.
		schedule(sleep);
	}
	
	public int getIndex() {
		return index;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public boolean belongsTo(Object family) {
		// The job belongs to a family only when that family is a String equal to the job's name.
		return getName().equals(family);
	}
	
	
}
