/*
 * Captures a debugger stop: the action event with its breakpoint and source-found flag, the
 * current frame, every frame of the stack, and the target when it is an AdvPLDebugTarget.
 * getSourceFile sends the event's full program name to the target wrapper to get the matching
 * workspace file.
 */
package br.com.welmeren.tds.debug.model;

import br.com.welmeren.tds.io.DebugHelper;
import br.com.welmeren.tds.server.connector.events.DebugGetActionEvent;

import org.eclipse.core.resources.IFile;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IStackFrame;

public class DebugActionWrapper {

	private DebugGetActionEventWrapper dbgGetActionEvent;
	private StackFrameWrapper currentStackFrame;

	private DebugTargetWrapper debugTargetWrapper;
	private StackFrameWrapper[] stackFrameWrappers;

	public DebugActionWrapper( DebugGetActionEvent dbgGetActionEvent
			                ,  AdvPLLineBreakpoint breakpoint
			                ,  boolean sourceFound
			                ,  IStackFrame currentStackFrame
			                ,  IStackFrame[] stackFrames
			                ) {

        this.dbgGetActionEvent = new DebugGetActionEventWrapper( dbgGetActionEvent, breakpoint, sourceFound );
        // The current frame is wrapped even when it is null.
        this.currentStackFrame = new StackFrameWrapper(currentStackFrame);

        createStackFrameWrapperArray( stackFrames );

        if( currentStackFrame != null ){

			IDebugTarget debugTarget = currentStackFrame.getDebugTarget();

			if( debugTarget instanceof AdvPLDebugTarget ) {		// the target may belong to another debug model

				// For any other target type debugTargetWrapper stays null.
				debugTargetWrapper = new DebugTargetWrapper((AdvPLDebugTarget) debugTarget );
			}
        }
	}

	private void createStackFrameWrapperArray( IStackFrame[] stackFrames ){

		// stackFrames must be non-null; wrappers keep the frame order.
		stackFrameWrappers = new StackFrameWrapper[stackFrames.length];

        for( int index = 0; index < stackFrames.length; index++ ) {
            final IStackFrame iStackFrame = stackFrames[index];

            stackFrameWrappers[index] = new StackFrameWrapper( iStackFrame );
        }
	}

	public DebugGetActionEventWrapper getDbgGetActionEvent() {
		return dbgGetActionEvent;
	}

	public StackFrameWrapper getTopStackFrame() {
		return currentStackFrame;
	}

	public StackFrameWrapper[] getStackFrames(){
		return stackFrameWrappers;
	}

	public DebugTargetWrapper  getDebugTargetWrapper() {
		return debugTargetWrapper;
	}

    public IFile getSourceFile() {
		DebugGetActionEventWrapper dbgGetActionEvent = getDbgGetActionEvent();
		DebugTargetWrapper debugTargetWrapper = getDebugTargetWrapper();

		IFile file = null;

		if( dbgGetActionEvent       != null &&
			dbgGetActionEvent.isSourceFound()  ){

			   String programFullName = dbgGetActionEvent.getProgramFull();
			         // Reached only when the source was found; this relies on a non-null target
			         // wrapper and a non-null file for the log line.
			         file          = (IFile)debugTargetWrapper.getFoundSourceElement( programFullName );

			   DebugHelper.log( "Source Found name: "+file.getName() );
		}

    	return file;
	}

}
