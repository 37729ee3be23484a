/*
 * Base descriptor for a package fragment: its name is fqName's short name, with no annotations and
 * no source element, and visitors are routed to visitPackageFragment. Its string form, "package
 * <fqName> of <module>", is built once at construction.
 */
package unnamed

public abstract class PackageFragmentBase(module: ModuleDescriptor, fqName: FqName) :
    NonRootDeclarationDescriptor(module, Annotations.EMPTY, fqName.shortName(), SourceElement.NO_SOURCE),
    PackageFragmentDescriptor {

    @JvmField
    public val fqName: FqName =
        fqName

    @JvmField
    public val description: String = "package " + fqName + " of " + module

    public final override fun getModule(): ModuleDescriptor {
        return (super.getModule() as ModuleDescriptor)
    }

    final override fun getFqName(): FqName {
        return fqName
    }

    public final override fun <R, D> accept(visitor: DescriptorVisitor<R, D>, data: D): R {
        return visitor.visitPackageFragment(this, data)
    }

    override fun getSource(): SourceElement {
        return SourceElement.NO_SOURCE
    }

    override fun toString(): String {
        return description
    }
}
