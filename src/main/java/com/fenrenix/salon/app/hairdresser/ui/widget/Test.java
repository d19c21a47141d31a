/*
 * An empty class with no members or behaviour.
 */
package com.fenrenix.salon.app.hairdresser.ui.widget;

public class Test {

}
