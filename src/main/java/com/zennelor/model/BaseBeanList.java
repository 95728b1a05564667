/*
 * Generic page of rows of type T, with the total count held as text.
 */
package com.zennelor.model;

import java.util.List;

public class BaseBeanList<T> {

    public String total;
    public List<T> rows;


}
