package com.i2.explore.xdapi;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the maker's item: one row of an item set, with the values set on it and the edit
 * that executeEdit runs. An insert or change fails when a key is empty or already taken in the
 * class, or a pointer names no row; a delete fails when another row points at the row. A row
 * whose edit ran goes back to NOOP.
 */
public class XDItem {

	private final XDItemSet set;
	private Repository.Row row;
	private final Map<XDFormProperty, String> edits = new LinkedHashMap<XDFormProperty, String>();
	private XDEditOperationENC operation = XDEditOperationENC.NOOP;
	private XDEditStatusENC status = XDEditStatusENC.UNCHANGED;
	private XDException exception;

	XDItem(XDItemSet set, Repository.Row row) {
		this.set = set;
		this.row = row;
	}

	public String getObjectID() {
		return row == null ? null : row.id;
	}

	public XDClass getBottomXDClass() {
		return row == null ? set.form.cls : set.form.cls.connection.getXDClassByDBName(row.cls);
	}

	/** Drops the values set on the row, so that the stored ones are read. */
	public void fetchValues() {
		edits.clear();
	}

	public String getStringValue(XDFormProperty prop) {
		if (edits.containsKey(prop)) return edits.get(prop);
		return row == null ? null : prop.valueOf(row.values);
	}

	public void setStringValue(XDFormProperty prop, String value) {
		edits.put(prop, value);
	}

	public void setEditOperation(XDEditOperationENC operation) {
		this.operation = operation;
	}

	public XDEditStatusENC getEditStatus() {
		return status;
	}

	public String getEditMessage() {
		return exception == null ? null : exception.getMessage();
	}

	public XDException getEditXDException() {
		return exception;
	}

	boolean executeEdit() {
		if (operation == XDEditOperationENC.NOOP) return true;
		XDConnection conn = set.form.cls.connection;
		try {
			if (operation == XDEditOperationENC.DELETE) {
				delete(conn);
			} else {
				final Map<String, String> values = values(conn);
				if (operation == XDEditOperationENC.INSERT) {
					final Repository.Row inserted = conn.repository.add(set.form.cls.getDBName(), values);
					conn.done(() -> conn.repository.rows.remove(inserted));
					row = inserted;
					status = XDEditStatusENC.INSERTED;
				} else {
					final Repository.Row changed = row;
					final Map<String, String> old = changed.values;
					changed.values = values;
					conn.done(() -> changed.values = old);
					status = XDEditStatusENC.MODIFIED;
				}
			}
			edits.clear();
			exception = null;
			operation = XDEditOperationENC.NOOP;
			return true;
		} catch (XDException e) {
			status = XDEditStatusENC.FAILED;
			exception = e;
			return false;
		}
	}

	private void delete(XDConnection conn) throws XDException {
		for (Repository.Row other : conn.repository.rows)
			for (XDProperty prop : conn.getXDClassByDBName(other.cls).properties())
				if (prop.pointsTo != null && row.id.equals(other.values.get(prop.dbName)))
					throw new XDException("A " + other.cls + " row points at this " + row.cls + " row");
		final Repository.Row deleted = row;
		final int index = conn.repository.rows.indexOf(deleted);
		conn.repository.rows.remove(index);
		conn.done(() -> conn.repository.rows.add(index, deleted));
		status = XDEditStatusENC.DELETED;
	}

	/** The row's values after the edits, a pointer whose keys were set pointing at the row they name. */
	private Map<String, String> values(XDConnection conn) throws XDException {
		XDClass cls = set.form.cls;
		Map<String, String> values = new HashMap<String, String>();
		if (row != null) values.putAll(row.values);
		for (Map.Entry<XDFormProperty, String> edit : edits.entrySet())
			if (!edit.getKey().isUnderPointer()) values.put(edit.getKey().dbName, edit.getValue());
		for (XDFormProperty pointer : set.form.properties) {
			if (Collections.disjoint(pointer.keys, edits.keySet())) continue;
			Repository.Row pointed = null;
			for (Repository.Row candidate : conn.getXDClassByDBName(pointer.pointsTo).rows()) {
				boolean match = true;
				for (XDFormProperty key : pointer.keys)
					if (edits.containsKey(key) && !Objects.equals(edits.get(key), candidate.values.get(key.dbName))) match = false;
				if (match) pointed = candidate;
			}
			if (pointed == null) throw new XDException("No " + pointer.pointsTo + " row has the key given for " + pointer.label);
			values.put(pointer.dbName, pointed.id);
		}
		for (XDProperty prop : cls.properties()) {
			String value = values.get(prop.dbName);
			if (prop.key && (value == null || value.equals(""))) throw new XDException(prop.label + " must not be empty");
			if (prop.pointsTo != null && value != null && conn.repository.row(value) == null)
				throw new XDException(prop.label + " names no " + prop.pointsTo + " row");
		}
		String key = cls.keyOf(values);
		for (Repository.Row other : cls.rows())
			if (key != null && other != row && key.equals(cls.keyOf(other.values)))
				throw new XDException("A " + cls.getLabel() + " row with the key " + key + " exists already");
		return values;
	}
}
