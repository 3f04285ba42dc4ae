/*
 * Holds a name and a list of Child items; setters store the given references as they are, and
 * Items stays null until setItems is called.
 */
package com.nordario.doctorapp;

import java.util.ArrayList;

public class Group {
    private String Name;
    private ArrayList<Child> Items;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public ArrayList<Child> getItems() {
        return Items;
    }

    public void setItems(ArrayList<Child> variants) {
        this.Items = variants;
    }
}
