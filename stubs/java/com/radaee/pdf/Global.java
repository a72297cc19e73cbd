// Stand-in for the Radaee PDF reader SDK (com.radaee), which the Maven registry does not serve.
package com.radaee.pdf;

/** Settings shared by every reader view. */
public final class Global {
    /** Colour (ARGB) behind and between the pages of a reader view. */
    public static int g_readerview_bg_color = 0xFFC0C0C0;

    private Global() {
    }

    /** Removes the reader's temporary files. This stand-in writes none, so there is nothing to remove. */
    public static void RemoveTmp() {
    }
}
