/*
 * Run as a test, start launches the app's first activity and prints the backend's address and the
 * activity's class. It then walks the window's view tree and prints the text that is visible.
 */
package com.fenrenix.salon.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start command (mvn -Pstart test): starts the backend stand-in, launches the app's
 * launcher activity and prints what the screen shows.
 */
public class Launch extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        System.out.println("backend stand-in: " + backend.url());
        System.out.println("screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first and skips an invisible view together with all its children. An
     * EditText prints its text in brackets, or its hint when the text is empty; other TextViews
     * print only when they hold text.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println("[" + (edit.length() > 0 ? edit.getText() : edit.getHint()) + "]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
