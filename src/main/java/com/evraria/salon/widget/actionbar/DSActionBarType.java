/*
 * Chooses whether the bar lives in the window's custom title (DSACTIONBAR) or not (NONE).
 */
package com.evraria.salon.widget.actionbar;

public enum DSActionBarType {
	DSACTIONBAR,
	NONE
}
