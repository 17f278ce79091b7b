/*
 * Holds one question's text, which SecurityQueAdapter reads directly within this package.
 */
package com.astuetz.viewpager.extensions.sample.adapter;

public class QueData {

    String queName;


    public QueData(String langName) {
        this.queName = langName;
    }
}
