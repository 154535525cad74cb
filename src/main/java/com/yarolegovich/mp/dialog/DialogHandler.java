/*
 * Contract for showing one preference dialog per call and returning the user's choice later
 * through a callback, not as a return value.
 */
package com.yarolegovich.mp.dialog;

import java.util.Set;

/**
 * Shows the preference dialogs; each result comes back through the given callback.
 */
public interface DialogHandler {

    /**
     * key identifies the preference each dialog serves; the colour picker starts at selectedColor.
     */
    void showColorPicker(String key, CharSequence title, int selectedColor,
                         Callback<Integer> callback);

    void showEditTextDialog(String key, CharSequence title, CharSequence content,
                            Callback<String> callback);

    void showSingleChoiceDialog(String key, CharSequence title, CharSequence[] labels,
                                CharSequence[] values, int checkedItemIndex,
                                Callback<String> callback);

    void showMultiChoiceDialog(String key, CharSequence title, CharSequence[] labels,
                               CharSequence[] values, boolean[] initialSelection,
                               Callback<Set<String>> callback);

    /**
     * One generic callback serves all four dialogs, typed by their results: Integer for the
     * colour, String for text and single choice, and Set<String> for multiple choice.
     */
    interface Callback<T> {
        void onResult(T result);
    }
}
