/*
 * Pairs an arbitrary value with a text label in two public fields.
 */
package com.example.administrator.yiluxue.constant;

public class ValueHolder {
    public Object value;
    public String label;

    public ValueHolder(Object value, String label) {
        this.value = value;
        this.label = label;
    }
}
