package com.calnetia.model;

import android.content.Context;
import android.graphics.Color;

import com.amulyakhare.textdrawable.TextDrawable;

/**
 * The round status badge of a job row: the status letter on a colour of its own.
 */
public class DrawableProvider {

    /**
     * The context is not kept.
     */
    public DrawableProvider(Context context) {
    }

    public TextDrawable getRound(String status) {
        // A null status gives an empty grey badge, and it also keeps the switch below from getting
        // null.
        String text = status == null ? "" : status;
        return TextDrawable.builder().buildRound(text, getColor(text));
    }

    /**
     * Open blue, received orange, sent green, rejected red, anything else grey.
     */
    private int getColor(String status) {
        // Matching ignores case, so "b" and "B" give the same blue.
        switch (status.toUpperCase()) {
            case "B":
                return Color.rgb(0x19, 0x76, 0xD2);
            case "R":
                return Color.rgb(0xF5, 0x7C, 0x00);
            case "S":
            // S and A share the green.
            case "A":
                return Color.rgb(0x38, 0x8E, 0x3C);
            case "E":
            // E and P share the red.
            case "P":
                return Color.rgb(0xD3, 0x2F, 0x2F);
            default:
                // Any other letter, or an empty status, falls through to grey.
                return Color.rgb(0x75, 0x75, 0x75);
        }
    }
}
