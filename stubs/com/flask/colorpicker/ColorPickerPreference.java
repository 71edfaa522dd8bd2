// Stand-in for ColorPickerPreference (com.flask.colorpicker.ColorPickerPreference): a preference
// that stores a colour as an int and shows it as a swatch; a click opens a plain dialog with red,
// green and blue sliders.
package com.flask.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class ColorPickerPreference extends Preference {
    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int color() {
        return getPersistedInt(Color.WHITE);
    }

    /** Stores the colour and shows it. */
    public void setValue(int color) {
        persistInt(color);
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (frame instanceof ViewGroup) {
            ViewGroup widget = (ViewGroup) frame;
            int size = (int) (32 * getContext().getResources().getDisplayMetrics().density);
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color());
            widget.removeAllViews();
            widget.addView(swatch, new ViewGroup.LayoutParams(size, size));
            widget.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a dialog of red, green and blue sliders, whereas the library opens its own
     * colour-wheel picker dialog.
     */
    @Override
    protected void onClick() {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        View preview = new View(context);
        content.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * context.getResources().getDisplayMetrics().density)));
        int start = color();
        SeekBar[] channels = new SeekBar[3];
        int[] values = {Color.red(start), Color.green(start), Color.blue(start)};
        SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preview.setBackgroundColor(Color.rgb(channels[0].getProgress(), channels[1].getProgress(),
                        channels[2].getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (int i = 0; i < 3; i++) {
            channels[i] = new SeekBar(context);
            channels[i].setMax(255);
            channels[i].setProgress(values[i]);
            content.addView(channels[i]);
        }
        for (SeekBar channel : channels) {
            channel.setOnSeekBarChangeListener(update);
        }
        preview.setBackgroundColor(Color.rgb(values[0], values[1], values[2]));
        new AlertDialog.Builder(context)
                .setTitle(getTitle())
                .setView(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Color.rgb fixes alpha at 255, so any alpha a stored colour had is lost on
                    // OK; the library can offer an alpha slider.
                    int chosen = Color.rgb(channels[0].getProgress(), channels[1].getProgress(),
                            channels[2].getProgress());
                    if (callChangeListener(chosen)) {
                        setValue(chosen);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
