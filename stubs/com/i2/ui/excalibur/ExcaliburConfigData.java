package com.i2.ui.excalibur;

/** Stand-in for the maker's component configuration; no component here reads anything of it. */
public class ExcaliburConfigData {
}
