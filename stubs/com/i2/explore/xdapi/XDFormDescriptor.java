package com.i2.explore.xdapi;

/** Stand-in for the maker's form descriptor: a form as the class that declares it names it. */
public class XDFormDescriptor {

	final XDClass owner;
	final String name;
	final String label;
	final XDFormTypeENC type;

	XDFormDescriptor(XDClass owner, String name, String label, XDFormTypeENC type) {
		this.owner = owner;
		this.name = name;
		this.label = label;
		this.type = type;
	}

	public String getLabel() {
		return label;
	}

	public String getOwningXDClassDBName() {
		return owner.getDBName();
	}
}
