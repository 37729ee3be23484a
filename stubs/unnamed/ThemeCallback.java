/* Stand-in for the theme manager's apply-theme callback (the device's theme service interface, not
 * served): the binder interface that IApplyThemeService hands to the service; no member is called. */
package unnamed;

import android.os.IInterface;

public interface ThemeCallback extends IInterface {
}
