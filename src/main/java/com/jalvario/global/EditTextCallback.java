/*
 * Single-method callback that passes a text string to its implementer.
 */
package com.jalvario.global;

public interface EditTextCallback {
    public void onTextChange(String text);
}
