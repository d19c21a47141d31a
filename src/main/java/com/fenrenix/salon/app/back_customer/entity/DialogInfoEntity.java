/*
 * Title, message and two button labels for a dialog.
 */
package com.fenrenix.salon.app.back_customer.entity;

public class DialogInfoEntity {
    public String title;
    public String message;
    public String leftButton;
    public String rightButton;

    public DialogInfoEntity() {
        super();
    }

    public DialogInfoEntity(String title, String message) {
        // Delegates to the four-argument constructor, supplying cancel and confirm as the left and
        // right button texts.
        this(title, message, "取消", "确定");
    }

    public DialogInfoEntity(String title, String message, String leftButton, String rightButton) {
        this.title = title;
        this.message = message;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }


}
