/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenrenix.salon.app.util;

public class Test {
}
