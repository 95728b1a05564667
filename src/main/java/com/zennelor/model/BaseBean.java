/*
 * Public message text and success flag; unset, they stay null and false.
 */
package com.zennelor.model;

public class BaseBean {

    public String message;
    public boolean success;

}
