/*
 * Serializable value holding one name string, set by the constructor and read back through name().
 */
package com.example.riddles.ui;

import java.io.Serializable;

public class CoordinateAlterSample implements Serializable {
    private String name;
    public CoordinateAlterSample(String name) {
        this.name=name;
    }
    public String name() {
        return name;
    }
}
