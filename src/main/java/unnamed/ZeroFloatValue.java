/*
 * Stateless value type whose instances are all equal: equals accepts any object of exactly this
 * class. hashCode is the constant 16337, because the hash of float zero is 0.
 */
package unnamed;

public final class ZeroFloatValue {

    public ZeroFloatValue() {
    }

    public ZeroFloatValue(int i) {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ZeroFloatValue.class != obj.getClass()) {
            return false;
        }
        Float valueOf = Float.valueOf(0.0f);
        return Float.compare(valueOf.floatValue(), valueOf.floatValue()) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(0.0f) + 16337;
    }
}
