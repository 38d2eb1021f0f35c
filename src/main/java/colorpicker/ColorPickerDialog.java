/*
 * Builds a dialog with a colour preview strip above four 0–255 sliders, one per ARGB channel, all
 * set from the colour passed in. Any slider change repaints the preview from all four sliders
 * through getColor. OK passes that same composed colour to the listener. Cancel has no listener,
 * so it only dismisses the dialog.
 */
package colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.theme.ThemeUtils;

/**
 * Starts at the given colour; a slider each for alpha, red, green and blue, with a preview. OK
 * hands the colour to the listener; Cancel hands nothing.
 */
public class ColorPickerDialog extends AlertDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * Index i here is also index i of bars and the byte that the constructor's shift picks for
     * that bar, so reordering the array changes all three together.
     */
    private static final String[] CHANNELS = {"Alpha", "Red", "Green", "Blue"};

    private final SeekBar[] bars = new SeekBar[CHANNELS.length];
    private final View preview;

    public ColorPickerDialog(Context context, int color, final OnColorSelectedListener listener) {
        super(context);
        int padding = ThemeUtils.dpToPx(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        preview = new View(context);
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, ThemeUtils.dpToPx(context, 48));

        // All four bars share this one listener; it ignores which bar moved and recomposes the
        // whole colour.
        SeekBar.OnSeekBarChangeListener onChange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preview.setBackgroundColor(getColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (int i = 0; i < CHANNELS.length; i++) {
            TextView label = new TextView(context);
            label.setText(CHANNELS[i]);
            layout.addView(label);
            bars[i] = new SeekBar(context);
            // With 255 as the maximum, every bar holds exactly one byte. For example, 0x80FF0000
            // gives i=0, shift 24, 0x80 and i=1, shift 16, 0xFF.
            bars[i].setMax(255);
            // Alpha is the top byte, blue the lowest.
            bars[i].setProgress((color >>> (24 - 8 * i)) & 0xFF);
            // The listener is attached only after setProgress, so seeding fires no callback and
            // the preview stays unpainted until the explicit call below.
            bars[i].setOnSeekBarChangeListener(onChange);
            layout.addView(bars[i]);
        }
        // Paints the starting colour, which no slider callback has drawn yet.
        preview.setBackgroundColor(getColor());

        setTitle("Pick a colour");
        setView(layout);
        setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onColorSelected(getColor());
            }
        });
        // A null listener still shows the button, and pressing it just closes the dialog.
        setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
    }

    private int getColor() {
        // Color.argb packs the four bytes as alpha, red, green, blue; each progress is already
        // within 0..255.
        return Color.argb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress(), bars[3].getProgress());
    }
}
