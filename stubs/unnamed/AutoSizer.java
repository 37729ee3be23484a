/* Stand-in for the UI kit's text auto-size state (outside SDK): what HwRadioButton shrinks its text
 * with. */
package unnamed;

import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

public class AutoSizer {
    public TextView textView;
    public TextPaint paint;
    public StaticLayout layout;
    public float textSize;
    public float minTextSize;
    public float stepGranularity;
    public boolean multiLine;
    public int singleLineMinHeight;
    public int multiLineMinHeight;
}
