/* Stand-in for the UI kit's card effect policy (outside SDK): the plain cards have no press effect. */
package unnamed;

public class CardEffectPolicy {
}
