package com.example.riddles.ui.home;

/**
 * One row of the home list: an idiom, its pinyin and the picture shown beside it.
 */
public class Animal {
    private String aName;
    private String aSpeak;
    private int aIcon;

    /**
     * The three values are set only here. There are no setters, so a row never changes after it is
     * built.
     */
    public Animal(String aName, String aSpeak, int aIcon) {
        this.aName = aName;
        this.aSpeak = aSpeak;
        this.aIcon = aIcon;
    }

    public String getaName() {
        return aName;
    }

    public String getaSpeak() {
        return aSpeak;
    }

    public int getaIcon() {
        return aIcon;
    }
}
