// Stand-in for the colour picker dialog (com.pavelsikun.vintagechroma, not served), as the app's code
// uses it: Builder options, and create() gives a support DialogFragment whose dialog holds a text
// field with the colour as ARGB hex (#AARRGGBB). OK parses the field and calls the
// OnColorSelectedListener; text that is not a colour leaves the dialog open.
package com.pavelsikun.vintagechroma;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.pavelsikun.vintagechroma.colormode.ColorMode;

public class ChromaDialog extends DialogFragment {

    private static final String ARG_INITIAL_COLOR = "initial_color";

    // Kept only while this instance lives: a fragment restored by the system has no listener.
    private OnColorSelectedListener listener;
    private ColorMode colorMode = ColorMode.ARGB;
    private IndicatorMode indicatorMode = IndicatorMode.HEX;

    public ChromaDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int initialColor = getArguments() != null ? getArguments().getInt(ARG_INITIAL_COLOR, Color.GRAY) : Color.GRAY;
        final EditText input = new EditText(getActivity());
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Always ARGB hex: colorMode and indicatorMode are kept but never read, unlike the
        // library, which uses them to choose its sliders and colour readout.
        input.setText(String.format("#%08X", initialColor));
        input.setSelection(input.getText().length());

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(input)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The OK button is wired after the dialog shows, so a wrong colour keeps the dialog open.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int color;
                        try {
                            color = Color.parseColor(input.getText().toString().trim());
                        } catch (IllegalArgumentException e) {
                            input.setError("#AARRGGBB");
                            return;
                        }
                        if (listener != null) {
                            listener.onColorSelected(color);
                        }
                        dismiss();
                    }
                });
            }
        });
        return dialog;
    }

    public static class Builder {
        private int initialColor = Color.GRAY;
        private ColorMode colorMode = ColorMode.ARGB;
        private IndicatorMode indicatorMode = IndicatorMode.HEX;
        private OnColorSelectedListener listener;

        public Builder initialColor(int color) {
            initialColor = color;
            return this;
        }

        public Builder colorMode(ColorMode mode) {
            colorMode = mode;
            return this;
        }

        public Builder indicatorMode(IndicatorMode mode) {
            indicatorMode = mode;
            return this;
        }

        public Builder onColorSelected(OnColorSelectedListener colorSelectedListener) {
            listener = colorSelectedListener;
            return this;
        }

        public ChromaDialog create() {
            ChromaDialog dialog = new ChromaDialog();
            Bundle args = new Bundle();
            args.putInt(ARG_INITIAL_COLOR, initialColor);
            dialog.setArguments(args);
            dialog.listener = listener;
            dialog.colorMode = colorMode;
            dialog.indicatorMode = indicatorMode;
            return dialog;
        }
    }
}
