/*
 * Immutable value pairing an integer tag id with a non-null tag name; equals, hashCode and
 * toString all use both fields. The no-argument form has tagId -1 and an empty name.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PictorialTagTemp {
    public final int tagId;
    public final String tagName;

    public PictorialTagTemp() {
        this(-1, "");
    }

    public PictorialTagTemp(int tagId2, String str) {
        // A null name fails here with Kotlin's null-check exception, so tagName is never null
        // afterwards, which hashCode relies on.
        Intrinsics.checkNotNullParameter(str, "tagName");
        this.tagId = tagId2;
        this.tagName = str;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PictorialTagTemp)) {
            return false;
        }
        PictorialTagTemp other = (PictorialTagTemp) obj;
        if (this.tagId != other.tagId) {
            return false;
        }
        z = Intrinsics.areEqual(this.tagName, other.tagName);
        return z;
    }

    @Override
    public final int hashCode() {
        // Id times 31 plus the name's hash; e.g. tagId 2 gives 62 plus the name's hash. Objects
        // that are equal match on both fields, so they hash alike.
        return this.tagName.hashCode() + (Integer.hashCode(this.tagId) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PictorialTagTemp(tagId=");
        sb.append(this.tagId);
        sb.append(", tagName=");
        // The helper adds the name and the closing parenthesis, giving e.g.
        // PictorialTagTemp(tagId=-1, tagName=) for the default.
        return ErrorLogger.appendWithSuffix(sb, this.tagName, ')');
    }
}
