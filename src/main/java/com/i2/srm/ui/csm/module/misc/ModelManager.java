package com.i2.srm.ui.csm.module.misc;

import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDForm;
import com.i2.ui.utils.UIHelper;

import javax.servlet.http.HttpSession;

/** The CSM modules' access to one session: its connection, its classes and its current search. */
public class ModelManager {

	private HttpSession _session;

	public ModelManager(HttpSession session) {
		_session = session;
	}

	public XDConnection getConnection() {
		return (XDConnection) _session.getAttribute(UIHelper.XD_CONNECTION);
	}

	public DiscoveryClasses getDiscoveryClasses() {
		return new DiscoveryClasses();
	}

	public SearchResultsData getSearchResultsData() {
		return new SearchResultsData();
	}

	/** The repository classes the modules work on. */
	public static class DiscoveryClasses {

		public XDClass getXDClass(XDConnection conn, String dbName) {
			return conn.getXDClassByDBName(dbName);
		}
	}

	/** The session's current search, whose form the search page keeps as CES_CURRENT_SEARCH_FORM. */
	public class SearchResultsData {

		public SearchForm getSearchForm() {
			return new SearchForm();
		}
	}

	public class SearchForm {

		public XDForm getXDForm() {
			return (XDForm) _session.getAttribute("CES_CURRENT_SEARCH_FORM");
		}
	}
}
