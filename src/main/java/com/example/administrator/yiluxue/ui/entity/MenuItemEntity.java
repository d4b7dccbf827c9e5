/*
 * Requires implementers to supply a String name and an int id.
 */
package com.example.administrator.yiluxue.ui.entity;

public interface MenuItemEntity {
    String getName();

    int getId();
}
