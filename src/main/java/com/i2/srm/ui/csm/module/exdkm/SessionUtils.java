/*
 * Keeps one ModelManager per HTTP session under the attribute ModelManager. The first call creates
 * and stores it, so later requests of that session share the same object.
 */
package com.i2.srm.ui.csm.module.exdkm;

import com.i2.srm.ui.csm.module.misc.ModelManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SessionUtils {

	/** The session's ModelManager, made on first use. */
	public static ModelManager getModelManager(HttpServletRequest request) {
		HttpSession session = request.getSession();
		ModelManager mgr = (ModelManager) session.getAttribute("ModelManager");
		if (mgr == null) {
			mgr = new ModelManager(session);
			session.setAttribute("ModelManager", mgr);
		}
		return mgr;
	}
}
