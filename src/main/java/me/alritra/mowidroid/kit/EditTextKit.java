/*
 * Reads an EditText's text as a String or Integer, with an optional fallback for empty text, and
 * moves the cursor to the end.
 */
package me.alritra.mowidroid.kit;

import android.widget.EditText;

public class EditTextKit {
    public static String getString(EditText editText) {
        return editText.getText().toString();
    }

    public static String getString(EditText editText, String defaultValue) {
        return (editText.getText().length() != 0) ? editText.getText().toString() : defaultValue;
    }

    public static Integer getInt(EditText editText) {
        return Integer.valueOf(editText.getText().toString());
    }

    /**
     * Only zero-length text takes the default; text such as "abc" or " " still throws
     * NumberFormatException from Integer.valueOf.
     */
    public static Integer getInt(EditText editText, Integer defaultValue) {
        return (editText.getText().length() != 0) ? Integer.valueOf(editText.getText().toString()) : defaultValue;
    }

    public static void setCursorToEnd(EditText editText){
        editText.setSelection(editText.getText().toString().length());
    }
}
