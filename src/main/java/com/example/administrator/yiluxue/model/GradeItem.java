/*
 * Plain bean holding a title grade's id and display name, both as strings, with getters and
 * setters.
 */
package com.example.administrator.yiluxue.model;

/**
 * 职称等级：1 初级，2 中级，3 高级
 */
public class GradeItem {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
