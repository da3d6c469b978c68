package com.i2.explore.xdapi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Stand-in for the maker's repository connection: one user's session on an in-memory Repository.
 * In the default commit mode each edit is committed as it runs; in MANUAL mode the edits stay
 * pending until commit(), and rollback() undoes them, last first.
 */
public class XDConnection {

	final Repository repository;
	private final Map<String, XDClass> classes = new LinkedHashMap<String, XDClass>();
	private final List<Runnable> pending = new ArrayList<Runnable>();
	private XDCommitModeENC commitMode = XDCommitModeENC.AUTO;
	private final XDUser user;

	/** Opens a connection for the user of that name, a row of the repository's user class. */
	public XDConnection(Repository repository, String userName) throws XDException {
		this.repository = repository;
		for (Element e : repository.classElements)
			classes.put(e.getAttribute("dbName"), new XDClass(this, e));
		for (XDClass cls : classes.values())
			cls.link();
		user = userName == null ? null : new XDUser(this, userName);
	}

	public XDClass getXDClassByDBName(String dbName) {
		return classes.get(dbName);
	}

	public XDClass getXDClassByName(String name) {
		for (XDClass cls : classes.values())
			if (cls.getName().equals(name)) return cls;
		return null;
	}

	public XDClass getXDClassByLabel(String label) {
		for (XDClass cls : classes.values())
			if (cls.getLabel().equals(label)) return cls;
		return null;
	}

	public void setCommitMode(XDCommitModeENC commitMode) {
		this.commitMode = commitMode;
	}

	public void commit() {
		pending.clear();
	}

	public void rollback() {
		for (int i = pending.size() - 1; i >= 0; i--)
			pending.get(i).run();
		pending.clear();
	}

	/** Keeps the undo of an edit that has run, while it is pending. */
	void done(Runnable undo) {
		if (commitMode == XDCommitModeENC.MANUAL) pending.add(undo);
	}

	public XDUser getXDUser() {
		return user;
	}

	public XDFormOptions getXDFormOptions() {
		return new XDFormOptions();
	}
}
