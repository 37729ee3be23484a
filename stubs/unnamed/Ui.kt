/* Stand-in for a library's internal minified type "Ui" that ClickActionLambda (kind 4) casts to;
 * no caller in the app reaches it. */
package unnamed

interface Ui
