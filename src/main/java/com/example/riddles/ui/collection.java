/*
 * Serializable pair of a name and an explanation string, both set by the constructor and read back
 * through matching accessors.
 */
package com.example.riddles.ui;

import java.io.Serializable;

public class collection implements Serializable {
    private String name;
    private String explain;
    public collection(String name,String explain) {
        this.name=name;
        this.explain=explain;
    }
    public String name() {
        return name;
    }
    public String explain() {
        return explain;
    }
}
