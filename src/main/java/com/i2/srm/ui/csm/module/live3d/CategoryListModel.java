package com.i2.srm.ui.csm.module.live3d;

import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDConnection;
import com.i2.ui.excalibur.ExcaliburComponentModel;

import java.util.ArrayList;

/** The Model layer for CategoryListComponent: the head of the category tree, or a category's properties. */
public class CategoryListModel extends ExcaliburComponentModel {

	private XDClass headClass = null;
	private ArrayList propList = null;

	public CategoryListModel(XDConnection conn, String stateId, String id) {
		super(conn, stateId, id);
	}

	public XDClass getHeadClass() {
		return headClass;
	}

	public void setHeadClass(XDClass headClass) {
		this.headClass = headClass;
	}

	public ArrayList getPropList() {
		return propList;
	}

	public void setPropList(ArrayList propList) {
		this.propList = propList;
	}
}
