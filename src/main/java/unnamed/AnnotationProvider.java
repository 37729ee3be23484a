/*
 * Holds a named annotation argument whose value, on each getAnnotatedValue call, is a new
 * AnnotationWrapper around the stored annotation.
 */
package unnamed;

import java.lang.annotation.Annotation;

public final class AnnotationProvider extends AnnotationArgument implements AnnotationValueArgument {
    public final Annotation annotation;

    public AnnotationProvider(Identifier name, Annotation annotation) {
        super(name);
        this.annotation = annotation;
    }

    @Override
    public final AnnotationWrapper getAnnotatedValue() {
        return new AnnotationWrapper(this.annotation);
    }
}
