/*
 * Holds two int values, words and img, both zero unless set through the two-argument constructor.
 */
package com.fenrenix.salon.app.hairdresser.entity;

public class DialogEntity {

    public int words;
    public int img;


    public DialogEntity() {
    }


    public DialogEntity(int words, int img) {
        this.words = words;
        this.img = img;
    }
}
