/*
 * Pairs a components set with a model load target in two final fields.
 */
package unnamed;

public final class ModelLoadPair {
    public final PictorialComponentsSet first;
    public final ModelLoadTarget second;

    public ModelLoadPair(PictorialComponentsSet componentsSet, ModelLoadTarget target) {
        this.first = componentsSet;
        this.second = target;
    }
}
