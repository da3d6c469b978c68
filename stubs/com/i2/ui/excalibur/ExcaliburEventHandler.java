package com.i2.ui.excalibur;

import com.i2.webdriver.rwadmin.pages.PageRequest;

/** Stand-in for the maker's event handler of a component. */
public abstract class ExcaliburEventHandler {

	protected ExcaliburComponent _handler;
	protected ExcaliburUtil _util = new ExcaliburUtil();

	public ExcaliburEventHandler(ExcaliburComponent component) {
		_handler = component;
	}

	public abstract ExcaliburComponentModel handleEvent(String event, String stateId, PageRequest request) throws ExcaliburException;

	public abstract ExcaliburComponentModel doInitModel(String stateId, PageRequest request) throws Exception;

	public abstract boolean handlRedirectEvents(String event, String stateId, PageRequest request) throws Exception;

	/** True when the request's TARGET parameter names this handler's component. */
	public boolean eventTargetedForThisComponent(PageRequest request) {
		return _handler.getComponentName().equals(request.getParameter("TARGET"));
	}

	/** The model saved for this state and component, else a new one from doInitModel. */
	public ExcaliburComponentModel getSavedModel(String stateId, PageRequest request) throws Exception {
		ExcaliburComponentModel model = _util.getModel(stateId, _handler.getComponentName(), request);
		return model != null ? model : doInitModel(stateId, request);
	}
}
