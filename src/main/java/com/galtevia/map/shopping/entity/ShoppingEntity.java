package com.galtevia.map.shopping.entity;

/**
 * Holds only an int type; with no setter here, a new instance reports 0.
 */
public class ShoppingEntity {
    private int type;

    public int getType() { return type; }
}
