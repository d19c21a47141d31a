/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.income;

public class Test {
}
