/*
 * Shows the preference dialogs of a DialogHandler: a color picker, a text input, a single-choice
 * list and a multi-choice list, each built from the Context given at construction. Every method
 * builds and shows its dialog at once. The user's choice comes back later through the passed
 * Callback, from a click or dismiss listener. The color picker needs the Context to be a
 * FragmentActivity, because its dialog is shown through a fragment manager. The other three use
 * AlertDialog.
 */
package com.yarolegovich.mp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pavelsikun.vintagechroma.ChromaDialog;
import com.pavelsikun.vintagechroma.IndicatorMode;
import com.pavelsikun.vintagechroma.OnColorSelectedListener;
import com.pavelsikun.vintagechroma.colormode.ColorMode;

import app.res.R;

import java.util.HashSet;
import java.util.Set;

public class AndroidDialogProvider implements DialogHandler {

    /**
     * Used to inflate layouts and build dialogs, and in the color picker as the FragmentActivity
     * whose fragment manager hosts the dialog.
     */
    protected Context context;

    public AndroidDialogProvider(Context context) {
        this.context = context;
    }

    @Override
    public void showColorPicker(String key,
                                CharSequence title,
                                int selectedColor,
                                final DialogHandler.Callback<Integer> callback) {

        FragmentActivity fragAct;
        // A Context that is not a FragmentActivity fails the cast, and the cast failure is
        // rethrown as an AssertionError with a localized message.
        try {
            fragAct = (FragmentActivity) context;
        } catch (ClassCastException e) {
            throw new AssertionError(context.getString(R.string.exc_not_frag_activity_subclass));
        }

        // The fragment manager records the dialog under the simple class name of the callback.
        String tag = callback.getClass().getSimpleName();
        new ChromaDialog.Builder()
                .initialColor(selectedColor)
                .colorMode(ColorMode.ARGB)
                .indicatorMode(IndicatorMode.HEX)
                .onColorSelected(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        // Forwards the picked color, as an int in the ARGB mode chosen above, to
                        // the caller.
                        callback.onResult(selectedColor);
                    }
                })
                .create()
                .show(fragAct.getSupportFragmentManager(), tag);
    }

    @Override
    public void showEditTextDialog(String key, CharSequence title,
                                   CharSequence content,
                                   DialogHandler.Callback<String> callback) {

        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_edittext, null);
        final EditText input = v.findViewById(R.id.mp_text_input);
        if (content != null) {
            input.setText(content);
            // Puts the cursor after the prefilled text; for example, content "abc" places it at
            // offset 3.
            input.setSelection(content.length());
        }
        // show() returns the dialog, which is kept so the confirm click can dismiss it.
        final Dialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(v)
                .show();

        // The confirm button lives in the inflated layout and is not an AlertDialog button, so its
        // click is wired by hand; closing the dialog any other way never calls the callback.
        v.findViewById(R.id.mp_btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss and gets the text exactly as typed, which may
                // be empty.
                callback.onResult(input.getText().toString());
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showSingleChoiceDialog(String key, CharSequence title,
                                       final CharSequence[] labels,
                                       final CharSequence[] values,
                                       int checkedItemIndex,
                                       final DialogHandler.Callback<String> callback) {

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(labels, checkedItemIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is a position in labels and is used as an index into values, so
                        // the two arrays must be parallel; tapping an item picks it and closes the
                        // dialog at once, with no confirm step.
                        String selectedValue = values[which].toString();
                        callback.onResult(selectedValue);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showMultiChoiceDialog(String key, CharSequence title,
                                      final CharSequence[] labels,
                                      final CharSequence[] values,
                                      final boolean[] initialSelection,
                                      final DialogHandler.Callback<Set<String>> callback) {

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMultiChoiceItems(labels, initialSelection, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Writes each toggle straight into the caller's initialSelection array, so
                        // the array ends up holding the final state.
                        initialSelection[which] = isChecked;
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on every dismissal, including back or outside taps, since the
                        // dialog has no buttons; for example, values {a,b,c} with flags
                        // {true,false,true} yield {a,c}; initialSelection must be at least as long
                        // as values.
                        Set<String> selected = new HashSet<>();
                        for (int i = 0; i < values.length; i++) {
                            if (initialSelection[i]) {
                                selected.add(values[i].toString());
                            }
                        }
                        callback.onResult(selected);
                    }
                })
                .show();
    }
}
