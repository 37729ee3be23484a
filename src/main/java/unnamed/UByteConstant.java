/*
 * Constant holding a byte meant as an unsigned byte: its type is the module's UByte class default
 * type, or a NOT_FOUND_UNSIGNED_TYPE error type when that class is absent. toString prints the
 * signed int value, so a byte of -1 prints as "-1.toUByte()".
 */
package unnamed;

public final class UByteConstant extends ConstantBase {
    public UByteConstant(byte b) {
        super(b);
    }

    @Override
    public final TypeDescriptor getType(PictorialModule module) {
        ClassSymbol classSymbol = ModuleLookup.findClass(module, ((BuiltInNames.ClassIds) null).uByte);
        SimpleTypeDescriptor defaultType;
        if (classSymbol != null) {
            defaultType = classSymbol.getDefaultType();
        } else {
            defaultType = null;
        }
        return defaultType == null ? ErrorTypes.createErrorType(ErrorKind.NOT_FOUND_UNSIGNED_TYPE, "UByte") : defaultType;
    }

    @Override
    public final String toString() {
        return ((Number) value).intValue() + ".toUByte()";
    }
}
