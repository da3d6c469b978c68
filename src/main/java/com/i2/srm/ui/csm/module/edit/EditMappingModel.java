package com.i2.srm.ui.csm.module.edit;

import com.i2.explore.xdapi.XDConnection;
import com.i2.srm.ui.csm.module.misc.ModelManager;
import com.i2.ui.excalibur.ExcaliburComponentModel;

/** The model of a mapping edit page; its alert tells how the last edit went. */
public class EditMappingModel extends ExcaliburComponentModel {

	private ModelManager _modelManager;

	public EditMappingModel(XDConnection conn, String stateId, String id, ModelManager modelManager) {
		super(conn, stateId, id);
		_modelManager = modelManager;
	}

	public ModelManager getModelManager() {
		return _modelManager;
	}
}
