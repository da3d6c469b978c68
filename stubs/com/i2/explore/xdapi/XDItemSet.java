package com.i2.explore.xdapi;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's item set: the rows of a form's last query, and the rows inserted into
 * it, read a page at a time (rows per page is a setting of the repository file). Row indexes are
 * on the current page.
 */
public class XDItemSet {

	final XDForm form;
	private final List<XDItem> items = new ArrayList<XDItem>();
	private int page;

	XDItemSet(XDForm form) {
		this.form = form;
	}

	/** Finds the rows of the form's class that match its criteria; returns how many. */
	public int executeQuery() {
		items.clear();
		page = 0;
		for (Repository.Row row : form.cls.rows())
			if (form.matches(row.values)) items.add(new XDItem(this, row));
		return items.size();
	}

	private int first() {
		return page * form.cls.connection.repository.rowsPerPage;
	}

	public int getNumberOfRows() {
		return Math.max(0, Math.min(form.cls.connection.repository.rowsPerPage, items.size() - first()));
	}

	public int getNextPage() {
		page++;
		return getNumberOfRows();
	}

	public XDItem getXDItem(int index) {
		return items.get(first() + index);
	}

	public void insertRow(int index) {
		items.add(first() + index, new XDItem(this, null));
	}

	public void setStringValue(int index, XDFormProperty prop, String value) {
		getXDItem(index).setStringValue(prop, value);
	}

	public void setEditOperation(XDEditOperationENC operation) {
		for (XDItem item : items)
			item.setEditOperation(operation);
	}

	public void setEditOperation(int index, XDEditOperationENC operation) {
		getXDItem(index).setEditOperation(operation);
	}

	/** Runs the edit of every row; false when one failed. */
	public boolean executeEdit() {
		boolean ok = true;
		for (XDItem item : items)
			ok &= item.executeEdit();
		return ok;
	}

	public boolean executeEdit(int index) {
		return getXDItem(index).executeEdit();
	}

	public String getEditMessage(int index) {
		return getXDItem(index).getEditMessage();
	}

	public XDException getEditXDException(int index) {
		return getXDItem(index).getEditXDException();
	}
}
