/*
 * Stand-in for material's internal minified date-format checker "a" (the served material 1.2.1 has
 * no such runnable) that the app's minifier merged into DispatchRunnable5 (kind 0); no caller in
 * the app reaches it. Called members only.
 */
package com.google.android.material.datepicker;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

public class a {
    public final TextInputLayout a;
    public final DateFormat b;

    public a(TextInputLayout field, DateFormat format) {
        this.a = field;
        this.b = format;
    }

    /** Told after the field shows its error; nothing more to do here. */
    public void a() {
    }
}
