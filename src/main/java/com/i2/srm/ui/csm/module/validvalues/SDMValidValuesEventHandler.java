package com.i2.srm.ui.csm.module.validvalues;

import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.excalibur.ValidValuesModel;
import com.i2.webdriver.rwadmin.pages.PageRequest;

/**
 * Handles the events that SDMValidValuesComponent hands on for the model it keeps in the session:
 * jumpToNextItem moves the model on to its next values.
 */
public class SDMValidValuesEventHandler {

	private SDMValidValuesComponent _component;
	private ValidValuesModel _model;

	public SDMValidValuesEventHandler(SDMValidValuesComponent component) {
		_component = component;
	}

	public void beforeHandleEvent(String event, String stateId, PageRequest request, ValidValuesModel model) {
		_model = model;
	}

	public ExcaliburComponentModel handleEvent(String event, String stateId, PageRequest request) {
		if (event.equalsIgnoreCase("jumpToNextItem")) _model.jumpToNextItem();
		return _model;
	}

	/** With saveModel true, keeps the model in the session for the next event. */
	public ValidValuesModel afterHandleEvent(String event, String stateId, PageRequest request, ValidValuesModel model, boolean saveModel) {
		if (saveModel) request.setSessionAttribute("VALID_VALUES_MODEL", model);
		return model;
	}
}
