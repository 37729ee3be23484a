/*
 * Maps a proto modality by ordinal: 1 gives OPEN, 2 ABSTRACT, 3 SEALED, and null, 0 or any other
 * ordinal gives FINAL.
 */
package unnamed;

public final class ModalityMapper {
    public static DescriptorModality mapModality(ProtoModality protoModality) {
        DescriptorModality modality = DescriptorModality.FINAL;
        if (protoModality != null) {
            int ordinal = protoModality.ordinal();
            if (ordinal == 1) {
                return DescriptorModality.OPEN;
            }
            if (ordinal == 2) {
                return DescriptorModality.ABSTRACT;
            }
            if (ordinal == 3) {
                return DescriptorModality.SEALED;
            }
        }
        return modality;
    }
}
