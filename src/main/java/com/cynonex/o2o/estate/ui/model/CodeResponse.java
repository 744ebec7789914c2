/*
 * Holds an int result code; GlobalDialogActivity posts one with code 1.
 */
package com.cynonex.o2o.estate.ui.model;

public class CodeResponse {
    private int code;

    public CodeResponse(int code){
        this.code = code;
    }
}
