/*
 * Holds the fixed caller list in insertion order. Each new instance builds its own three entries,
 * and the getter returns that same list object, so changes made through it persist.
 */
package com.syberio.funnycall.Model;

import java.util.ArrayList;

public class RecylerViewDataModel {
    private final ArrayList<RecylerViewMVC> recylerViewArrayList = new ArrayList<>();

    public RecylerViewDataModel() {
        recylerViewArrayList.add(new RecylerViewMVC("Grandma", "+1 555 0101", "grandma.png", "grandma"));
        recylerViewArrayList.add(new RecylerViewMVC("The Boss", "+1 555 0102", "boss.png", "boss"));
        recylerViewArrayList.add(new RecylerViewMVC("Pizza Delivery", "+1 555 0103", "pizza.png", "pizza"));
    }

    public ArrayList<RecylerViewMVC> getRecylerViewArrayList() {
        return recylerViewArrayList;
    }
}
