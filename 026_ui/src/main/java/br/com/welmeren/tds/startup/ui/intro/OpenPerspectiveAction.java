/*
 * Intro-page action that closes the intro and opens the perspective named by the perspective_id
 * parameter in the active workbench window. Without that parameter it does nothing.
 */
package br.com.welmeren.tds.startup.ui.intro;

import java.util.Properties;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.intro.IIntroPart;
import org.eclipse.ui.intro.IIntroSite;
import org.eclipse.ui.intro.config.IIntroAction;

public class OpenPerspectiveAction implements IIntroAction {
	
	public final void run(IIntroSite site, Properties params){
		String perspectiveID = params.getProperty("perspective_id"); // $NON-NLS-1$
		if(perspectiveID != null) {
			try {
				IIntroPart intro = PlatformUI.getWorkbench().getIntroManager().getIntro();
				PlatformUI.getWorkbench().getIntroManager().closeIntro(intro);

				IWorkbench wb = PlatformUI.getWorkbench();
				wb.showPerspective(perspectiveID, wb.getActiveWorkbenchWindow());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
