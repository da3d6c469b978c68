package com.i2.ui.excalibur;

/** Stand-in for the maker's valid values component configuration. */
public class ValidValuesConfigData extends ExcaliburConfigData {
}
