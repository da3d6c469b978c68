package com.i2.ui.excalibur;

import com.i2.webdriver.rwadmin.pages.PageRequest;

/** Stand-in for the maker's component helpers: parameters, states, and the models saved in the session. */
public class ExcaliburUtil {

	/** A state of a page in one session. */
	public static class State {

		private final String id;

		State(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}

	public static String getParameter(PageRequest request, ExcaliburComponent component, String name) {
		return request.getParameter(name);
	}

	public static State newState(PageRequest request) {
		Integer last = (Integer) request.getSessionAttribute("excalibur.lastState");
		int next = last == null ? 1 : last + 1;
		request.setSessionAttribute("excalibur.lastState", next);
		return new State(String.valueOf(next));
	}

	/** The model saved for that state and component; null when none. */
	public ExcaliburComponentModel getModel(String stateId, String componentName, PageRequest request) {
		return (ExcaliburComponentModel) request.getSessionAttribute("excalibur.model." + stateId + "." + componentName);
	}

	/** The model last saved for the component; null when none. */
	public ExcaliburComponentModel getModel(String componentName, PageRequest request) {
		return (ExcaliburComponentModel) request.getSessionAttribute("excalibur.model." + componentName);
	}

	static void saveModel(String stateId, String componentName, ExcaliburComponentModel model, PageRequest request) {
		request.setSessionAttribute("excalibur.model." + stateId + "." + componentName, model);
		request.setSessionAttribute("excalibur.model." + componentName, model);
	}
}
